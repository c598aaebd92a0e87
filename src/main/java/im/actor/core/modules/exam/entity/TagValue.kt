/*
 * Pairs a tag string with an optional value in a mutable data class.
 */
package im.actor.core.modules.exam.entity

data class TagValue(var tag: String, var value: String?)
