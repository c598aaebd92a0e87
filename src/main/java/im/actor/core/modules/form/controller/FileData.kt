/*
 * Groups an element tag, rid, record index and table tag.
 */
package im.actor.core.modules.form.controller

data class FileData(
    val elementTag: String,
    val rid: Long,
    val recordIndex: Int,
    val tableTag: String
)
