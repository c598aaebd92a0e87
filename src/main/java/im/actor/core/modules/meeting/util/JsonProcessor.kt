/*
 * Wraps meeting entities in a JSON envelope that holds a type tag beside Gson-serialized data, and
 * reads such envelopes back into the matching entity class. toJson and parse share the same five
 * tags, so output of toJson for those types parses back to the same class. Adding an entity kind
 * needs a tag in both methods.
 */
package im.actor.core.modules.meeting.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Position
import im.actor.core.modules.meeting.entity.Tag

object JsonProcessor {

    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val json = JsonObject()

        // Objects of any other type get no dataType, so parse on their output returns null.
        when (src) {
            is Agenda -> json.addProperty(JSON_DATA_TYPE, "admin_agenda")
            is Decision -> json.addProperty(JSON_DATA_TYPE, "admin_approval")
            is Meeting -> json.addProperty(JSON_DATA_TYPE, "admin_meeting")
            is Position -> json.addProperty(JSON_DATA_TYPE, "admin_position")
            is Tag -> json.addProperty(JSON_DATA_TYPE, "admin_tag")
        }

        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

  fun parse(json: String?): Any? {
    try {
      val root = JsonParser.parseString(json).asJsonObject
      val dataElement = root[JSON_DATA]
      val gson = Gson()

      // A missing dataType throws inside the try and ends in null, as malformed JSON or an unknown
      // tag does.
      when (root[JSON_DATA_TYPE].asString) {
        "admin_agenda" -> return gson.fromJson(dataElement, Agenda::class.java)
        "admin_tag" -> return gson.fromJson(dataElement, Tag::class.java)
        "admin_position" -> return gson.fromJson(dataElement, Position::class.java)
        "admin_approval" -> return gson.fromJson(dataElement, Decision::class.java)
        "admin_meeting" -> return gson.fromJson(dataElement, Meeting::class.java)
      }

      return null
    } catch (ignored: Exception) {
      return null
    }
  }
}
