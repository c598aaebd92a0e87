/*
 * Holds a user id and query text together as one autocomplete request value.
 */
package im.actor.core.modules.form.entity.autocomplete

/**
 * As a data class, two requests with the same id and query are equal.
 */
data class AutoCompleteRequest(val user_id: Int, val query: String)
