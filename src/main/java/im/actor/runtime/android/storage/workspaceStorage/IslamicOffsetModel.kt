/*
 * Room entity whose value column holds a JSON array. getIslamicOffsetList turns that array into
 * IslamicOffset objects.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = "islamicOffset")
data class IslamicOffsetModel(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "value")
    var value: String?,
    @ColumnInfo(name = "type")
    val parentId: Int?,
    @ColumnInfo(name = "parentId")
    val type: Int?
) {
    /**
     * Gson parses value into a list. When value is null, Gson returns null, and the elvis operator
     * falls back to an empty list.
     */
    fun getIslamicOffsetList(): ArrayList<IslamicOffset> {
        return Gson().fromJson(
            value,
            object : TypeToken<ArrayList<IslamicOffset?>?>() {}.getType()
        ) ?: ArrayList<IslamicOffset>()
    }
}
