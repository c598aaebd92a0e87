/*
 * Room DAO for the tags table, where every query is limited to a single peerId. The suspend
 * methods are for coroutine callers. The plain methods run on the calling thread, and the LiveData
 * queries emit again whenever the tags table changes.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    /**
     * A row that collides on the primary key is replaced by the given tag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModel: TagModel)

    @Query("SELECT * FROM tags WHERE peerId =:peerId AND randomId =:randomId LIMIT 1")
    suspend fun get(peerId: Int, randomId:Long): TagModel?

    @Query("SELECT * FROM tags WHERE peerId =:peerId ORDER BY randomId")
    suspend fun getAll(peerId: Int): List<TagModel>

    @Query("SELECT * FROM tags WHERE peerId =:peerId ORDER BY randomId")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    @Query("SELECT * FROM tags WHERE peerId =:peerId AND randomId =:randomId LIMIT 1")
    fun getSync(peerId: Int, randomId:Long): TagModel?

    @Query("DELETE FROM tags WHERE peerId =:peerId AND randomId =:randomId")
    fun delete(peerId: Int, randomId:Long)

    @Query("DELETE FROM tags WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Room expands the IN clause into one bind parameter per list element, so an empty list
     * matches no rows.
     */
    @Query("SELECT * FROM tags WHERE peerId =:peerId AND randomId IN (:tags)")
    suspend fun getTags(peerId: Int, tags: List<String>): List<TagModel>

    @Query("SELECT * FROM tags WHERE peerId =:peerId AND randomId IN (:tags)")
    fun getLiveTags(peerId: Int, tags: List<String>): LiveData<List<TagModel>>?

}
