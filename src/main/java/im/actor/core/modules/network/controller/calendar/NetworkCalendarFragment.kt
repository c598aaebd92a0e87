/*
 * Shows a calendar for the current peer's network: a month or week view, a list of items for the
 * selected day or for the agenda, and occasion or holiday details for the chosen day. onCreateView
 * binds the views and the menu handlers. onViewCreated then builds a CalendarDataLoader from the
 * calendar view, this fragment and the peer id, and requests data. Results come back through the
 * OnCalendarDataLoaded callbacks, which fill the shared adapter and toggle the progress and
 * empty-state views. Selecting a day asks the loader for that day's items. Views must be bound
 * before the loader exists, and the loader must exist before the menu or selection callbacks run.
 */
package im.actor.core.modules.network.controller.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.view.CalendarLayout
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.controller.OnCalendarItemClickListener
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat

/**
 * Passes the network module and true to EntityFragment. It listens both to the calendar view
 * (selection, year change) and to the data loader, so all UI updates arrive through the override
 * methods below.
 */
open class NetworkCalendarFragment : EntityFragment<NetworkModule>(ActorSDKMessenger.messenger().getNetworkModule(), true), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarDataLoader.OnCalendarDataLoaded
{
    // One adapter serves both lists: setCurrentDayItems passes only the items, while
    // setAgendaItems also passes true.
    private val adapter = CalendarItemAdapter()

    private lateinit var mCalendarView: CalendarView
    // Year used when opening the year picker. It starts at the calendar's current year and changes
    // only when a day is selected; onYearChange updates the title text but not this field.
    private var mYear = 0
    private lateinit var calendarDataLoader: CalendarDataLoader
    private lateinit var calendarLayout: CalendarLayout
    private lateinit var calendarCurrentDateText: TextView
    private lateinit var calendarDayOccasionDescText: TextView
    private lateinit var calendarDayTitleText: TextView
    private lateinit var calendarCurrentDateDescLL: ViewGroup
    private lateinit var calendarDayOccasionDescLL: ViewGroup
    private lateinit var calendarLoadDataEmptyText: AppCompatTextView
    private lateinit var calendarLoadDataEmptyImage: AppCompatImageView

    private lateinit var calendarItemList: RecyclerView
    private lateinit var progressLoadData: ProgressBar
    private lateinit var progressLoadOccasions: ProgressBar
    private lateinit var progressLoadOccasionsSpace: View

    // Guards loadCalendarData so the month scheme and agenda are requested at most once per
    // created view.
    private var dataIsLoaded: Boolean = false

    private var occasionHolidayColor = 0
    private var occasionColor = 0

    // Cleared in onDestroy; every loader callback checks it, so results that arrive afterwards
    // never touch views.
    private var isAlive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained across configuration changes; the view is rebuilt with a new loader, so the
        // agenda and month scheme are requested again.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.workspace_calendar_fragment, container, false)

        // context!! throws if the fragment is detached; onCreateView runs only while it is
        // attached.
        occasionHolidayColor = getColorCompat(context!!, R.color.material_primary_red)
        occasionColor = getColorCompat(context!!, R.color.material_primary_green)

        calendarCurrentDateText = view.findViewById(R.id.calendarCurrentDateTV)
        calendarCurrentDateDescLL = view.findViewById(R.id.calendarCurrentDateDescLL)
        calendarDayOccasionDescText = view.findViewById(R.id.calendarDayOccasionDescTV)
        calendarDayOccasionDescLL = view.findViewById(R.id.calendarDayOccasionDescLL)
        calendarDayTitleText = view.findViewById(R.id.calendarDayTitleTV)
        val goToYearView = view.findViewById<AppCompatImageView>(R.id.calendarGoToYearIV)
        val goToTodayView = view.findViewById<AppCompatImageView>(R.id.calendarGoToTodayIV)

        calendarLayout = view.findViewById(R.id.calendarLayoutCL)

        calendarItemList = view.findViewById(R.id.calendarItemListRV)
        calendarItemList.visibility = View.GONE
        // The list starts hidden and the new loader holds no agenda, so the first load runs again.
        dataIsLoaded = false

