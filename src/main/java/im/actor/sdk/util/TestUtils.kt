package im.actor.sdk.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * Count of the background loads still running, for UI tests that wait until the app is idle.
 */
class TestUtils {

    companion object {

        private val busy = AtomicInteger(0)

        @JvmStatic
        fun espressoIdlingIncrement() {
            busy.incrementAndGet()
        }

        @JvmStatic
        fun espressoIdlingDecrement() {
            if (busy.get() > 0) {
                busy.decrementAndGet()
            }
        }
    }
}
