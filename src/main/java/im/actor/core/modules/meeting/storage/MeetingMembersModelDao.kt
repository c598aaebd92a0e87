/*
 * Manages member links for meetings: a suspend read of one meeting's members, LiveData views of a
 * peer's links and of one meeting's member count, and deletes by meeting, by row or by peer.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MeetingMembersModelDao {
    @Query("SELECT * FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = :peerId and MeetingMembersModel.meetingId = :meetingId")
    suspend fun get(peerId: Long, meetingId: Long): List<MeetingMembersModel>

    @Query("SELECT * FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<MeetingMembersModel>>

    /**
     * Counts the link rows for the meeting, so a meeting with three members emits 3, and Room
     * emits again after the table changes.
     */
    @Query("SELECT count(1) FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = :peerId and MeetingMembersModel.meetingId = :meetingId")
    fun countOfficial(peerId: Long, meetingId: Long): LiveData<Int>

    @Query("DELETE FROM MeetingMembersModel WHERE peerId = :peerId and meetingId = :meetingId")
    fun delete(peerId: Long, meetingId: Long)

    /**
     * Matches the row by its full key of peerId, memberId and meetingId.
     */
    @Delete
    fun delete(meetingMembersModel: MeetingMembersModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(meetingMembersModel: MeetingMembersModel)

    @Query("DELETE FROM MeetingMembersModel WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
