/*
 * Checks the workspace calendar against Android's calendar content provider, which each test
 * replaces with a small provider registered under CalendarContract.AUTHORITY. The first test reads
 * an event's details through CalendarSynchronizer. The second adds a reminder through
 * CalendarDataLoader, reads the month marks back from CalendarView, and reads the selected day's
 * items from the loader's callback. Both tests start the SDK's actor first, and the second also
 * needs an activity and an attached fragment for the loader.
 */
package im.actor.core.modules.workspace.calendar

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import im.actor.core.modules.waitFor
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.util.CalendarSynchronizer
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.ActorSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkspaceCalendarTest {

    companion object {
        /**
         * GregorianCalendar counts months from zero, so month 3 is April; the time is 14:30 in the
         * default time zone.
         */
        val APRIL_20 = GregorianCalendar(2024, 3, 20, 14, 30).timeInMillis
    }

    /** Stands in for the device's calendar provider: it holds nothing, each insert gets the next id. */
    class DeviceCalendar : ContentProvider() {
        /**
         * Counts inserted rows. It is pre-incremented, so the first insert returns an id of 1.
         */
        private var ids = 0L
        override fun onCreate() = true
        /**
         * Every query returns an empty cursor with the requested columns, so reads of the device
         * calendar find nothing.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection ?: arrayOf())
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++ids)
        /**
         * Updates and deletes report that no row was touched.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** A device calendar with one event, id 7 on 20 April 2024: an instance query lists it when its window holds it. */
    class OneEvent : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection!!).apply {
                // An instances URI ends with the window's start and end in milliseconds, so these
                // two path segments are read as that window.
                val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
                // The row is added only when the event time lies in the window, ends included. Its
                // five values fill the caller's projection in order, and a null projection throws.
                if (APRIL_20 in begin..end) addRow(arrayOf(7L, APRIL_20, "Dentist", "Orchard", 1))
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** An event's details are found in the year of its own time, not only in 2020. */
    @Test
    fun anEventsDetailsAreFoundAtItsTime() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(OneEvent::class.java, CalendarContract.AUTHORITY)
        // OneEvent lists the event only for a window that contains APRIL_20. A single result
        // therefore shows that the lookup searched around the given time.
        val details = CalendarSynchronizer(RuntimeEnvironment.getApplication()).getEventDetails(7L, APRIL_20)
        assertEquals(1, details.size)
        assertTrue(details[0].contains("Event: Dentist"))
    }

    /**
     * A reminder added as the calendar screen adds it is marked on its day of the month and listed
     * among that day's items; the next day has neither.
     */
    @Test
    fun aReminderShowsOnItsDay() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        // The loader works with a fragment, so an activity is set up and an empty fragment is
        // committed with commitNow, which attaches it before the loader is built.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(screen, "calendar").commitNow()
        val view = CalendarView(activity)
        var dayItems = listOf<CalendarItem>()
        val loader = CalendarDataLoader(view, object : CalendarDataLoader.OnCalendarDataLoaded {
            override fun onOccasionsDataLoaded(successful: Boolean) {}
            override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {}
            // Copying keeps a snapshot of the items as delivered, independent of any later change
            // to the list the loader passed.
            override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
                dayItems = ArrayList(currentDayItems)
            }
            override fun onIslamicOffsetDataLoaded(successful: Boolean) {}
        }, screen)
        // Builds the month marks before the reminder exists; the waitFor below then checks that
        // the new reminder gets marked.
        loader.updateMonthsScheme()

        loader.addReminder(EventModel(title = "Dentist", eventColor = 0, hasAlarm = true,
            startDate = GregorianCalendar(2024, 3, 20, 14, 30).timeInMillis))
        // the brand's calendar is the Persian one: 20 April 2024 is 1 Ordibehesht 1403
        val day = Calendar().apply { setUpPersian(1403, 2, 1) }
        // The reminder is inserted and marked asynchronously, so the mark on its day is polled.
        waitFor("the mark on the reminder's day") { view.setupSelectedDayCalendar(day).hasScheme() }
        loader.updateSelectedDayItems(day)
        waitFor("the reminder among the day's items") { dayItems.isNotEmpty() }
        assertEquals(listOf("Dentist"), dayItems.map { it.title })
        assertEquals(4, dayItems[0].type)

        val next = Calendar().apply { setUpPersian(1403, 2, 2) }
        assertFalse(view.setupSelectedDayCalendar(next).hasScheme())
        // There is no wait here. dayItems must already be empty when updateSelectedDayItems
        // returns, or the assertion still sees the previous day's item.
        loader.updateSelectedDayItems(next)
        assertEquals(0, dayItems.size)
    }
}
