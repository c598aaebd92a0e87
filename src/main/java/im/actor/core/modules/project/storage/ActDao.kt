/*
 * Room queries over the activities table, keyed by peer and randomId; list and single-row reads
 * come back as LiveData that re-emits when the table changes, while the writes run on the calling
 * thread.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface ActDao {
    @Query("SELECT * FROM activities WHERE peerId = :peerId ORDER BY date ASC")
    fun getAll(peerId: Long): LiveData<List<ActModel>>

    /**
     * Matches randomId in every peer, not just one.
     */
    @Query("SELECT * FROM activities WHERE randomId = :randomId")
    fun getById(randomId: Long): LiveData<ActModel>

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(actModel: ActModel)

    @Query("SELECT * FROM activities WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): ActModel

    @Query("DELETE FROM activities WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM activities WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
