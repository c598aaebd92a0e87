package im.actor.runtime.android.storage.workspaceStorage

import android.os.Looper
import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkSpaceStorageTest {

    @Test
    fun occasionsOffsetsAndEvents() {
        val db = inMemory(WorkSpaceStorage::class.java)

        val occasions = db.occasionDao()
        // The last argument selects the calendar: 2 comes back from getPersianOccasions and 1 from
        // getGregorianOccasions below.
        val nowruz = OccasionModel(1, "{\"title\":\"Nowruz\"}", null, 2)
        val christmas = OccasionModel(2, "{}", null, 1)
        runBlocking { occasions.insertAll(listOf(nowruz, christmas)) }
        // IGNORE: an occasion already stored keeps its value
        occasions.insert(OccasionModel(1, "other", null, 2))
        assertEquals(listOf(nowruz), occasions.get(listOf(1)))
        assertEquals(listOf(nowruz), occasions.getPersianOccasions())
        assertEquals(listOf(christmas), occasions.getGregorianOccasions())
        // No occasion has the Islamic type, so the query gives an empty list rather than null.
        assertEquals(0, occasions.getIslamicOccasions().size)
        assertEquals(2, occasions.getAllOccasions().size)
        // a type with no occasions still answers, so the calendar goes on to the next type
        var islamic: List<OccasionModel>? = null
        db.getIslamicOccasions().then { islamic = it }
        val end = System.currentTimeMillis() + 10000
        // islamic stays null until the callback runs on the main Looper, so each pass sleeps
        // briefly and then idles it. If the callback never fires, the loop ends at the deadline
        // and the assert fails on null.
        while (islamic == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf<OccasionModel>(), islamic)

        val offsets = db.islamicOffsetDao()
        // No offset row exists before the first insert.
        assertNull(offsets.get())
        offsets.insertIslamicOffset(IslamicOffsetModel(1, "[]", null, null))
        // The second insert with the same id 1 is ignored, so the stored value stays "[]".
        offsets.insertIslamicOffset(IslamicOffsetModel(1, "[1]", null, null))
        assertEquals("[]", offsets.get()?.value)

        val events = db.eventDao()
        // No localEventId is given, so the database assigns one.
        events.insert(EventModel(title = "Meeting", eventColor = 3, startDate = 100, endTime = 200))
        runBlocking { events.insertAll(listOf(EventModel(title = "Exam", eventColor = 4, hasAlarm = true, startDate = 300))) }
        val all = events.getAllEvents().now()!!
        assertEquals(listOf("Meeting", "Exam"), all.map { it.title })
        // the auto-generated key is read back and finds the row
        val exam = events.getWithLocalEventId(all[1].localEventId)!!
        assertEquals(true, exam.hasAlarm)
        // Only Meeting, whose startDate 100 lies between 50 and 150, is returned; Exam at 300 is
        // outside.
        assertEquals(listOf("Meeting"), events.getEventsByDueDate(50, 150).now()!!.map { it.title })
        assertEquals(listOf("Exam"), events.getAllEventsByStartDate(300).now()!!.map { it.title })
        db.close()
    }
}
