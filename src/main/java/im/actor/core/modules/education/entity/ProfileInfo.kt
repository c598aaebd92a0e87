/*
 * Profile info entity with no fields of its own; create returns a new empty instance and reads
 * nothing from the model.
 */
package im.actor.core.modules.education.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.storage.ProfileInfoModel

class ProfileInfo : EntityModel {

    companion object {
        const val DATA_TYPE: String = "profile_info"

        fun create(model: ProfileInfoModel): ProfileInfo {
            return ProfileInfo()
        }
    }
}
