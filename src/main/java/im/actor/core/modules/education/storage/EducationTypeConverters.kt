/*
 * Converts the exam answer, choice, string-list and avatar columns to and from JSON text so Room
 * can store them, with a new Gson for each call. The list writers pass null to Gson, which writes
 * the text "null". The list readers turn that text, or SQL NULL, into an empty list, so a null
 * list reads back empty. The avatar pair instead keeps null as SQL NULL.
 */
package im.actor.core.modules.education.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamChoice

object EducationTypeConverters {
    @TypeConverter
    @JvmStatic
    fun answersArrayToString(answers: ArrayList<EduExamAnswer>?): String? =
        Gson().toJson(answers)

    @TypeConverter
    @JvmStatic
    // A missing value or the stored text "null" gives an empty list
    fun answersStringToArray(answersJson: String?): ArrayList<EduExamAnswer> =
        if (answersJson != null && answersJson != "null")
            /**
             * The anonymous TypeToken keeps the element type at runtime, because generics are
             * erased. Given only a raw ArrayList class, Gson would fill the list with generic maps
             * instead of EduExamAnswer objects.
             */
            Gson().fromJson(
                answersJson,
                object : TypeToken<java.util.ArrayList<EduExamAnswer>>() {}.type
            )
        else
            arrayListOf()

    @TypeConverter
    @JvmStatic
    fun choicesArrayToString(choices: ArrayList<EduExamChoice>?): String? =
        Gson().toJson(choices)

    @TypeConverter
    @JvmStatic
    fun choicesStringToArray(choicesJson: String?): ArrayList<EduExamChoice> =
        if (choicesJson != null && choicesJson != "null")
            Gson().fromJson(
                choicesJson,
                object : TypeToken<java.util.ArrayList<EduExamChoice>>() {}.type
            )
        else
            arrayListOf()

    @TypeConverter
    @JvmStatic
    fun arrayOfStringToString(ids: ArrayList<String>?): String? =
        Gson().toJson(ids)

    @TypeConverter
    @JvmStatic
    fun stringToArrayOfString(idsJson: String?): ArrayList<String> =
        if (idsJson != null && idsJson != "null")
            Gson().fromJson(
                idsJson,
                object : TypeToken<java.util.ArrayList<String>>() {}.type
            )
        else
            arrayListOf()

    @TypeConverter
    @JvmStatic
    fun stringToAvatarInfo(avatarInfoJson: String?): AvatarInfo? {
        // Only SQL NULL is checked here. The text "null" goes to Gson, which returns null for it.
        return if (avatarInfoJson == null) {
            null
        } else {
            Gson().fromJson(avatarInfoJson, AvatarInfo::class.java)
        }
    }

    @TypeConverter
    @JvmStatic
    fun avatarInfoToString(avatarInfo: AvatarInfo?): String? {
        return if (avatarInfo == null) {
            null
        } else {
            Gson().toJson(avatarInfo)
        }
    }
}
