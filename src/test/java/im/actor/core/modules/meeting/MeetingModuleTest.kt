/*
 * Schedules a meeting in a GroupOfTwo meeting group and follows it through the meeting table's
 * live list. The admin adds it with the member as attendee. The list must then hold one confirmed
 * row titled Budget in Holding state, and the member's module must report the member as its only
 * attendee. After the admin updates it to Held, that same row must show Held.
 */
package im.actor.core.modules.meeting

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.modules.GroupOfTwo
import im.actor.core.modules.await
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.waitFor
import kotlinx.coroutines.runBlocking
import im.actor.core.entity.content.JsonContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingModuleTest {

    @Test
    fun aScheduledMeetingShowsInTheListWithItsStateAndAttendee() {
        GroupOfTwo(ApiGroupType.MEETING, 989120004000L).use { g ->
            // The list's query, kept observed so that it follows the table (its rows come on Room's own thread).
            val meetings = MeetingStorage.getDatabase().meetingDao().getAllMeetings(g.peer.peerId.toLong())
            meetings.observeForever { }
            val date = 1_800_000_000_000L
            g.admin.meetingModule.addMeeting(g.peer, Meeting("Budget", date, Meeting.Status.Holding.value, 3600, "Room 1", null, 1,
                    member_user_ids = listOf(g.memberUid)))

            // the group's chat also holds the service messages of its making
            waitFor("the meeting on the member's side") { g.member.getConversationEngine(g.peer).headValue?.content is JsonContent }
            waitFor("the meeting listed, confirmed") { meetings.value?.any { !it.pending } == true }
            // single() also asserts that exactly one meeting is listed.
            val listed = meetings.value!!.single()
            assertEquals("Budget", listed.title)
            assertEquals(Meeting.Status.Holding, Meeting.Status.parse(listed.status))
            waitFor("the attendee stored") {
                // memberId is a Long, so the Int uid is widened before comparing.
                runBlocking { g.member.meetingModule.getMeetingMembers(g.peer, listed.randomId) }.map { it.memberId } == listOf(g.memberUid.toLong())
            }

            // The update repeats every field of the add except status, and passes the listed row's
            // randomId, so only the state of the same meeting changes.
            await(g.admin.meetingModule.updateMeeting(g.peer, Meeting("Budget", date, Meeting.Status.Held.value, 3600, "Room 1", null, 1,
                    member_user_ids = listOf(g.memberUid)), listed.randomId))
            waitFor("the held state in the list") {
                // single() would fail if the update had added a second row instead of changing the
                // first.
                Meeting.Status.parse(meetings.value!!.single().status) == Meeting.Status.Held
            }
        }
    }
}
