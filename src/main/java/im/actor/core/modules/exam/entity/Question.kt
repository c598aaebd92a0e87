/*
 * Question record whose nullable choices and correct_ids lists are compared by content in
 * data-class equality.
 */
package im.actor.core.modules.exam.entity

import im.actor.core.util.JavaUtil

data class Question(val id: String, var title: String, var f_type: Int?, var f_id: Long?, var correct_ids: ArrayList<String>?, var q_type: Int, var score: Double, var choices: ArrayList<Choice>?, var sort_key: Long = JavaUtil.getSortKey(0)!!)
