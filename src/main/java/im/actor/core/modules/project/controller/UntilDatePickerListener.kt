/*
 * Returns to the date range picker after picking an until date, storing the date if chosen.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.controller.dialogs.DateRangePicker

class UntilDatePickerListener(private val picker: DateRangePicker) : OnDatePickerJobDone {
    override fun onDatePicked(dateInMillis: Long) {
        picker.show()
        picker.untilDate = dateInMillis
    }

    override fun onDismissed() {
        picker.show()
    }
}
