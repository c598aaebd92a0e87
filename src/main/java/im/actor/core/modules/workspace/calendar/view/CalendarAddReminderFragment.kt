/*
 * Shows a bottom-sheet form for a reminder's title, description, date and time, and hands the
 * result to an AddReminderCallBack as an EventModel. onCreateView binds the views and sends date
 * and time taps to the callback, which can write picked values back through setDate and setTime.
 * prepareUi wires the sheet behavior once, guarded by isLoaded. The sheet's state callback keeps
 * the full-screen and active flags in step and reports a dismissal itself on entering
 * STATE_HIDDEN, so the cancel tap, onConfigurationChanged and onBackPressed ask hideWillNotify
 * before reporting one. next checks the input, builds the event and then force-hides the sheet.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.KeyboardHelper

import java.util.Calendar

class CalendarAddReminderFragment : BaseFragment() {
    private var parentView: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var sheetCancel: FrameLayout? = null

    private var toolbar: View? = null
    private var topTitleEdt: AppCompatEditText? = null
    private var topNextBtn: AppCompatImageView? = null

    /**
     * True only while the sheet sits in STATE_EXPANDED; while it is false, a configuration change
     * dismisses the reminder.
     */
    private var isBottomSheetFullScreen = false
    private var isBottomSheetActive = false
    /**
     * Makes prepareUi do its wiring once per fragment instance.
     */
    private var isLoaded = false

    private var titleEdt: AppCompatEditText? = null
    private var nextBtn: AppCompatImageView? = null
    private var descEdt: AppCompatEditText? = null
    private var reminderDateView: CalendarEventDateView? = null
    private var reminderTimeView: CalendarEventDateView? = null

    /**
     * Receives the finished EventModel, date and time tap requests and dismissals; every use is
     * null-checked, so it may stay unset.
     */
    private var addReminderCallBack: AddReminderCallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.add_reminder_fragment, container, false)
        toolbar = parentView?.findViewById<LinearLayout>(R.id.addReminderToolbarTopLL)
        topTitleEdt = parentView?.findViewById(R.id.addReminderTopTitleET)
        topNextBtn = parentView?.findViewById(R.id.addReminderTopNextBtnIV)
        // Both next buttons run the same next(): the toolbar one is the visible one while the
        // sheet is expanded, the inline one otherwise.
        topNextBtn!!.setOnClickListener {
            next()
        }

        titleEdt = parentView?.findViewById(R.id.addReminderTitleET)
        nextBtn = parentView?.findViewById(R.id.addReminderNextBtnIV)
        nextBtn!!.setOnClickListener {
            next()
        }
        descEdt = parentView?.findViewById(R.id.addReminderDescET)

        reminderDateView = parentView?.findViewById(R.id.addReminderDateDV)
        // Passes the date now shown to the listener, then hides the soft keyboard; the elvis
        // return skips only the keyboard step when nothing has focus.
        reminderDateView!!.setCallBack(object : CalendarEventDateView.EventCallBack {
            override fun onDateClick() {
                if (addReminderCallBack != null) {
                    addReminderCallBack!!.onDateClicked(reminderDateView!!.date)
                }
                KeyboardHelper.setImeVisibility(activity?.currentFocus ?: return, false)
            }

        })
        reminderTimeView = parentView?.findViewById(R.id.addReminderTimeDV)
        // Same as the date view, but reports the time value.
        reminderTimeView!!.setCallBack(object : CalendarEventDateView.EventCallBack {
            override fun onDateClick() {
                if (addReminderCallBack != null) {
                    addReminderCallBack!!.onTimeClicked(reminderTimeView!!.time)
                }
                KeyboardHelper.setImeVisibility(activity?.currentFocus ?: return, false)
            }
        })
        reminderTimeView!!.setIcon(R.drawable.ic_alarm_18dp)
        return parentView
    }

    fun setAddReminderCallBack(addReminderCallBack: AddReminderCallBack) {
        this.addReminderCallBack = addReminderCallBack
    }

    /**
     * Any configuration change while the sheet is not full screen dismisses the reminder, and the
     * listener is told once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isBottomSheetFullScreen) {
            // hideWillNotify(true) matches forceHide, which makes the sheet hideable first; when
            // it returns true the STATE_HIDDEN callback reports the dismissal instead.
            if (addReminderCallBack != null && !hideWillNotify(true)) {
                addReminderCallBack!!.onDismissReminder()
            }
            forceHide()
        }
    }

    /**
     * Forwards to the date view; reminderDateView is null until onCreateView runs, so the !!
     * throws if this is called earlier.
     */
    public fun setDate(dateToShow: Long) {
        reminderDateView!!.showDate(dateToShow)
    }

    public fun setTime(timeToShow: Long) {
        reminderTimeView!!.showTime(timeToShow)
    }

    private fun prepareUi() {
        if (isLoaded) {
            return
        }
        isLoaded = true
        sheetCancel = parentView?.findViewById(R.id.addReminderSheetCancelFL)
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener {
            // Passes the sheet's current hideable flag because hide() is called without forcing
            // it: a non-hideable sheet is shrunk to zero peek height, never reaches STATE_HIDDEN
            // and so needs this manual report.
            if (addReminderCallBack != null && !hideWillNotify(bottomSheetBehavior?.isHideable == true)) {
                addReminderCallBack!!.onDismissReminder()
            }
            hide()
        }

        val bottomSheet = parentView?.findViewById<View>(R.id.addReminderBottomSheetCL)
        bottomSheet?.visible()
        bottomSheet?.bringToFront()
        // BottomSheetBehavior.from requires the view's parent to be a CoordinatorLayout and throws
        // otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.isHideable = true
        // Whether the title text currently lives in the top toolbar field
        var isExpanded = false
        bottomSheetBehavior?.setBottomSheetCallback((object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // An expanded sheet cannot be swiped away; hideable is set back to true in
                        // the collapsed and hidden branch.
                        bottomSheetBehavior?.isHideable = false
                        toolbar?.visible()
                        toolbar?.bringToFront()

                        parentView?.findViewById<LinearLayout>(R.id.addReminderToolbarLL)?.invisible()
                        isBottomSheetFullScreen = true
                        // Moves the typed title into the toolbar field, which is the visible one
                        // while expanded; next() reads this field first.
                        topTitleEdt!!.setText(titleEdt!!.text.toString())
                        titleEdt!!.setText("")
                        isExpanded = true
                        return
                    }
                    // This branch returns early, so the title is not moved back and the toolbar
                    // layouts are not swapped here.
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            if (addReminderCallBack != null) {
                                addReminderCallBack!!.onDismissReminder()
                            }
                            activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                        return
                    }
                }

                // Reached only for states other than expanded, collapsed and hidden, such as
                // dragging or settling; isExpanded makes the title move back only once per
                // expansion.
                if (isExpanded) {
                    titleEdt!!.setText(topTitleEdt!!.text.toString())
                    topTitleEdt!!.setText("")
                    isExpanded = false
                }
                parentView?.findViewById<LinearLayout>(R.id.addReminderToolbarLL)?.visible()
                toolbar?.gone()
                isBottomSheetFullScreen = false
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }))
        isBottomSheetFullScreen = false
    }

    public fun show(dateToShow: Long, timeToShow: Long) {}

    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    /**
     * True when hide() will itself drive the sheet into STATE_HIDDEN, whose callback calls
     * onDismissReminder: the sheet must be hideable, have a nonzero peek height and not be hidden
     * already. False with no behavior yet.
     */
    private fun hideWillNotify(hideable: Boolean): Boolean {
        val behavior = bottomSheetBehavior ?: return false
        return hideable && behavior.peekHeight != 0 && behavior.state != BottomSheetBehavior.STATE_HIDDEN
    }

    private fun hide() {
        if (bottomSheetBehavior != null) {
            // A peek height of 0 makes this a no-op, which is what the non-hideable branch leaves
            // behind, so a repeated call does nothing.
            if (bottomSheetBehavior!!.peekHeight != 0) {
                if (bottomSheetBehavior!!.isHideable) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    // A non-hideable sheet cannot enter STATE_HIDDEN, so it is collapsed to zero
                    // height instead; the callback then sees STATE_COLLAPSED and reports no
                    // dismissal.
                    bottomSheetBehavior?.peekHeight = 0
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                goneView(sheetCancel, true)
                isBottomSheetActive = false
                KeyboardHelper.setImeVisibility(activity?.currentFocus ?: return, false)
            }
        }
    }

    private fun next() {
        // A title in either field is enough; a time of 0 counts as no time picked.
        if (topTitleEdt!!.text.toString().isEmpty() && titleEdt!!.text.toString().isEmpty()) {
            Toast.makeText(
                requireContext(),
                requireContext().resources.getString(R.string.calendar_add_reminder_title),
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            if (reminderTimeView!!.time == 0L) {
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.calendar_please_add_reminder_time),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        val title = if (topTitleEdt!!.text.toString().isNotEmpty()) {
            topTitleEdt!!.text.toString()
        } else if (titleEdt!!.text.toString().isNotEmpty()) {
            titleEdt!!.text.toString()
        } else {
            ""
        }
        val desc = if (descEdt!!.text.toString().isNotEmpty()) {
            descEdt!!.text.toString()
        } else {
            ""
        }
        // The day comes from the date view and only hour and minute from the time view: a date at
        // 00:00 and a time at 14:30 give 14:30 on that day, with seconds and milliseconds kept
        // from the date value.
        val c = Calendar.getInstance()
        c.timeInMillis = reminderTimeView!!.time
        val date = reminderDateView!!.date
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = date
        startTime.set(Calendar.HOUR_OF_DAY, c[Calendar.HOUR_OF_DAY])
        startTime.set(Calendar.MINUTE, c[Calendar.MINUTE])
        // Start and end are the same instant, so the reminder has no duration.
        val event = EventModel(
            title = title,
            desc = desc,
            eventColor = ContextCompat.getColor(requireContext(), R.color.material_primary_green),
            startDate = startTime.timeInMillis,
            endTime = startTime.timeInMillis
        )
        if (addReminderCallBack != null) {
            addReminderCallBack!!.onAddReminder(event)
        }
        // Runs after onAddReminder; with a nonzero peek height the sheet then enters STATE_HIDDEN,
        // and that callback also calls onDismissReminder.
        forceHide()
    }

    /**
     * Returns true when the press was used to close the sheet; the condition holds whenever the
     * sheet is marked active and its state is not STATE_HIDDEN.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null && (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED ||
                    bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_SETTLING ||
                    bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED ||
                    bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN
                    )
        ) {
            if (addReminderCallBack != null && !hideWillNotify(true)) {
                addReminderCallBack!!.onDismissReminder()
            }
            forceHide()
            return true
        }
        return false
    }

    /**
     * Implemented by the host; onDateClicked and onTimeClicked carry the values now shown so a
     * picker can start from them.
     */
    interface AddReminderCallBack {
        fun onAddReminder(eventModel: EventModel)
        fun onDateClicked(currDate: Long)
        fun onTimeClicked(currTime: Long)
        fun onDismissReminder()
    }
}
