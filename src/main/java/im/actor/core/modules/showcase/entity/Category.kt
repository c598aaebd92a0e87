/*
 * Holds a showcase category's title, optional description and sort key, under the "admin_cat" data
 * type.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel

class Category constructor(var title: String, var description: String?, var sort_key: Long) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "admin_cat"
    }
}
