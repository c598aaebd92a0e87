/*
 * Wraps showcase entities in a tagged JSON envelope and reads them back. toJson writes an object
 * with a type tag under "dataType" and the Gson tree of the value under "data". parse reads that
 * tag to choose which of the six classes to deserialize "data" into.
 */
package im.actor.core.modules.showcase.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide

object JsonProcessor {


    /**
     * For a type other than the six listed, only "data" is written. parse then finds no tag and
     * returns null for that string.
     */
    fun toJson(src: Any): String {
        val json = JsonObject()

        if (src is Row) {
            json.addProperty(JSON_DATA_TYPE, "admin_row")
        } else if (src is RowItem) {
            json.addProperty(JSON_DATA_TYPE, "admin_row_item")
        } else if (src is Showcase) {
            json.addProperty(JSON_DATA_TYPE, "admin_showcase")
        } else if (src is Category) {
            json.addProperty(JSON_DATA_TYPE, "admin_cat")
        } else if (src is CategoryItem) {
            json.addProperty(JSON_DATA_TYPE, "admin_cat_item")
        } else if (src is Slide) {
            json.addProperty(JSON_DATA_TYPE, "admin_slide")
        }

        // A new Gson is created on each call, and Gson's default field mapping decides the shape
        // of "data".
        json.add(JSON_DATA, Gson().toJsonTree(src))

        return json.toString()
    }

    /**
     * Every failure gives null: null or malformed input, a non-object root, a missing tag (whose
     * asString throws and is caught) or an unknown tag.
     */
    fun parse(json: String?): Any? {

        try {
            val jo = JsonParser.parseString(json).asJsonObject
            val data = jo.get(JSON_DATA)
            val gson = Gson()
            return when (jo.get(JSON_DATA_TYPE).asString) {
                "admin_row" -> gson.fromJson(data, Row::class.java)
                "admin_showcase" -> gson.fromJson(data, Showcase::class.java)
                "admin_row_item" -> gson.fromJson(data, RowItem::class.java)
                "admin_cat" -> gson.fromJson(data, Category::class.java)
                "admin_cat_item" -> gson.fromJson(data, CategoryItem::class.java)
                "admin_slide" -> gson.fromJson(data, Slide::class.java)

                else -> null
            }
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Both directions share these keys, so a change here breaks any strings already stored.
     */
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"

}
