/*
 * Mirrors app events into the device's Calendar Provider under one app-owned calendar, identified
 * by account name, account type and the current user's ID. addEvent and removeEvent first run
 * checkCalendarExist, which finds that calendar or inserts it as a sync adapter and stores its row
 * ID in calID. Later inserts, lookups and updates read that shared field. Events are matched by
 * querying the Instances table over a time window; they are inserted, updated and deleted through
 * the Events table, and reminders go into the Reminders table. Cursor column positions come from
 * the top-level PROJECTION_* constants, which must follow the order of the two projection arrays.
 */
package im.actor.core.modules.workspace.calendar.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.util.ActorSDKMessenger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class CalendarSynchronizer(private var context: Context) {

    /**
     * The account name, type and owner together select this app's calendar row: checkCalendarExist
     * matches on all three, and createCalendar writes the same values.
     */
    private val ACCOUNT_NAME = "Orchard"
    private val ACCOUNT_TYPE = "example.orchard.calendar"
    /**
     * Read once when the object is built, so the owner stays the user who was signed in at
     * construction.
     */
    private val OWNER_ACCOUNT = ActorSDKMessenger.myUid().toString()
    private val ACCOUNT_DISPLAY_NAME = "$ACCOUNT_NAME Calendar"
    /**
     * Columns for Instances queries, in the order the event-side PROJECTION_* constants assume:
     * event ID 0, begin 1, title 2, organizer 3, has-alarm 4.
     */
    private val eventProjection = arrayOf(
        CalendarContract.Instances.EVENT_ID,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.ORGANIZER,
        CalendarContract.Instances.HAS_ALARM
    )
    /**
     * Columns for Calendars queries; positions 0 to 9 line up with the calendar-side PROJECTION_*
     * constants, so reordering either side breaks the getString and getLong reads below.
     */
    private val instanceProjection: Array<String> = arrayOf(
        CalendarContract.Calendars._ID,
        CalendarContract.Calendars.ACCOUNT_NAME,
        CalendarContract.Calendars.ACCOUNT_TYPE,
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
        CalendarContract.Calendars.OWNER_ACCOUNT,
        CalendarContract.Calendars.VISIBLE,
        CalendarContract.Calendars.ALLOWED_REMINDERS,
        CalendarContract.Calendars.NAME,
        CalendarContract.Calendars.SYNC_EVENTS,
        CalendarContract.Calendars.IS_PRIMARY
    )
    /**
     * Row ID of the calendar that new and updated events are filed under. It is 0 until
     * checkCalendarExist, createCalendar or getAllCalendarList sets it, and each of those calls
     * overwrites it.
     */
    var calID = 0L

    /**
     * Looks up this app's calendar by the account triple and creates one only when no row matches;
     * returns true if a row was found or created.
     */
    private fun checkCalendarExist(): Boolean {
        val contentResolver = context.contentResolver
        val selection =
            "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?))"
        val selectionArgs = arrayOf(ACCOUNT_NAME, ACCOUNT_TYPE, OWNER_ACCOUNT)
        val cursor: Cursor? =
            contentResolver.query(CalendarContract.Calendars.CONTENT_URI, instanceProjection, selection, selectionArgs, null)
        val names: MutableList<String> = mutableListOf()
        // Each matching row overwrites calID, so with several matches the last row returned wins.
        while (cursor!!.moveToNext()) {
            calID = cursor.getLong(PROJECTION_ID_INDEX)
            val displayName = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX)
            val accountName = cursor.getString(PROJECTION_ACCOUNT_NAME_INDEX)
            val accountType = cursor.getString(PROJECTION_ACCOUNT_Type_INDEX)
            val ownerAccount = cursor.getString(PROJECTION_OWNER_ACCOUNT_INDEX)
            val visible = cursor.getString(PROJECTION_OWNER_ACCOUNT_VISIBLE_INDEX)
            val isAllowedReminders = cursor.getString(PROJECTION_OWNER_ACCOUNT_ALLOWED_REMINDERS)
            val name = cursor.getString(PROJECTION_NAME_INDEX)
            val syncEvents = cursor.getString(PROJECTION_SYNC_EVENTS_INDEX)
            val isPrimary = cursor.getString(PROJECTION_IS_PRIMARY_INDEX)

            // The formatted text is only collected to test the list for emptiness; it is never
            // returned.
            val calendar = String.format(
                "\nCalendar ID: %s\nName: %s\nDisplay Name: %s\nAccount Name: %s\nOwner Name: %s " +
                        "\naccount Type: %s \naccount Visible : %s \nis Allowed Reminders: %s \nsyncEvents: %s \nIS_PRIMARY: %s ",
                calID, name, displayName, accountName, ownerAccount, accountType, visible, isAllowedReminders, syncEvents, isPrimary
            )
            names.add(calendar)
        }
        cursor.close()
        // The || short-circuits, so createCalendar runs only when the query returned no rows.
        return names.isNotEmpty() || createCalendar()
    }

    /**
     * Reads every calendar on the device with no filter and returns whether any exists. As a side
     * effect, calID ends up as the ID of the last row read, which can belong to another account.
     */
    fun getAllCalendarList(): Boolean {
        val contentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, instanceProjection, null, null, null)
        val names: MutableList<String> = mutableListOf()
        while (cursor!!.moveToNext()) {
            calID = cursor.getLong(PROJECTION_ID_INDEX)
            val displayName = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX)
            val accountName = cursor.getString(PROJECTION_ACCOUNT_NAME_INDEX)
            val accountType = cursor.getString(PROJECTION_ACCOUNT_Type_INDEX)
            val ownerAccount = cursor.getString(PROJECTION_OWNER_ACCOUNT_INDEX)
            val visible = cursor.getString(PROJECTION_OWNER_ACCOUNT_VISIBLE_INDEX)
            val isAllowedReminders = cursor.getString(PROJECTION_OWNER_ACCOUNT_ALLOWED_REMINDERS)
            val name = cursor.getString(PROJECTION_NAME_INDEX)
            val syncEvents = cursor.getString(PROJECTION_SYNC_EVENTS_INDEX)
            val isPrimary = cursor.getString(PROJECTION_IS_PRIMARY_INDEX)

            val calendar = String.format(
                "\nCalendar ID: %s\nName: %s\nDisplay Name: %s\nAccount Name: %s\nOwner Name: %s " +
                        "\naccount Type: %s \naccount Visible : %s \nis Allowed Reminders: %s \nsyncEvents: %s \nIS_PRIMARY: %s \n --------------------- ",
                calID,
                name,
                displayName,
                accountName,
                ownerAccount,
                accountType,
                visible,
                isAllowedReminders,
                syncEvents,
                isPrimary
            )
            names.add(calendar)
        }
        cursor.close()
        return names.isNotEmpty()
    }

    /**
     * Inserts the app calendar with owner access, visible and synced, colored with the app accent
     * color. When the provider returns a URI, it stores the new row ID in calID and returns true.
     */
    private fun createCalendar(): Boolean {

        val calendarColor = ActorStyle.getAccentColor(context)

        val values = ContentValues()
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, OWNER_ACCOUNT)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_DISPLAY_NAME)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, calendarColor)
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.IS_PRIMARY, 1);

        // Creating a calendar row is a sync-adapter operation in the Calendar Provider, so the URI
        // carries CALLER_IS_SYNCADAPTER=true together with the account name and type it acts for.
        var builder =
            CalendarContract.Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
        builder = builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        builder = builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)

        val calLastCreatedUri: Uri? = context.contentResolver.insert(builder.build(), values)
        if (calLastCreatedUri != null) {
            // The insert URI ends in the new row ID, e.g. a URI ending in /calendars/42 sets calID
            // to 42.
            calID = calLastCreatedUri.lastPathSegment!!.toLong()
            return true
        }
        return false
    }

    /**
     * Deletes the calendar row whose _ID equals calId, through a plain content URI without
     * sync-adapter query parameters.
     */
    fun deleteCalendarById(calId: Int) {
        val calUri: Uri = Uri.parse("content://com.android.calendar/calendars");
        context.contentResolver.delete(calUri, CalendarContract.Calendars._ID + "=?", arrayOf(calId.toString()))
    }

    /**
     * Inserts eventModel into the app calendar unless an instance with the same title already
     * begins at exactly the same time. Either way it returns the event ID; 0 means the insert
     * failed.
     */
    fun addEvent(eventModel: EventModel): Long {

        // Must come first: it sets calID, which both findEventAt's filter and the CALENDAR_ID
        // value below depend on.
        checkCalendarExist()

        // Check if event exist
        val isEventExist = findEventAt(eventModel.title, eventModel.startDate)
        if (isEventExist != 0L)
            return isEventExist

        /** Add Event */
        val values = ContentValues()
        values.put(CalendarContract.Events.DTSTART, eventModel.startDate)
        values.put(CalendarContract.Events.DTEND, eventModel.endTime)
        values.put(CalendarContract.Events.TITLE, eventModel.title)
        values.put(CalendarContract.Events.DESCRIPTION, eventModel.desc)
        values.put(CalendarContract.Events.HAS_ALARM, eventModel.hasAlarm)
        values.put(CalendarContract.Events.EVENT_COLOR, eventModel.eventColor)
        values.put(CalendarContract.Events.ALL_DAY, eventModel.isAllDay)
        values.put(CalendarContract.Events.CALENDAR_ID, calID)
        // Stores the zone id that getID() returns.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
        // ORGANIZER is set to the account name for every event this class writes.
        values.put(CalendarContract.Events.ORGANIZER, ACCOUNT_NAME)

        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

        if (uri != null) {
            // get the event ID that is the last element in the Uri
            return uri.lastPathSegment?.toLong() ?: 0
        }
        return 0L
    }

    /**
     * Deletes the latest instance in this app's calendar whose title matches within a year of
     * eventTime, and returns whether anything was deleted.
     */
    fun removeEvent(eventTitle: String, eventTime: Long): Boolean {

        // Sets calID so the title-only branch of isEventAlreadyExist searches this app's calendar.
        checkCalendarExist()
        // With no eventId given, isEventAlreadyExist matches on title and calendar within a year
        // either side of eventTime.
        val duplicateEventInCalID = isEventAlreadyExist(eventTitle, startDate = eventTime)
        if (duplicateEventInCalID != 0L) {
            // event already Exist so delete
            val updateUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, duplicateEventInCalID)
            context.contentResolver.delete(updateUri, null, null)
            return true
        }

        return false
    }

    /**
     * Returns one formatted text block per instance of eventId that begins within a year either
     * side of eventTime. A recurring event yields several blocks; a missing event yields an empty
     * list.
     */
    fun getEventDetails(eventId: Long, eventTime: Long): ArrayList<String> {
        val selection = "${CalendarContract.Instances.EVENT_ID} = ?"
        val selectionArgs = arrayOf(eventId.toString())

        // Instances are searched from one year before to one year after the event time.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = eventTime
        calendar.add(Calendar.YEAR, -1)
        val startDate: Long = calendar.timeInMillis
        val calendar2: Calendar = Calendar.getInstance()
        calendar2.timeInMillis = eventTime
        calendar2.add(Calendar.YEAR, 1)
        val endDate: Long = calendar2.timeInMillis
        val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // Instances URIs take the search window as two appended millisecond values, begin first,
        // then end.
        ContentUris.appendId(builder, startDate)
        ContentUris.appendId(builder, endDate)

        val cursor: Cursor? = context.contentResolver.query(builder.build(), eventProjection, selection, selectionArgs, null)
        val names: MutableList<String> = mutableListOf()
        while (cursor!!.moveToNext()) {
            val eventID = cursor.getLong(PROJECTION_ID_INDEX);
            val beginVal: Long = cursor.getLong(PROJECTION_BEGIN_INDEX)
            val title: String? = cursor.getString(PROJECTION_TITLE_INDEX)
            val organizer: String? = cursor.getString(PROJECTION_ORGANIZER_INDEX)
            val hasAlarm: String? = cursor.getString(PROJECTION_HAS_ALARM)

            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(beginVal)
            // Dates are formatted day first, in the device's default time zone and locale.
            val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            val calendar1 = String.format(
                "\nEvent ID: %d\nEvent: %s\nOrganizer: %s\nDate: %s\nhasAlarm: %s\n",
                eventID,
                title,
                organizer,
                formatter.format(calendar.time),
                hasAlarm
            )
            names.add(calendar1)
        }
        cursor.close()

        return names as ArrayList<String>
    }

    /**
     * Returns the event ID of an instance in the current calID calendar that has this title and
     * begins exactly at startDate, or 0 when there is none.
     */
    private fun findEventAt(eventTitle: String, startDate: Long): Long {
        val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startDate)
        // The window spans one millisecond, and the selection also requires begin to equal
        // startDate. For example, startDate 1000 searches 1000 to 1001 and accepts only begin
        // 1000.
        ContentUris.appendId(builder, startDate + 1)
        val selection = "((title = ?) AND (calendar_id = ?) AND (begin = ?))"
        val selectionArgs = arrayOf(eventTitle, calID.toString(), startDate.toString())
        val cursor: Cursor? = context.contentResolver.query(builder.build(), eventProjection, selection, selectionArgs, null)
        var eventID = 0L
        // With several matches, the last row's ID is kept.
        while (cursor!!.moveToNext()) {
            eventID = cursor.getLong(PROJECTION_ID_INDEX)
        }
        cursor.close()
        return eventID
    }

    /**
     * Finds an event ID by ID, by title or by both, within a year either side of startDate. Which
     * filter applies depends on which arguments are set, and 0 means no match.
     */
    private fun isEventAlreadyExist(eventTitle: String = "", eventId: Long = 0L, startDate: Long): Long {
        // Check if event exist
        var duplicateEventInCalID = 0L
        val selection: String
        val selectionArgs: Array<String>
        // Only the title-only branch restricts results to calID; the ID branches search every
        // calendar. With neither an ID nor a title there is nothing to match, so 0 is returned
        // without a query.
        if (eventId != 0L && eventTitle.isNotEmpty()) {
            selection = "((event_id = ?) AND (title = ?))"
            selectionArgs = arrayOf(eventId.toString(), eventTitle)
        } else if (eventId != 0L) {
            selection = "event_id = ?"
            selectionArgs = arrayOf(eventId.toString())
        } else if (eventTitle.isNotEmpty()) {
            selection = "((title = ?) AND (calendar_id = ?))"
            selectionArgs = arrayOf(eventTitle, calID.toString())
        } else {
            return 0L
        }

        // Search instances from one year before to one year after the event time
        val c = Calendar.getInstance()
        c.timeInMillis = startDate
        // set changes the year field directly. Under the default lenient Calendar, a start on 29
        // February moves to 1 March of the previous year, where getEventDetails' add gives 28
        // February.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1)
        val beforeDate = c.timeInMillis

        val ca = Calendar.getInstance()
        ca.timeInMillis = startDate
        ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) + 1)
        val afterDate = ca.timeInMillis


        val builderE: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builderE, beforeDate)
        ContentUris.appendId(builderE, afterDate)

        val cursor: Cursor? = context.contentResolver.query(builderE.build(), eventProjection, selection, selectionArgs, null)
        // The loop keeps the last returned row's event ID.
        while (cursor!!.moveToNext()) {
            val eventID = cursor.getLong(PROJECTION_ID_INDEX);
            duplicateEventInCalID = eventID
        }
        cursor.close()
        return duplicateEventInCalID // 0 when no matching event exists
    }

    /**
     * Adds an alert reminder minutesToAlarmBefore minutes ahead (1 by default) to the event whose
     * provider ID is eventModel.localEventId. It does so only if that event has an instance within
     * a year of eventModel.startDate; otherwise it returns silently.
     */
    fun addReminder(eventModel: EventModel, minutesToAlarmBefore: Int = 1) {
        if (isEventAlreadyExist(eventId = eventModel.localEventId, startDate = eventModel.startDate) == 0L) {
            // Event is not Exist
            return
        }

        val vReminders = ContentValues()
        vReminders.put(CalendarContract.Reminders.MINUTES, minutesToAlarmBefore)
        vReminders.put(CalendarContract.Reminders.EVENT_ID, eventModel.localEventId)
        vReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val uriReminder: Uri? = context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, vReminders)
        // get the Reminder ID that is the last element in the Uri
        val reminderID = uriReminder!!.lastPathSegment?.toLong() ?: 0
    }

    /**
     * Overwrites the listed columns of event oldEventId with newEvent's values, and the time zone
     * becomes the device's current one. calID is not refreshed here, so the CALENDAR_ID written is
     * whatever an earlier call left, or 0 on a fresh instance.
     */
    fun updateEvent(oldEventId: Long, newEvent: EventModel) {

        val values = ContentValues()
        values.put(CalendarContract.Events.TITLE, newEvent.title)
        values.put(CalendarContract.Events.DTSTART, newEvent.startDate)
        values.put(CalendarContract.Events.DTEND, newEvent.endTime)
        values.put(CalendarContract.Events.DESCRIPTION, newEvent.desc)
        values.put(CalendarContract.Events.HAS_ALARM, newEvent.hasAlarm)
        values.put(CalendarContract.Events.EVENT_COLOR, newEvent.eventColor)
        values.put(CalendarContract.Events.ALL_DAY, newEvent.isAllDay)
        values.put(CalendarContract.Events.CALENDAR_ID, calID)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
        values.put(CalendarContract.Events.ORGANIZER, ACCOUNT_NAME)

        val updateUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, oldEventId)
        context.contentResolver.update(updateUri, values, null, null)
    }
}
