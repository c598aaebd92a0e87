/*
 * Room row for the divisions table, keyed by id with an optional parent id; toString gives only
 * the title.
 */
package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "divisions")
data class DivisionModel(
    @PrimaryKey
    val id: Int,
    val title: String,
    val parentId: Int?,
    val type: Int
) {
    override fun toString(): String {
        return title
    }
}
