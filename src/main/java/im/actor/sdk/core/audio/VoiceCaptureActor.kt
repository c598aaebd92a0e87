/*
 * Runs at most one microphone recording at a time, driven by messages. Start builds a
 * MediaRecorder that writes Ogg/Opus to the given path and starts a chain of Tick messages; each
 * Tick reports progress and schedules the next. Stop ends the recording. The recorder, path, start
 * time and pending tick are shared between these handlers. A non-null recorder marks a recording
 * in progress, so a second Start is ignored, and a Stop or Tick without a recording does nothing.
 * release() cancels the tick chain and frees the recorder on every exit path.
 */
package im.actor.sdk.core.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import im.actor.runtime.Log
import im.actor.runtime.actors.Actor
import im.actor.runtime.actors.ActorCancellable
import java.io.File

/**
 * Records a voice message from the microphone into a file, reporting the elapsed time and the
 * amplitude every 100 ms and the length when stopped. Stop(true) cancels: the file is deleted and
 * no length is reported.
 */
class VoiceCaptureActor(private val context: Context, private val callback: VoiceCaptureCallback) : Actor() {

    private var recorder: MediaRecorder? = null
    private var fileName: String? = null
    private var startTime = 0L
    private var ticker: ActorCancellable? = null

    override fun onReceive(message: Any) {
        when (message) {
            is Start -> start(message.fileName)
            is Stop -> stop(message.cancel)
            is Tick -> tick()
            else -> super.onReceive(message)
        }
    }

    private fun start(fileName: String?) {
        if (recorder != null || fileName == null) {
            return
        }
        this.fileName = fileName
        try {
            // The constructor that takes a Context exists from API 31. Older releases only have
            // the no-argument one.
            val r = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.OGG)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS)
            r.setOutputFile(fileName)
            r.prepare()
            r.start()
            // Stored only after start() succeeded, so a non-null recorder always means a running
            // recording.
            recorder = r
        } catch (e: Exception) {
            Log.e(TAG, e)
            release()
            callback.onRecordCrash()
            return
        }
        // The clock starts after the recorder has started. Progress and length therefore count
        // from the real start of capture.
        startTime = System.currentTimeMillis()
        ticker = schedule(Tick(), 100)
    }

    private fun tick() {
        // Once the recording has been released, a Tick that still arrives ends the chain here
        // instead of rescheduling.
        val r = recorder ?: return
        // An amplitude query that throws is reported as 0 rather than ending the recording.
        val amplitude = try {
            r.maxAmplitude
        } catch (e: Exception) {
            0
        }
        callback.onRecordProgress(System.currentTimeMillis() - startTime, amplitude)
        ticker = schedule(Tick(), 100)
    }

    private fun stop(cancel: Boolean) {
        val r = recorder ?: return
        // Measured before stopping. For example, a start at 1000 ms and a stop at 4500 ms gives a
        // length of 3500.
        val length = System.currentTimeMillis() - startTime
        var failed = false
        try {
            r.stop()
        } catch (e: Exception) {
            Log.e(TAG, e)
            failed = true
        }
        val file = fileName
        release()
        // A stop that threw is handled like a cancel and the file is deleted. A crash is reported
        // only if the caller did not ask to cancel.
        if (cancel || failed) {
            file?.let { File(it).delete() }
            if (failed && !cancel) {
                callback.onRecordCrash()
            }
            return
        }
        callback.onRecordStop(length)
    }

    private fun release() {
        // The pending tick is cancelled first, so no progress arrives after the recorder is gone.
        ticker?.cancel()
        ticker = null
        try {
            recorder?.release()
        } catch (e: Exception) {
            Log.e(TAG, e)
        }
        recorder = null
    }

    override fun postStop() {
        // Stopping the actor cancels any recording in progress. Its file is removed and no
        // callback fires.
        stop(true)
    }

    interface VoiceCaptureCallback {
        fun onRecordProgress(progress: Long, amplitude: Int)
        fun onRecordCrash()
        fun onRecordStop(progress: Long)
    }

    class Start(val fileName: String?)
    class Stop(val cancel: Boolean)
    private class Tick

    companion object {
        private const val TAG = "VoiceCaptureActor"
    }
}
