/*
 * Per-field result carrying code, value, error flag, and optional options and error messages, both
 * defaulting to null.
 */
package im.actor.core.modules.form.entity.validation

data class FieldResponse(
        val code: String,
        val options: List<String>? = null,
        val value: String?,
        val has_error: Boolean,
        val error_messages: List<String>? = null
)
