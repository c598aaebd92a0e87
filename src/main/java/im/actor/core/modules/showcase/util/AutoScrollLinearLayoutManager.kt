package im.actor.core.modules.showcase.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

/**
 * LinearLayoutManager that advances one item every interval milliseconds, wrapping to the first
 * item, and pauses while the user drags.
 */
class AutoScrollLinearLayoutManager : LinearLayoutManager {
    // the status of scroll. If it is true, it can scroll automatically. The default value is true
    private var isAutoScroll = true

    // the duration of the switch. The default value is DEFAULT_INTERVAL(5000)
    var interval = DEFAULT_INTERVAL
    private val myContext : Context

    /**
     * The handler keeps only a weak reference to this manager, so pending delayed messages do not
     * keep it alive.
     */
    private val myHandler = MyHandler(this)

    companion object {
        const val DEFAULT_INTERVAL = 5000L
        const val SCROLL_WHAT = 0

        // the handle to scroll
        private class MyHandler(manager: AutoScrollLinearLayoutManager) :
            Handler() {
            private val autoScrollLinearLayoutManager: WeakReference<AutoScrollLinearLayoutManager>

            /**
             * Each tick scrolls once and reschedules itself, so scrolling repeats until
             * stopAutoScroll removes the pending message or the manager is collected.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == SCROLL_WHAT) {
                    val manager: AutoScrollLinearLayoutManager =
                        autoScrollLinearLayoutManager.get() ?: return

                    // Scrolling smoothly
                    manager.scrollOnce()
                    // Because this is delayed operation, I need to send the message again afterwards
                    manager.sendScrollMessage(manager.interval)
                }
            }

            init {
                autoScrollLinearLayoutManager = WeakReference(manager)
            }
        }
    }

    /**
     * Auto scroll starts as soon as the manager is constructed, before it is attached to a
     * RecyclerView.
     */
    constructor(context: Context) : super(context) {
        startAutoScroll()
        myContext = context
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        startAutoScroll()
        this.myContext = context
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        startAutoScroll()
        myContext = context
    }

    /**
     * Start roll
     */
    fun startAutoScroll() {
        // Uses the current interval, which is 5000 ms unless changed before this call.
        isAutoScroll = true
        sendScrollMessage(interval)
    }

    /**
     * Start roll
     *
     */
    fun startAutoScroll(delayTimeInMills: Int) {
        isAutoScroll = true
        sendScrollMessage(delayTimeInMills.toLong())
    }

    /**
     * stop rolling
     */
    fun stopAutoScroll() {
        isAutoScroll = false
        // Removing the queued message breaks the self-rescheduling loop in the handler.
        myHandler.removeMessages(SCROLL_WHAT)
    }

    /**
     * send delay message
     *
     * @param delayTimeInMills the duration of delay
     */
    private fun sendScrollMessage(delayTimeInMills: Long) {
        /**
         * remove messages before, keeps one message is running at most
         */
        myHandler.removeMessages(SCROLL_WHAT)
        // The earlier removal keeps at most one pending scroll message, so repeated starts never
        // stack ticks.
        myHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills)
    }

    /**
     * Try to roll to the next one
     */
    fun scrollOnce() {
        // With zero or one item there is nothing to advance to.
        if (itemCount < 2) return

        // Next item after the first fully visible one, wrapping by modulo; with 5 items and item 4
        // visible, the target is 0. When none is fully visible the result is -1 + 1 = 0.
        val lastCompletelyVisibleItemPosition: Int = (findFirstCompletelyVisibleItemPosition() + 1) % itemCount
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(myContext) {}
        linearSmoothScroller.targetPosition = lastCompletelyVisibleItemPosition
        startSmoothScroll(linearSmoothScroller)
    }


    /**
     * When the user is dragging, stop switching automatically.
     * Automatically switch when the user finish dragging.
     *
     * @param state SCROLL_STATE_IDLE   finished scroll
     * SCROLL_STATE_DRAGGING   drag
     * SCROLL_STATE_SETTLING   automatically
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Any non idle state, including settling from a programmatic scroll, pauses the timer;
        // returning to idle restarts it with a full interval.
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> stopAutoScroll()
            RecyclerView.SCROLL_STATE_IDLE -> startAutoScroll()
            else -> stopAutoScroll()
        }
    }
}
