/*
 * A choice inside a question; as a data class, its equality compares all five fields, sort_key
 * included.
 */
package im.actor.core.modules.education.entity.exam

import im.actor.core.util.JavaUtil

data class EduExamChoice(val id: String,
                         var title: String,
                         var f_type: Int? = null,
                         var f_id: Long? = null,
                         var sort_key: Long = JavaUtil.getSortKey(0))
