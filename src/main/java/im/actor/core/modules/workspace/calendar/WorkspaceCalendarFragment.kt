/*
 * Drives a workspace calendar screen: a CalendarView month/week grid above a list that shows
 * either the selected day's items or an agenda. onCreateView binds the views, and onViewCreated
 * builds a CalendarDataLoader around the calendar view with this fragment as its listener, so
 * active() must come after onViewCreated. active() triggers loading, and the loader answers
 * through the callbacks near the end, which fill the shared adapter, switch empty-state views and
 * progress bars, and are ignored once isAlive is cleared. Tapping a day goes through
 * onCalendarSelect to refresh the header and request that day's items. A child reminder fragment
 * gathers a date and time through pickers and hands the finished EventModel to the loader.
 */
package im.actor.core.modules.workspace.calendar

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.view.CalendarAddReminderFragment
import im.actor.core.modules.workspace.calendar.view.CalendarComposeFabFragment
import im.actor.core.modules.workspace.calendar.view.CalendarLayout
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.controller.OnCalendarItemClickListener
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import java.util.Calendar

/**
 * Implements the calendar-view and loader listener interfaces so both can call back into this
 * fragment; OnDatePickerJobDone is used for date picks made for the reminder fragment.
 */
class WorkspaceCalendarFragment : BaseFragment(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener,
    CalendarDataLoader.OnCalendarDataLoaded,
    OnDatePickerJobDone {
    private var mCalendarView: CalendarView? = null
    private var calendarCurrentDateText: TextView? = null
    private var calendarCurrentDateDescLL: ViewGroup? = null
    private var calendarDayOccasionDescText: TextView? = null
    private var calendarDayOccasionDescLL: ViewGroup? = null
    private var calendarDayTitleText: TextView? = null
    private var calendarLayout: CalendarLayout? = null
    /**
     * The lateinit views are bound in onCreateView; touching them before that throws.
     */
    private lateinit var calendarItemList: RecyclerView
    private var occasionHolidayColor = 0
    private var occasionColor = 0
    /**
     * Year used when the year-select layout is opened; seeded from curYear and then updated on
     * every day selection.
     */
    private var mYear = 0
    /**
     * Guards the one-time month scheme and agenda load in loadCalendarData; reset in
     * onViewCreated.
     */
    private var dataIsLoaded = false
    private var addReminderFragment: CalendarAddReminderFragment? = null
    /**
     * Cleared in onDestroy so loader results that arrive later do not touch views.
     */
    private var isAlive = true
    private lateinit var calendarLoadDataEmptyText: AppCompatTextView
    private lateinit var calendarLoadDataEmptyImage: AppCompatImageView
    private lateinit var progressLoadData: ProgressBar
    private lateinit var progressLoadOccasions: ProgressBar
    private lateinit var progressLoadOccasionsSpace: View
    /**
     * Created with the fragment instance rather than the view, so it outlives each re-inflation
     * while the instance is retained.
     */
    private val adapter = CalendarItemAdapter()
    private lateinit var calendarDataLoader: CalendarDataLoader
    private var composeFabFragment: CalendarComposeFabFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is kept across configuration changes, so onCreateView and
        // onViewCreated run again on the same object, rebinding views and building a new loader.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.workspace_calendar_fragment, container, false)
        occasionHolidayColor = requireContext().getColorCompat(R.color.material_primary_red)
        occasionColor = requireContext().getColorCompat(R.color.material_primary_green)
        calendarCurrentDateText = v.findViewById(R.id.calendarCurrentDateTV)
        calendarCurrentDateDescLL = v.findViewById(R.id.calendarCurrentDateDescLL)
        calendarDayOccasionDescText = v.findViewById(R.id.calendarDayOccasionDescTV)
        calendarDayOccasionDescLL = v.findViewById(R.id.calendarDayOccasionDescLL)
        calendarDayTitleText = v.findViewById(R.id.calendarDayTitleTV)
        val calendarGoToYearBtn: AppCompatImageView = v.findViewById(R.id.calendarGoToYearIV)
        val calendarCurrentDateBtn: AppCompatImageView = v.findViewById(R.id.calendarGoToTodayIV)
        calendarLayout = v.findViewById(R.id.calendarLayoutCL)
        calendarItemList = v.findViewById(R.id.calendarItemListRV)
        // The list stays hidden until setAgendaItems makes it visible, which happens when the
        // first agenda result arrives.
        calendarItemList.visibility = View.GONE
        progressLoadData = v.findViewById(R.id.calendarLoadDataPB)
        progressLoadData.visibility = View.GONE
        progressLoadOccasions = v.findViewById(R.id.calendarLoadOccasionsPB)
        progressLoadOccasionsSpace = v.findViewById(R.id.calendarLoadOccasionsSP)
        calendarLoadDataEmptyText = v.findViewById(R.id.calendarLoadDataEmptyTV)
        calendarLoadDataEmptyImage = v.findViewById(R.id.calendarLoadDataEmptyImageIV)
        // The empty-state image is shown only for the official brand; setCurrentDayItems and
        // setAgendaItems apply the same rule again.
        if (Brand.isOfficial()) {
            calendarLoadDataEmptyImage.visibility = View.VISIBLE
            context?.let {
                calendarLoadDataEmptyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        it, R.drawable.official_empty_workspace
                    )
                )
            }
        } else
            calendarLoadDataEmptyImage.visibility = View.GONE
        mCalendarView = v.findViewById(R.id.calendarView)
        // Acts as a toggle: if the year picker is open it is closed; otherwise a bottom sheet
        // offers agenda (index 0) or year (index 1).
        calendarGoToYearBtn.setOnClickListener {
            val menu = ContextMenu(context)
            if (mCalendarView!!.isShowYearSelectedLayout)
                mCalendarView!!.closeYearSelectLayout()
            else {
                menu.addItem(R.string.calendar_menu_agenda)
                menu.addItem(R.string.calendar_menu_year)
                menu.showBottomSheet { _, _, _, i ->
                    run {
                        // Index 0 reloads the agenda, hides the day header and collapses the
                        // layout; index 1 opens the year picker at mYear and puts that year in the
                        // title.
                        when (i.toInt()) {
                            0 -> {
                                run {
                                    calendarDataLoader.initAgenda()
                                    calendarCurrentDateDescLL!!.visibility = View.GONE
                                    calendarLayout!!.shrink()
                                    menu.btmSheetDlg.dismiss()
                                }
                            }
                            1 -> {
                                run {
                                    if (!mCalendarView!!.isShowYearSelectedLayout) {
                                        mCalendarView!!.showYearSelectLayout(mYear)
                                        calendarCurrentDateText!!.text = LayoutUtil.formatNumber(mYear.toString())
                                    }
                                    menu.btmSheetDlg.dismiss()
                                }
                            }
                        }
                        // Dismisses the sheet for every choice, including any index other than 0
                        // or 1.
                        menu.btmSheetDlg.dismiss()
                    }
                }
            }
        }
        calendarCurrentDateBtn.setOnClickListener {
            mCalendarView!!.scrollToCurrent()
        }
        mCalendarView!!.setMonthView(WorkspaceMonthView::class.java)
        mCalendarView!!.setWeekView(WorkspaceWeekView::class.java)
        mCalendarView!!.setOnYearChangeListener(this)
        mCalendarView!!.setOnCalendarSelectListener(this)
        // Seeds mYear so the year picker opens on the calendar's current year before any day is
        // tapped.
        mYear = mCalendarView!!.curYear
        // The collapse is posted to the main thread with a 100 ms delay rather than being run
        // during view creation.
        Runtime.postDelayedToMainThread({
            calendarLayout!!.shrink()
        }, 100)
        calendarCurrentDateText!!.text = mCalendarView!!.currentDateString
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCalendarView!!.setupSelectedDayCalendar()
        addReminderFragment = CalendarAddReminderFragment().apply {
            setAddReminderCallBack(object : CalendarAddReminderFragment.AddReminderCallBack {
                override fun onAddReminder(eventModel: EventModel) {
                    calendarDataLoader.addReminder(eventModel)
                }

                override fun onDismissReminder() {
                    showFab()
                }

                // onDatePicked at the end of the class passes a picked date to the reminder
                // fragment.
                override fun onDateClicked(currDate: Long) {
                    DatePickerFragment.create(currDate, false)
                        .show(this@WorkspaceCalendarFragment.childFragmentManager, "DatePickerFragment")
                }

                // A currTime of 0 means no time is set yet, so the dialog starts at the current
                // hour and minute.
                override fun onTimeClicked(currTime: Long) {
                    val calendar = Calendar.getInstance()
                    if (currTime != 0L) calendar.timeInMillis = currTime
                    TimePickerDialog(
                        this@WorkspaceCalendarFragment.context, R.style.timePickerTheme,
                        { timePicker, i, i2 ->
                            Calendar.getInstance().also {
                                it[Calendar.MINUTE] = i2
                                it[Calendar.HOUR_OF_DAY] = i
                            }.run {
                                addReminderFragment!!.setTime(timeInMillis)
                            }
                        },
                        calendar[Calendar.HOUR_OF_DAY],
                        calendar[Calendar.MINUTE],
                        true
                    ).show()
                }

            })
        }
        // The tag "calendarFab" is the one findCalendarComposeFabFragment looks up.
        composeFabFragment = CalendarComposeFabFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.workspaceCalendarAddAlarmFR, composeFabFragment!!, "calendarFab")
            .replace(R.id.workspaceCalendarFabFB, addReminderFragment!!, "addAlarm")
            .commit()
        // Built here, after the calendar view exists, so each new view gets a fresh loader.
        calendarDataLoader = CalendarDataLoader(mCalendarView!!, this@WorkspaceCalendarFragment, this@WorkspaceCalendarFragment)
        // Forces the next active() call to reload the month scheme and agenda for the new loader.
        dataIsLoaded = false
        setUpRecyclerView()
    }


    /**
     * Entry point for the host. The loader must exist, so call this only after onViewCreated. In
     * agenda mode the FAB is hidden.
     */
    fun active() {
        loadCalendarData()
        if (mCalendarView!!.isSelectedDayPaintAgenda)
            hideFab()
        else
            showFab()
    }


    /**
     * Returns null when no fragment with that tag is attached or it has another type.
     */
    private fun findCalendarComposeFabFragment(): CalendarComposeFabFragment? {
        return childFragmentManager.findFragmentByTag("calendarFab") as? CalendarComposeFabFragment
    }

    private fun hideFab() {
        composeFabFragment?.goneFab()
    }

    private fun showFab() {
    }

    private fun loadCalendarData() {
        // The month scheme and agenda load only once per loader; dataIsLoaded is reset whenever the
        // views and loader are recreated.
        if (!dataIsLoaded) {
            progressLoadData.visibility = View.VISIBLE
            calendarDataLoader.updateMonthsScheme()
            calendarDataLoader.initAgenda()
            calendarCurrentDateDescLL!!.visibility = View.GONE
            dataIsLoaded = true
        }
        // Occasions reload on every call. The progress bar is hidden by whichever of
        // onOccasionsDataLoaded or onIslamicOffsetDataLoaded fires, whether or not it succeeded.
        progressLoadOccasions.visibility = View.VISIBLE
        progressLoadOccasionsSpace.visibility = View.VISIBLE
        calendarDataLoader.loadOccasionsData()
    }

    private fun hideOccasionsProgress() {
        progressLoadOccasions.visibility = View.GONE
        progressLoadOccasionsSpace.visibility = View.GONE
    }

    override fun onCalendarOutOfRange(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {

    }

    override fun onCalendarSelect(
        calendar: im.actor.core.modules.workspace.calendar.entity.Calendar,
        isClick: Boolean,
        changed: Boolean
    ) {
        // An unchanged selection is ignored in day mode. In agenda mode it still runs, so tapping
        // a day leaves the agenda for that day's list.
        if (!changed) {
            if (!mCalendarView!!.isSelectedDayPaintAgenda) return
        }
        calendarCurrentDateText!!.visibility = View.VISIBLE
        calendarCurrentDateText!!.text = mCalendarView!!.getCurrentDateString(calendar)
        initDailyListHeader(calendar)
        mCalendarView!!.setupSelectedDayCalendar(calendar)
        mYear = calendar.year
        // The loader replies through onCurrentDayItemsSetChanged, which swaps the list back to day
        // items.
        calendarDataLoader.updateSelectedDayItems(calendar)
    }

    /**
     * Sets the day header's colors: red title on weekends, accent color otherwise. An occasion
     * found for the day adds its description, and a holiday turns both texts red.
     */
    private fun initDailyListHeader(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {
        calendarCurrentDateDescLL!!.visibility = View.VISIBLE
        calendarDayTitleText!!.text = mCalendarView!!.getCurrentDateString(calendar)
        if (calendar.isWeekend) {
            calendarDayOccasionDescText!!.setTextColor(ActorStyle.getAccentColor(requireContext()))
            calendarDayTitleText!!.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            calendarDayOccasionDescText!!.setTextColor(ActorStyle.getAccentColor(requireContext()))
            calendarDayTitleText!!.setTextColor(ActorStyle.getAccentColor(requireContext()))
        }
        // Occasions are keyed by the calendar's string form. A found entry is assumed to carry a
        // non-null occasion.
        calendarDataLoader.getOccasionCalendar(calendar.toString())?.let {
            calendarDayOccasionDescLL!!.visibility = View.VISIBLE
            // Persian locale shows the Persian text. Other locales show the English text, falling
            // back to Persian when the English text is null or empty.
            if (LayoutUtil.isFA()) {
                calendarDayOccasionDescText!!.text =
                    it.occasion!!.persianDescription
            } else {
                if (!StringUtil.isNullOrEmpty(it.occasion!!.englishDescription)) {
                    calendarDayOccasionDescText!!.text = it.occasion!!.englishDescription
                } else {
                    calendarDayOccasionDescText!!.text =
                        it.occasion!!.persianDescription
                }
            }
            if (it.occasion!!.isHoliday) {
                calendarDayOccasionDescText!!.setTextColor(
                    requireContext().getColorCompat(R.color.material_red_primary)
                )
                calendarDayTitleText!!.setTextColor(
                    requireContext().getColorCompat(R.color.material_red_primary)
                )
            }
        } ?: kotlin.run {
            calendarDayOccasionDescLL!!.visibility = View.GONE
            calendarDayOccasionDescText!!.text = ""
        }
    }

    override fun onYearChange(year: Int) {
        calendarCurrentDateText!!.text = LayoutUtil.formatNumber(year.toString())
    }


    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. A
     * non-empty GRANTED_PERMISSIONS array opens the reminder sheet at the calendar's current time
     * with no time set (0).
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val grantedPermissions = if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else null
        if (!grantedPermissions.isNullOrEmpty()) {
            addReminderFragment!!.show(mCalendarView!!.currentTimeMillis, 0L)
            calendarLayout!!.shrink()
        } else {
            showFab()
        }
    }

    /**
     * Opens the peer's dialog and asks it, through an extra, to open the task with this id.
     */
    fun openTask(peer: Peer, randomId: Long) {
        requireActivity().startActivity(
            Intents.openDialog(peer, false, activity)
                .also {
                    it.putExtra("AUTO_OPEN_TASK_ID", randomId)
                }
        )
    }

    /**
     * Same as openTask, but the extra names a meeting.
     */
    fun openMeeting(peer: Peer, randomId: Long) {
        requireActivity().startActivity(
            Intents.openDialog(peer, false, activity)
                .also {
                    it.putExtra("AUTO_OPEN_MEETING_ID", randomId)
                }
        )
    }

    private fun setUpRecyclerView() {
        // Starts with an empty list so the empty-day message shows until the loader delivers
        // items.
        setCurrentDayItems(arrayListOf())
        adapter.setOnCalendarItemClickListener(object : OnCalendarItemClickListener {
            override fun onTaskClicked(peer: Peer, randomId: Long) {
                openTask(peer, randomId)
            }

            override fun onMeetingClicked(peer: Peer, randomId: Long) {
                openMeeting(peer, randomId)
            }

            // Event clicks are ignored.
            override fun onEventClicked() {
            }

        })
        calendarItemList.adapter = adapter
        calendarItemList.layoutManager = LinearLayoutManager(context)
        changeElevationDuringScroll(calendarItemList)
    }

    /**
     * Day list; unlike setAgendaItems it leaves the load progress and list visibility untouched.
     */
    private fun setCurrentDayItems(currentDayItems: ArrayList<CalendarItem>) {
        adapter.setItems(currentDayItems)
        if (currentDayItems.isEmpty()) {
            if (Brand.isOfficial()) calendarLoadDataEmptyImage.visibility = View.VISIBLE
            else calendarLoadDataEmptyImage.visibility = View.GONE
            calendarLoadDataEmptyText.visibility = View.VISIBLE
            calendarLoadDataEmptyText.text = resources.getString(R.string.calendar_empty_day_list)
        } else {
            calendarLoadDataEmptyText.visibility = View.GONE
            calendarLoadDataEmptyImage.visibility = View.GONE
        }
    }

    private fun setAgendaItems(agendaItems: ArrayList<CalendarItem>) {
        // The true flag tells the adapter these are agenda items rather than one day's items.
        adapter.setItems(agendaItems, true)
        if (agendaItems.isEmpty()) {
            if (Brand.isOfficial()) calendarLoadDataEmptyImage.visibility = View.VISIBLE
            else calendarLoadDataEmptyImage.visibility = View.GONE
            calendarLoadDataEmptyText.visibility = View.VISIBLE
            calendarLoadDataEmptyText.text = resources.getString(R.string.calendar_empty_agenda)
        } else {
            calendarLoadDataEmptyText.visibility = View.GONE
            calendarLoadDataEmptyImage.visibility = View.GONE
        }
        // Agenda arrival ends the initial load spinner started in loadCalendarData.
        progressLoadData.visibility = View.GONE
        calendarItemList.visibility = View.VISIBLE
        // The tour runs only when there is something to show. It is delayed 400 ms, and skipped if
        // the fragment has lost its activity by then.
        if (agendaItems.isNotEmpty()) {
            Runtime.postDelayedToMainThread({
                activity?.let { Tour.show(it, "tour.root.work_space_tab", null) }
            }, 400)
        }
    }

    /**
     * Lets the reminder fragment consume Back first. False tells the caller to handle it.
     */
    fun onBackPressed(): Boolean {
        return if (addReminderFragment != null) {
            addReminderFragment!!.onBackPressed()
        } else false
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
    }

    /**
     * The progress bar is hidden whether or not the load succeeded.
     */
    override fun onOccasionsDataLoaded(successful: Boolean) {
        if (isAlive) hideOccasionsProgress()
    }

    override fun onIslamicOffsetDataLoaded(successful: Boolean) {
        if (isAlive) hideOccasionsProgress()
    }

    /**
     * A day list means day mode, so the FAB is shown, mirroring the check in active().
     */
    override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
        if (isAlive) {
            setCurrentDayItems(currentDayItems)
            showFab()
        }
    }

    /**
     * Agenda mode hides the FAB, as in active().
     */
    override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {
        if (isAlive) {
            setAgendaItems(agendaItems)
            hideFab()
        }
    }

    /**
     * Assumes onViewCreated has already created the reminder fragment.
     */
    override fun onDatePicked(dateInMillis: Long) {
        addReminderFragment!!.setDate(dateInMillis)
    }

    override fun onDismissed() {
    }
}
