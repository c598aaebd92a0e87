/*
 * Room queries over the tags table, scoped to one peer; reads come as blocking, suspend or
 * LiveData variants, and inserts replace any row with the same peer and randomId.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface TagDao {

    /**
     * Runs on the calling thread, and the builder in ProjectStorage does not allow main-thread
     * queries, so Room rejects this call on the main thread.
     */
    @Query("SELECT * FROM tags WHERE peerId = :peerId AND randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TagModel

    @Query("SELECT * FROM tags WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TagModel

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(tagModel: TagModel)

    /**
     * Unlike getAllLive, the rows come in no set order.
     */
    @Query("SELECT * FROM tags WHERE peerId = :peerId")
    suspend fun getAll(peerId: Int): List<TagModel>

    @Query("SELECT * FROM tags WHERE peerId = :peerId ORDER BY sortKey ASC")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    /**
     * An empty tag list yields no rows.
     */
    @Query("SELECT * FROM tags WHERE peerId = :peerId AND randomId IN (:tags) ORDER BY sortKey ASC")
    suspend fun getTags(peerId: Int, tags: List<String>): List<TagModel>

    @Query("SELECT * FROM tags WHERE peerId = :peerId AND randomId IN (:tags) ORDER BY sortKey ASC")
    fun getLiveTags(peerId: Int, tags: List<String>): LiveData<List<TagModel>>

    @Query("DELETE FROM tags WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM tags WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
