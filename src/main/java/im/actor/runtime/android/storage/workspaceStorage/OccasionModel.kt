/*
 * Room entity for one occasion, whose value column holds an Occasion as JSON.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Entity(tableName = "occasion")
data class OccasionModel(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "value")
    var value: String?,
    @ColumnInfo(name = "parentId")
    val parentId: Int?,
    @ColumnInfo(name = "type")
    val type: Int?
) {
    /**
     * The JSON is parsed anew on every read, so edits to the returned object are not saved into
     * value.
     */
    val occasion: Occasion get() {
        return Gson().fromJson(value, Occasion::class.java)
    }
}
