/*
 * Room queries over the divisions table, with every list sorted by title and reads as blocking
 * calls plus one suspend variant; inserts replace any row that has the same id.
 */
package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DivisionDao {
    @Query("SELECT * FROM divisions WHERE type=0 ORDER BY title")
    fun getCountries(): List<DivisionModel>

    @Query("SELECT * FROM divisions WHERE id in (:id) ORDER BY title")
    fun get(id: List<Int>): List<DivisionModel>

    @Query("SELECT * FROM divisions WHERE id in (:id) ORDER BY title")
    suspend fun getSuspend(id: List<Int>): List<DivisionModel>

    /**
     * A null parentId matches no rows, since SQL IN never matches NULL.
     */
    @Query("SELECT * FROM divisions WHERE parentId in (:parentId) AND type in (:type) ORDER BY title")
    fun get(parentId: Int?, type: Int): List<DivisionModel>

    /**
     * Higher type values come first, then titles sorted within each type.
     */
    @Query("SELECT * FROM divisions WHERE parentId in (:parentId) ORDER BY type DESC, title")
    fun getByParent(parentId: Int): List<DivisionModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(divisionModel: DivisionModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(divisionModels: List<DivisionModel>)

    @Query("DELETE FROM divisions")
    fun deleteAll()
}
