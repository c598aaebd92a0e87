package im.actor.core.modules.form.entity.autocomplete

/**
 * Entity for serializing response from autocompletion server request
 *
 * @ivar suggestions: list of suggested strings
 *
 */
data class AutoCompleteResponse(val suggestions: List<String>)
