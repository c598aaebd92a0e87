/*
 * Room data access for the shop_products table, keyed by shop peer and random id. Reads come as
 * LiveData, which re-emits when the table changes, or as suspend calls for a one-off result.
 * Products can be read singly, for a whole shop, by category, or as a top-selling list.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProductDao {

    /**
     * REPLACE overwrites the whole row that has the same (shop_peer_id, rid) key, so every column
     * is taken from the new model.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(productModel: ProductModel)

    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId AND rid = :randomId")
    fun getProductLive(peerId: Int, randomId: Long): LiveData<ProductModel?>

    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId AND rid = :randomId")
    suspend fun getProduct(peerId: Int, randomId: Long): ProductModel?

    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId")
    fun getProductsLive(peerId: Int): LiveData<List<ProductModel>>

    /**
     * There is no ORDER BY, so the order of the returned rows is not fixed by this query.
     */
    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId")
    suspend fun getProducts(peerId: Int): List<ProductModel>

    /**
     * Sorted by soldCount, highest first. SQLite places NULL soldCount rows last in a DESC sort.
     * With limit 3 and counts 10, 4, null, 7, it returns the rows with 10, 7 and 4.
     */
    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId ORDER BY soldCount DESC LIMIT :limit")
    fun getTopSellingProductsLive(peerId: Int, limit: Int): LiveData<List<ProductModel>>

    /**
     * Only products of one category within one shop. categoryId is a plain column with no foreign
     * key.
     */
    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId AND categoryId = :categoryId")
    fun getCategoryProductsLive(peerId: Int, categoryId: Long): LiveData<List<ProductModel>>

    @Query("SELECT * FROM shop_products WHERE shop_peer_id = :peerId AND categoryId = :categoryId")
    suspend fun getCategoryProducts(peerId: Int, categoryId: Long): List<ProductModel>

    @Query("DELETE FROM shop_products WHERE shop_peer_id = :peerId AND rid = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM shop_products WHERE shop_peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
