/*
 * Reads, replaces and deletes a peer's positions, keyed by peerId and randomId; both reads return
 * LiveData that Room refreshes when the table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PositionDao {
    @Query("SELECT * FROM PositionModel WHERE peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<PositionModel>>

    @Query("SELECT * FROM PositionModel WHERE peerId = :peerId and randomId = :randomId")
    fun get(peerId: Long, randomId: Long): LiveData<PositionModel>

    /**
     * With REPLACE, a second insert with an existing peerId and randomId overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(positionModel: PositionModel)

    @Query("DELETE FROM PositionModel WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM PositionModel WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
