/*
 * Reopens the date range picker when the start-date picker closes, and sets any picked date as the
 * range's start.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.controller.dialogs.DateRangePicker

class HomeFragmentFromDatePicked(private val picker: DateRangePicker) : OnDatePickerJobDone {
    override fun onDatePicked(datePicked: Long) {
        picker.show()
        picker.setFromDate(datePicked)
    }

    override fun onDismissed() {
        picker.show()
    }
}
