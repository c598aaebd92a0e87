/*
 * Holds a form's content as a list of tag/value pairs.
 */
package im.actor.core.modules.form.view.entity

import im.actor.core.modules.exam.entity.TagValue

data class FormContentJsonDataModel(
        val fields: ArrayList<TagValue>
)
