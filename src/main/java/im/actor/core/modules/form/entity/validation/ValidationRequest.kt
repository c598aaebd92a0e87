/*
 * User and app ids sent with the submitted list of code-value pairs.
 */
package im.actor.core.modules.form.entity.validation

data class ValidationRequest(
        val user_id: Int,
        val app_id: Int,
        val submission: List<CodeValue>
)
