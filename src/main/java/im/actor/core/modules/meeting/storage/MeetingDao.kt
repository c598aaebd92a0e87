/*
 * Reads and writes meeting rows through Room: per-peer lists, single meetings, and one member's
 * meetings found through the participant view, optionally bounded by date. The list queries and
 * getLive return LiveData, which Room re-runs whenever a queried table changes, while get suspends
 * for one row. Writes are blocking calls keyed by peerId and randomId.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MeetingDao {
    @Query("DELETE FROM MeetingModel WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)

    @Query("SELECT * FROM MeetingModel WHERE peerId = :peerId ORDER BY date desc")
    fun getAllMeetings(peerId: Long): LiveData<List<MeetingModel>>

    /**
     * Joins each meeting to the participant view by matching its randomId to meeting_id, and keeps
     * rows whose participantId equals memberId; peerId plays no part in the filter.
     */
    @Query("SELECT MeetingModel.* FROM MeetingModel, MeetingParticipantModel WHERE participantId = :memberId AND MeetingModel.randomId = MeetingParticipantModel.meeting_id ORDER BY date DESC")
    fun getUserMeetings(memberId: Int): LiveData<List<MeetingModel>>

    /**
     * Both bounds are inclusive: with start 100 and end 200, meetings dated 100 and 200 are both
     * returned, newest first.
     */
    @Query("SELECT MeetingModel.* FROM MeetingModel, MeetingParticipantModel WHERE participantId = :memberId AND MeetingModel.randomId = MeetingParticipantModel.meeting_id AND date <= :end AND date >= :start ORDER BY date DESC")
    fun getUserMeetingsByDate(
        memberId: Int,
        start: Long,
        end: Long
    ): LiveData<List<MeetingModel>>

    @Query("SELECT MeetingModel.* FROM MeetingModel, MeetingParticipantModel WHERE participantId = :memberId AND MeetingModel.randomId = MeetingParticipantModel.meeting_id AND date >= :start ORDER BY date DESC")
    fun getUserMeetingsByStartDate(
        memberId: Int,
        start: Long
    ): LiveData<List<MeetingModel>>

    @Query("SELECT * FROM MeetingModel WHERE peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): MeetingModel

    @Query("SELECT * FROM MeetingModel WHERE peerId = :peerId and randomId = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<MeetingModel>

    /**
     * Changes only the pending flag and leaves the other columns as stored.
     */
    @Query("UPDATE MeetingModel SET pending = :pending WHERE peerId = :peerId and randomId = :randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(meetingModel: MeetingModel)

    @Query("DELETE FROM MeetingModel WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)
}
