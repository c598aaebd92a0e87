/*
 * Links one member to one meeting within a peer, with the three ids forming the key; create passes
 * its randomId as meetingId.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity

@Entity(primaryKeys = ["peerId", "memberId","meetingId"])
class MeetingMembersModel(
    val peerId: Long,
    val meetingId: Long,
    val memberId: Long
) {
    companion object {
        fun create(peerId: Long, randomId: Long, member: Long) =
            MeetingMembersModel(peerId, randomId,member)
    }
}