        progressLoadData = view.findViewById(R.id.calendarLoadDataPB)
        progressLoadData.visibility = View.GONE

        progressLoadOccasions = view.findViewById(R.id.calendarLoadOccasionsPB)

        progressLoadOccasionsSpace = view.findViewById(R.id.calendarLoadOccasionsSP)

        calendarLoadDataEmptyText = view.findViewById(R.id.calendarLoadDataEmptyTV)
        calendarLoadDataEmptyImage = view.findViewById(R.id.calendarLoadDataEmptyImageIV)

        // Only the official brand shows an empty-state image; setCurrentDayItems and
        // setAgendaItems repeat the same rule.
        if (Brand.isOfficial()) {
            calendarLoadDataEmptyImage.visibility = View.VISIBLE

            context?.let {
                calendarLoadDataEmptyImage.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.official_empty_workspace))
            }
        } else {
            calendarLoadDataEmptyImage.visibility = View.GONE
        }

        mCalendarView = view.findViewById(R.id.calendarView)

        goToYearView.setOnClickListener {
            val menu = ContextMenu(context)

            // While the year picker is open, tapping this button closes it instead of showing the
            // menu.
            if (mCalendarView.isShowYearSelectedLayout) {
                mCalendarView.closeYearSelectLayout()

                return@setOnClickListener

            }

            menu.addItem(R.string.calendar_menu_agenda)
            menu.addItem(R.string.calendar_menu_year)
            // Item id 0 reloads the agenda, hides the selected-day header and shrinks the layout;
            // id 1 opens the year picker at mYear. The dialog is dismissed again after the when,
            // so any other id also just closes the sheet.
            menu.showBottomSheet { _, _, position, itemId ->
                when(itemId.toInt()) {
                    0 -> {
                        calendarDataLoader.initAgenda()
                        calendarCurrentDateDescLL.visibility = View.GONE
                        calendarLayout.shrink()

                        menu.btmSheetDlg.dismiss()
                    }
                    1 -> {
                        // Re-checked because the picker may have opened while the sheet was
                        // showing.
                        if (!mCalendarView.isShowYearSelectedLayout) {
                            mCalendarView.showYearSelectLayout(mYear)
                            // Title switches to the bare year, with digits formatted for the
                            // current locale by LayoutUtil.
                            calendarCurrentDateText.text = LayoutUtil.formatNumber(mYear.toString())
                        }

                        menu.btmSheetDlg.dismiss()
                    }
                }

                menu.btmSheetDlg.dismiss()
            }
        }

        goToTodayView.setOnClickListener {
            mCalendarView.scrollToCurrent()
        }

        mCalendarView.setMonthView(WorkspaceMonthView::class.java)
        mCalendarView.setWeekView(WorkspaceWeekView::class.java)

        mCalendarView.setOnYearChangeListener(this)
        mCalendarView.setOnCalendarSelectListener(this)

        // Seeds mYear so the year menu works before any day is selected.
        mYear = mCalendarView.curYear

        // The layout shrinks on the main thread 100 ms after the view is built, not at once.
        Runtime.postDelayedToMainThread({
            calendarLayout.shrink()
        }, 100)

        calendarCurrentDateText.text = mCalendarView.currentDateString

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks the default selected day before the loader is created, which happens before any
        // data request.
        this.mCalendarView.setupSelectedDayCalendar()
        // The peer id is widened to Long for the loader; this fragment is passed twice, once for
        // each role the loader takes.
        this.calendarDataLoader = CalendarDataLoader(mCalendarView, this, this, peer.peerId.toLong())
        setUpRecyclerView()
        loadCalendarData()
    }

    // Called once per onViewCreated; the loader answers asynchronously through the callbacks near
    // the end of the class.
    private fun loadCalendarData() {
        // First load only: builds the month scheme and agenda once per view creation.
        // Occasions below are requested on every view creation, so their progress bar shows each
        // time.
        if (!dataIsLoaded) {
            progressLoadData.visibility = View.VISIBLE
            calendarDataLoader.updateMonthsScheme()
            calendarDataLoader.initAgenda()
            calendarCurrentDateDescLL.visibility = View.GONE
            // Set right after the requests are issued, not when results arrive.
            dataIsLoaded = true
        }

        // Occasion progress is shown here and hidden by onOccasionsDataLoaded or
        // onIslamicOffsetDataLoaded, whichever arrives first.
        progressLoadOccasions.visibility = View.VISIBLE
        progressLoadOccasionsSpace.visibility = View.VISIBLE
        calendarDataLoader.loadOccasionsData()
    }

    private fun hideOccasionsProgress() {
        progressLoadOccasions.visibility = View.GONE
        progressLoadOccasionsSpace.visibility = View.GONE
    }

    // Out-of-range selections are ignored.
    override fun onCalendarOutOfRange(calendar: Calendar) {

    }

    // Reacts only when the selection changed or when selected-day painting in the agenda is on;
    // otherwise a repeat tap on the same day does nothing. On a change it updates the title, the
    // header, the painted selection and mYear, then asks the loader for the day's items, which
    // come back through onCurrentDayItemsSetChanged.
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean,changed:Boolean) {
        if (changed || mCalendarView.isSelectedDayPaintAgenda) {
            calendarCurrentDateText.visibility = View.VISIBLE
            this.calendarCurrentDateText.text = mCalendarView.getCurrentDateString(calendar)

            initDailyListHeader(calendar)

            this.mCalendarView.setupSelectedDayCalendar(calendar)
            mYear = calendar.year
            calendarDataLoader.updateSelectedDayItems(calendar)
        }
    }

    // Fills the header above the day list. The title turns red on weekends, and both the title and
    // the description turn red when the day's occasion is a holiday; otherwise they use the
    // primary color.
    private fun initDailyListHeader(calendar: Calendar) {
        calendarCurrentDateDescLL.visibility = View.VISIBLE
        calendarDayTitleText.text = mCalendarView.getCurrentDateString(calendar)

        if (calendar.isWeekend) {
            calendarDayOccasionDescText.setTextColor(getColorCompat(requireContext(), R.color.material_primary))
            calendarDayTitleText.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
        } else {
            calendarDayOccasionDescText.setTextColor(getColorCompat(requireContext(), R.color.material_primary))
            calendarDayTitleText.setTextColor(getColorCompat(requireContext(), R.color.material_primary))
        }

        // Occasions are looked up by the string form of the calendar; a null result means the day
        // has no occasion, and the description row is hidden.
        val occasionCalendar = calendarDataLoader.getOccasionCalendar(calendar.toString())
        if (occasionCalendar != null) {
            calendarDayOccasionDescLL.visibility = View.VISIBLE
            // In Persian mode the Persian description is used. Otherwise the English one is used
            // unless it is null or empty, in which case it falls back to Persian. occasion!!
            // throws if a found entry has no occasion.
            if (LayoutUtil.isFA()) {
                calendarDayOccasionDescText.text = occasionCalendar.occasion!!.persianDescription
            } else {
                if (!StringUtil.isNullOrEmpty(occasionCalendar.occasion!!.englishDescription)) {
                    calendarDayOccasionDescText.text = occasionCalendar.occasion!!.englishDescription
                } else{
                    calendarDayOccasionDescText.text = occasionCalendar.occasion!!.persianDescription
                }
            }

            if (occasionCalendar.occasion!!.isHoliday){
                calendarDayOccasionDescText.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
                calendarDayTitleText.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
            }
        } else {
            calendarDayOccasionDescLL.visibility = View.GONE
            // Clearing the text keeps an earlier day's description from lingering in the hidden
            // row.
            calendarDayOccasionDescText.text = ""
        }
    }

    // Only the title changes; mYear keeps the last selected day's year.
    override fun onYearChange(year: Int) {
        this.calendarCurrentDateText.text = LayoutUtil.formatNumber(year.toString())
    }

    // Opens the peer's dialog with an extra naming the task to open; activity!! throws if the
    // fragment is detached when an item is tapped.
    fun openTask(peer: Peer, randomId: Long) {
        Intents.openDialog(peer, false, activity).apply {
            this.putExtra("AUTO_OPEN_TASK_ID", randomId)
            activity!!.startActivity(this)
        }
    }

    // Same as openTask, but the extra names a meeting.
    fun openMeeting(peer: Peer, randomId: Long) {
        Intents.openDialog(peer, false, activity).apply {
            this.putExtra("AUTO_OPEN_MEETING_ID", randomId)
            activity!!.startActivity(this)
        }
    }

    private fun setUpRecyclerView() {
        // Starts with an empty list, so the empty-day text shows until the loader delivers items.
        setCurrentDayItems(ArrayList())
        adapter.setOnCalendarItemClickListener(object : OnCalendarItemClickListener {
            override fun onTaskClicked(peer: Peer, randomId: Long) {
                this@NetworkCalendarFragment.openTask(peer, randomId)
            }

            override fun onMeetingClicked(peer: Peer, randomId: Long) {
                this@NetworkCalendarFragment.openMeeting(peer, randomId)
            }

            // Event taps are ignored.
            override fun onEventClicked() {

            }
        })
        calendarItemList.adapter = adapter
        calendarItemList.layoutManager = LinearLayoutManager(context)
        // Ties the toolbar elevation to this list's scroll position.
        changeElevationDuringScroll(calendarItemList)
    }

    // Unlike setAgendaItems, this neither hides the data progress bar nor makes the list visible,
    // so the list stays hidden until the first agenda result arrives.
    private fun setCurrentDayItems(currentDayItems: ArrayList<CalendarItem>) {
        adapter.setItems(currentDayItems)

        if (currentDayItems.isEmpty()) {
            if (Brand.isOfficial()) {
                calendarLoadDataEmptyImage.visibility = View.VISIBLE
            } else {
                calendarLoadDataEmptyImage.visibility = View.GONE
            }

            calendarLoadDataEmptyText.visibility = View.VISIBLE
            calendarLoadDataEmptyText.text = resources.getString(R.string.calendar_empty_day_list)
        } else {
            calendarLoadDataEmptyText.visibility = View.GONE
            calendarLoadDataEmptyImage.visibility = View.GONE
        }
    }

    // Final step of the agenda request: fills the list, shows the empty-agenda text if there are
    // no items, hides the data progress bar and reveals the list hidden in onCreateView.
    private fun setAgendaItems(agendaItems: ArrayList<CalendarItem>) {
        adapter.setItems(agendaItems, true)

        if (agendaItems.isEmpty()) {
            if (Brand.isOfficial()) {
                calendarLoadDataEmptyImage.visibility = View.VISIBLE
            } else {
                calendarLoadDataEmptyImage.visibility = View.GONE
            }

            calendarLoadDataEmptyText.visibility = View.VISIBLE
            calendarLoadDataEmptyText.text = resources.getString(R.string.calendar_empty_agenda)
        } else {
            calendarLoadDataEmptyText.visibility = View.GONE
            calendarLoadDataEmptyImage.visibility = View.GONE
        }

        progressLoadData.visibility = View.GONE
        calendarItemList.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy; with retainInstance this runs only when the fragment is
        // finally destroyed, not on rotation.
        isAlive = false
    }

    //////////////////////////////////////////////////
    // Data Loader callbacks
    //////////////////////////////////////////////////

    override fun onIslamicOffsetDataLoaded(successful: Boolean) {
        // The successful flag is ignored; a failed load also hides the progress bar.
        if (isAlive) {
            hideOccasionsProgress()
        }
    }

    override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
        if (isAlive) {
            this.setCurrentDayItems(currentDayItems)
        }
    }

    override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {
        if (isAlive) {
            this.setAgendaItems(agendaItems)
        }
    }

    override fun onOccasionsDataLoaded(successful: Boolean) {
        // Hides the same occasion progress bar as onIslamicOffsetDataLoaded, whether or not the
        // load succeeded.
        if (isAlive) {
            hideOccasionsProgress()
        }
    }
}
