/*
 * Wraps the list of per-field results returned for a validation.
 */
package im.actor.core.modules.form.entity.validation

data class ValidationResponse(
        val data: List<FieldResponse>
)
