/*
 * Room entity for education_profile_info that stores only its three key columns and a pending
 * flag; because userId is part of the key, each user can have its own row for the same peerId and
 * randomId.
 */
package im.actor.core.modules.education.storage

import androidx.room.Entity
import im.actor.core.modules.education.entity.ProfileInfo

@Entity(
    tableName = "education_profile_info",
    primaryKeys = ["peerId", "randomId", "userId"]
)
data class ProfileInfoModel (
    val peerId: Int,
    val randomId: Long,
    val userId: Int,
    var pending: Boolean = false
) {
    companion object {
        fun create(
            peerId: Int,
            rid: Long,
            userId: Int,
            model: ProfileInfo,
            pending: Boolean = false
        ): ProfileInfoModel {
            return ProfileInfoModel(peerId, rid, userId, pending)
        }
    }
}
