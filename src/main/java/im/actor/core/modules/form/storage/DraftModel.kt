/*
 * Room row for a locally saved draft, where id 0 lets the database assign the key.
 */
package im.actor.core.modules.form.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "drafts")
data class DraftModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    val peerId: Int,

    val data: String?,

    val date: Long
)
