/*
 * Room data-access interface for the download_history table: reads, upserts and deletes the single
 * record kept for each fileId.
 */
package im.actor.core.utils.downloadhistory.entity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DownloadHistoryDao {
    @Query("SELECT * from download_history WHERE fileId=:fileId")
    fun get(fileId: Long): DownloadHistoryModel

    /**
     * REPLACE overwrites any existing row with the same fileId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: DownloadHistoryModel)

    @Query("DELETE FROM download_history WHERE fileId=:fileId")
    fun delete(fileId: Long)
}
