/*
 * Room queries over the items table, keyed by peerId and randomId: inserts that overwrite,
 * single-row and list reads, deletes and pending-flag updates. The LiveData and Flow reads re-run
 * whenever the table changes, while the suspend reads return one snapshot.
 */
package im.actor.core.modules.education.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {

    /**
     * A row with the same peerId and randomId is replaced whole, so every column takes the new
     * model's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(itemModel: ItemModel)

    @Query("SELECT * FROM items WHERE peerId = :peerId AND type = 'section' ORDER BY sort_key ASC")
    fun getItemsRootLive(peerId: Int): LiveData<List<ItemModel>>

    /**
     * SQLite sorts NULL before any value in ASC, and each CASE gives NULL outside its own type.
     * Root rows therefore come out as pending forms first, then other types by sort_key, then
     * settled forms by sort_key, and last sections by sort_key.
     */
    @Query("SELECT * FROM items WHERE peerId = :peerId AND sectionId " +
            "IS NULL ORDER BY " +
            "CASE WHEN type = 'section' THEN sort_key END ASC, " +
            "CASE WHEN type = 'form' AND (pending IS NULL OR pending = 0) THEN sort_key END ASC, " +
            "CASE WHEN type != 'section' AND type != 'form' THEN sort_key END ASC")
    fun getItemsLive(peerId: Int): LiveData<List<ItemModel>>

    @Query("SELECT * FROM items WHERE peerId = :peerId AND sectionId = :sectionId ORDER BY " +
            "CASE WHEN type = 'section' THEN sort_key END ASC, " +
            "CASE WHEN type = 'form' AND (pending IS NULL OR pending = 0) THEN sort_key END ASC, " +
            "CASE WHEN type != 'section' AND type != 'form' THEN sort_key END ASC")
    /**
     * In SQL, sectionId = NULL matches no row, so a null sectionId here returns an empty list.
     * Root items come from the one-argument overload above.
     */
    fun getItemsLive(peerId: Int, sectionId: Long?): LiveData<List<ItemModel>>

    @Query("SELECT * FROM items WHERE peerId = :peerId ORDER BY sort_key ASC")
    suspend fun getItems(peerId: Int): List<ItemModel>

    @Query("SELECT * FROM items WHERE peerId = :peerId ORDER BY sort_key ASC")
    fun getItemsFlow(peerId: Int): Flow<List<ItemModel>>

    @Query("SELECT * FROM items WHERE peerId = :peerId AND randomId = :randomId LIMIT 1")
    suspend fun getItem(peerId: Int, randomId: Long): ItemModel?

    @Query("SELECT * FROM items WHERE peerId = :peerId AND  type = :type ORDER BY sort_key ASC")
    suspend fun getSections(peerId: Int, type: String = "section"): List<ItemModel>

    /**
     * Matches on sectionId alone, so the child ids come from every peerId.
     */
    @Query("SELECT randomId FROM items WHERE sectionId = :sectionId")
    suspend fun getChildItem(sectionId: Long): List<Long>

    @Query("SELECT * FROM items WHERE peerId = :peerId AND randomId = :randomId LIMIT 1")
    fun getItemLive(peerId: Int, randomId: Long): LiveData<ItemModel?>

    @Query("SELECT * FROM items WHERE peerId = :peerId AND randomId = :randomId AND type = :type LIMIT 1")
    suspend fun getItem(peerId: Int, randomId: Long, type: String): ItemModel?

    @Query("SELECT * FROM items WHERE peerId = :peerId AND randomId = :randomId AND type = :type LIMIT 1")
    fun getItemLive(peerId: Int, randomId: Long, type: String): LiveData<ItemModel>?

    @Query("DELETE FROM items WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("DELETE FROM items WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("Update items SET pending = :isPending WHERE peerId = :peerId AND randomId = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)
}
