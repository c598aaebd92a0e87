/*
 * Loads holiday and occasion data and the user's meetings, tasks and reminder events, and turns
 * them into what a calendar view draws: occasion marks per day in `occasionMap`, one coloured
 * scheme per item type per day in `schemeMap`, a list for the selected day, and a date-headed
 * agenda list from today on. Occasions come from the server the first time and from local storage
 * after that. Islamic month offsets are loaded before any occasion, because converting Islamic
 * occasions to Persian dates needs them. Results reach the host through `OnCalendarDataLoaded`.
 * `updateMonthsScheme` must run before `initAgenda` or `updateSelectedDayItems`, because it
 * creates the view model and the selected-day observers that those methods dereference with `!!`.
 */
package im.actor.core.modules.workspace.calendar.util

import android.os.AsyncTask

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.rpc.RequestLoadCollectionData
import im.actor.core.api.rpc.ResponseLoadCollectionData
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.viewmodel.CalendarViewModel
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_EVENT_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_HEADER_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_MEETING_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_TASK_TYPE
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.runtime.Zip
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.runtime.android.storage.workspaceStorage.IslamicOffset
import im.actor.runtime.android.storage.workspaceStorage.IslamicOffsetModel
import im.actor.runtime.android.storage.workspaceStorage.OccasionModel
import im.actor.runtime.android.storage.workspaceStorage.WorkSpaceStorage
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.persian.calendar.core.models.AbstractDate
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * With a nonzero `networkPeerId`, meetings and tasks are kept only when their group's `parentId`
 * equals it, and events are dropped entirely. The default 0 keeps everything.
 */
class CalendarDataLoader(var calendarView: CalendarView, var dataLoadCallBack: OnCalendarDataLoaded, var viewParent: Fragment, private val networkPeerId: Long = 0) {

    /**
     * Keyed by `toString()` of a `Calendar` holding the date in the view's own calendar system.
     * `addScheme` lets each key hold at most one scheme of each type.
     */
    private var schemeMap: MutableMap<String, Calendar> = HashMap()
    /**
     * Shared by the three selected-day observers. Each observer replaces only the items of its own
     * type, so the other two types survive its update.
     */
    private var currentDayItems = ArrayList<CalendarItem>()
    /**
     * Holds the agenda items of the three observed types plus generated header rows. The observers
     * rewrite it and `processAgendaListHeader` re-sorts it.
     */
    private var agendaItems = ArrayList<CalendarItem>()

    /**
     * These LiveData references are kept so that each one can be detached from `viewParent` before
     * it is replaced. Otherwise repeated calls would stack observers.
     */
    private var wholeMeetings: LiveData<List<MeetingModel>>? = null
    private var wholeTasks: LiveData<List<TaskModel>>? = null
    private var wholeEvents: LiveData<List<EventModel>>? = null
    private var currentDayTasks: LiveData<List<TaskModel>>? = null
    private var currentDayMeetings: LiveData<List<MeetingModel>>? = null
    private var currentDayEvents: LiveData<List<EventModel>>? = null
    private var agendaTasks: LiveData<List<TaskModel>>? = null
    private var agendaMeetings: LiveData<List<MeetingModel>>? = null
    private var agendaEvents: LiveData<List<EventModel>>? = null
    private var wholeMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var wholeTasksObserver: Observer<List<TaskModel>>? = null
    private var wholeEventsObserver: Observer<List<EventModel>>? = null
    private var currentDayMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var currentDayTasksObserver: Observer<List<TaskModel>>? = null
    private var currentDayEventsObserver: Observer<List<EventModel>>? = null
    private var agendaMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var agendaTasksObserver: Observer<List<TaskModel>>? = null
    private var agendaEventsObserver: Observer<List<EventModel>>? = null
    /**
     * Latest snapshots from the whole-range LiveData. The `notify*ListChanged` methods read them
     * with `!!`, so those methods run only from the matching observer, after the snapshot has been
     * set.
     */
    private var meetingModelItems: List<MeetingModel>? = null
    private var taskModelItems: List<TaskModel>? = null
    private var eventModelItems: List<EventModel>? = null
    /**
     * Each flag turns true on the first emission of its agenda source. The agenda is delivered to
     * the host only once all three are true.
     */
    private var agendaMeetingsLoaded = false
    private var agendaTasksLoaded = false
    private var agendaEventsLoaded = false

    /**
     * Keyed by Islamic "year/month", for example "1445/9". This is the same key format that
     * `calculateIslamicOffset` builds.
     */
    private var islamicOffsetMap: MutableMap<String, IslamicOffset> = HashMap()
    /**
     * Uses the same key format as `schemeMap`, so a day key built from year, month and day finds
     * both its occasions and its schemes.
     */
    var occasionMap: MutableMap<String, Calendar> = HashMap()
    /**
     * These colours are resolved once in `init` and passed to `addScheme` for task, meeting and
     * event schemes.
     */
    private var schemeTaskColor = 0
    private var schemeMeetingColor = 0
    private var schemeReminderColor = 0
    /**
     * Set only by `updateMonthsScheme`. The agenda and selected-day loaders use it with `!!`.
     */
    private var calendarViewModel: CalendarViewModel? = null

    /**
     * Returns null for a day without occasions, and for every day until `addOccasion` has filled
     * the map. The argument must be a `Calendar.toString()` key.
     */
    fun getOccasionCalendar(calendar: String): Calendar? {
        return occasionMap[calendar]
    }

    /**
     * Reads the colours from the view's context, so the view must already be attached to a context
     * when the loader is built.
     */
    init {
        schemeTaskColor = calendarView.context.getColorCompat(R.color.material_primary)
        schemeMeetingColor = calendarView.context.getColorCompat(R.color.material_primary_yellow)
        schemeReminderColor = calendarView.context.getColorCompat(R.color.material_primary_green)
    }

    /**
     * Runs in stages, one per call path. With no offsets yet it starts the offset load, which
     * itself chains into the occasion load. With offsets present but no occasions it loads
     * occasions directly. With both present it only reports success. `Brand.isOfficial()` picks
     * which collection type to request.
     */
    fun loadOccasionsData() {
        if (islamicOffsetMap.isEmpty())
            loadIslamicOffsets()
        else if (occasionMap.isEmpty())
            loadOccasions(
                if (Brand.isOfficial()) 2 else 1220
            )
        else dataLoadCallBack.onOccasionsDataLoaded(true)
    }

