/*
 * Room access to the islamicOffset table. Inserts are skipped when the id already exists. get
 * returns one row, or null when the table is empty.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface IslamicOffsetDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIslamicOffset(islamicOffsetModel: IslamicOffsetModel)

    @Query("Select * from islamicOffset Limit 1")
    fun get():IslamicOffsetModel?
}
