/*
 * Holds a tag's title, optional color and sort key as an entity model; create copies those three
 * fields from a stored TagModel.
 */
package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.JavaUtil

/**
 * When no sort key is passed, the default comes from JavaUtil.getSortKey(0L).
 */
class Tag(title: String, color: String?, sort_key: Long = JavaUtil.getSortKey(0L)) : EntityModel {

    var title: String = title
    var color: String? = color
    var sort_key: Long = sort_key

    companion object {
        const val DATA_TYPE = "admin_tag"

        fun create(model: TagModel): Tag {
            return Tag(model.title, model.color, model.sortKey)
        }
    }
}
