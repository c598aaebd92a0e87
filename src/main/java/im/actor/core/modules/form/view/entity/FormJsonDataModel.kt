/*
 * Wraps form content as an entity model identified by DATA_TYPE.
 */
package im.actor.core.modules.form.view.entity

import im.actor.core.modules.common.EntityModel

data class FormJsonDataModel(
        val content: FormContentJsonDataModel
) : EntityModel {

    companion object {
        const val DATA_TYPE = "wg_form"
    }
}
