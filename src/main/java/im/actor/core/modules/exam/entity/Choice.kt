/*
 * Option record; an omitted sort_key comes from JavaUtil.getSortKey(0), and a null result throws.
 */
package im.actor.core.modules.exam.entity

import im.actor.core.util.JavaUtil

data class Choice(val id: String, var title: String, var f_type: Int?, var f_id: Long?, var sort_key: Long = JavaUtil.getSortKey(0)!!)
