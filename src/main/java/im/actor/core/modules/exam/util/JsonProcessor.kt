/*
 * Wraps any object in a JSON envelope that holds its Gson tree under "data" and tags Submission
 * instances with a "dataType" marker. parse unwraps the envelope, but it only rebuilds tagged
 * submissions.
 */
package im.actor.core.modules.exam.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.exam.entity.Submission

object JsonProcessor {

    private val JSON_DATA = "data"
    private val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String{
        val jsStringElement = JsonObject()
        if( src is Submission){
            jsStringElement.addProperty(JSON_DATA_TYPE, "submission")
        }
        jsStringElement.add(JSON_DATA, Gson().toJsonTree(src))
        return jsStringElement.toString()
    }

    fun parse(json: String): Any?{
        try {
            val jsStringElement = JsonParser.parseString(json).asJsonObject
            val dataElement = jsStringElement[JSON_DATA]
            val gson = Gson()
            return when{
                // Malformed JSON, a non-object root or a missing "dataType" key throws, and the
                // catch turns that into null. Untagged envelopes that toJson wrote for other
                // objects also come back null.
                jsStringElement[JSON_DATA_TYPE].asString == "submission" -> gson.fromJson(dataElement, Submission::class.java)
                else -> null
            }
        }catch (ignored: Exception){ }
        return null
    }
}
