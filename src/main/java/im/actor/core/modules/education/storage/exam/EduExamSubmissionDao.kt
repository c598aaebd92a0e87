/*
 * Reads and writes exam submissions through Room, with each row keyed by peer id and random id and
 * also filtered by exam, sender and status. Reads are one-shot suspend calls or LiveData that Room
 * refreshes when the table changes. Writes replace whole rows, set the pending flag, or delete
 * rows by key, by exam or by peer.
 */
package im.actor.core.modules.education.storage.exam

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface EduExamSubmissionDao {

    /**
     * The query has no ORDER BY, so the order of the list is left to SQLite.
     */
    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId")
    fun getSubmissionsLive(
        peerId: Int, examId: Long
    ): LiveData<List<EduExamSubmissionModel>>

    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId AND SENDER_ID = :senderId " +
            "ORDER BY END_TIME")
    fun getUserSubmissionsLive(
        peerId: Int, examId: Long, senderId: Int
    ): LiveData<List<EduExamSubmissionModel>>

    /**
     * The status constant is spliced into the query text. This compiles only because annotation
     * arguments must be compile-time constants, so STATUS_NOT_FINISHED has to stay a const. DESC
     * with LIMIT 1 keeps only this sender's unfinished row with the largest END_TIME value.
     */
    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId " +
            "AND STATUS = ${im.actor.core.modules.education.entity.exam.EduExamSubmission.STATUS_NOT_FINISHED} " +
            "AND SENDER_ID = :myUid " +
            "ORDER BY END_TIME DESC " +
            "LIMIT 1")
    suspend fun getLastNotFinishedSubmission(
        peerId: Int, examId: Long, myUid: Int
    ): EduExamSubmissionModel

    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId " +
            "AND STATUS = ${im.actor.core.modules.education.entity.exam.EduExamSubmission.STATUS_NOT_FINISHED} " +
            "AND SENDER_ID = :myUid " +
            "ORDER BY END_TIME DESC " +
            "LIMIT 1")
    /**
     * The result is nullable, so observers receive null while the sender has no unfinished
     * submission for this exam.
     */
    fun getLastNotFinishedSubmissionLive(
        peerId: Int, examId: Long, myUid: Int
    ): LiveData<EduExamSubmissionModel?>

    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND RANDOM_ID = :rid")
    fun getSubmissionLive(peerId: Int, rid: Long): LiveData<EduExamSubmissionModel?>

    @Query("SELECT * FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND RANDOM_ID = :rid")
    suspend fun getSubmission(peerId: Int, rid: Long): EduExamSubmissionModel

    @Query("SELECT COUNT(*) FROM EduExamSubmissionModel WHERE peer_id = :peerId " +
            "AND EXAM_ID=:examId AND SENDER_ID=:senderId")
    /**
     * The default senderId is read from myUid() on each call that omits it, so by default callers
     * count their own submissions.
     */
    suspend fun getUserSubmissionCount(
        peerId: Int,
        examId: Long,
        senderId: Int = ActorSDKMessenger.myUid()
    ): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: EduExamSubmissionModel)

    @Query("Update EduExamSubmissionModel SET IS_PENDING = :isPending " +
            "WHERE PEER_ID = :peerId and RANDOM_ID = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    /**
     * Removes submissions with this exam id under every peer.
     */
    @Query("DELETE FROM EduExamSubmissionModel " +
            "WHERE EXAM_ID = :examId ")
    fun deleteByExamId(examId: Long)

    @Query("DELETE FROM EduExamSubmissionModel " +
            "WHERE PEER_ID = :peerId AND RANDOM_ID = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM EduExamSubmissionModel WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
