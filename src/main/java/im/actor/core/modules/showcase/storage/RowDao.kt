/*
 * Room queries over the rows table, each scoped to one peer and mostly to one showcase, returning
 * rows in ascending sort_key order. Suspend calls read once, LiveData calls are re-run by Room
 * when the table changes, and writes replace or delete by the peer_id and random_id key.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
internal interface RowDao {

    /**
     * Same filter as getList. Room stores Booleans as 1 or 0, so is_enabled = 1 leaves out
     * disabled rows, which getListLive keeps.
     */
    @Query("SELECT * FROM rows WHERE peer_id = :peerId AND showcase_id = :showcaseId AND is_enabled = 1 ORDER BY sort_key")
    fun getEnabledListLive(peerId: Long, showcaseId: Long): LiveData<List<RowModel>>

    @Query("SELECT * FROM rows WHERE peer_id = :peerId AND showcase_id = :showcaseId AND is_enabled = 1 ORDER BY sort_key")
    suspend fun getList(peerId: Long, showcaseId: Long): List<RowModel>

    @Query("SELECT * FROM rows WHERE peer_id = :peerId AND showcase_id = :showcaseId ORDER BY sort_key")
    fun getListLive(peerId: Long, showcaseId: Long): LiveData<List<RowModel>>

    @Query("SELECT COUNT(*) FROM rows WHERE peer_id = :peerId AND showcase_id = :parentId  ORDER BY sort_key")
    suspend fun getCountByParent(peerId: Long, parentId: Long): Int

    @Query("SELECT * FROM rows WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun get(peerId: Long, randomId: Long): RowModel?

    @Query("SELECT * FROM rows WHERE peer_id = :peerId AND random_id = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<RowModel>

    /**
     * Counts the peer's rows whose random_id is not among the given ids: with stored ids 5, 7 and
     * 9 and arguments 5 and 7, it yields 1.
     */
    @Query("SELECT COUNT(*) FROM rows  WHERE peer_id = :peerId AND random_id NOT IN (:randomIds)")
    fun getRemainingCount(peerId: Long, vararg randomIds: Long): LiveData<Int>

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(rowModel: RowModel)

    @Query("DELETE FROM rows WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM rows WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Long)
}
