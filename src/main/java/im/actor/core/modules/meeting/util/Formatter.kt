/*
 * Turns an hour and minute count into a localized duration string, choosing the resource that
 * leaves out any zero part.
 */
package im.actor.core.modules.meeting.util

import android.content.Context

import im.actor.sdk.R

class Formatter {
  companion object {
    fun formatDuration(context: Context, hrs: Int, min: Int): String {
      // Both zero gives the literal "0", not a localized string; e.g. hrs=2, min=0 uses the
      // hours-only resource.
      when {
        hrs == 0 && min == 0 -> return "0"
        hrs == 0 -> return context.getString(R.string.duration_min_hint, min.toString())
        min == 0 -> return context.getString(R.string.duration_hrs_hint, hrs.toString())
        else -> return context.getString(
          R.string.duration_min_hrs_hint, hrs.toString(), min.toString()
        )
      }
    }
  }
}
