/*
 * Plain EntityModel class for a slide, and sort_key has no default so it must be given.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel

class Slide(
        var uid: Long?,
        var url: String?,
        var banner_id: Long,
        var sort_key: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_slide"
    }
}
