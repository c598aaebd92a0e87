package im.actor.core.modules.form.entity

/**
 * One level of a cascade combo box, e.g. province then city; kept as JSON in the element's schema.
 */
data class CascadeLevel(val name: String)
