/*
 * Manages the links between meetings and tags, and reads a meeting's tags by joining the link rows
 * to TagModel.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MeetingTagsModelDao {

    /**
     * Matches TagModel.randomId to each link's tagId for the given peer and meeting; because it is
     * an operator, it can be called as dao[peerId, meetingId].
     */
    @Query("SELECT * FROM TagModel, MeetingTagsModel WHERE MeetingTagsModel.peerId = :peerId and MeetingTagsModel.meetingId = :meetingId and TagModel.randomId=MeetingTagsModel.tagId")
    operator fun get(peerId: Long, meetingId: Long): LiveData<List<TagModel>>

    @Query("SELECT * FROM MeetingTagsModel WHERE MeetingTagsModel.peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<MeetingTagsModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(meetingTagsModel: MeetingTagsModel)

    @Query("DELETE FROM MeetingTagsModel WHERE peerId = :peerId and meetingId = :meetingId")
    fun delete(peerId: Long, meetingId: Long)

    /**
     * Removes the row whose peerId, meetingId and tagId all match the given object.
     */
    @Delete
    fun delete(meetingTagsModel: MeetingTagsModel)

    @Query("DELETE FROM MeetingTagsModel WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
