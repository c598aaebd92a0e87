/*
 * A question's choice; sort_key defaults to JavaUtil.getSortKey(0) when not given.
 */
package im.actor.core.modules.survey.entity

import im.actor.core.util.JavaUtil

data class Choice(
    val id: String,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var sort_key: Long = JavaUtil.getSortKey(0)
)
