/*
 * Room data access for the submissions table, with every query filtered by peerId. The LiveData
 * variants emit again after writes to the table, while the suspend variants read once from a
 * coroutine. The (peerId, randomId) key decides both replacement on insert and which single row is
 * fetched, and the pending flag controls whether delete can remove a row.
 */
package im.actor.core.modules.survey.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface SubmissionDao {
    /**
     * REPLACE on the (peerId, randomId) primary key overwrites an existing submission instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(submissionModel: SubmissionModel)

    @Query("SELECT * FROM submissions where peerId=:peerId order by startTime")
    fun getPagedSubmissions(peerId: Int): LiveData<List<SubmissionModel>>

    /**
     * senderId defaults to the current user's id, read again on each call.
     */
    @Query("SELECT * FROM submissions where peerId=:peerId and senderId=:senderId order by startTime")
    fun getUserSubmissions(peerId: Int, senderId: Int= ActorSDKMessenger.myUid()): LiveData<List<SubmissionModel>>

    @Query("SELECT count(*) from submissions where peerId=:peerId and senderId=:senderId")
    suspend fun getUserSubmissionCount(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): Int

    @Query("SELECT * FROM submissions where peerId=:peerId")
    suspend fun getSubmissions(peerId: Int): List<SubmissionModel>

    @Query("SELECT * from submissions where peerId=:peerId and randomId=:rid")
    suspend fun getSubmission(peerId: Int, rid: Long): SubmissionModel

    @Query("SELECT * from submissions where peerId=:peerId and randomId=:rid")
    fun getSubmissionLive(peerId: Int, rid: Long): LiveData<SubmissionModel>

    @Query("DELETE from submissions where peerId=:peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Picks the user's newest unfinished attempt by sorting startTime descending and keeping one
     * row; returns null when there is none.
     */
    @Query("SELECT * FROM submissions where peerId=:peerId and senderId=:myUid and status=$STATUS_NOT_FINISHED order by startTime DESC limit 1")
    suspend fun getLastNotFinishedSubmission(peerId: Int, myUid: Int): SubmissionModel?

    @Query("SELECT * FROM submissions where peerId=:peerId and senderId=:myUid and status=$STATUS_NOT_FINISHED order by startTime DESC limit 1")
    fun getLastNotFinishedSubmissionLive(peerId: Int, myUid: Int): LiveData<SubmissionModel>

    /**
     * Removes the row only while isPending is 1, so a row already set to not pending through
     * updatePending survives this call.
     */
    @Query("DELETE FROM submissions where peerId=:peerId and randomId=:randomId and isPending=1")
    fun delete(peerId: Int, randomId: Long)

    @Query("UPDATE submissions set isPending=:isPending where peerId=:peerId and randomId=:randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)
}
