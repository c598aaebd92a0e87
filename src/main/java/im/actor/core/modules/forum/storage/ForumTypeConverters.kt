/*
 * Lets Room keep AvatarInfo in a single text column by turning it into JSON with Gson, and back
 * again.
 */
package im.actor.core.modules.forum.storage

import androidx.room.TypeConverter

import com.google.gson.Gson

import im.actor.core.modules.forum.entity.avatar.AvatarInfo

object ForumTypeConverters {

    @TypeConverter
    @JvmStatic
    fun stringToAvatarInfo(avatarInfoJson: String?): AvatarInfo? {
        // A null column stays null, so an item saved without an avatar reads back with avatarInfo
        // null.
        return avatarInfoJson?.let { Gson().fromJson(it, AvatarInfo::class.java) }
    }

    @TypeConverter
    @JvmStatic
    fun avatarInfoToString(avatarInfo: AvatarInfo?): String? {
        return avatarInfo?.let { Gson().toJson(it) }
    }
}
