/*
 * Room type converters that store a Media value as a Gson JSON string and read it back, sharing
 * one Gson instance; a null passes through as null in both directions.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.TypeConverter
import com.google.gson.Gson

import im.actor.core.modules.showcase.entity.Media

internal class Converters {
    val gson = Gson()

    /**
     * Converter needed for Media class in RowItems
     */
    @TypeConverter
    fun toMedia(value: String?) = value?.let { gson.fromJson(value, Media::class.java) }

    @TypeConverter
    fun fromMedia(media: Media?) = media?.let { gson.toJson(it) }
}
