/*
 * Queries on subserver_items, where rows are keyed by peer_id and rid and the type column tells
 * sections from subjects; every query is scoped to one peer.
 */
package im.actor.core.modules.forum.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import im.actor.core.modules.forum.entity.Section

@Dao
interface ItemDao {

    /**
     * With REPLACE, an insert whose (peer_id, rid) already exists overwrites that row, so this one
     * call saves both new and edited items.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(itemModel: ItemModel)

    /**
     * Matches on peer and rid only, not on type; if no row matches, nothing changes.
     */
    @Query("UPDATE subserver_items SET is_pending = :isPending WHERE peer_id == :peerId AND rid == :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("SELECT * FROM subserver_items WHERE peer_id == :peerId")
    suspend fun getItems(peerId: Int): List<ItemModel>

    @Query("SELECT * FROM subserver_items WHERE peer_id == :peerId")
    fun getItemsLive(peerId: Int): LiveData<List<ItemModel>>

    @Query("SELECT * FROM subserver_items WHERE peer_id == :peerId AND rid == :randomId AND type == :type LIMIT 1")
    suspend fun getItem(peerId: Int, randomId: Long, type: String): ItemModel

    /**
     * Room's LiveData emits again whenever the table changes, and emits null when no row matches.
     */
    @Query("SELECT * FROM subserver_items WHERE peer_id == :peerId AND rid == :randomId AND type == :type LIMIT 1")
    fun getItemLive(peerId: Int, randomId: Long, type: String): LiveData<ItemModel?>

    /**
     * type defaults to Section.DATA_TYPE, so callers get section rows unless they pass another
     * type.
     */
    @Query("SELECT * FROM subserver_items WHERE peer_id == :peerId AND type == :type")
    fun getSections(peerId: Int, type: String = Section.DATA_TYPE): List<ItemModel>

    @Query("DELETE FROM subserver_items WHERE peer_id == :peerId AND rid == :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM subserver_items WHERE peer_id == :peerId")
    fun deleteByPeer(peerId: Int)
}