    /**
     * The `"islamic_offset_loaded"` preference chooses the path. If it is unset, the offsets are
     * fetched from the server and stored. If it is set, they are read back from local storage.
     * Both paths fill `islamicOffsetMap` and then call `loadOccasions`.
     */
    private fun loadIslamicOffsets() {
        if (!ActorSDKMessenger.messenger().preferences.getBool("islamic_offset_loaded", false)) {
            ActorSDKMessenger.messenger().moduleContext.actorApi.request(
                RequestLoadCollectionData(
                    0,
                    3,
                    1000,
                    true
                ), object : RpcCallback<ResponseLoadCollectionData> {
                    override fun onResult(_response: ResponseLoadCollectionData) {
                        var response = _response
                        // A non-empty `zip` field means the real payload is compressed, and the
                        // response is rebuilt from the decompressed bytes. If decompression fails,
                        // the original response is used as it came.
                        if (response.zip != null && response.zip.isNotEmpty()) {
                            try {
                                response = ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(response.zip))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Only the first data entry is read. Its `value` is a JSON array of
                        // `IslamicOffset`.
                        val data = response.data
                        if (response.data.size > 0) {
                            // If Gson returns null, the `?:` fallback gives an empty list. The map
                            // then stays empty and `calculateIslamicOffset` leaves every day
                            // unchanged.
                            val offsets = Gson().fromJson<ArrayList<IslamicOffset>>(
                                data[0].value,
                                object : TypeToken<ArrayList<IslamicOffset>>() {}.type
                            ) ?: ArrayList<IslamicOffset>()
                            // The raw record is stored so that later launches can take the
                            // local-storage branch below.
                            WorkSpaceStorage.getDatabase().addIslamicOffset(
                                IslamicOffsetModel(
                                    data[0].id,
                                    data[0].value,
                                    data[0].parentId,
                                    data[0].type
                                )
                            )
                            // The flag is set only after the record has been stored, so a failed
                            // or empty fetch is tried again on the next call.
                            ActorSDKMessenger.messenger().preferences.putBool("islamic_offset_loaded", true)
                            for (islamicOffset in offsets) {
                                // Builds the "year/month" key, for example year 1445 and month 9
                                // give "1445/9".
                                val tempDataSplit = "${islamicOffset.year}/${islamicOffset.month}"
                                islamicOffsetMap[tempDataSplit] = islamicOffset
                            }
                            loadOccasions(
                                if (Brand.isOfficial()) 2 else 1220
                            )
                        } else {
                            // An empty result reports failure on the main thread and stops the
                            // chain, so occasions are not loaded on this path.
                            GlobalScope.launch(Dispatchers.Main) {
                                dataLoadCallBack.onIslamicOffsetDataLoaded(false)
                            }
                        }
                    }

                    // A network error reports failure. This path does not retry.
                    override fun onError(e: RpcException) {
                        GlobalScope.launch(Dispatchers.Main) {
                            dataLoadCallBack.onIslamicOffsetDataLoaded(false)
                        }
                    }
                }
            )
        } else {
            // Cached path. Offsets are read from local storage, keyed the same way, and the chain
            // then continues into the occasion load.
            WorkSpaceStorage.getDatabase().getIslamicCalendarOffset().then { res ->
                res.getIslamicOffsetList().forEach {
                    val tempDataSplit = "${it.year}/${it.month}"
                    islamicOffsetMap[tempDataSplit] = it
                }
                loadOccasions(
                    if (Brand.isOfficial()) 2 else 1220
                )
            }
        }
    }

    /**
     * Follows the same pattern as the offsets, driven by the `"occasion_data_loaded"` preference.
     * If the flag is unset, the collection is fetched, every entry is stored as an
     * `OccasionModel`, and the flag is set. In every case the stored occasions are then turned
     * into calendar marks by `setCalendarOccasions`.
     */
    internal fun loadOccasions(collectionType: Int) {
        if (!ActorSDKMessenger.messenger().preferences.getBool("occasion_data_loaded", false)) {
            ActorSDKMessenger.messenger().moduleContext.actorApi.request(
                RequestLoadCollectionData(
                    0,
                    collectionType,
                    1000,
                    true
                ), object : RpcCallback<ResponseLoadCollectionData> {
                    override fun onResult(_response: ResponseLoadCollectionData) {
                        var response = _response
                        if (response.zip != null && response.zip.isNotEmpty()) {
                            try {
                                response = ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(response.zip))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // An empty response stores nothing and leaves the flag unset, so the next
                        // call asks the server again. `setCalendarOccasions` still runs on
                        // whatever is already stored.
                        if (response.data.size > 0) {
                            val occasions = ArrayList<OccasionModel>()
                            for (item in response.data) {
                                occasions.add(OccasionModel(item.id, item.value, item.parentId, item.type))
                            }
                            // `runBlocking` waits for the insert to finish, so the storage reads
                            // in `setCalendarOccasions` see the new rows.
                            runBlocking { WorkSpaceStorage.getDatabase().addOccasions(occasions) }
                            ActorSDKMessenger.messenger().preferences.putBool("occasion_data_loaded", true)
                        }
                        // Hops to the main thread, because `setCalendarOccasions` starts
                        // `AsyncTask`s.
                        GlobalScope.launch(Dispatchers.Main) {
                            setCalendarOccasions()
                        }
                    }

                    // Reports failure and does not build any occasions from storage.
                    override fun onError(e: RpcException) {
                        GlobalScope.launch(Dispatchers.Main) {
                            dataLoadCallBack.onOccasionsDataLoaded(false)
                        }
                    }
                }
            )
        } else setCalendarOccasions()
    }

    /**
     * Does nothing, and sends no callback, while `occasionMap` already has entries. A Persian view
     * reads Persian, Islamic and Gregorian occasions in a chain and hands each list to its own
     * background task. A Gregorian view needs only the Gregorian occasions. Each task ends in
     * `addOccasion`, which reports success, so a Persian view gets up to three success callbacks
     * and a Gregorian view one.
     */
    internal fun setCalendarOccasions() {
        if (occasionMap.isNullOrEmpty()) {
            if (calendarView.isPersianType()) {
                // Each task is started before the next read begins. `addOccasion` merges whatever
                // arrives, so results from any of the tasks can be combined into the same map.
                WorkSpaceStorage.getDatabase().getPersianOccasions().then { persianOccasions ->
                    PersianOccasionsCalculate().execute(persianOccasions)
                    WorkSpaceStorage.getDatabase().getIslamicOccasions().then { islamicOccasions ->
                        IslamicOccasionsCalculate().execute(islamicOccasions)
                        WorkSpaceStorage.getDatabase().getGregorianOccasions().then { gregorianOccasions ->
                            GregorianOccasionsForPersianCalculate().execute(gregorianOccasions)
                        }.failure {
                            dataLoadCallBack.onOccasionsDataLoaded(false)
                        }
                    }.failure {
                        dataLoadCallBack.onOccasionsDataLoaded(false)
                    }
                }.failure {
                    dataLoadCallBack.onOccasionsDataLoaded(false)
                }
            } else if (calendarView.isGregorianType()) {
                WorkSpaceStorage.getDatabase().getGregorianOccasions().then { gregorianOccasions ->
                    GregorianOccasionsForGregorianCalculate().execute(gregorianOccasions)
                }.failure {
                    dataLoadCallBack.onOccasionsDataLoaded(false)
                }
            } else dataLoadCallBack.onOccasionsDataLoaded(false)
        }
    }

    // builds a calendar entity for the given date
    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    /**
     * Shifts an Islamic day by that month's offset. With no offsets loaded, or no entry for the
     * month, the day is returned unchanged. Example with "1445/9" set to `differenceOffset` -1:
     * day 10 gives 9. When the month really has 29 days, day 30 gives 29 plus the offset, so
     * offset 0 gives 29 and offset 1 gives 30. The result is not limited to 1 to 30, so day 1 with
     * offset -1 gives 0.
     */
    private fun calculateIslamicOffset(year: Int, month: Int, day: Int): Int {
        var islamicCalendarOffset = day
        if (islamicOffsetMap.isEmpty())
            return islamicCalendarOffset
        else {
            if (islamicOffsetMap.containsKey("$year/$month")) {
                if (day == 30 && islamicOffsetMap["$year/$month"]!!.numberOfRealDays == 29) {
                    return 29 + islamicOffsetMap["$year/$month"]!!.differenceOffset
                } else {
                    islamicCalendarOffset += islamicOffsetMap["$year/$month"]!!.differenceOffset
                }
            }
        }
        return islamicCalendarOffset
    }

    @Synchronized
    private fun addOccasion(calendars: ArrayList<Calendar>) {
        for (calendar in calendars) {
            val calendarString = calendar.toString()
            if (occasionMap.containsKey(calendarString)) {
                val calendarFromMap = occasionMap[calendarString]!!
                if (calendarFromMap.occasion != null) {
                    if (!calendarFromMap.occasion!!.isHoliday) {
                        calendarFromMap.occasion!!.isHoliday = calendar.occasion!!.isHoliday
                    }
                    calendarFromMap.occasion!!.persianDescription =
                        "${calendarFromMap.occasion!!.persianDescription}\n${calendar.occasion!!.persianDescription}"
                    calendarFromMap.occasion!!.englishDescription =
                        "${calendarFromMap.occasion!!.englishDescription}\n${calendar.occasion!!.englishDescription}"
                }
                occasionMap[calendarString] = calendarFromMap
            } else {
                occasionMap[calendarString] = calendar
            }
        }
        // The whole map is pushed to the view on every merge, not just the new entries.
        calendarView.setOccasionDate(occasionMap)
        dataLoadCallBack.onOccasionsDataLoaded(true)
        // Agenda headers built before the occasions arrived are refreshed so they show the new
        // holiday marks.
        updateAgendaHolidays()
    }

    /**
     * Only header rows are touched. Each header's `dueDate` is turned back into a day key in the
     * view's calendar system, and that key is looked up in `occasionMap`. The header then gets the
     * holiday flag, a description and the weekend flag. A Persian layout shows the Persian
     * description. Other layouts show the English one, or the Persian one when the English text is
     * empty.
     */
    private fun updateAgendaHolidays() {
        for (item in agendaItems) {
            if (item.type == SCHEME_HEADER_TYPE) {
                val calendar = Calendar()
                val c = java.util.Calendar.getInstance()
                c.timeInMillis = item.dueDate

                if (calendarView.isGregorianType())
                    // `java.util.Calendar` months start at 0, so the +1 gives the 1 to 12 month
                    // numbers used in the keys.
                    calendar.setUpGregorian(
                        c[java.util.Calendar.YEAR],
                        c[java.util.Calendar.MONTH] + 1,
                        c[java.util.Calendar.DAY_OF_MONTH]
                    )
                else if (calendarView.isPersianType()) {
                    // A Persian view converts the timestamp through `CivilDate`, so that the key
                    // matches the Persian dates stored in `occasionMap`.
                    val date = CivilDate()
                    date.setTimeInMillis(item.dueDate)
                    val persianDate = DateConverter.civilToPersian(date)
                    calendar.setUpPersian(
                        persianDate.year,
                        persianDate.month,
                        persianDate.dayOfMonth
                    )
                }
                val occasionCalendar = getOccasionCalendar(calendar.toString())
                if (occasionCalendar != null) {
                    item.isOccasionHoliday = occasionCalendar.occasion!!.isHoliday
                    if (LayoutUtil.isFA())
                        item.occasionDesc = occasionCalendar.occasion!!.persianDescription
                    else {
                        if (!StringUtil.isNullOrEmpty(occasionCalendar.occasion!!.englishDescription))
                            item.occasionDesc = occasionCalendar.occasion!!.englishDescription
                        else item.occasionDesc = occasionCalendar.occasion!!.persianDescription
                    }
                } else {
                    // Clears any earlier values, so a header whose day has no occasion does not
                    // keep a stale holiday mark.
                    item.isOccasionHoliday = false
                    item.occasionDesc = ""
                }
                item.isWeekend = calendarView.checkDateIsWeekend(calendar)
            }
        }
        // The callback is posted to the main thread so the host always receives it there.
        Runtime.postToMainThread {
            dataLoadCallBack.onAgendaItemsSetChanged(agendaItems)
        }
    }

    /**
     * Gets the `CalendarViewModel` scoped to `viewParent` and creates all six month and
     * selected-day observers. It then re-subscribes the three whole-range sources, detaching any
     * earlier subscription first, so calling it again replaces the observers instead of adding
     * more. The selected-day observers are created only here, and `loadSelectedDay*` uses them
     * with `!!`.
     */
    fun updateMonthsScheme() {
        calendarViewModel = ViewModelProvider(viewParent).get(CalendarViewModel::class.java)
        // Stores the latest meetings and rebuilds the meeting schemes in the view's current
        // calendar system.
        wholeMeetingsObserver = Observer { data ->
            meetingModelItems = data
            notifyMeetingListChanged(calendarView.isPersianType())
        }
        // Ignored while the view is painting the agenda. Otherwise it swaps the meeting items in
        // `currentDayItems` for the new data and leaves tasks and events as they are.
        currentDayMeetingsObserver = Observer { data ->
            if (calendarView.isSelectedDayPaintAgenda()) return@Observer
            // Removal happens in two passes, collecting first and then removing, so the list is
            // not changed while it is being iterated, which would throw
            // `ConcurrentModificationException`.
            val toRemove = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == SCHEME_MEETING_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                currentDayItems.remove(item)
            }
            for (meeting in data) {
                // Network filter. For example, with `networkPeerId` 42, a meeting whose group has
                // `parentId` 42 is kept, while one with `parentId` 7 or null is skipped.
                if (networkPeerId != 0.toLong()) {
                    val groupVM = ActorSDKMessenger.groups().get(meeting.peerId) as GroupVM
                    if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                        continue
                    }
                }
                currentDayItems.add(
                    CalendarItem(
                        meeting.date,
                        meeting.title,
                        peer = Peer(PeerType.GROUP, meeting.peerId.toInt()),
                        randomId = meeting.randomId,
                        type = SCHEME_MEETING_TYPE
                    )
                )
            }
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        wholeMeetings?.let {
            // Detaches every observer that `viewParent` holds on the previous LiveData before the
            // reference is replaced.
            it.removeObservers(viewParent)
            wholeMeetings = null
        }
        // Subscribes with the fragment as owner, so the LiveData delivers only while the fragment
        // is active.
        wholeMeetings = calendarViewModel!!.getMyMeetings()
        wholeMeetings!!.observe(viewParent, wholeMeetingsObserver!!)
        wholeTasksObserver = Observer { data ->
            taskModelItems = data
            notifyTasksListChanged(calendarView.isPersianType())
        }
        // Works like the meeting observer, but only for task items.
        currentDayTasksObserver = Observer { data ->
            if (calendarView.isSelectedDayPaintAgenda())
                return@Observer
            val toRemove = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == SCHEME_TASK_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                currentDayItems.remove(item)
            }
            for (task in data) {
                if (networkPeerId != 0.toLong()) {
                    val groupVM = ActorSDKMessenger.groups().get(task.peerId) as GroupVM
                    if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                        continue
                    }
                }
                // A task without a due date belongs to no day, so it is not listed.
                if (task.due_date != null) {
                    currentDayItems.add(
                        CalendarItem(
                            task.due_date!!,
                            task.title,
                            peer = Peer(PeerType.GROUP, task.peerId),
                            randomId = task.randomId,
                            type = SCHEME_TASK_TYPE
                        )
                    )
                }
            }
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        wholeTasks?.let {
            it.removeObservers(viewParent)
            wholeTasks = null
        }
        wholeTasks = calendarViewModel!!.getMyTasks()
        wholeTasks!!.observe(viewParent, wholeTasksObserver!!)
        wholeEventsObserver = Observer { data ->
            eventModelItems = data
            notifyEventsListChanged(calendarView.isPersianType())
        }
        // Works like the meeting observer, but only for event items.
        currentDayEventsObserver = Observer { data ->
            if (calendarView.isSelectedDayPaintAgenda())
                return@Observer
            val toRemove = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == SCHEME_EVENT_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                currentDayItems.remove(item)
            }
            for (event in data) {
                // Any nonzero network filter drops every event, because events carry no group to
                // check.
                if (networkPeerId != 0.toLong()) continue
                currentDayItems.add(
                    CalendarItem(
                        event.startDate,
                        event.title,
                        event.desc,
                        type = SCHEME_EVENT_TYPE
                    )
                )
            }
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        wholeEvents?.let {
            it.removeObservers(viewParent)
            wholeEvents = null
        }
        // Events come from `WorkSpaceStorage` directly, not from the view model.
        wholeEvents = WorkSpaceStorage.getDatabase().getAllEvents()
        wholeEvents!!.observe(viewParent, wholeEventsObserver!!)
    }

