/*
 * Shows a bottom sheet where the user picks a day on a calendar view, which is Gregorian or
 * Persian depending on the view's mode, and optionally a time. It hands the result to the parent
 * fragment through OnDatePickerJobDone. Arguments written by create are read in onCreate.
 * onViewCreated then wires the buttons, builds the CalendarDataLoader, selects the starting day
 * through setDateToShow and starts loading data. The loader calls back into
 * onCurrentDayItemsSetChanged to fill the day's item list. next() reports the picked instant, and
 * isTimePicked keeps onDismiss from also reporting a plain dismissal.
 */
package im.actor.core.modules.workspace.calendar

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.android.synthetic.main.date_picker_fragment.view.*

import java.util.ArrayList
import java.util.Calendar
import im.actor.core.modules.workspace.calendar.entity.Calendar as CalendarEntity

/**
 * Registers itself as the calendar view's select and year listener and as the loader's callback,
 * so view events and loaded data both arrive through the overrides below.
 */
class DatePickerFragment : FullBottomSheetFragment(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener, CalendarDataLoader.OnCalendarDataLoaded {

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate; dateToShow is epoch milliseconds
         * and also seeds the time dialog's starting hour and minute.
         */
        fun create(dateToShow: Long, isTimeEnabled: Boolean = false): DatePickerFragment {
            val fragment = DatePickerFragment()
            val bundle = Bundle()
            bundle.putLong("dateToShow", dateToShow)
            bundle.putBoolean("isTimeEnabled", isTimeEnabled)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Guards updateMonthsScheme so it runs only on the first load, while occasions are reloaded on
     * every call of loadCalendarData.
     */
    private var calendarDataIsLoaded = false
    private lateinit var calendarDataLoader: CalendarDataLoader

    private var dateToShow: Long = 0L
    private var isGetTimeEnabled: Boolean = false
    /**
     * Set just before forceHide in both branches of next, so the following onDismiss skips
     * onDismissed.
     */
    private var isTimePicked = false

    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel
    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar
    private val adapter = CalendarItemAdapter()

    private var schemeTaskColor: Int = 0
    private var schemeMeetingColor: Int = 0
    private var occasionHolidayColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without an arguments bundle, so
        // instances should come from create.
        dateToShow = requireArguments().getLong("dateToShow")
        isGetTimeEnabled = requireArguments().getBoolean("isTimeEnabled")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.date_picker_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before setDateToShow, because that path reaches onCalendarSelect, which
        // uses calendarDataLoader; reading the lateinit field earlier would throw.
        calendarDataLoader = CalendarDataLoader(requireView().datePickerCalendarView, this, this)

        requireView().topNextBtn.setOnClickListener { next() }
        requireView().nextBtn.setOnClickListener { next() }

        requireView().topCancelBtn.setOnClickListener { forceHide() }
        requireView().cancelBtn.setOnClickListener { forceHide() }

        requireView().datePickerCurDateTopTV.setOnClickListener { showPickerDialog() }
        requireView().datePickerCurDateTV.setOnClickListener { showPickerDialog() }

        schemeTaskColor =
            requireContext().getColorCompat(R.color.material_primary)
        schemeMeetingColor =
            requireContext().getColorCompat(R.color.material_primary_yellow)
        occasionHolidayColor =
            requireContext().getColorCompat(R.color.material_primary_red)


        // Runs before the select listener is attached, so it refreshes the header itself by
        // calling onCalendarSelect directly.
        setDateToShow()

        requireView().datePickerCalendarView.setMonthView(WorkspaceMonthView::class.java)
        requireView().datePickerCalendarView.setWeekView(WorkspaceWeekView::class.java)
        requireView().datePickerCalendarView.setOnYearChangeListener(this)
        requireView().datePickerCalendarView.setOnCalendarSelectListener(this)

        // Captured once here, so both year buttons always open the year layout at this year, not
        // at the year later scrolled to.
        val curYear = requireView().datePickerCalendarView.curYear
        requireView().datePickerCalendarView.setupSelectedDayCalendar()

        requireView().datePickerCalendarGoToTodayTopIV.setOnClickListener {
            requireView().datePickerCalendarView.scrollToCurrent()
        }

        // Toggles the year layout; while it is open the two header texts show the year number
        // instead of the full date.
        requireView().datePickerCalendarGoToYearTopIV.setOnClickListener {
            if (requireView().datePickerCalendarView.isShowYearSelectedLayout) {
                requireView().datePickerCalendarView.closeYearSelectLayout()
            } else {
                requireView().datePickerCalendarView.showYearSelectLayout(curYear)
                requireView().datePickerCurDateTopTV.text =
                    LayoutUtil.formatNumber(curYear.toString())
                requireView().datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
            }
        }

        requireView().datePickerCalendarGoToTodayIV.setOnClickListener {
            requireView().datePickerCalendarView.scrollToCurrent()
        }

        requireView().datePickerCalendarGoToYearIV.setOnClickListener {
            if (requireView().datePickerCalendarView.isShowYearSelectedLayout) {
                requireView().datePickerCalendarView.closeYearSelectLayout()
            } else {
                requireView().datePickerCalendarView.showYearSelectLayout(curYear)
                requireView().datePickerCurDateTopTV.text =
                    LayoutUtil.formatNumber(curYear.toString())
                requireView().datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
            }
        }

        // Shows the empty-day message first, then asks the loader for data, which arrives later
        // through onCurrentDayItemsSetChanged.
        setUpRecyclerView()
        loadCalendarData()
    }

    override fun getPeekHeight(): Int {
        // The sheet peeks at 80% of the screen height, for example 1600 px on a 2000 px screen.
        return (Screen.getHeight() * 0.8).toInt()
    }

    private fun loadCalendarData() {
        if (!calendarDataIsLoaded) {
            calendarDataLoader.updateMonthsScheme()
            calendarDataIsLoaded = true
        }
        calendarDataLoader.loadOccasionsData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss also fires after a successful pick, because next calls forceHide, so the flag
        // keeps the parent from getting both onDatePicked and onDismissed.
        if (!isTimePicked)
            (parentFragment as? OnDatePickerJobDone)?.onDismissed()
    }

    private fun next() {
        // Uses the default time zone, so the day shown by the view becomes a local wall-clock
        // instant before the hour is changed.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = requireView().datePickerCalendarView.currentCalendarTimeMillis

        if (isGetTimeEnabled) {
            val timeCalendar = Calendar.getInstance()
            // The dialog starts at the hour and minute of dateToShow, which showPickerDialog may
            // have replaced with a freshly picked date.
            timeCalendar.timeInMillis = dateToShow

            // The result is reported only from the dialog's set callback; if the dialog is
            // cancelled, nothing is sent and the sheet stays open. The final true selects the
            // 24-hour layout.
            TimePickerDialog(
                context,
                R.style.timePickerTheme,
                { _, hour, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    (parentFragment as? OnDatePickerJobDone)?.onDatePicked(calendar.timeInMillis)
                    isTimePicked = true
                    forceHide()
                },
                timeCalendar.get(Calendar.HOUR_OF_DAY),
                timeCalendar.get(Calendar.MINUTE),
                true
            ).show()
        } else {
            // Without a time picker, move the hour to the end of its three-hour slot
            var hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
            // Worked values: 7 becomes 9, 10 becomes 12, 14 becomes 15, 18 stays 18 and 19 becomes
            // 21.
            hourOfDay = when {
                hourOfDay <= 9 -> 9
                hourOfDay in 10..12 -> 12
                hourOfDay in 13..15 -> 15
                hourOfDay in 16..18 -> 18
                hourOfDay > 18 -> 21
                else -> hourOfDay
            }
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            // Only the minute is cleared; seconds and milliseconds keep whatever
            // currentCalendarTimeMillis carried.
            calendar.set(Calendar.MINUTE, 0)
            (parentFragment as? OnDatePickerJobDone)?.onDatePicked(calendar.timeInMillis)
            isTimePicked = true
            forceHide()
        }
    }


    /**
     * Acts only when the selection changed; isClick is not used, so a programmatic selection
     * refreshes the screen the same way a tap does.
     */
    override fun onCalendarSelect(calendar: CalendarEntity, isClick: Boolean, changed: Boolean) {
        if (changed) {
            initDailyListHeader(calendar)
            requireView().datePickerCalendarView.setupSelectedDayCalendar(calendar)
            calendarDataLoader.updateSelectedDayItems(calendar)
        }
    }

    private fun initDailyListHeader(calendar: CalendarEntity) {
        setHeaderTexts(requireView().datePickerCalendarView.getCurrentDateString(calendar))
        // Weekend days get a red title, and a holiday occasion found below also turns the
        // description red, overriding the accent color set here.
        if (calendar.isWeekend) {
            requireView().datePickerCalendarDayOccasionDescTV.setTextColor(
                ActorStyle.getAccentColor(requireContext())
            )
            requireView().datePickerCalendarDayTitleTV.setTextColor(
                requireContext().getColorCompat(
                    R.color.material_red_primary
                )
            )
        } else {
            requireView().datePickerCalendarDayOccasionDescTV.setTextColor(
                ActorStyle.getAccentColor(
                    requireContext()
                )
            )
            requireView().datePickerCalendarDayTitleTV.setTextColor(
                ActorStyle.getAccentColor(requireContext())
            )
        }

        // Occasions are looked up by the calendar's string form, so the key must match what the
        // loader stored for that day.
        val occasionCalendar = calendarDataLoader.getOccasionCalendar(calendar.toString())
        if (occasionCalendar != null) {
            visible(requireView().datePickerCalendarDayOccasionDescLL)
            // In Persian layout the Persian text is always used; otherwise English is used,
            // falling back to Persian when the English text is null or empty.
            if (LayoutUtil.isFA()) {
                requireView().datePickerCalendarDayOccasionDescTV.text =
                    occasionCalendar.occasion!!.persianDescription
            } else if (!StringUtil.isNullOrEmpty(occasionCalendar.occasion!!.englishDescription)) {
                requireView().datePickerCalendarDayOccasionDescTV.text =
                    occasionCalendar.occasion!!.englishDescription
            } else {
                requireView().datePickerCalendarDayOccasionDescTV.text =
                    occasionCalendar.occasion!!.persianDescription
            }
            if (occasionCalendar.occasion!!.isHoliday) {
                requireView().datePickerCalendarDayOccasionDescTV.setTextColor(
                    requireContext().getColorCompat(R.color.material_red_primary)
                )
                requireView().datePickerCalendarDayTitleTV.setTextColor(
                    requireContext().getColorCompat(R.color.material_red_primary)
                )
            }
        } else {
            gone(requireView().datePickerCalendarDayOccasionDescLL)
            // Clearing the text keeps the previous day's occasion from showing if the layout is
            // made visible again.
            requireView().datePickerCalendarDayOccasionDescTV.text = ""
        }
    }

    override fun onYearChange(year: Int) {
        // Only while the year layout is open does the header follow the year being browsed;
        // otherwise the date set by onCalendarSelect stays.
        if (requireView().datePickerCalendarView.isShowYearSelectedLayout) {
            requireView().datePickerCurDateTopTV.text = LayoutUtil.formatNumber(year.toString())
            requireView().datePickerCurDateTV.text = LayoutUtil.formatNumber(year.toString())
        }
    }

    private fun setUpRecyclerView() {
        setCurrentDayItems(ArrayList())
        requireView().datePickerCalendarItemListRV.adapter = adapter
        requireView().datePickerCalendarItemListRV.layoutManager = LinearLayoutManager(context)
    }

    /**
     * An empty list shows the empty-day message; a non-empty list makes the RecyclerView visible
     * and hides that message.
     */
    private fun setCurrentDayItems(currentDayItems: ArrayList<CalendarItem>) {
        adapter.setItems(currentDayItems)
        if (currentDayItems.isEmpty()) {
            visible(requireView().datePickerCalendarLoadDataEmptyTV)
            requireView().datePickerCalendarLoadDataEmptyTV.text =
                resources.getString(R.string.calendar_empty_day_list)
        } else {
            visible(requireView().datePickerCalendarItemListRV)
            gone(requireView().datePickerCalendarLoadDataEmptyTV)
        }
    }

    private fun setHeaderTexts(curDateString: String) {
        requireView().datePickerCurDateTopTV.text = curDateString
        requireView().datePickerCurDateTV.text = curDateString
        requireView().datePickerCalendarDayTitleTV.text = curDateString
    }

    override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
        setCurrentDayItems(currentDayItems)
    }

    override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {
    }

    /**
     * Converts dateToShow to civil year, month and day. It builds a Gregorian calendar entity and
     * converts it to Persian when the view is in Persian mode. It then lets the view pick the
     * calendar to select, scrolls there, and refreshes the header, occasion text and items as a
     * changed selection.
     */
    private fun setDateToShow() {
        val date = CivilDate()
        date.timeInMillis = dateToShow
        val calendar = CalendarEntity()
        calendar.setUpGregorian(date.year, date.month, date.dayOfMonth)

        if (requireView().datePickerCalendarView.isPersianType) {
            calendar.convertToPersian()
        }
        val calendarToShow =
            requireView().datePickerCalendarView.setupSelectedDayCalendar(calendar)
        requireView().datePickerCalendarView.scrollToCalendar(
            calendarToShow.year,
            calendarToShow.month,
            calendarToShow.day,
            true,
            false
        )
        // Passing changed as true is what makes onCalendarSelect update the header and request
        // that day's items.
        onCalendarSelect(calendarToShow, false, true)
    }

    override fun onCalendarOutOfRange(calendar: CalendarEntity) {
    }

    override fun onOccasionsDataLoaded(successful: Boolean) {
    }

    override fun onIslamicOffsetDataLoaded(successful: Boolean) {
    }

    private fun showPickerDialog() {
        val date = CivilDate()
        date.timeInMillis = requireView().datePickerCalendarView.currentCalendarTimeMillis
        val selectedCalendar = CalendarEntity()
        selectedCalendar.setUpGregorian(date.year, date.month, date.dayOfMonth)
        if (requireView().datePickerCalendarView.isPersianType) {
            selectedCalendar.convertToPersian()
        }
        val datePicker = DatePicker(requireContext())
        datePicker.setTimeEnable(false)
        // The picker offers 100 years on either side of the selected year in the view's own
        // calendar, for example 1302 to 1502 when Persian year 1402 is selected.
        datePicker.setMinYear(selectedCalendar.year - 100)
        datePicker.setMaxYear(selectedCalendar.year + 100)
        // The header's tag must be null or a Long, or this cast throws; when it is null, the
        // dialog opens at the view's current day.
        val time = requireView().datePickerCurDateTopTV.tag as Long?
        datePicker.show(time ?: date.timeInMillis) {
            val pickedDate = CivilDate()
            pickedDate.timeInMillis = datePicker.time
            val calendar = CalendarEntity()
            calendar.setUpGregorian(
                pickedDate.year,
                pickedDate.month,
                pickedDate.dayOfMonth
            )
            if (requireView().datePickerCalendarView.isPersianType) {
                calendar.convertToPersian()
            }
            setHeaderTexts(requireView().datePickerCalendarView.getCurrentDateString(calendar))

            // Storing the picked time means both setDateToShow and a later time dialog start from
            // this date.
            dateToShow = datePicker.time
            setDateToShow()
            // Closes the year layout so the month grid with the new selection is visible again.
            if (requireView().datePickerCalendarView.isShowYearSelectedLayout) {
                requireView().datePickerCalendarView.closeYearSelectLayout()
            }
        }
    }
}
