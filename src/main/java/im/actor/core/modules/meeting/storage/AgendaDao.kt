/*
 * Room data-access interface for the agendas table, whose rows are addressed by peerId plus
 * randomId. Deletes remove one row or every row of a peer. insertOrUpdate replaces a conflicting
 * row, and updatePending changes only the pending flag. Reads return either one value or LiveData
 * that Room re-emits when the table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AgendaDao {
    /* Deleting */

    @Query("delete from agendas where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from agendas where peerId = :peerId")
    fun deleteByPeer(peerId: Long)


    /* Inserting & Updating */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(agendaModel: AgendaModel)

    @Query("update agendas set pending = :pending where peerId = :peerId and randomId = :randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)


    /* Loading */

    @Query("select * from agendas where peerId = :peerId and randomId = :randomId")
    fun get(peerId: Long, randomId: Long): AgendaModel?

    @Query("select * from agendas where peerId = :peerId and randomId = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<AgendaModel?>

    /**
     * The query has no ORDER BY, so rows arrive in no guaranteed sortKey order.
     */
    @Query("select * from agendas where peerId = :peerId and meetingId = :meetingId")
    fun getAgendasByMeetingLive(peerId: Long, meetingId: Long): LiveData<List<AgendaModel>>
}
