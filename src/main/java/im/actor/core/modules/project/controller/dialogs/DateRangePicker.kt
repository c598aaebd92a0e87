/*
 * Keeps from and untilDate itself and copies them into the dialog views whenever either changes.
 * The call order is setCallBack, then build() to inflate and wire the views, then show(). Before
 * build() the setters only store values, because there is no view to bind, and show() does
 * nothing. Removing a date sets it to 0, so its empty text shows again. OK dismisses and passes
 * both values to the callback, while Cancel only dismisses.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.modules.project.controller.OnDateRangePickerRequestPick
import im.actor.sdk.R
import im.actor.sdk.util.view.OvalValueView

/**
 * Dialog that picks a date range filter: a from and an until bound, each 0 when unset. Tapping a
 * bound asks the caller (callBack) to pick that date; OK hands over the pair.
 */
class DateRangePicker(
    private val context: Context,
    private val title: String,
    range: Pair<Long, Long>
) {
    private var from: Long = range.first
    /**
     * While null, taps on the dates and OK do nothing beyond closing.
     */
    private var callBack: OnDateRangePickerRequestPick? = null
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null

    // Set both as a property and through setUntilDate(); the setter's JVM name keeps them apart.
    var untilDate: Long = range.second
        @JvmName("assignUntilDate") set(value) {
            field = value
            bindDates()
        }

    fun setCallBack(callBack: OnDateRangePickerRequestPick) {
        this.callBack = callBack
    }

    fun getFrom(): Long = from

    fun getUntil(): Long = untilDate

    fun setFrom(date: Long) {
        from = date
        bindDates()
    }

    fun setFromDate(date: Long) = setFrom(date)

    /**
     * Goes through the untilDate setter, which also rebinds the views.
     */
    fun setUntil(date: Long) {
        untilDate = date
    }

    fun setUntilDate(date: Long) = setUntil(date)

    fun build() {
        val view = LayoutInflater.from(context).inflate(R.layout.entity_picker_date_range, null)
        dialogView = view
        // The dialog is created here but shown only by show().
        dialog = AlertDialog.Builder(context).setTitle(title).setView(view).create()
        // Tapping the container or the date chip both ask the callback to pick that bound.
        view.findViewById<LinearLayout>(R.id.dateRangePickerFromDateContainerLL).setOnClickListener { callBack?.onPickFromDate() }
        view.findViewById<LinearLayout>(R.id.dateRangePickerUntilDateContainerLL).setOnClickListener { callBack?.onPickUntilDate() }
        view.findViewById<OvalValueView>(R.id.dateRangePickerFromDateDV).setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                callBack?.onPickFromDate()
            }

            override fun onRemoveClick() {
                setFrom(0)
            }
        })
        view.findViewById<OvalValueView>(R.id.dateRangePickerUntilDateDV).setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                callBack?.onPickUntilDate()
            }

            override fun onRemoveClick() {
                setUntil(0)
            }
        })
        view.findViewById<Button>(R.id.dateRangePickerOkBT).setOnClickListener {
            dialog?.dismiss()
            // Submits the current values, including 0 for a bound that is unset.
            callBack?.onDateSubmitted(from, untilDate)
        }
        view.findViewById<Button>(R.id.dateRangePickerCancelBT).setOnClickListener { dialog?.dismiss() }
        bindDates()
    }

    fun show() {
        // Shows only after build() and while not already showing; with no dialog the comparison is
        // false.
        if (dialog?.isShowing == false) dialog?.show()
    }

    /**
     * An unset bound shows its empty text instead of a date.
     */
    private fun bindDates() {
        // Before build() there is no view, and only the stored values change.
        val view = dialogView ?: return
        bindDate(view.findViewById(R.id.dateRangePickerFromDateDV), view.findViewById(R.id.dateRangePickerEmptyFromDateTV), from)
        bindDate(view.findViewById(R.id.dateRangePickerUntilDateDV), view.findViewById(R.id.dateRangePickerEmptyUntilDateTV), untilDate)
    }

    private fun bindDate(value: OvalValueView, empty: AppCompatTextView, date: Long) {
        // 0 means unset, e.g. after its remove button was tapped.
        if (date == 0L) {
            value.visibility = View.GONE
            empty.visibility = View.VISIBLE
        } else {
            // Time display is turned off before the date is set, so only the date is shown.
            value.isTimeEnable = false
            value.date = date
            value.visibility = View.VISIBLE
            empty.visibility = View.GONE
        }
    }
}
