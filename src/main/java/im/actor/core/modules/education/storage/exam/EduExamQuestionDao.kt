/*
 * Reads and writes stored exam questions through Room, with each row keyed by peer id and random
 * id. Reads return an exam's questions in SORT_KEY order, either once or as LiveData that re-emits
 * when the table changes, or return a single question by its key. Writes replace whole rows, set
 * the pending flag, or delete rows by key, by exam or by peer.
 */
package im.actor.core.modules.education.storage.exam

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EduExamQuestionDao {

    @Query("SELECT * FROM EduExamQuestionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId " +
            "ORDER BY SORT_KEY")
    suspend fun getQuestions(peerId: Int, examId: Long): List<EduExamQuestionModel>

    @Query("SELECT * FROM EduExamQuestionModel " +
            "WHERE PEER_ID = :peerId AND EXAM_ID = :examId " +
            "ORDER BY SORT_KEY")
    fun getQuestionsLive(peerId: Int, examId: Long): LiveData<List<EduExamQuestionModel>>

    @Query("SELECT * FROM EduExamQuestionModel " +
            "WHERE PEER_ID = :peerId and RANDOM_ID = :rid")
    suspend fun getQuestion(peerId: Int, rid: Long): EduExamQuestionModel

    /**
     * The primary key is (PEER_ID, RANDOM_ID), so inserting a model whose key already exists
     * replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: EduExamQuestionModel)

    @Query("Update EduExamQuestionModel SET IS_PENDING = :isPending " +
            "WHERE PEER_ID = :peerId and RANDOM_ID = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    /**
     * There is no PEER_ID filter here, so questions with this exam id are removed under every
     * peer.
     */
    @Query("DELETE FROM EduExamQuestionModel " +
            "WHERE EXAM_ID = :examId ")
    fun deleteByExamId(examId: Long)

    @Query("DELETE FROM EduExamQuestionModel " +
            "WHERE PEER_ID = :peerId AND RANDOM_ID = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM EduExamQuestionModel WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
