/*
 * Callback for a date range picker's from, until and submit actions.
 */
package im.actor.core.modules.project.controller

interface OnDateRangePickerRequestPick {
    fun onPickFromDate()

    fun onPickUntilDate()

    fun onDateSubmitted(from: Long, until: Long)
}
