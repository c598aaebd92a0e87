/*
 * Room queries over the showcases_dsc table, each limited to one peer. Root showcases are observed
 * as LiveData, and single records are read by key or by parent.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
internal interface ShowcaseDao {

    /**
     * Returns one model although several may match; Room then takes the first row, which is the
     * one with the lowest sort_key.
     */
    @Query("SELECT * FROM showcases_dsc WHERE peer_id = :peerId AND parent_id = :parentId ORDER BY sort_key")
    suspend fun getByParent(peerId: Long, parentId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcases_dsc WHERE peer_id = :peerId AND parent_id IS NULL ORDER BY sort_key")
    fun getRootListLive(peerId: Long): LiveData<List<ShowcaseModel>>

    @Query("SELECT * FROM showcases_dsc WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun get(peerId: Long, randomId: Long): ShowcaseModel?

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(showcaseModel: ShowcaseModel)

    @Query("DELETE FROM showcases_dsc WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM showcases_dsc WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Long)
}
