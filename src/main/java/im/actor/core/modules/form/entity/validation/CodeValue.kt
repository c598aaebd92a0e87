/*
 * Pairs a code with a nullable value; ValidationRequest submits a list of these.
 */
package im.actor.core.modules.form.entity.validation

data class CodeValue(
        val code: String,
        val value: String?)
