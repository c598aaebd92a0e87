package im.actor.core.modules.forum.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject

object JsonProcessor {

    /**
     * Wraps an item as {"dataType": tag, "data": gson tree}; the tag is the item's DATA_TYPE.
     */
    fun toJson(src: EntityModel): String {
        val json = JsonObject()

        if (src is Section) {
            json.addProperty(JSON_DATA_TYPE, Section.DATA_TYPE)
        } else if (src is Subject) {
            json.addProperty(JSON_DATA_TYPE, Subject.DATA_TYPE)
        }

        json.add(JSON_DATA, Gson().toJsonTree(src))

        return json.toString()
    }

    /**
     * Returns null for malformed json, a missing dataType or an unknown tag.
     */
    fun parse(json: String): Any? {
        try {
            val jo = JsonParser.parseString(json).asJsonObject
            val data = jo.get(JSON_DATA)
            val gson = Gson()
            return when (jo.get(JSON_DATA_TYPE).asString) {
                Section.DATA_TYPE -> gson.fromJson(data, Section::class.java)
                Subject.DATA_TYPE -> gson.fromJson(data, Subject::class.java)
                else -> null
            }
        } catch (e: Exception) {
            return null
        }
    }

    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"
}
