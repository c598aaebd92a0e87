/*
 * Reads, replaces and deletes a peer's tags, keyed by peerId and randomId; getAll and getById are
 * observed as LiveData, while get suspends.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {
    @Query("SELECT * FROM TagModel WHERE peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<TagModel>>

    @Query("SELECT * FROM TagModel WHERE peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): TagModel

    /**
     * Filters on randomId alone, so it matches a tag under any peer.
     */
    @Query("SELECT * FROM TagModel WHERE  randomId = :randomId")
    fun getById(randomId: Long): LiveData<TagModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModel: TagModel)

    @Query("DELETE FROM TagModel WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM TagModel WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
