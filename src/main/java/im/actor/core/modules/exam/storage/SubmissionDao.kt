/*
 * Declares the Room queries over the passed-submissions table, mostly as pairs of a suspend
 * one-shot read and a LiveData read that Room re-runs whenever the table changes. Rows are keyed
 * by peerId and startTime, so single-submission lookups, updates and deletes take the start time
 * as their id. Writes are plain, non-suspend functions, and the builder in ExamStorage does not
 * allow main-thread queries, so callers must run them off the main thread.
 */
package im.actor.core.modules.exam.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface SubmissionDao {

    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND startTime = :rid")
    fun getSubmissionLive(peerId: Int, rid: Long): LiveData<SubmissionModel>

    /**
     * The rid argument is compared with startTime, which with peerId forms the whole primary key,
     * so the result is one row or null.
     */
    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND startTime = :rid")
    suspend fun getSubmission(peerId: Int, rid: Long): SubmissionModel?

    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND senderId = :senderId ORDER BY startTime DESC")
    fun getUserSubmissionsLive(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): LiveData<List<SubmissionModel>?>

    /**
     * senderId defaults to the current user's id, read at each call.
     */
    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND senderId = :senderId ORDER BY startTime DESC")
    suspend fun getUserSubmissions(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): List<SubmissionModel>

    @Query("SELECT COUNT(*) from entity_passed_submissions WHERE peerId = :peerId AND senderId = :senderId")
    suspend fun getUserSubmissionCount(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): Int

    /**
     * A row with the same peerId and startTime is replaced whole, so every column, isPending
     * included, takes the new model's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(submissionModel: SubmissionModel)

    /**
     * Returns the newest row by startTime among this sender's rows whose status is anything but 3,
     * or null when there is none.
     */
    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND senderId = :myUid AND status != 3 ORDER BY startTime DESC LIMIT 1")
    suspend fun getLastNotFinishedSubmission(peerId: Int, myUid: Int): SubmissionModel?

    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId AND senderId = :myUid AND status != 3 ORDER BY startTime DESC LIMIT 1")
    fun getLastNotFinishedSubmissionLive(peerId: Int, myUid: Int): LiveData<SubmissionModel>

    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId ORDER BY startTime DESC")
    fun getSubmissionsLive(peerId: Int): LiveData<List<SubmissionModel>>?

    @Query("SELECT * from entity_passed_submissions WHERE peerId = :peerId ORDER BY startTime DESC")
    suspend fun getSubmissionsSuspend(peerId: Int): List<SubmissionModel>

    /**
     * Changes only isPending, and a key with no row updates nothing.
     */
    @Query("UPDATE entity_passed_submissions SET isPending = :isPending WHERE peerId = :peerId AND startTime = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("DELETE from entity_passed_submissions WHERE peerId = :peerId AND startTime = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE from entity_passed_submissions WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
