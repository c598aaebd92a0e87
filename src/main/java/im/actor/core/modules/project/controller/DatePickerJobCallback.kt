package im.actor.core.modules.project.controller

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible

class DatePickerJobCallback(
    private val view: OvalValueView,
    private val emptyView: View
) : OnDatePickerJobDone {
    /**
     * Shows the picked date and stops the empty placeholder from growing, so the value takes its
     * space in the flex row.
     */
    override fun onDatePicked(date: Long) {
        view.date = date
        view.visible()
        emptyView.apply {
            isEnabled = false
            (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0F
            requestLayout()
        }
    }

    override fun onDismissed() {
    }

}
