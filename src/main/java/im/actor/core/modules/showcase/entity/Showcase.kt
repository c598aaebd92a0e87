/*
 * Describes a showcase as an EntityModel data class with an optional parent_id and title,
 * constructible from a stored ShowcaseModel.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.util.JavaUtil

data class Showcase(
        var parent_id: Long?,
        var title: String?,
        var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    /**
     * Takes sortKey from the model instead of the default.
     */
    constructor(showcaseModel: ShowcaseModel) : this(
            parent_id = showcaseModel.parentId,
            title = showcaseModel.title,
            sort_key = showcaseModel.sortKey)

    companion object {
        const val DATA_TYPE = "admin_showcase"
    }
}
