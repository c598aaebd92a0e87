/*
 * Data class pairing a description with an optional f_id; equality compares both fields.
 */
package im.actor.core.modules.exam.entity

data class Page(var desc: String, var f_id: Long?)
