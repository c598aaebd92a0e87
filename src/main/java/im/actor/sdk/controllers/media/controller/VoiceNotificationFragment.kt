/*
 * Shows a small bar for the voice message that VoicePlayerService is playing, with the sender and
 * date, a play/pause button that a progress spinner replaces while waiting, a 2x speed toggle and
 * a close button. On each resume it binds to the service, copies the service's current message,
 * play state and speed into the views, and registers itself as a VoiceUiUpdater so that the
 * service's callbacks keep the bar current. The buttons either send ACTION_TOGGLE or ACTION_STOP
 * intents to the service or flip its is2xEnabled flag directly. Tapping the title scrolls the host
 * message list or opens the chat. When the service is absent, not running or stopped, the bar
 * slides out and removes itself from the parent fragment manager.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment
import im.actor.sdk.databinding.FragmentVoiceNotificationBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceNotificationFragment : BaseFragment(), VoiceUiUpdater {
    private var _binding: FragmentVoiceNotificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the service callbacks run inside the view lifecycle scope.
     */
    private val binding get() = _binding!!

    private var peer: Peer? = null
    /**
     * Stays 0 when the argument is absent, and is compared with a message's parentId in
     * scrollToMessage.
     */
    private var childId: Long = 0L
    private var currentMessage: Message? = null
    /**
     * Becomes true only in onServiceConnected, not when bindService is called, so an unbind
     * requested before the connection arrives is skipped.
     */
    private var isServiceBound: Boolean = false
    private var serviceConnection: ServiceConnection? = null
    private var serviceInstance: VoicePlayerService? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // In onCreate there is no view yet, so closeAudioBar removes the fragment at once, with no
        // animation.
        if (arguments != null) {
            val bundle = requireArguments()
            if (bundle.containsKey("chat_peer")) {
                peer = Peer.fromUniqueId(bundle.getLong("chat_peer"))
                // An id that yields no peer closes the bar.
                if (peer == null) {
                    closeAudioBar()
                }
            }
            if (bundle.containsKey("chat_child_id")) {
                childId = bundle.getLong("chat_child_id")
            }
        } else {
            closeAudioBar()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVoiceNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The button is swapped for the spinner until a later service callback such as
        // onResumeMusic or onPauseMusic hides the spinner and shows the button again.
        binding.voicePlayerNotificationPauseIV.setOnClickListener {
            serviceInstance?.let {
                // Taps do nothing while no service is connected or the service is not running.
                if (it.isServiceRunning) {
                    val intent = Intent(requireActivity(), VoicePlayerService::class.java)
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                    binding.voicePlayerNotificationPauseIV.gone()
                    binding.voicePlayerNotificationPB.visible()
                    requireActivity().startService(intent)
                }
            }
        }

        binding.voicePlayerNotificationSpeedIV.setOnClickListener {
            if (serviceInstance == null) return@setOnClickListener

            // playSpeed is the same object as service, so the tint read below sees the flag just
            // flipped: the accent colour for 2x, the secondary text colour otherwise. The flag
            // lives on the service, so it survives rebinding.
            serviceInstance?.let { service ->
                val playSpeed = service
                service.is2xEnabled = !playSpeed.is2xEnabled
                ImageViewCompat.setImageTintList(
                    binding.voicePlayerNotificationSpeedIV,
                    ColorStateList.valueOf(
                        if (playSpeed.is2xEnabled)
                            ActorStyle.getAccentColor(it.context)
                        else ActorStyle.getTextSecondaryColor(it.context)
                    )
                )
            }
        }

        // Unbinds before sending ACTION_STOP; the bar itself is not removed here, and removal is
        // left to later callbacks or the lifecycle.
        binding.voicePlayerNotificationCloseIV.setOnClickListener {
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
            val intent = Intent(requireActivity(), VoicePlayerService::class.java)
            intent.action = "im.actor.sdk.controllers.media.controller.ACTION_STOP"
            requireActivity().startService(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume refreshes the bar after returning from another screen.
        initServiceConnection()
        // The listener is set again here because scrollToMessage clears it before launching an
        // activity.
        binding.voicePlayerNotificationTitleTV.setOnClickListener {
            scrollToMessage()
        }
    }

    private fun initServiceConnection() {
        // Drops any earlier connection first, so that each resume leaves a single binding.
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(p0: ComponentName?, binder: IBinder?) {
                isServiceBound = true
                // Casts the binder to VoicePlayerService.VoiceBinder; a binder of another type
                // would throw here.
                serviceInstance = (binder as VoicePlayerService.VoiceBinder).service
                serviceInstance?.let {
                    // The bar is only kept when the service is running and has both a peer and a
                    // message; otherwise it unbinds, forgets the service and closes.
                    if (it.isServiceRunning && it.currentPeer != null && it.currentMessage != null) {
                        currentMessage = it.currentMessage
                        binding.voicePlayerNotificationTitleTV.text = getTitleText()
                        if (it.isPlaying) {
                            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
                        } else binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
                        ImageViewCompat.setImageTintList(
                            binding.voicePlayerNotificationSpeedIV,
                            ColorStateList.valueOf(
                                if (serviceInstance!!.is2xEnabled) ActorStyle.getAccentColor(binding.voicePlayerNotificationSpeedIV.context)
                                else ActorStyle.getTextSecondaryColor(binding.voicePlayerNotificationSpeedIV.context)
                            )
                        )
                        binding.voicePlayerNotificationPB.gone()
                        binding.voicePlayerNotificationPauseIV.visible()
                        // Removing before registering keeps repeated connections on later resumes
                        // from adding this fragment again.
                        serviceInstance?.removeCallBack(this@VoiceNotificationFragment)
                        serviceInstance?.registerCallBack(this@VoiceNotificationFragment)
                    } else {
                        if (isServiceBound && serviceConnection != null) {
                            requireActivity().unbindService(serviceConnection!!)
                            isServiceBound = false
                        }
                        serviceInstance = null
                        closeAudioBar()
                    }
                } ?: {
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    serviceInstance = null
                    closeAudioBar()
                }.invoke()
            }

            // The bar is closed when the connection to the service is lost.
            override fun onServiceDisconnected(component: ComponentName?) {
                isServiceBound = false
                serviceInstance = null
                closeAudioBar()
            }
        }

        val intent = Intent(requireActivity(), VoicePlayerService::class.java)
        requireActivity().bindService(
            intent,
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun closeAudioBar() {
        // The bar slides out over 200 ms.
        val animation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.abc_slide_out_top
        )
        animation.duration = 200
        animation.setAnimationListener(
            object : Animation.AnimationListener {

                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    // The fragment is removed only after the slide-out finishes.
                    removeSelf()
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }

            }
        )
        // With a view the removal happens at the end of the animation; without one it happens
        // right away.
        view?.startAnimation(animation) ?: removeSelf()
    }

    // The removal can come after the host has saved its state or detached the fragment;
    // committing while allowing state loss and swallowing exceptions keeps that case from
    // crashing.
    private fun removeSelf() {
        try {
            parentFragmentManager
                .beginTransaction()
                .remove(this@VoiceNotificationFragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {

        }
    }

    private fun scrollToMessage() {
        // Returns silently unless the connected service has both a current peer and a current
        // message.
        if (serviceInstance == null) return
        if (serviceInstance?.currentPeer == null) return
        if (serviceInstance?.currentMessage == null) return
        val newPeer = serviceInstance?.currentPeer!!
        currentMessage = serviceInstance?.currentMessage
        // An in-place scroll is possible only when the host is a MessagesDefaultFragment showing
        // the same peer as the playing message.
        if (parentFragment is MessagesDefaultFragment && peer != null && peer == newPeer) {
            // The message belongs to this screen when its parentId is null or 0, or equals
            // childId. For example, with childId 42 a message with parentId 42 scrolls in place,
            // while with the default childId 0 it opens the chat activity instead.
            if (currentMessage?.parentId == null || (currentMessage?.parentId != null && currentMessage?.parentId == 0L) || (currentMessage?.parentId != null && currentMessage?.parentId == childId)) {
                val messagesFragment = parentFragment as MessagesDefaultFragment
                messagesFragment.findMessageToScroll(currentMessage?.rid!!, 0)
            } else if (context != null) {
                // Clearing the listener stops a second tap from launching the chat again; onResume
                // restores it.
                binding.voicePlayerNotificationTitleTV.setOnClickListener(null)
                startActivity(
                    Intents.openChatDialogAndScrollToMessage(
                        newPeer,
                        false,
                        false,
                        currentMessage?.rid!!,
                        context
                    )
                )
            }
        } else if (context != null) {
            // Covers a different peer or a host that is not a message list: the chat is opened at
            // the message's rid.
            binding.voicePlayerNotificationTitleTV.setOnClickListener(null)
            startActivity(
                    Intents.openChatDialogAndScrollToMessage(
                        newPeer,
                        false,
                        false,
                        currentMessage?.rid!!,
                        context
                    )
            )
        }
    }

    private fun getTitleText(): String {
        // Builds "performer name - date and time" from the sender and date, or an empty string
        // when no message is set.
        var text = if (currentMessage == null) null else
            messenger().formatter.formatPerformerName(currentMessage!!.senderId) + " - " +
                    messenger().formatter.formatGenericDateAndTime(currentMessage!!.date)
        return text ?: ""
    }

    // Fragment and VoiceUiUpdater both bring onPause/onStop: the fragment keeps its lifecycle's.
    override fun onPause() = super<BaseFragment>.onPause()
    override fun onStop() = super<BaseFragment>.onStop()

    /**
     * Unregisters from the service and unbinds, so the service holds no callback to a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceInstance?.removeCallBack(this)
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceInstance = null
    }

    /**
     * The bar is left unchanged on errors.
     */
    override fun onError(currentMessage: Message) {
    }

    override fun onStopService(currentMessage: Message) {
        // Service callbacks are moved to the main thread inside the view's lifecycle scope; with
        // no view the call is dropped, and the coroutine is cancelled when the view is destroyed,
        // so the binding is never touched after onDestroyView.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
            closeAudioBar()
        }
    }

    /**
     * A newly started track shows the pause icon and ends any spinner left by a toggle tap.
     */
    override fun onPlayNewMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = getTitleText()
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * A stopped track shows the play icon and keeps the title on the stopped message.
     */
    override fun onStopMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = getTitleText()
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Resumed playback shows the pause icon again.
     */
    override fun onResumeMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = getTitleText()
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Paused playback shows the play icon; each of these callbacks also replaces currentMessage
     * and the title.
     */
    override fun onPauseMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = getTitleText()
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Progress updates are ignored, because the bar has no progress display.
     */
    override fun onProgress(currentMessage: Message, progress: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references while the fragment instance may live on.
        _binding = null
    }

}
