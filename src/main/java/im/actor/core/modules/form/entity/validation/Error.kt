/*
 * An error code with its list of message strings.
 */
package im.actor.core.modules.form.entity.validation

data class Error(
        val code: String,
        val message: List<String>)
