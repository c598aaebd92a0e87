/*
 * Room access to the occasion table. A single insert skips a row whose id already exists, while
 * insertAll replaces it. The type column splits occasions by calendar, with 0, 1 and 2 queried
 * separately.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OccasionDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(occasionModel: OccasionModel)

    /**
     * This returns only the rows whose id appears in the list, so an empty list matches nothing.
     */
    @Query("Select * from occasion WHERE id IN (:id)")
    fun get(id: List<Int>?): List<OccasionModel?>

    @Query("Select * from occasion WHERE type = 0")
    fun getIslamicOccasions(): List<OccasionModel?>


    @Query("Select * from occasion WHERE type = 1")
    fun getGregorianOccasions(): List<OccasionModel?>



    @Query("Select * from occasion WHERE type = 2")
    fun getPersianOccasions(): List<OccasionModel?>


    /**
     * All rows are returned, whatever their type.
     */
    @Query("Select * from occasion")
    fun getAllOccasions(): List<OccasionModel?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(occasionModels: List<OccasionModel>)
}
