/*
 * Room access to cascade rows keyed by peer and tag. It can insert or replace one row, read one or
 * all rows for a peer, observe one row as LiveData, or delete rows by tag or by peer.
 */
package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CascadeDao {

    /**
     * REPLACE overwrites any existing row that has the same peerId and tag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: CascadeModel)

    @Query("SELECT * from cascades where peerId=:peerId")
    suspend fun getList(peerId: Int): List<CascadeModel>

    @Query("SELECT * from cascades where peerId=:peerId AND tag=:tag")
    suspend fun get(peerId: Int, tag: String): CascadeModel?

    @Query("SELECT * from cascades where peerId=:peerId AND tag=:tag")
    fun getLive(peerId: Int, tag: String): LiveData<CascadeModel?>

    @Query("DELETE FROM cascades where peerId=:peerId AND tag=:tag")
    fun delete(peerId: Int, tag: String)

    @Query("DELETE FROM cascades where peerId=:peerId")
    fun deleteByPeer(peerId: Int)
}
