/*
 * Works like the non-Alt callback: it reopens the range picker and, when a date is picked, sets it
 * as the start.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.controller.dialogs.DateRangePicker

class HomeFragmentFromDatePickedAlt(private val picker: DateRangePicker) : OnDatePickerJobDone {
    override fun onDatePicked(datePicked: Long) {
        picker.show()
        picker.setFromDate(datePicked)
    }

    override fun onDismissed() {
        picker.show()
    }
}
