/*
 * Describes one showcase row as an EntityModel data class, built either from explicit values or
 * copied from a stored RowModel.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.util.JavaUtil

data class Row(
        var showcase_id: Long,
        var type: String,
        var title: String?,
        var desc: String?,
        var grid_type: String?,
        var is_enabled: Boolean,
        var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    /**
     * Copies every RowModel field one-to-one, so the stored sortKey replaces the
     * JavaUtil.getSortKey(0) default.
     */
    constructor(rowModel: RowModel) : this(
            showcase_id = rowModel.showcaseId,
            type = rowModel.type,
            title = rowModel.title,
            desc = rowModel.desc,
            grid_type = rowModel.gridType,
            is_enabled = rowModel.isEnabled,
            sort_key = rowModel.sortKey)

    companion object {
        const val DATA_TYPE = "admin_row"
    }
}
