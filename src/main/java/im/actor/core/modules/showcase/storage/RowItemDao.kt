/*
 * Room queries over the row_items table, each limited to one peer and mostly to one row, returned
 * in sort_key order. Suspend calls read once, LiveData calls re-run when the table changes, and
 * writes replace or delete by the peer_id and random_id key.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
internal interface RowItemDao {

    @Query("SELECT * FROM row_items WHERE peer_id = :peerId AND row_id = :rowId ORDER BY sort_key")
    suspend fun getListByRow(peerId: Long, rowId: Long): List<RowItemModel>

    @Query("SELECT * FROM row_items WHERE peer_id = :peerId AND row_id = :rowId ORDER BY sort_key")
    fun getListByRowLive(peerId: Long, rowId: Long): LiveData<List<RowItemModel>>

    /**
     * Only a stored 1 matches, so items whose has_internal_showcase is NULL or false are both
     * excluded.
     */
    @Query("SELECT * FROM row_items WHERE peer_id = :peerId AND row_id = :rowId AND has_internal_showcase = 1 ORDER BY sort_key")
    suspend fun getHavingInternalShowcase(peerId: Long, rowId: Long): List<RowItemModel>

    /**
     * Returns the highest sort_keys first: with keys 1 to 5 and num 2, it gives the items with
     * keys 5 and then 4.
     */
    @Query("SELECT * FROM row_items WHERE peer_id = :peerId AND row_id = :rowId ORDER BY sort_key DESC LIMIT :num")
    fun getLimitedByRow(peerId: Long, rowId: Long, num: Int): LiveData<List<RowItemModel>>

    @Query("SELECT * FROM row_items WHERE peer_id = :peerId AND random_id = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<RowItemModel>

    /**
     * Not restricted to a row: it spans every item of the peer that has a uid.
     */
    @Query("SELECT * FROM row_items WHERE peer_id = :peerId  AND uid IS NOT NULL")
    suspend fun getAllThatHaveUid(peerId: Long): List<RowItemModel>

    @Query("SELECT COUNT(*) FROM row_items  WHERE peer_id = :peerId AND random_id NOT IN (:randomIds)")
    fun getRemainingCount(peerId: Long, vararg randomIds: Long): LiveData<Int>

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(rowItem: RowItemModel)

    @Query("DELETE FROM row_items WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM row_items WHERE peer_id = :peerId")
    fun deleteAll(peerId: Long)
}
