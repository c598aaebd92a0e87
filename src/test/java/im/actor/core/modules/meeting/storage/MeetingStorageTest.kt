/*
 * Exercises the meeting storage's DAOs on peer 1. It uses two meetings, rid 10 dated 1000 and rid
 * 11 dated 2000 that starts pending, and user 7 is a member of 10 only. Around them it checks
 * tags, members, positions, agendas of meeting 10 and decisions of agenda 40, then the database's
 * delete of the whole peer. Live queries are read through now(), the others directly or with
 * runBlocking.
 */
package im.actor.core.modules.meeting.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingStorageTest {

    @Test
    fun meetingsWithTheirMembersTagsAgendasAndDecisions() {
        val db = inMemory(MeetingStorage::class.java)
        val meetings = db.meetingDao()
        val first = MeetingModel(1, 10, "Kickoff", 1000, null, 60, "Room 1", null, 1)
        val second = MeetingModel(1, 11, "Review", 2000, 1, null, null, "n", 2, pending = true)
        meetings.insertOrUpdate(first)
        meetings.insertOrUpdate(second)
        // a member of a meeting is its participant
        db.meetingMembersModelDao().insertOrUpdate(MeetingMembersModel(1, 10, 7))

        // Newest first: second (2000, rid 11) comes before first (1000, rid 10).
        assertEquals(listOf(second, first), meetings.getAllMeetings(1).now())
        // Only meeting 10 has user 7 as a member.
        assertEquals(listOf(first), meetings.getUserMeetings(7).now())
        // The range 500 to 1000 includes its upper end, because first, dated 1000, is found.
        assertEquals(listOf(first), meetings.getUserMeetingsByDate(7, 500, 1000).now())
        // Nothing is returned for 1500, while user 7's only meeting is at 1000.
        assertEquals(0, meetings.getUserMeetingsByStartDate(7, 1500).now()!!.size)
        meetings.updatePending(1, 11, false)
        assertEquals(false, runBlocking { meetings.get(1, 11) }.pending)

        db.tagDao().insertOrUpdate(TagModel(1, 20, "urgent", "#f00", 1))
        db.meetingTagsModelDao().insertOrUpdate(MeetingTagsModel(1, 10, 20))
        assertEquals("urgent", runBlocking { db.tagDao().get(1, 20) }.title)
        // The join row links meeting 10 to tag 20, and get returns the tag rows themselves.
        assertEquals(listOf("urgent"), db.meetingTagsModelDao().get(1, 10).now()!!.map { it.title })

        val members = db.meetingMembersModelDao()
        // The (1, 10, 7) row is stored twice, yet with 8 the count is two, so the second insert
        // does not add a duplicate.
        members.insertOrUpdate(MeetingMembersModel(1, 10, 7))
        members.insertOrUpdate(MeetingMembersModel(1, 10, 8))
        assertEquals(2, members.countOfficial(1, 10).now())
        members.delete(MeetingMembersModel(1, 10, 8))
        // Deleting the (1, 10, 8) row leaves only user 7.
        assertEquals(listOf(7L), runBlocking { members.get(1, 10) }.map { it.memberId })

        db.positionDao().insertOrUpdate(PositionModel(1, 30, "Chair"))
        assertEquals("Chair", db.positionDao().get(1, 30).now()!!.title)

        val agenda = AgendaModel(1, 40, 10, "Budget", null, 15, 1, "7, 8")
        db.agendaDao().insertOrUpdate(agenda)
        // An agenda read back by peer and rid equals the inserted model in every field.
        assertEquals(agenda, db.agendaDao().get(1, 40))
        assertEquals(listOf(agenda), db.agendaDao().getAgendasByMeetingLive(1, 10).now())
        // a deleted agenda (by its own rid) goes, another of the same meeting stays
        db.agendaDao().insertOrUpdate(AgendaModel(1, 41, 10, "Travel", null, null, 2, null))
        db.agendaDao().delete(1, 41)
        assertEquals(listOf(agenda), db.agendaDao().getAgendasByMeetingLive(1, 10).now())
        val decision = DecisionModel(1, 50, 40, "Approve", "yes", 1)
        db.decisionDao().insertOrUpdate(decision)
        assertEquals(decision, runBlocking { db.decisionDao().get(1, 50) })
        assertEquals(listOf(decision), db.decisionDao().getDecisionsByAgendaLive(1, 40).now())
        // a decision is deleted by its own peer and rid; another of its agenda stays
        val kept = DecisionModel(1, 51, 40, "Defer", "", 2)
        db.decisionDao().insertOrUpdate(kept)
        db.decisionDao().delete(1, 50)
        assertEquals(listOf(kept), db.decisionDao().getDecisionsByAgendaLive(1, 40).now())

        // One delete of peer 1 removes its meetings and its agendas alike.
        db.delete(1)
        assertEquals(0, meetings.getAllMeetings(1).now()!!.size)
        assertNull(db.agendaDao().get(1, 40))
        db.close()
    }
}
