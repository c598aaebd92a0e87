/*
 * Shows a small now-playing bar backed by a bound AudioPlayerService. On each resume the fragment
 * binds to the service. It keeps the bar only if the service reports it is running and has both a
 * current peer and a current audio model. In that case it fills in the title and icon and
 * registers itself as an update listener. Otherwise it unbinds and slides itself away. Button taps
 * are sent to the service as start-service intents with a pause, resume or stop action. The
 * UpdateUi callbacks then redraw the bar. Pause and destroy deregister and unbind, and
 * isServiceBound guards against unbinding twice.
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
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment

class AudioNotificationFragment : BaseFragment(), UpdateUi {

    /**
     * Last model received from the service; set on connect and by every UpdateUi callback.
     */
    private var currentAudio: AudioModel? = null
    /**
     * True while a binding is held; every unbind path checks it and clears it, so a second release
     * skips unbindService.
     */
    private var isServiceBound: Boolean = false
    private var playBtn: AppCompatImageView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Replaced with a new connection object on every resume.
     */
    private var serviceConnection: ServiceConnection? = null
    private var serviceInstance: AudioPlayerService? = null
    private var titleTV: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_audio_notification, container, false)
        playBtn = view.findViewById(R.id.audioPlayerNotificationPauseIV)
        titleTV = view.findViewById(R.id.audioPlayerNotificationTitleTV)
        progressBar = view.findViewById(R.id.audioPlayerNotificationPB)
        // Acts only when a service is bound and reports running. The button is swapped for the
        // spinner until an UpdateUi callback makes it visible again and hides the spinner.
        playBtn!!.setOnClickListener {
            if (serviceInstance != null && serviceInstance!!.getIsServiceRunning()) {
                val mediaSessionIntent = Intent(requireActivity(), AudioPlayerService::class.java)
                playBtn?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                // The action is chosen from the current state, so one button toggles: playing
                // sends ACTION_PAUSE, otherwise ACTION_RESUME.
                if (serviceInstance!!.isPlaying) {
                    mediaSessionIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                } else {
                    mediaSessionIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                }
                requireActivity().startService(mediaSessionIntent)
            }
        }
        // Opens the full player sheet only when the service has a current peer and its current
        // audio model carries a message id.
        titleTV?.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.getCurrentPeer() != null) {
                    if (serviceInstance!!.getCurrentAudioModel()?.messageId != null) {
                        MediaIntents.openAudioPlayerBottomSheet(requireActivity())
                    }
                }
            }
        }
        val ivClose = view.findViewById<AppCompatImageView>(R.id.audioPlayerNotificationCloseIV)
        ivClose.setOnClickListener {
            // Unbinding first clears isServiceBound, so the later releaseService in onPause or
            // onDestroy does not unbind again.
            if (isServiceBound) {
                if (serviceConnection != null) {
                    requireActivity().unbindService(serviceConnection!!)
                    isServiceBound = false
                }
            }
            // Stopping is requested through startService with an action rather than by calling the
            // bound instance.
            val mediaServiceIntent = Intent(requireActivity(), AudioPlayerService::class.java)
            mediaServiceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_STOP_SERVICE"
            requireActivity().startService(mediaServiceIntent)
        }
        return view
    }

    /**
     * Paired with onPause: every resume builds a fresh connection and binds again.
     */
    override fun onResume() {
        super.onResume()
        initServiceConnection()
    }

    override fun onPause() {
        super.onPause()
        // Deregister and unbind while paused; onResume binds again and re-registers.
        releaseService()
    }

    /**
     * bindService's return value sets isServiceBound right away. onServiceConnected later sets it
     * true again and then decides whether the bar stays.
     */
    private fun initServiceConnection() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
                // Cast the IBinder and get the AudioPlayerService instance
                isServiceBound = true
                serviceInstance =
                    (iBinder as AudioPlayerService.LocalBinder).service
                // The bar survives only if all of these pass: non-null instance, running service,
                // non-null peer, non-null audio model.
                if (serviceInstance != null) {
                    if (serviceInstance!!.getIsServiceRunning()) {
                        if (serviceInstance!!.getCurrentPeer() != null) {
                            if (serviceInstance!!.getCurrentAudioModel() != null) {
                                currentAudio = serviceInstance!!.getCurrentAudioModel()
                                // For title "Song" and artist "Band" this shows "Song - Band"; a
                                // null field is printed by the string template as "null".
                                titleTV?.text =
                                    "${currentAudio?.title} - ${currentAudio?.artist}"
                                if (serviceInstance!!.isPlaying) {
                                    playBtn?.setImageResource(R.drawable.ic_pause_music)
                                } else {
                                    playBtn?.setImageResource(R.drawable.ic_play_music)
                                }
                                progressBar?.visibility = View.GONE
                                playBtn?.visibility = View.VISIBLE
                                // Registration happens only on this success path, and the return
                                // skips the teardown below.
                                serviceInstance?.addNotificationBarUpdater(this@AudioNotificationFragment)
                                return
                            }
                        }
                        // Reached when the service is running but has no peer or no audio model.
                        if (isServiceBound) {
                            if (serviceConnection != null) {
                                requireActivity().unbindService(serviceConnection!!)
                                isServiceBound = false
                            }
                        }
                        serviceInstance = null
                        closeAudioBar()
                    } else {
                        // Service exists but is not running, so the bar has nothing to show.
                        if (isServiceBound) {
                            if (serviceConnection != null) {
                                requireActivity().unbindService(serviceConnection!!)
                                isServiceBound = false
                            }
                        }
                        serviceInstance = null
                        closeAudioBar()
                    }
                } else {
                    // The binder yielded a null service instance.
                    if (isServiceBound) {
                        if (serviceConnection != null) {
                            requireActivity().unbindService(serviceConnection!!)
                            isServiceBound = false
                        }
                    }
                    closeAudioBar()
                }
            }

            // The connection was lost, so the binding flag is reset and the bar is removed.
            override fun onServiceDisconnected(p0: ComponentName?) {
                isServiceBound = false
                serviceInstance = null
                closeAudioBar()
            }

        }
        if (serviceConnection != null) {
            val bindServiceIntent = Intent(requireActivity(), AudioPlayerService::class.java)
            isServiceBound = requireActivity().bindService(bindServiceIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Slides the bar out to the top over 200 ms and removes the fragment once the animation ends.
     */
    private fun closeAudioBar() {
        val translateUp =
            AnimationUtils.loadAnimation(requireContext(), R.anim.abc_slide_out_top)
        translateUp.duration = 200
        translateUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                removeSelf()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // With a view the removal happens at the end of the animation; without one it happens
        // right away.
        view?.startAnimation(translateUp) ?: removeSelf()
    }

    /**
     * commitAllowingStateLoss lets the removal go through after the host has saved its state.
     * requireFragmentManager throws when the fragment is not attached, and the empty catch
     * swallows that.
     */
    private fun removeSelf() {
        try {
            requireFragmentManager()
                .beginTransaction()
                .remove(this@AudioNotificationFragment)
                .commitAllowingStateLoss()
        } catch (ex: Exception) {
        }
    }

    /**
     * After onPause has run, isServiceBound is already false, so this call only clears the
     * listener and the instance again.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseService()
    }

    private fun releaseService() {
        // Deregisters the listener before unbinding, while the instance reference is still held.
        serviceInstance?.removeNotificationBarUpdater(this@AudioNotificationFragment)
        if (isServiceBound) {
            if (serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
        }
        serviceInstance = null
    }

    /**
     * The service is stopping, so the binding is dropped and the bar is animated away.
     */
    override fun onStopService(currentAudio: AudioModel?) {
        if (isServiceBound) {
            if (serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
        }
        closeAudioBar()
    }

    /**
     * All five callbacks share one pattern: store the model, redraw the title and hide the spinner
     * started by a button tap. New or resumed playback shows the pause icon.
     */
    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        titleTV?.text = "${currentAudio?.title} - ${currentAudio?.artist}"
        playBtn?.setImageResource(R.drawable.ic_pause_music)
        progressBar?.visibility = View.GONE
        playBtn?.visibility = View.VISIBLE
    }

    /**
     * Stop, pause and error all show the play icon, so the next tap sends ACTION_RESUME.
     */
    override fun onStopMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        titleTV?.text = "${currentAudio?.title} - ${currentAudio?.artist}"
        playBtn?.setImageResource(R.drawable.ic_play_music)
        progressBar?.visibility = View.GONE
        playBtn?.visibility = View.VISIBLE
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        titleTV?.text = "${currentAudio?.title} - ${currentAudio?.artist}"
        playBtn?.setImageResource(R.drawable.ic_pause_music)
        progressBar?.visibility = View.GONE
        playBtn?.visibility = View.VISIBLE
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        titleTV?.text = "${currentAudio?.title} - ${currentAudio?.artist}"
        playBtn?.setImageResource(R.drawable.ic_play_music)
        progressBar?.visibility = View.GONE
        playBtn?.visibility = View.VISIBLE
    }

    override fun onError(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        titleTV?.text = "${currentAudio?.title} - ${currentAudio?.artist}"
        playBtn?.setImageResource(R.drawable.ic_play_music)
        progressBar?.visibility = View.GONE
        playBtn?.visibility = View.VISIBLE
    }
}
