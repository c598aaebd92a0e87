/*
 * Records voice messages from the record button and hands finished recordings to the parent
 * fragment. The button's listener starts capture through showAudio and ends it through hideAudio.
 * A VoiceCaptureActor writes audio to a temporary opus file and reports progress and the final
 * length through a callback. The actor exists only between onResume and onPause, so recording
 * works only while the fragment is resumed. isAudioVisible, isStopToReview and readyProgress are
 * shared by the listener, the actor callback and hideAudio to track a running recording, one
 * stopped for review, and that review's stored length.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import im.actor.runtime.actors.ActorRef
import im.actor.runtime.actors.ActorSystem
import im.actor.runtime.actors.Props
import im.actor.runtime.actors.messages.PoisonPill
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.core.audio.VoiceCaptureActor
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Files
import im.actor.sdk.util.launchMain
import java.io.File
import kotlinx.coroutines.GlobalScope

class AudioFragment : BaseFragment() {

    private var voiceRecordActor: ActorRef? = null
    private var isAudioVisible: Boolean = false
    private var isAudioForceDisabled: Boolean = false
    private var isDisableOnEmptyText: Boolean = false
    /**
     * Every assignment calls hideAudio(true), cancelling any running capture. When onCreate
     * restores this value, it runs right after isAudioVisible is restored, so a restored true is
     * reset to false unless a review was pending.
     */
    var isAudioEnabled: Boolean = true
        set(audioEnabled) {
            field = audioEnabled
            hideAudio(true)
        }

    private var audioFile: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (saveInstance != null) {
            isAudioVisible = saveInstance.getBoolean("isAudioVisible")
            isAudioEnabled = saveInstance.getBoolean("isAudioEnabled")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_audio_recorder, container, false)
        view.findViewById<VoiceRecorderView>(R.id.record_btn).setRecordingListener(object : VoiceRecorderView.RecordingListener {

            override fun onRecordingLocked() {

            }

            override fun onRecordingSend() {
                hideAudio(false)
            }

            // hideAudio(true) sets isAudioVisible back to true when a review is pending, so these
            // lines clear the review state explicitly afterwards.
            override fun onRecordingCanceled() {
                hideAudio(true)
                isStopToReview = false
                isAudioVisible = false
                readyProgress = 0
            }

            // Stop(false) ends capture without discarding it, and isStopToReview makes
            // onRecordStop store the length in readyProgress instead of sending.
            override fun onRecordingStopped() {
                isStopToReview = true
                voiceRecordActor?.send(VoiceCaptureActor.Stop(false))
            }

            override fun onRecordingStarted() {
                amplitudeList = ArrayList()
                showAudio()
            }
        })
        return view
    }

    fun forceAudioDisabled(audioForceDisable: Boolean, hasText: Boolean) {
        if (audioForceDisable) {
            isAudioForceDisabled = true
            gone(hasText)
        } else {
            isAudioForceDisabled = false
            show(hasText)
        }
    }

    /**
     * Zooms the button in only when the mode is on and there is no text; every other case zooms it
     * out.
     */
    fun setDisableOnEmptyText(disableOnEmptyText: Boolean, hasText: Boolean) {
        isDisableOnEmptyText = disableOnEmptyText
        if (isDisableOnEmptyText && !hasText) {
            show(hasText)
        } else {
            gone(hasText)
        }
    }

    internal var readyProgress: Long = 0

    private fun showAudio() {
        // On API 23 and above, a missing RECORD_AUDIO or WRITE_EXTERNAL_STORAGE grant opens the
        // disclosure screen and starts nothing, so the user must press again after granting.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            startActivity(PermissionDisclosureActivity.launch(requireContext(), arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), null))
            return
        }
        // Guards against a second Start while a capture is already running.
        if (isAudioVisible) {
            return
        }
        isAudioVisible = true
        // A fresh temp path is made for each recording and kept in audioFile, which both send
        // paths read later.
        audioFile = Files.getInternalTempFile("voice_msg", "opus")
        setLockScreenOrientationAndTimeOut(true)
        voiceRecordActor?.send(VoiceCaptureActor.Start(audioFile))
    }

    /**
     * needCancel false means send. If a review is pending, the stored readyProgress is sent only
     * when it is at least 1200 and the file exists, so a value of 800 is dropped. A readyProgress
     * of 0 sends nothing. Without a review, Stop(false) leaves the send decision to onRecordStop.
     * needCancel true discards a live capture with Stop(true), but during a review it keeps
     * isAudioVisible true. In every case except the early return, the screen-on flag and the
     * orientation lock are released.
     */
    internal fun hideAudio(needCancel: Boolean) {
        if (!isAudioVisible) {
            return
        }
        isAudioVisible = false
        if (!needCancel) {

            if (isStopToReview) {
                if (readyProgress == 0L) {
                    isStopToReview = false
                } else {
                    val parentFragment = parentFragment
                    if (parentFragment is InputBarCallback && File(audioFile).exists()) {
                        if (readyProgress >= 1200) {
                            parentFragment.onAudioSent(readyProgress.toInt(), audioFile!!, null)
                        }
                    }
                    isStopToReview = false
                    readyProgress = 0
                }
            } else {
                voiceRecordActor?.send(VoiceCaptureActor.Stop(false))
            }
        } else {
            if (!isStopToReview) {
                voiceRecordActor?.send(VoiceCaptureActor.Stop(true))
            } else {
                isAudioVisible = true
            }
        }
        setLockScreenOrientationAndTimeOut(false)
    }

    internal var isStopToReview = false

    fun show(hasText: Boolean) {
        // The lock state is re-applied on each call, so a force-disable also holds while the
        // button is zoomed.
        if (isDisableOnEmptyText && !hasText) {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).zoomIn()
        }
        if (isAudioForceDisabled) {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).lockAudio()
        } else {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).unlockAudio()
        }
    }


    fun gone(hasText: Boolean) {
        // Zooms out unless the mode is on with empty text, the one case show zooms in.
        if ((isDisableOnEmptyText && hasText) || !isDisableOnEmptyText) {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).zoomOut()
        }
        if (isAudioForceDisabled) {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).lockAudio()
        } else {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).unlockAudio()
        }
    }

    override fun onPause() {
        super.onPause()
        // The button is told to stop before the actor is killed, so an active recording ends
        // through the button's own listener.
        if (isAudioVisible) {
            (view!!.findViewById<View>(R.id.record_btn) as VoiceRecorderView).stopOnPause()
        }
        voiceRecordActor?.send(PoisonPill.INSTANCE)
    }

    override fun onResume() {
        super.onResume()
        // A new actor is created on each resume because onPause poisons the previous one.
        voiceRecordActor = ActorSystem.system().actorOf(Props.create {
            VoiceCaptureActor(requireContext(),object : VoiceCaptureActor.VoiceCaptureCallback{

                override fun onRecordProgress(progress: Long, amplitude: Int) {
                    // The callback runs on the capture dispatcher, so view and list work is moved
                    // to the main thread.
                    GlobalScope.launchMain {
                        amplitudeList?.add(amplitude)
                        val v = view!!.findViewById<VoiceRecorderView>(R.id.record_btn)
                        if (v != null) {
                            // The value is rounded upward, e.g. progress 1500 gives
                            // (1500+1000)/1000 = 2, and progress 0 shows 1.
                            v.setTimerText(LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(((progress + 1000) / 1000).toInt())))
                        }
                    }
                }

                override fun onRecordCrash(){
                // A capture failure cancels the recording on the UI thread.
                activity?.runOnUiThread { hideAudio(true) }
                    }

                override fun onRecordStop( progress: Long){

                    // Short recordings below 1200 are dropped, and a pending review stores the
                    // length for hideAudio instead of sending it.
                    if (progress >= 1200 && !isStopToReview) {
                        val parentFragment = parentFragment
                        if (parentFragment is InputBarCallback) {
                            parentFragment.onAudioSent(progress.toInt(), audioFile!!, null)
                        }
                    } else if (isStopToReview) {
                        readyProgress = progress
                    }
                    }
            })
        }.changeDispatcher("voice_capture_dispatcher"), "actor/voice_capture")
    }

    /**
     * Replaced with a new list on each recording start and appended to with each progress update.
     */
    internal var amplitudeList: ArrayList<Int>? = null


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isAudioVisible", isAudioVisible)
        outState.putBoolean("isAudioEnabled", isAudioEnabled)
    }

    /**
     * Also fixes the orientation so a rotation cannot recreate the activity mid-recording.
     */
    private fun setLockScreenOrientationAndTimeOut(needDisable: Boolean) {

        // Disable or re-enable screen time out
        if (needDisable) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Disable Rotation
        if (Build.VERSION.SDK_INT >= 18) {
            requireActivity().requestedOrientation = if (needDisable) {
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        } else {
            if (needDisable) {
                // Before API 18 there is no LOCKED mode, so the current display rotation is mapped
                // to the matching fixed orientation.
                val currentOrientation = requireActivity().windowManager.defaultDisplay.rotation
                when (currentOrientation) {
                    Surface.ROTATION_0 -> requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Surface.ROTATION_90 -> requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Surface.ROTATION_180 -> requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    Surface.ROTATION_270 -> requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    /**
     * Returns null for a null or empty input or on any exception, including arraySize 0.
     */
    fun compressWaveForm(mList: ArrayList<Int>?, waveMaxValue: Int, arraySize: Int): ByteArray? {
        if (mList == null) {
            return null
        }
        if (mList.isEmpty()) {
            return null
        }
        try {
            var list: List<Int> = mList
            // Inputs are averaged into arraySize buckets of equal width, and leftover values are
            // ignored. For example, 10 values with arraySize 4 give step 2, and only the first 8
            // values are averaged in pairs.
            if (mList.size > arraySize) {
                list = ArrayList()
                val step = mList.size / arraySize
                for (i in 0 until arraySize) {
                    list.add(mList.subList(i * step, (i + 1) * step).average().toInt())
                }
            }
            val max = list.maxOrNull() ?: return null
            val array = ByteArray(list.size + 1)
            var scale = 1.0
            var i = 0
            // Values are scaled down only when the maximum exceeds waveMaxValue. For example, max
            // 200 with limit 100 gives scale 0.5, so 150 becomes 75 and the last byte is 50;
            // otherwise the last byte is 100.
            if (max > waveMaxValue) {
                scale = waveMaxValue.toDouble() / max.toDouble()
                for (amp in list) {
                    array[i++] = ((amp.toDouble()) * scale).toInt().toByte()
                }
            } else {
                for (amp in list) {
                    array[i++] = amp.toByte()
                }
            }
            // Last byte holds the applied scale factor in percent
            array[i] = (scale * 100).toInt().toByte()
            return array
        } catch (e: Exception) {
        }
        return null
    }
}
