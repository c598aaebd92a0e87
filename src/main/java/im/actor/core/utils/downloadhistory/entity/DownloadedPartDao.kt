/*
 * Room data-access interface for download_part rows: lists, upserts and deletes the recorded
 * downloaded blocks of one file.
 */
package im.actor.core.utils.downloadhistory.entity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DownloadedPartDao {
    @Query("SELECT * from download_part WHERE fileId=:fileId")
    fun get(fileId: Long): List<DownloadedPartModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: DownloadedPartModel)

    /**
     * Removes every block row for the file in one statement.
     */
    @Query("DELETE FROM download_part WHERE fileId=:fileId")
    fun delete(fileId: Long)
}
