/*
 * Drives one MediaPlayer from actor messages and reports playback to an OpusPlayerCallBack. Play
 * always restarts. Toggle and Seek reuse the current player when the path matches and otherwise
 * start a new one. The path and message of what plays are kept beside the player. While playing, a
 * private Progress message is scheduled to the actor itself; it reports the position and schedules
 * the next one. release clears all of this state, so later Pause, Resume or Stop find no player
 * and do nothing.
 */
package im.actor.sdk.controllers.media.controller

import android.media.MediaPlayer
import im.actor.core.entity.Message
import im.actor.runtime.Log
import im.actor.runtime.actors.Actor
import im.actor.runtime.actors.ActorCancellable

/**
 * Plays one voice file at a time and reports start, pause, resume, progress (a fraction from 0 to
 * 1), stop and errors for the message it belongs to.
 */
class VoicePlayerActor(private val callback: OpusPlayerCallBack) : Actor() {

    private var player: MediaPlayer? = null
    private var currentPath: String? = null
    private var currentMessage: Message? = null
    private var ticker: ActorCancellable? = null

    override fun onReceive(message: Any) {
        when (message) {
            is Play -> play(message.path, message.message, 0f)
            is Toggle -> toggle(message.path, message.message)
            is Seek -> seek(message.position, message.path, message.message)
            is Pause -> pause()
            is Resume -> resume()
            is Stop -> stop()
            is Progress -> progress()
            else -> super.onReceive(message)
        }
    }

    private fun play(path: String, message: Message, position: Float) {
        // Stops whatever plays first, so its message gets onStop before the new one gets onStart.
        stop()
        currentPath = path
        currentMessage = message
        try {
            val p = MediaPlayer()
            player = p
            p.setDataSource(path)
            // prepare runs synchronously on the actor. A bad path or file lands in the catch,
            // which releases the player and reports onError instead of onStart.
            p.prepare()
            if (position > 0) {
                // position is a fraction of the length: 0.25 of a 60000 ms file seeks to 15000 ms.
                p.seekTo((p.duration * position).toInt())
            }
            // Completion is sent back as a Stop message, so release and onStop run inside the
            // actor.
            p.setOnCompletionListener { self().send(Stop()) }
            p.start()
            player = p
        } catch (e: Exception) {
            Log.e(TAG, e)
            release()
            callback.onError(message)
            return
        }
        callback.onStart(message)
        scheduleProgress()
    }

    private fun toggle(path: String, message: Message) {
        val p = player
        // A new path, or no player at all, starts from the beginning; the same path pauses or
        // resumes.
        if (p == null || path != currentPath) {
            play(path, message, 0f)
        } else if (p.isPlaying) {
            pause()
        } else {
            resume()
        }
    }

    private fun seek(position: Float, path: String, message: Message) {
        val p = player
        if (p == null || path != currentPath) {
            play(path, message, position)
        } else {
            // Reports the requested fraction at once instead of waiting for the next tick.
            p.seekTo((p.duration * position).toInt())
            callback.onProgress(currentMessage, position)
        }
    }

    private fun pause() {
        val p = player ?: return
        if (p.isPlaying) {
            p.pause()
            // Cancelling the tick keeps progress from being reported while paused; resume
            // schedules it again.
            ticker?.cancel()
            callback.onPause(currentMessage, fraction(p))
        }
    }

    private fun resume() {
        val p = player ?: return
        if (!p.isPlaying) {
            p.start()
            callback.onResume(currentMessage)
            scheduleProgress()
        }
    }

    private fun stop() {
        if (player == null) {
            return
        }
        // Taken before release, which clears currentMessage.
        val message = currentMessage
        release()
        callback.onStop(message)
    }

    private fun progress() {
        val p = player ?: return
        // Ticks stop on their own once the player is no longer playing.
        if (p.isPlaying) {
            callback.onProgress(currentMessage, fraction(p))
            scheduleProgress()
        }
    }

    private fun scheduleProgress() {
        ticker?.cancel()
        ticker = schedule(Progress(), 100)
    }

    private fun fraction(p: MediaPlayer): Float {
        val duration = p.duration
        // Gives 0 when the length is unknown; otherwise, for example, 15000 of 60000 ms gives
        // 0.25.
        return if (duration > 0) p.currentPosition.toFloat() / duration else 0f
    }

    private fun release() {
        ticker?.cancel()
        ticker = null
        try {
            // A failure to release is only logged, so the fields below are still cleared.
            player?.release()
        } catch (e: Exception) {
            Log.e(TAG, e)
        }
        player = null
        currentPath = null
        currentMessage = null
    }

    override fun postStop() {
        // On actor stop the player is freed without an onStop callback.
        release()
    }

    interface OpusPlayerCallBack {
        fun onStart(message: Message?)
        fun onStop(message: Message?)
        fun onPause(message: Message?, progress: Float)
        fun onResume(message: Message?)
        fun onProgress(message: Message?, progress: Float)
        fun onError(message: Message?)
    }

    class Play(val path: String, val message: Message)
    class Toggle(val path: String, val message: Message)
    class Seek(val position: Float, val path: String, val message: Message)
    class Pause
    class Resume
    class Stop
    private class Progress

    companion object {
        private const val TAG = "VoicePlayerActor"
    }
}