    /**
     * Rebuilds every task scheme. First the task scheme is removed from every day, then one is
     * added for each day that has a filtered task with a due date, and then the map is pushed to
     * the view. A Persian view converts each date to Persian first, so the keys match the days the
     * view shows. Two tasks on the same day still produce a single task scheme for that day.
     */
    private fun notifyTasksListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(SCHEME_TASK_TYPE)
        for (task in taskModelItems!!) {
            if (networkPeerId != 0.toLong()) {
                val groupVM = ActorSDKMessenger.groups().get(task.peerId) as GroupVM
                if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                    continue
                }
            }
            task.due_date?.let { dueDate ->
                addScheme(
                    if (isPersian) {
                        DateConverter.civilToPersian(CivilDate().setTimeInMillis(dueDate))
                    } else {
                        CivilDate().setTimeInMillis(dueDate)
                    }, SCHEME_TASK_TYPE, schemeTaskColor
                )
            }
        }
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Rebuilds the event schemes the same way, keyed by each event's start date and drawn in the
     * reminder colour.
     */
    private fun notifyEventsListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(SCHEME_EVENT_TYPE)
        for (event in eventModelItems!!) {
            // A nonzero network filter leaves no event schemes at all.
            if (networkPeerId != 0.toLong()) continue
            event.startDate.let { startDate ->
                addScheme(
                    if (isPersian) {
                        DateConverter.civilToPersian(CivilDate().setTimeInMillis(startDate))
                    } else {
                        CivilDate().setTimeInMillis(startDate)
                    }, SCHEME_EVENT_TYPE, schemeReminderColor
                )
            }
        }
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Rebuilds the meeting schemes the same way, keyed by each meeting's date and drawn in the
     * meeting colour.
     */
    private fun notifyMeetingListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(SCHEME_MEETING_TYPE)
        for (meeting in meetingModelItems!!) {
            if (networkPeerId != 0.toLong()) {
                val groupVM = ActorSDKMessenger.groups().get(meeting.peerId) as GroupVM
                if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                    continue
                }
            }
            meeting.date.let { date ->
                addScheme(
                    if (isPersian) {
                        DateConverter.civilToPersian(CivilDate().setTimeInMillis(date))
                    } else {
                        CivilDate().setTimeInMillis(date)
                    }, SCHEME_MEETING_TYPE, schemeMeetingColor
                )
            }
        }
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Switches the view to agenda mode and scrolls it to the current date. If all three sources
     * have already loaded, the cached list is delivered again. Otherwise all three observers are
     * started, and the list is delivered once the last one reports. The meeting and task loaders
     * need the view model that `updateMonthsScheme` creates.
     */
    fun initAgenda() {
        calendarView.setSelectedDayPaintAgenda()
        calendarView.scrollToCurrent()
        if (agendaTasksLoaded && agendaMeetingsLoaded && agendaEventsLoaded)
            dataLoadCallBack.onAgendaItemsSetChanged(agendaItems)
        else {
            loadAgendaMeetings()
            loadAgendaTasks()
            loadAgendaEvents()
        }
        calendarView.setSelectedDayPaintAgenda()
    }

    /**
     * Builds today at 00:00:01 local time as the start time for the agenda query. The millisecond
     * field keeps its value from now, because only hour, minute and second are set.
     */
    private fun loadAgendaTasks() {
        val c = java.util.Calendar.getInstance()
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        // Replaces the task items in `agendaItems`, marks tasks as loaded, and rebuilds the
        // headers.
        agendaTasksObserver = Observer { data ->
            val toRemove = ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == SCHEME_TASK_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                agendaItems.remove(item)
            }
            for (task in data) {
                if (networkPeerId != 0.toLong()) {
                    val groupVM = ActorSDKMessenger.groups().get(task.peerId) as GroupVM
                    if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                        continue
                    }
                }
                if (task.due_date != null) {
                    agendaItems.add(
                        CalendarItem(
                            task.due_date!!,
                            task.title,
                            peer = Peer(PeerType.GROUP, task.peerId),
                            randomId = task.randomId,
                            type = SCHEME_TASK_TYPE
                        )
                    )
                }
            }
            agendaTasksLoaded = true
            processAgendaListHeader()
        }
        // Detaches the previous agenda subscription so repeated `initAgenda` calls do not leave a
        // second observer attached.
        agendaTasks?.let {
            it.removeObservers(viewParent)
            agendaTasks = null
        }
        agendaTasks = calendarViewModel!!.getAgendaTasks(c.timeInMillis)
        agendaTasks!!.observe(viewParent, agendaTasksObserver!!)
    }

    /**
     * Loads agenda meetings from the same start time, following the same pattern as the task
     * loader.
     */
    private fun loadAgendaMeetings() {
        val c = java.util.Calendar.getInstance()
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        agendaMeetingsObserver = Observer { data ->
            val toRemove = ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == SCHEME_MEETING_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                agendaItems.remove(item)
            }
            // Uses the same network filter as the month meetings.
            for (meeting in data) {
                if (networkPeerId != 0.toLong()) {
                    val groupVM = ActorSDKMessenger.groups().get(meeting.peerId) as GroupVM
                    if (groupVM.parentId.get() == null || groupVM.parentId.get().toLong() != networkPeerId) {
                        continue
                    }
                }
                agendaItems.add(
                    CalendarItem(
                        meeting.date,
                        meeting.title,
                        peer = Peer(PeerType.GROUP, meeting.peerId.toInt()),
                        randomId = meeting.randomId,
                        type = SCHEME_MEETING_TYPE
                    )
                )
            }
            agendaMeetingsLoaded = true
            processAgendaListHeader()
        }
        agendaMeetings?.let {
            it.removeObservers(viewParent)
            agendaMeetings = null
        }
        agendaMeetings = calendarViewModel!!.getAgendaMeetings(c.timeInMillis)
        agendaMeetings!!.observe(viewParent, agendaMeetingsObserver!!)
    }

    /**
     * Loads agenda events from local storage, from the same start time.
     */
    private fun loadAgendaEvents() {
        val c = java.util.Calendar.getInstance()
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        agendaEventsObserver = Observer { data ->
            val toRemove = ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == SCHEME_EVENT_TYPE) {
                    toRemove.add(item)
                }
            }
            for (item in toRemove) {
                agendaItems.remove(item)
            }
            for (event in data) {
                if (networkPeerId != 0.toLong()) continue
                event.startDate.let { startDate ->
                    agendaItems.add(
                        CalendarItem(
                            startDate,
                            event.title,
                            event.desc,
                            type = SCHEME_EVENT_TYPE
                        )
                    )
                }
            }
            agendaEventsLoaded = true
            processAgendaListHeader()
        }
        agendaEvents?.let {
            it.removeObservers(viewParent)
            agendaEvents = null
        }
        agendaEvents = WorkSpaceStorage.getDatabase().getAgendaEvents(c.timeInMillis)
        agendaEvents!!.observe(viewParent, agendaEventsObserver!!)
    }

    /**
     * Removes the old headers, sorts the items by `dueDate`, and appends one header row at
     * 00:00:01 for each new day. Example: items due Monday 09:00, Monday 15:00 and Tuesday 10:00
     * produce a Monday header and a Tuesday header. After the final sort the order is Monday
     * header, 09:00, 15:00, Tuesday header, 10:00.
     */
    private fun processAgendaListHeader() {
        val toRemove = ArrayList<CalendarItem>()
        for (item in agendaItems) {
            if (item.type == SCHEME_HEADER_TYPE) {
                toRemove.add(item)
            }
        }
        for (item in toRemove) {
            agendaItems.remove(item)
        }
        if (agendaItems.size > 1)
            agendaItems.sortWith(Comparator { o1, o2 -> o1.dueDate.compareTo(o2.dueDate) })

        val prevCalendar = java.util.Calendar.getInstance()
        // The walk starts from yesterday, so an item due today differs from it and gets a header.
        prevCalendar.add(java.util.Calendar.DAY_OF_YEAR, -1)

        // The count is taken before the loop, so the headers appended inside it are not visited.
        val itemCount = agendaItems.size
        for (i in 0 until itemCount) {
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = agendaItems[i].dueDate
            calendar[java.util.Calendar.HOUR_OF_DAY] = 0
            calendar[java.util.Calendar.MINUTE] = 0
            calendar[java.util.Calendar.SECOND] = 1

            if (prevCalendar[java.util.Calendar.DAY_OF_YEAR] != calendar[java.util.Calendar.DAY_OF_YEAR]) {
                prevCalendar.timeInMillis = calendar.timeInMillis
                val formattedDate = ActorSDKMessenger.messenger().formatter
                    .formatDateOnlyFull(prevCalendar.timeInMillis)
                agendaItems.add(
                    CalendarItem(
                        prevCalendar.timeInMillis,
                        formattedDate,
                        type = SCHEME_HEADER_TYPE
                    )
                )
            }
        }

        // Delivery waits until all three sources have emitted. Earlier emissions only keep the
        // list ready. The final sort moves each header in front of the items of its day.
        if (agendaTasksLoaded && agendaMeetingsLoaded && agendaEventsLoaded) {
            if (agendaItems.size > 1)
                agendaItems.sortWith(Comparator { o1, o2 -> o1.dueDate.compareTo(o2.dueDate) })

            val set = HashSet<Long>()
            val agendaItemsListSorted = ArrayList<CalendarItem>()
            agendaItems.forEach { x ->
                if (set.add(x.dueDate)) agendaItemsListSorted.add(x)
            }
            dataLoadCallBack.onAgendaItemsSetChanged(agendaItems)
        }
    }

    /**
     * Switches the view to normal painting, empties the day list, and detaches the previous day's
     * queries. It then subscribes only the item types whose scheme is present on this day in
     * `schemeMap`. A day without schemes reports an empty list at once, because none of the
     * selected-day observers will fire.
     */
    fun updateSelectedDayItems(calendar: Calendar) {
        calendarView.setSelectedDayPaintNormal()
        currentDayItems.clear()
        removeTaskObserver()
        removeMeetingObserver()
        removeEventObserver()
        // Rebuilds a key from year, month and day only, so it matches the keys that `addScheme`
        // created.
        val calendarString = createCalendar(calendar.year, calendar.month, calendar.day).toString()
        if (schemeMap.containsKey(calendarString)) {
            val calendarFromMap = schemeMap[calendarString]!!
            for (scheme in calendarFromMap.schemes!!) {
                when (scheme.type) {
                    SCHEME_TASK_TYPE -> {
                        loadSelectedDayTasks(calendar)
                    }
                    SCHEME_MEETING_TYPE -> {
                        loadSelectedDayMeetings(calendar)
                    }
                    SCHEME_EVENT_TYPE -> {
                        loadSelectedDayEvents(calendar)
                    }
                }
            }
        } else dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
    }

    /**
     * Turns the displayed date into a civil date and queries tasks from 00:00:01 to 23:59:59 of
     * that day in the device's time zone. The results go to the selected-day task observer.
     */
    private fun loadSelectedDayTasks(calendar: Calendar) {
        var civilDate = CivilDate()

        if (calendarView.isPersianType()) {
            civilDate = DateConverter.persianToCivil(
                PersianDate(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
            )
        } else if (calendarView.isGregorianType()) {
            civilDate = CivilDate().setTimeInMillis(calendar.timeInMillis)
        }
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = civilDate.timeInMillis
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        val c2 = java.util.Calendar.getInstance()
        c2.timeInMillis = civilDate.timeInMillis
        c2[java.util.Calendar.HOUR_OF_DAY] = 23
        c2[java.util.Calendar.MINUTE] = 59
        c2[java.util.Calendar.SECOND] = 59

        // Needs both `calendarViewModel` and the observer, which `updateMonthsScheme` creates.
        currentDayTasks = calendarViewModel!!.getSelectedDayTasks(c.timeInMillis, c2.timeInMillis)
        currentDayTasks!!.observe(viewParent, currentDayTasksObserver!!)
    }

    /**
     * Uses the same day window as the task query, but for meetings.
     */
    private fun loadSelectedDayMeetings(calendar: Calendar) {
        var civilDate = CivilDate()

        if (calendarView.isPersianType()) {
            civilDate = DateConverter.persianToCivil(
                PersianDate(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
            )
        } else if (calendarView.isGregorianType()) {
            civilDate = CivilDate().setTimeInMillis(calendar.timeInMillis)
        }
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = civilDate.timeInMillis
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        val c2 = java.util.Calendar.getInstance()
        c2.timeInMillis = civilDate.timeInMillis
        c2[java.util.Calendar.HOUR_OF_DAY] = 23
        c2[java.util.Calendar.MINUTE] = 59
        c2[java.util.Calendar.SECOND] = 59

        currentDayMeetings =
            calendarViewModel!!.getSelectedDayMeeting(c.timeInMillis, c2.timeInMillis)
        currentDayMeetings!!.observe(viewParent, currentDayMeetingsObserver!!)
    }

    /**
     * Uses the same day window, but reads events from local storage.
     */
    private fun loadSelectedDayEvents(calendar: Calendar) {
        var civilDate = CivilDate()

        if (calendarView.isPersianType()) {
            civilDate = DateConverter.persianToCivil(
                PersianDate(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
            )
        } else if (calendarView.isGregorianType()) {
            civilDate = CivilDate().setTimeInMillis(calendar.timeInMillis)
        }
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = civilDate.timeInMillis
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 1

        val c2 = java.util.Calendar.getInstance()
        c2.timeInMillis = civilDate.timeInMillis
        c2[java.util.Calendar.HOUR_OF_DAY] = 23
        c2[java.util.Calendar.MINUTE] = 59
        c2[java.util.Calendar.SECOND] = 59

        currentDayEvents =
            WorkSpaceStorage.getDatabase().getCurrentDayEvents(c.timeInMillis, c2.timeInMillis)
        currentDayEvents!!.observe(viewParent, currentDayEventsObserver!!)
    }

    /**
     * Detaches everything `viewParent` observes on the selected-day task source and drops the
     * reference, so the next day starts clean.
     */
    private fun removeTaskObserver() {
        currentDayTasks?.let {
            it.removeObservers(viewParent)
            currentDayTasks = null
        }
    }

    private fun removeEventObserver() {
        currentDayEvents?.let {
            it.removeObservers(viewParent)
            currentDayEvents = null
        }
    }

    private fun removeMeetingObserver() {
        currentDayMeetings?.let {
            it.removeObservers(viewParent)
            currentDayMeetings = null
        }
    }

    /**
     * Takes at most one scheme of the given type off each day; `addScheme` keeps at most one per
     * type. The `break` right after the removal ends the iteration before the changed list is
     * iterated again. Days left with no schemes are removed from the map only after the loop, so
     * the map is not changed while it is being iterated.
     */
    private fun clearSchemesFromMapByType(schemeType: Int) {
        val toRemove = ArrayList<String>()
        for ((key, value) in schemeMap) {
            if (value.schemes != null && value.schemes!!.size > 0) {
                for (scheme in value.schemes!!) {
                    if (scheme.type == schemeType) {
                        value.schemes!!.remove(scheme)
                        break
                    }
                }
                if (value.schemes!!.size == 0) {
                    toRemove.add(key)
                }
                // Runs once for every day that had schemes, whether or not one was removed.
                calendarView.notifySchemeChanged()
            }
        }
        for (item in toRemove) {
            schemeMap.remove(item)
        }
    }

    /**
     * Keys the date by the year, month and day of whatever calendar system the given date uses.
     * The caller chooses Persian or civil to match the view. A type already present on that day is
     * not added again. An existing key with a null or empty scheme list is left unchanged.
     */
    private fun addScheme(date: AbstractDate, schemeType: Int, schemeColor: Int) {
        val calendar = createCalendar(date.year, date.month, date.dayOfMonth)

        val calendarString = calendar.toString()

        if (schemeMap.containsKey(calendarString)) {
            val calendarFromMap = schemeMap[calendarString]

            if (calendarFromMap?.schemes != null && calendarFromMap.schemes!!.size != 0) {
                var isExist = false
                for (scheme in calendarFromMap.schemes!!) {
                    if (scheme.type == schemeType) {
                        isExist = true
                        break
                    }
                }
                if (isExist)
                    return
                calendarFromMap.addScheme(schemeType, schemeColor)
                schemeMap[calendarString] = calendarFromMap
            }
        } else {
            calendar.addScheme(schemeType, schemeColor)
            schemeMap[calendarString] = calendar
        }
    }

    /**
     * Persian occasions store only month and day. Each one is repeated in the view's previous,
     * current and next displayed years. For example, with year 1403, occasion 1/1 becomes
     * 1402/1/1, 1403/1/1 and 1404/1/1.
     */
    private inner class PersianOccasionsCalculate : AsyncTask<ArrayList<OccasionModel>, Void, ArrayList<Calendar>>() {

        override fun doInBackground(vararg params: ArrayList<OccasionModel>?): ArrayList<Calendar> {
            val calendarList = ArrayList<Calendar>()
            val currentYear = calendarView.getCurYear()
            val prevYear = currentYear - 1
            val nextYear = currentYear + 1
            for (occasionList in params) {
                occasionList?.let {
                    for (occasionModel in occasionList) {
                        val calendar = createCalendar(
                            currentYear,
                            occasionModel.occasion.month,
                            occasionModel.occasion.day
                        )
                        calendar.setOccasion(
                            occasionModel.occasion.isHoliday,
                            occasionModel.occasion.calendarType,
                            occasionModel.occasion.persianDescription,
                            occasionModel.occasion.englishDescription
                        )
                        calendarList.add(calendar)

                        val calendarPrevYear = createCalendar(
                            prevYear,
                            occasionModel.occasion.month,
                            occasionModel.occasion.day
                        )
                        calendarPrevYear.setOccasion(
                            occasionModel.occasion.isHoliday,
                            occasionModel.occasion.calendarType,
                            occasionModel.occasion.persianDescription,
                            occasionModel.occasion.englishDescription
                        )
                        calendarList.add(calendarPrevYear)

                        val calendarNextYear = createCalendar(
                            nextYear,
                            occasionModel.occasion.month,
                            occasionModel.occasion.day
                        )
                        calendarNextYear.setOccasion(
                            occasionModel.occasion.isHoliday,
                            occasionModel.occasion.calendarType,
                            occasionModel.occasion.persianDescription,
                            occasionModel.occasion.englishDescription
                        )
                        calendarList.add(calendarNextYear)
                    }
                }
            }
            return calendarList
        }

        /**
         * Runs on the main thread and merges the results into `occasionMap`.
         */
        override fun onPostExecute(result: ArrayList<Calendar>) {
            addOccasion(result)
        }
    }

    /**
     * The window runs from Persian (year-1)/1/1 to (year+1)/12/30, converted to Islamic dates.
     * Each Islamic occasion is placed in every Islamic year of that range. In the first and last
     * year it is placed only if its month and day fall inside the window. Each day is shifted by
     * `calculateIslamicOffset` and converted to a Persian date for the view.
     */
    private inner class IslamicOccasionsCalculate : AsyncTask<ArrayList<OccasionModel>, Void, ArrayList<Calendar>>() {

        override fun doInBackground(vararg params: ArrayList<OccasionModel>?): ArrayList<Calendar> {
            val calendarList = ArrayList<Calendar>()
            val currentYear = calendarView.getCurYear()

            val islamicStartDate = DateConverter.persianToIslamic(PersianDate(currentYear - 1, 1, 1))
            val islamicEndDate =
                DateConverter.persianToIslamic(PersianDate(currentYear + 1, 12, 30))

            // A window that is empty or spans more than five Islamic years reports failure and
            // returns no occasions.
            if ((islamicStartDate.year >= islamicEndDate.year)
                || (islamicEndDate.year - islamicStartDate.year) > 5
            ) {
                dataLoadCallBack.onOccasionsDataLoaded(false)
                return calendarList
            }

            for (occasionList in params) {
                occasionList?.let {
                    for (occasionMain in occasionList) {
                        val month = occasionMain.occasion.month
                        val day = occasionMain.occasion.day
                        for (eachYear in islamicStartDate.year..islamicEndDate.year) {
                            if (eachYear == islamicStartDate.year) {
                                // In the start year an occasion counts only if it is on or after
                                // the window's first day. The check uses the unshifted day.
                                if ((month > islamicStartDate.month) || (month == islamicStartDate.month && day >= islamicStartDate.dayOfMonth)) {
                                    val persianDateMain = DateConverter.islamicToPersian(
                                        IslamicDate(
                                            eachYear,
                                            month,
                                            calculateIslamicOffset(eachYear, month, day)
                                        )
                                    )
                                    val calendar = createCalendar(
                                        persianDateMain.year,
                                        persianDateMain.month,
                                        persianDateMain.dayOfMonth
                                    )
                                    calendar.setOccasion(
                                        occasionMain.occasion.isHoliday,
                                        occasionMain.occasion.calendarType,
                                        occasionMain.occasion.persianDescription,
                                        occasionMain.occasion.englishDescription
                                    )
                                    calendarList.add(calendar)
                                }
                            } else if (eachYear == islamicEndDate.year) {
                                // In the end year an occasion counts only if it is on or before
                                // the window's last day.
                                if ((month < islamicEndDate.month) || (month == islamicEndDate.month && day <= islamicEndDate.dayOfMonth)) {
                                    val persianDateMain = DateConverter.islamicToPersian(
                                        IslamicDate(
                                            eachYear,
                                            month,
                                            calculateIslamicOffset(eachYear, month, day)
                                        )
                                    )
                                    val calendar = createCalendar(
                                        persianDateMain.year,
                                        persianDateMain.month,
                                        persianDateMain.dayOfMonth
                                    )
                                    calendar.setOccasion(
                                        occasionMain.occasion.isHoliday,
                                        occasionMain.occasion.calendarType,
                                        occasionMain.occasion.persianDescription,
                                        occasionMain.occasion.englishDescription
                                    )
                                    calendarList.add(calendar)
                                }
                            } else {
                                // In the years between, every occasion is included.
                                val persianDateMain = DateConverter.islamicToPersian(
                                    IslamicDate(
                                        eachYear,
                                        month,
                                        calculateIslamicOffset(eachYear, month, day)
                                    )
                                )
                                val calendar = createCalendar(
                                    persianDateMain.year,
                                    persianDateMain.month,
                                    persianDateMain.dayOfMonth
                                )
                                calendar.setOccasion(
                                    occasionMain.occasion.isHoliday,
                                    occasionMain.occasion.calendarType,
                                    occasionMain.occasion.persianDescription,
                                    occasionMain.occasion.englishDescription
                                )
                                calendarList.add(calendar)
                            }
                        }
                    }
                }
            }
            return calendarList
        }

        override fun onPostExecute(result: ArrayList<Calendar>) {
            addOccasion(result)
        }
    }

    /**
     * Uses the same window as the Islamic task, converted to Gregorian years. Gregorian month and
     * day are converted to Persian with no offset.
     */
    private inner class GregorianOccasionsForPersianCalculate :
        AsyncTask<ArrayList<OccasionModel>, Void, ArrayList<Calendar>>() {

        override fun doInBackground(vararg params: ArrayList<OccasionModel>?): ArrayList<Calendar> {
            val calendarList = ArrayList<Calendar>()
            val currentYear = calendarView.getCurYear()

            val gregorianStartDate = DateConverter.persianToCivil(PersianDate(currentYear - 1, 1, 1))
            val gregorianEndDate =
                DateConverter.persianToCivil(PersianDate(currentYear + 1, 12, 30))

            // Uses the same range guard as the Islamic task.
            if ((gregorianStartDate.year >= gregorianEndDate.year)
                || (gregorianEndDate.year - gregorianStartDate.year) > 5
            ) {
                dataLoadCallBack.onOccasionsDataLoaded(false)
                return calendarList
            }

            for (occasionList in params) {
                occasionList?.let {
                    for (occasionMain in occasionList) {
                        val month = occasionMain.occasion.month
                        val day = occasionMain.occasion.day
                        for (eachYear in gregorianStartDate.year..gregorianEndDate.year) {
                            if (eachYear == gregorianStartDate.year) {
                                // The same start-year and end-year boundary checks decide whether
                                // each occasion falls inside the window.
                                if ((month > gregorianStartDate.month) || (month == gregorianStartDate.month && day >= gregorianStartDate.dayOfMonth)) {
                                    val persianDateMain =
                                        DateConverter.civilToPersian(CivilDate(eachYear, month, day))
                                    val calendar = createCalendar(
                                        persianDateMain.year,
                                        persianDateMain.month,
                                        persianDateMain.dayOfMonth
                                    )
                                    calendar.setOccasion(
                                        occasionMain.occasion.isHoliday,
                                        occasionMain.occasion.calendarType,
                                        occasionMain.occasion.persianDescription,
                                        occasionMain.occasion.englishDescription
                                    )
                                    calendarList.add(calendar)
                                }
                            } else if (eachYear == gregorianEndDate.year) {
                                if ((month < gregorianEndDate.month) || (month == gregorianEndDate.month && day <= gregorianEndDate.dayOfMonth)) {
                                    val persianDateMain =
                                        DateConverter.civilToPersian(CivilDate(eachYear, month, day))
                                    val calendar = createCalendar(
                                        persianDateMain.year,
                                        persianDateMain.month,
                                        persianDateMain.dayOfMonth
                                    )
                                    calendar.setOccasion(
                                        occasionMain.occasion.isHoliday,
                                        occasionMain.occasion.calendarType,
                                        occasionMain.occasion.persianDescription,
                                        occasionMain.occasion.englishDescription
                                    )
                                    calendarList.add(calendar)
                                }
                            } else {
                                val persianDateMain =
                                    DateConverter.civilToPersian(CivilDate(eachYear, month, day))
                                val calendar = createCalendar(
                                    persianDateMain.year,
                                    persianDateMain.month,
                                    persianDateMain.dayOfMonth
                                )
                                calendar.setOccasion(
                                    occasionMain.occasion.isHoliday,
                                    occasionMain.occasion.calendarType,
                                    occasionMain.occasion.persianDescription,
                                    occasionMain.occasion.englishDescription
                                )
                                calendarList.add(calendar)
                            }
                        }
                    }
                }
            }
            return calendarList
        }

        override fun onPostExecute(result: ArrayList<Calendar>) {
            addOccasion(result)
        }
    }

    /**
     * A Gregorian view uses Gregorian month and day directly. Each occasion is repeated in the
     * view's previous, current and next year, with no conversion.
     */
    private inner class GregorianOccasionsForGregorianCalculate :
        AsyncTask<ArrayList<OccasionModel>, Void, ArrayList<Calendar>>() {

        override fun doInBackground(vararg params: ArrayList<OccasionModel>?): ArrayList<Calendar> {
            val calendarList = ArrayList<Calendar>()
            for (occasionList in params) {
                occasionList?.let {
                    for (occasionMain in occasionList) {
                        val calendar = createCalendar(
                            calendarView.getCurYear(),
                            occasionMain.occasion.month,
                            occasionMain.occasion.day
                        )
                        calendar.setOccasion(
                            occasionMain.occasion.isHoliday,
                            occasionMain.occasion.calendarType,
                            occasionMain.occasion.persianDescription,
                            occasionMain.occasion.englishDescription
                        )
                        calendarList.add(calendar)

                        val calendarPrevYear = createCalendar(
                            calendarView.getCurYear() - 1,
                            occasionMain.occasion.month,
                            occasionMain.occasion.day
                        )
                        calendarPrevYear.setOccasion(
                            occasionMain.occasion.isHoliday,
                            occasionMain.occasion.calendarType,
                            occasionMain.occasion.persianDescription,
                            occasionMain.occasion.englishDescription
                        )
                        calendarList.add(calendarPrevYear)

                        val calendarNextYear = createCalendar(
                            calendarView.getCurYear() + 1,
                            occasionMain.occasion.month,
                            occasionMain.occasion.day
                        )
                        calendarNextYear.setOccasion(
                            occasionMain.occasion.isHoliday,
                            occasionMain.occasion.calendarType,
                            occasionMain.occasion.persianDescription,
                            occasionMain.occasion.englishDescription
                        )
                        calendarList.add(calendarNextYear)
                    }
                }
            }
            return calendarList
        }

        override fun onPostExecute(result: ArrayList<Calendar>) {
            addOccasion(result)
        }
    }

    /**
     * `onOccasionsDataLoaded(true)` can arrive several times, once per occasion task. In this
     * class `onIslamicOffsetDataLoaded` is called only with false.
     */
    interface OnCalendarDataLoaded {
        fun onOccasionsDataLoaded(successful: Boolean)
        fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>)
        fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>)
        fun onIslamicOffsetDataLoaded(successful: Boolean)
    }

    /**
     * Creates the event through `CalendarSynchronizer` and stores the returned id on the model
     * before the reminder is added and the model is saved, so both receive the model with
     * `localEventId` already set.
     */
    fun addReminder(eventModel: EventModel) {
        val calendarSynchronizer = CalendarSynchronizer(calendarView.context)
        eventModel.localEventId = calendarSynchronizer.addEvent(eventModel)
        calendarSynchronizer.addReminder(eventModel)
        WorkSpaceStorage.getDatabase().addEvent(eventModel)
    }
}
