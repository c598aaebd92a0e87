/*
 * Reopens the date range picker when the end-date picker closes, and sets any picked date as the
 * range's end.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.controller.dialogs.DateRangePicker

class HomeFragmentUntilDatePicked(private val picker: DateRangePicker) : OnDatePickerJobDone {
    override fun onDatePicked(datePicked: Long) {
        picker.show()
        picker.setUntilDate(datePicked)
    }

    override fun onDismissed() {
        picker.show()
    }
}
