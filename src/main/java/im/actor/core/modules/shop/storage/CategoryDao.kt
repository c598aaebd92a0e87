/*
 * Room data access for the shop_categories table, keyed by shop peer and random id. Each read
 * comes in two forms: a LiveData one that re-emits when the table changes, and a suspend one for a
 * one-off read.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {

    /**
     * REPLACE overwrites any existing row with the same (shop_peer_id, rid) key, so inserting and
     * editing use this one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(categoryModel: CategoryModel)

    /**
     * The LiveData holds null while no matching row exists, and updates once one is inserted.
     */
    @Query("SELECT * FROM shop_categories WHERE shop_peer_id = :peerId AND rid = :randomId")
    fun getCategoryLive(peerId: Int, randomId: Long): LiveData<CategoryModel?>

    @Query("SELECT * FROM shop_categories WHERE shop_peer_id = :peerId AND rid = :randomId")
    suspend fun getCategory(peerId: Int, randomId: Long): CategoryModel?

    @Query("SELECT * FROM shop_categories WHERE shop_peer_id = :peerId ORDER BY sortKey")
    fun getCategoriesLive(peerId: Int): LiveData<List<CategoryModel>>

    /**
     * Returns categories in ascending sortKey order, so a category with sortKey 1 comes before one
     * with sortKey 5.
     */
    @Query("SELECT * FROM shop_categories WHERE shop_peer_id = :peerId ORDER BY sortKey")
    suspend fun getCategories(peerId: Int): List<CategoryModel>

    @Query("DELETE FROM shop_categories WHERE shop_peer_id = :peerId AND rid = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes every category of the given shop in one statement.
     */
    @Query("DELETE FROM shop_categories WHERE shop_peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
