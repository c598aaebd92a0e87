/*
 * Callback for a date picker that reports a picked date or dismissal.
 */
package im.actor.core.modules.project.controller

interface OnDatePickerJobDone {

    fun onDismissed()

    fun onDatePicked(dateInMillis: Long)

}
