/*
 * Turns a millisecond duration into a localized string of hours, minutes and seconds. Zero parts
 * are left out, English plurals get an "s", and a fixed string is returned when no part remains.
 */
package im.actor.core.modules.network.util

import android.content.Context
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.util.concurrent.TimeUnit

class Formatter {

    companion object {

        fun formatTotalTime(context: Context, ttm: Long) : String {
            val hours = TimeUnit.MILLISECONDS.toHours(ttm)
            // Minutes and seconds are remainders after the larger units. For example, 3,725,000 ms
            // gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(ttm) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(ttm) - TimeUnit.HOURS.toSeconds(hours) -
                    TimeUnit.MINUTES.toSeconds(minutes)
            val result = StringBuilder()
            // h m s

            if (hours != 0L) {
                result.append(context.getString(R.string.net_performance_present_time_h, LayoutUtil.formatNumber(hours.toInt())))
                // The plural "s" is added only for English and only for counts above one, so 1
                // hour stays singular and 2 hours gets an "s".
                if (LayoutUtil.isEN() && hours > 1) {
                    result.append("s")
                }
            }
            if (minutes != 0L) {
                // A splitter goes in only when an earlier part was written, so the output never
                // starts with a separator.
                if (result.toString().isNotBlank()){
                    // Persian and Arabic layouts get an extra space before the splitter as well as
                    // after it.
                    if (LayoutUtil.isFA() || LayoutUtil.isAR()) result.append(" ")
                    result.append(context.getString(R.string.net_performance_present_time_splitter))
                    result.append(" ")
                }
                result.append(context.getString(R.string.net_performance_present_time_m, LayoutUtil.formatNumber(minutes.toInt())))
                if (LayoutUtil.isEN() && minutes > 1) {
                    result.append("s")
                }
            }
            if (seconds != 0L) {
                if (result.toString().isNotBlank()){
                    if (LayoutUtil.isFA() || LayoutUtil.isAR()) result.append(" ")
                    result.append(context.getString(R.string.net_performance_present_time_splitter))
                    result.append(" ")
                }
                result.append(context.getString(R.string.net_performance_present_time_s, LayoutUtil.formatNumber(seconds.toInt())))
                if (LayoutUtil.isEN() && seconds > 1) {
                    result.append("s")
                }
            }
            // Durations under one second leave every part at zero, so this falls back to the
            // "none" string instead of returning an empty one.
            return if (result.toString().isBlank()) {
                context.getString(R.string.net_performance_present_time_n)
            } else {
                result.toString()
            }
        }

    }

}
