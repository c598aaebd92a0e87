/*
 * Keeps three flags (recording, locked and stopped) that the touch events move through; each move
 * is reported to the listener, and finish resets all three. Holding and releasing sends the
 * recording. Sliding far enough left cancels it, and sliding far enough up locks it. Once locked,
 * later taps stop the recording and then send it. While audioLocked is set, the view refuses every
 * touch.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import im.actor.sdk.R

/**
 * The input bar's record button. Holding it records; releasing sends, sliding left cancels and
 * sliding up locks the recording so the finger can be lifted. A locked recording is stopped for
 * review with a tap and sent with a second one.
 */
class VoiceRecorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface RecordingListener {
        fun onRecordingStarted()
        fun onRecordingLocked()
        fun onRecordingStopped()
        fun onRecordingSend()
        fun onRecordingCanceled()
    }

    private val timer = TextView(context)
    private val button = ImageView(context)
    private var listener: RecordingListener? = null
    /**
     * Set by lockAudio; while true, onTouchEvent takes no events.
     */
    private var audioLocked = false
    /**
     * True from the press that starts recording until finish.
     */
    private var recording = false
    /**
     * Set by sliding up or by stopOnPause. After that, lifting the finger no longer sends.
     */
    private var locked = false
    /**
     * Set after a locked recording is stopped; the next tap sends it.
     */
    private var stopped = false
    private var startX = 0f
    private var startY = 0f

    init {
        timer.gravity = Gravity.CENTER_VERTICAL
        timer.visibility = GONE
        addView(timer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        button.setImageResource(R.drawable.ic_send)
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setRecordingListener(listener: RecordingListener) {
        this.listener = listener
    }

    fun setTimerText(text: String) {
        timer.text = text
    }

    /** Audio may not be recorded: touches are ignored. */
    fun lockAudio() {
        audioLocked = true
    }

    fun unlockAudio() {
        audioLocked = false
    }

    fun zoomIn() {
        button.animate().scaleX(1f).scaleY(1f).start()
    }

    fun zoomOut() {
        button.animate().scaleX(0f).scaleY(0f).start()
    }

    /** The screen goes away while recording: the recording is kept for review. */
    fun stopOnPause() {
        // This marks the recording as locked and stopped, so the next tap sends it.
        if (recording && !stopped) {
            stopped = true
            locked = true
            listener?.onRecordingStopped()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (audioLocked) {
            // Returning false leaves the whole gesture to other views.
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Once locked, a new press counts as a tap: the first one stops the recording, the
                // second one sends it.
                if (locked) {
                    if (stopped) {
                        finish()
                        listener?.onRecordingSend()
                    } else {
                        stopped = true
                        listener?.onRecordingStopped()
                    }
                    return true
                }
                startX = event.x
                startY = event.y
                recording = true
                timer.text = ""
                timer.visibility = VISIBLE
                listener?.onRecordingStarted()
            }
            MotionEvent.ACTION_MOVE -> {
                if (recording && !locked) {
                    // The cancel check runs before the lock check, so a diagonal move that meets
                    // both cancels. Example: with a width of 300, moving more than 100 left
                    // cancels.
                    if (startX - event.x > width / 3f) {
                        finish()
                        listener?.onRecordingCanceled()
                    } else if (startY - event.y > height * 2f) {
                        locked = true
                        listener?.onRecordingLocked()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // After a lock, lifting the finger leaves the recording running.
                if (recording && !locked) {
                    finish()
                    listener?.onRecordingSend()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // When the system takes the gesture away, an unlocked recording is canceled, not
                // sent.
                if (recording && !locked) {
                    finish()
                    listener?.onRecordingCanceled()
                }
            }
        }
        // Every event is consumed, so the view goes on receiving the moves and the release of the
        // same gesture.
        return true
    }

    /**
     * Runs before the listener is told, so the listener already sees the view reset, with the
     * timer hidden.
     */
    private fun finish() {
        recording = false
        locked = false
        stopped = false
        timer.visibility = GONE
    }
}
