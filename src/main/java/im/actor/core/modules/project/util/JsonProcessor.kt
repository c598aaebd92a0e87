/*
 * Wraps a TaskList, Task or Tag in a JSON envelope and parses such an envelope back. The
 * envelope's dataType tag names the type, and its data member holds Gson's tree of the object. The
 * tag strings in toJson and parse must match, or a round trip fails.
 */
package im.actor.core.modules.project.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList

object JsonProcessor {
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"

    fun toJson(src: Any): String {
        val jsonObj = JsonObject()

        // Any other type gets no dataType, so parse returns null for that output.
        when (src) {
            is TaskList -> jsonObj.addProperty(JSON_DATA_TYPE, "admin_list")
            is Task -> jsonObj.addProperty(JSON_DATA_TYPE, "task")
            is Tag -> jsonObj.addProperty(JSON_DATA_TYPE, "admin_tag")
        }
        jsonObj.add(JSON_DATA, Gson().toJsonTree(src))

        return jsonObj.toString()
    }

    fun parse(json: String): Any? {
        // A missing dataType, input that is not an object, or bad data throws inside this block
        // and the exception is swallowed. An unknown tag falls through the when. Both paths return
        // null.
        try {
            val obj = JsonParser.parseString(json).asJsonObject
            val jsonData = obj[JSON_DATA]
            val gson = Gson()
            val dataType = obj[JSON_DATA_TYPE].asString
            when (dataType) {
                "admin_list" -> {
                    return gson.fromJson(jsonData, TaskList::class.java)
                }
                "task" -> {
                    return gson.fromJson(jsonData, Task::class.java)
                }
                "admin_tag" -> {
                    return gson.fromJson(jsonData, Tag::class.java)
                }
            }
        } catch (e: Exception) {
        }

        return null
    }
}
