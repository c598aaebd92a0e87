/*
 * Serializes education entities into a JSON envelope and reads such envelopes back. The envelope
 * holds a dataType tag and the Gson tree of the entity under data. parse picks the target class
 * only from the tag, so toJson and parse must use the same tag strings. A tag added to one
 * function and not the other makes those entities come back as null.
 */
package im.actor.core.modules.education.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission

object JsonProcessor {
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"

    /**
     * A type missing from this list gets no dataType property. parse then fails on the missing tag
     * and returns null.
     */
    fun toJson(src: Any): String {
        val jsonObject = JsonObject()
        when (src) {
            is Lesson -> jsonObject.addProperty(JSON_DATA_TYPE, "lesson")
            is Section -> jsonObject.addProperty(JSON_DATA_TYPE, "section")
            is Exam -> jsonObject.addProperty(JSON_DATA_TYPE, "exam")
            is Survey -> jsonObject.addProperty(JSON_DATA_TYPE, "survey")
            is Form -> jsonObject.addProperty(JSON_DATA_TYPE, "form")
            is EduExamSubmission -> jsonObject.addProperty(JSON_DATA_TYPE, "exam_submission")
            is EduExamQuestion -> jsonObject.addProperty(JSON_DATA_TYPE, "exam_question")
            is ProfileInfo -> jsonObject.addProperty(JSON_DATA_TYPE, "profile_info")
        }
        // A new Gson is built on each call and serializes the object by reflection on its runtime
        // class.
        jsonObject.add(JSON_DATA, Gson().toJsonTree(src))
        return jsonObject.toString()
    }

    /**
     * Any failure is caught and yields null, as does an unknown tag. Failures include null or
     * malformed text, a root that is not an object, and a missing tag.
     */
    fun parse(json: String?): Any? {
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val dataJSON = jsonObject.get(JSON_DATA)
            val dataType = jsonObject.get(JSON_DATA_TYPE).asString
            val gson = Gson()
            return when (dataType) {
                "lesson" -> gson.fromJson(dataJSON, Lesson::class.java)
                "section" -> gson.fromJson(dataJSON, Section::class.java)
                "exam" -> gson.fromJson(dataJSON, Exam::class.java)
                "survey" -> gson.fromJson(dataJSON, Survey::class.java)
                "form" -> gson.fromJson(dataJSON, Form::class.java)
                "exam_submission" -> gson.fromJson(dataJSON, EduExamSubmission::class.java)
                "exam_question" -> gson.fromJson(dataJSON, EduExamQuestion::class.java)
                "profile_info" -> gson.fromJson(dataJSON, ProfileInfo::class.java)
                else -> null
            }
        } catch (ex: Exception) {
            return null
        }
    }
}
