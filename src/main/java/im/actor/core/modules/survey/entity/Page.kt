/*
 * A survey page with a description and an optional f_id.
 */
package im.actor.core.modules.survey.entity

data class Page(
    var desc: String,
    var f_id: Long?
)
