/*
 * Room data access for the shop_info table, looked up by shop peer id. Reads come as LiveData,
 * which updates on change, or as a suspend call. Deletes can target one rid or every row of the
 * shop.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShopInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(shopInfoModel: ShopInfoModel)

    /**
     * The LiveData holds null while the shop has no info row.
     */
    @Query("SELECT * FROM shop_info WHERE shop_peer_id = :peerId")
    fun getShopInfoLive(peerId: Int): LiveData<ShopInfoModel?>

    /**
     * Filters only by peer, and the return type is a single model, so one row per shop is read
     * back.
     */
    @Query("SELECT * FROM shop_info WHERE shop_peer_id = :peerId")
    suspend fun getShopInfo(peerId: Int): ShopInfoModel?

    @Query("DELETE FROM shop_info WHERE shop_peer_id = :peerId AND rid = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Unlike delete, this ignores rid and removes every info row of the peer.
     */
    @Query("DELETE FROM shop_info WHERE shop_peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
