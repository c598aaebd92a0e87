/*
 * A survey question with its type code, optional choices, display conditions, ordering key and
 * required flag. deepCopy gives a copy whose non-empty choices list is a new ArrayList, so the
 * copy's list can be reordered or resized without changing the source's list.
 */
package im.actor.core.modules.survey.entity

import im.actor.core.util.JavaUtil

data class Question(
    var id: String,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var q_type: Int,
    var choices: ArrayList<Choice>?,
    var displayConditions: String? = null,
    var sort_key: Long = JavaUtil.getSortKey(0),
    var isRequired: Boolean = false
) {

    companion object {
        /**
         * Type codes for q_type.
         */
        const val TYPE_RATE = 0
        const val TYPE_MULTIPLE_CHOICE = 1
        const val TYPE_YES_NO = 2
        const val TYPE_DESCRIPTIVE = 3
    }

    // Copies the question with its own choices list; the Choice items themselves are shared
    fun deepCopy() =
        if (choices.isNullOrEmpty()) {
            copy()
        } else {
            copy(choices = ArrayList(choices!!))
        }
}
