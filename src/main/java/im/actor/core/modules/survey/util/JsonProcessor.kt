/*
 * Serializes objects with Gson inside an envelope that holds the payload under "data" and a type
 * tag under "dataType", and parses such envelopes back. Only Submission is tagged, and only
 * Submission is restored.
 */
package im.actor.core.modules.survey.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.survey.entity.Submission

object JsonProcessor {

    private const val JSON_DATA: String = "data"
    private const val JSON_DATA_TYPE: String = "dataType"

    fun toJson(src: Any): String {
        val obj = JsonObject()
        // Other types get no dataType, so parse returns null for them: reading the missing tag
        // throws, and the exception is caught.
        when (src) {
            is Submission -> obj.addProperty(JSON_DATA_TYPE, "submission")
        }
        obj.add(JSON_DATA, Gson().toJsonTree(src))
        return obj.toString()
    }

    fun parse(json: String?): Any? {
        try {
            val obj = JsonParser.parseString(json).asJsonObject
            val data = obj.get(JSON_DATA)
            val gson = Gson()
            return when (obj.get(JSON_DATA_TYPE).asString) {
                "submission" -> gson.fromJson(data, Submission::class.java)
                else -> null
            }
        } catch (e: java.lang.Exception) {
            // malformed or unknown payloads yield null
        }
        return null
    }
}
