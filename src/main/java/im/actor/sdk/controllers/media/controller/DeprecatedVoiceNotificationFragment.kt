/*
 * Shows a small bar for the voice message that DeprecatedVoicePlayerService is playing, with a
 * title, a play/pause toggle and a close button. On each resume the fragment binds to the service.
 * Once connected, it either closes itself when the service reports nothing playing, or fills the
 * bar and registers as a VoiceUiUpdater so that the service's play, pause, resume and stop
 * callbacks repaint it on the main thread. The buttons reach the service through startService
 * intents that carry toggle and stop actions. Tapping the title scrolls the hosting chat to the
 * message, or opens that chat in a new activity.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment
import im.actor.sdk.databinding.FragmentVoiceNotificationBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible

import kotlinx.coroutines.GlobalScope

class DeprecatedVoiceNotificationFragment : BaseFragment(), VoiceUiUpdater {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so posted callbacks read _binding instead.
     */
    private var _binding: FragmentVoiceNotificationBinding? = null
    private val binding get() = _binding!!

    private var serviceConnection: ServiceConnection? = null
    private var serviceInstance: DeprecatedVoicePlayerService? = null
    /**
     * Guards every unbindService call, because unbinding a connection that is not bound throws;
     * each unbind path clears this flag right after.
     */
    private var isServiceBound = false
    /**
     * The chat this bar is shown in, taken from the chat_peer argument; scrollToMessage compares
     * it with the service's peer to decide whether to scroll in place.
     */
    private var peer: Peer? = null
    private var currentMessage: Message? = null
    /**
     * Thread id from chat_child_id; it stays 0 when the argument is absent, which matches a
     * top-level message in scrollToMessage.
     */
    private var childId: Long = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Without arguments, or when chat_peer maps to no Peer, the bar closes itself straight
        // away; with no view yet, closeAudioBar removes the fragment at once.
        arguments?.let { arg ->
            if (arg.containsKey("chat_peer")) {
                peer = Peer.fromUniqueId(arg.getLong("chat_peer")) ?: run {
                    closeAudioBar()
                    null
                }
            }
            if (arg.containsKey("chat_child_id")) {
                childId = arg.getLong("chat_child_id")
            }
        } ?: closeAudioBar()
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
        binding.voicePlayerNotificationSpeedIV.gone()

        // Acts only while the service is running. The button swaps to the progress bar until one
        // of the music callbacks below restores it, so a tap shows pending work rather than a
        // guessed icon.
        binding.voicePlayerNotificationPauseIV.setOnClickListener {
            val instance = serviceInstance ?: return@setOnClickListener
            if (instance.isServiceRunning) {
                val serviceIntent = Intent(requireActivity(), DeprecatedVoicePlayerService::class.java)
                binding.voicePlayerNotificationPauseIV.gone()
                binding.voicePlayerNotificationPB.visible()
                serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                requireActivity().startService(serviceIntent)
            }
        }

        binding.voicePlayerNotificationCloseIV.setOnClickListener {
            // Unbinds before asking the service to stop, so this fragment holds no connection to
            // the stopping service.
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
            val serviceIntent = Intent(requireActivity(), DeprecatedVoicePlayerService::class.java)
            serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_STOP_SERVICE"
            requireActivity().startService(serviceIntent)
        }

    }

    override fun onResume() {
        super.onResume()
        // Drops any binding left from an earlier resume before binding anew, so repeated resumes
        // never hold two connections.
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        initServiceConnection()

        // Set again on each resume because scrollToMessage clears this listener before opening
        // another chat.
        binding.voicePlayerNotificationTitleTV.setOnClickListener { scrollToMessage() }
    }

    private fun initServiceConnection() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                isServiceBound = true
                // The cast assumes the binder comes from DeprecatedVoicePlayerService.
                serviceInstance = (service as DeprecatedVoicePlayerService.DeprecatedVoiceBinder).service
                // Nothing to show: there is no service, it is not running, or it has no peer or
                // message. In that case the fragment unbinds, forgets the service and closes the
                // bar.
                if (serviceInstance == null || !serviceInstance!!.isServiceRunning || serviceInstance!!.currentPeer == null || serviceInstance!!.currentMessage == null) {
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    serviceInstance = null

                    closeAudioBar()
                } else {
                    currentMessage = serviceInstance!!.currentMessage

                    binding.voicePlayerNotificationTitleTV.text = title
                    // The icon reflects the current state: pause while playing, play otherwise;
                    // then the progress bar left by a toggle tap is hidden.
                    if (serviceInstance!!.getIsPlaying()) binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
                    else binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
                    binding.voicePlayerNotificationPB.gone()
                    binding.voicePlayerNotificationPauseIV.visible()

                    // Unregistering first keeps a rebind from registering this fragment twice.
                    serviceInstance?.unregisterUpdater(this@DeprecatedVoiceNotificationFragment)
                    serviceInstance?.registerUpdater(this@DeprecatedVoiceNotificationFragment)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                isServiceBound = false
                serviceInstance = null
                closeAudioBar()
            }
        }

        val closeIntent = Intent(requireActivity(), DeprecatedVoicePlayerService::class.java)
        // The connection result arrives later, in the callbacks above, not during this call.
        requireActivity().bindService(closeIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    private fun closeAudioBar() {
        // Removal happens in onAnimationEnd. If there is no view, no animation runs and the
        // fragment is removed at once.
        val bottomDown = AnimationUtils.loadAnimation(requireContext(), R.anim.abc_slide_out_top)
        // The bar slides out over 200 ms before it is removed.
        bottomDown.duration = 200
        bottomDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                removeSelf()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(bottomDown) ?: removeSelf()
    }

    private fun removeSelf() {
        // runCatching swallows the failure from parentFragmentManager when the fragment is no
        // longer attached; commitAllowingStateLoss lets the removal go through after state has
        // been saved.
        runCatching {
            parentFragmentManager.beginTransaction().remove(this@DeprecatedVoiceNotificationFragment).commitAllowingStateLoss()
        }
    }

    private fun scrollToMessage() {
        if (serviceInstance == null) return
        // Peer and message are read from the service at tap time, not from the bar's last update.
        val peer = serviceInstance!!.currentPeer
        currentMessage = serviceInstance!!.currentMessage
        // Returns quietly when the service has nothing playing. Example for the check below: with
        // childId 42, a message whose parentId is 42, 0 or null scrolls in place, while parentId 7
        // opens the chat activity instead.
        if (peer == null || currentMessage == null) return
        // Scroll in place only when the message belongs to the chat and thread already shown
        if (parentFragment is MessagesDefaultFragment && peer == this.peer &&
            (currentMessage!!.parentId == null || currentMessage!!.parentId == 0L || currentMessage!!.parentId == childId)
        ) {
            (parentFragment as MessagesDefaultFragment).findMessageToScroll(currentMessage!!.rid, 0)
            return
        }
        if (context != null) {
            // Clearing the listener stops a second tap from launching the activity again; onResume
            // puts it back.
            binding.voicePlayerNotificationTitleTV.setOnClickListener(null)
            startActivity(
                Intents.openChatDialogAndScrollToMessage(
                    peer, false,
                    false, currentMessage!!.rid, context
                )
            )
        }
    }

    // Fragment and VoiceUiUpdater both bring onPause/onStop: the fragment keeps its lifecycle's.
    override fun onPause() = super<BaseFragment>.onPause()
    override fun onStop() = super<BaseFragment>.onStop()

    override fun onDestroy() {
        super.onDestroy()
        // Stops the service from calling back into a destroyed fragment before the connection is
        // released.
        serviceInstance?.unregisterUpdater(this)
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceInstance = null
    }

    override fun onProgress(currentMessage: Message, progress: Int) {}

    override fun onError(currentMessage: Message) {}

    /**
     * UI work is posted to the main thread through launchMain; the unbind happens before closing
     * so no connection outlives the bar.
     */
    override fun onStopService(currentMessage: Message) {
        GlobalScope.launchMain {
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
            closeAudioBar()
        }
    }

    override fun onPlayNewMusic(currentMessage: Message) {
        GlobalScope.launchMain {
            // The message is recorded even when the view is gone, so title reflects it whenever it
            // is next read.
            this@DeprecatedVoiceNotificationFragment.currentMessage = currentMessage
            val binding = _binding ?: return@launchMain
            binding.voicePlayerNotificationTitleTV.text = title
            // A new message starts playing, so the button shows pause.
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.gone()
            binding.voicePlayerNotificationPauseIV.visible()
        }
    }

    override fun onStopMusic(currentMessage: Message) {
        GlobalScope.launchMain {
            this@DeprecatedVoiceNotificationFragment.currentMessage = currentMessage
            val binding = _binding ?: return@launchMain
            binding.voicePlayerNotificationTitleTV.text = title
            // Playback stopped, so the button offers play again.
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.gone()
            binding.voicePlayerNotificationPauseIV.visible()
        }
    }

    override fun onResumeMusic(currentMessage: Message) {
        GlobalScope.launchMain {
            this@DeprecatedVoiceNotificationFragment.currentMessage = currentMessage
            val binding = _binding ?: return@launchMain
            binding.voicePlayerNotificationTitleTV.text = title
            // Playback resumed, so the button shows pause.
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.gone()
            binding.voicePlayerNotificationPauseIV.visible()
        }
    }

    override fun onPauseMusic(currentMessage: Message) {
        GlobalScope.launchMain {
            this@DeprecatedVoiceNotificationFragment.currentMessage = currentMessage
            val binding = _binding ?: return@launchMain
            binding.voicePlayerNotificationTitleTV.text = title
            // Playback paused, so the button offers play.
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.gone()
            binding.voicePlayerNotificationPauseIV.visible()
        }
    }

    /**
     * Empty while no message is known; otherwise the sender's performer name, " - ", and the
     * message's formatted date and time.
     */
    private val title: String
        get() = if (currentMessage == null) ""
        else ActorSDKMessenger.messenger().formatter.formatPerformerName(currentMessage!!.senderId) + " - " + ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(currentMessage!!.date)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained; callbacks posted after this
        // point skip the view.
        _binding = null
    }
}
