/*
 * Serializable condition comparing a field tag's value by operator against an optional constant.
 */
package im.actor.core.modules.form.entity.displaycondition

import java.io.Serializable

data class Condition(
        val id: String,
        val fieldTag: String,
        val operator: Operator,
        val constant: String?
): Serializable {
}
