/*
 * Room data-access interface for the decisions table, whose rows are addressed by peerId and
 * randomId. insertOrUpdate replaces a conflicting row, deletes remove one row or all of a peer's
 * rows, and updatePending changes only the pending flag. get is a suspend call and must run in a
 * coroutine, while getDecisionsByAgendaLive returns LiveData that Room refreshes on table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DecisionDao {
    /* Deleting */

    @Query("delete from decisions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from decisions where peerId = :peerId")
    fun deleteByPeer(peerId: Long)


    /* Inserting & Updating */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(decisionModel: DecisionModel)

    @Query("update decisions set pending = :pending where peerId = :peerId and randomId = :randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)


    /* Loading */

    @Query("select * from decisions where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): DecisionModel?

    @Query("select * from decisions where peerId = :peerId and agendaId = :agendaId")
    fun getDecisionsByAgendaLive(peerId: Long, agendaId: Long): LiveData<List<DecisionModel>>
}
