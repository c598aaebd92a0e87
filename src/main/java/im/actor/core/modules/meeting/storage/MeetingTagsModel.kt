/*
 * Links one tag to one meeting within a peer; create passes randomId as meetingId and tags as
 * tagId.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity

@Entity(primaryKeys = ["peerId", "meetingId", "tagId"])
class MeetingTagsModel(
    val peerId: Long,
    val meetingId: Long,
    val tagId: Long
) {
    companion object {
        fun create(peerId: Long, randomId: Long, tags: Long) =
            MeetingTagsModel(peerId, randomId, tags)
    }
}
