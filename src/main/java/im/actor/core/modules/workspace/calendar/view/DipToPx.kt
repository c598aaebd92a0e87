package im.actor.core.modules.workspace.calendar.view

import android.content.Context

/**
 * Density-independent pixels to whole pixels, rounded to the nearest.
 */
fun dipToPx(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}
