/*
 * A nullable row number with its nullable list of code-value pairs.
 */
package im.actor.core.modules.form.entity.validation

data class RowValue(
        val row: Int?,
        val value: List<CodeValue>?)
