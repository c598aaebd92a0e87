/*
 * Room row that stores a peer's cascade option tree as a JSON array of CascadeData, with helpers
 * that parse the array and walk its levels by parent_id.
 */
package im.actor.core.modules.form.storage

import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.entity.CascadeData

@Entity(tableName = "cascades", primaryKeys = ["peerId", "tag"])
data class CascadeModel(
    val peerId: Int,
    val tag: String,
    val data: String?,
    val versionTag: String?
) {
    /**
     * The top level is the items with a null parent_id, and null data gives an empty list. Each
     * call parses the JSON again.
     */
    fun getLevelZeroEntries(): List<CascadeData> {
        if (data == null) return listOf()
        return Gson().fromJson<ArrayList<CascadeData>>(data, object : TypeToken<ArrayList<CascadeData>>() {}.type)
            .filter { it.parent_id == null }
    }

    fun getNextLevelEntries(cascadeData: CascadeData?): List<CascadeData> =
        if (data != null && cascadeData != null)
            Gson().fromJson<ArrayList<CascadeData>>(data, object : TypeToken<ArrayList<CascadeData>>() {}.type)
                .filter { it.parent_id == cascadeData.id }
        else
            listOf()

    /**
     * With null data Gson returns null, so the safe call gives null, and an unknown id also gives
     * null.
     */
    fun getById(id: Long): CascadeData? =
        Gson().fromJson<ArrayList<CascadeData>>(data, object : TypeToken<ArrayList<CascadeData>>() {}.type)
            ?.find { it.id == id }
}
