/*
 * One row of the merged entry-and-draft query, where a null senderId marks a draft.
 */
package im.actor.core.modules.form.storage

data class AbstractEntry(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int?,
    val data: String?,
    val date: Long,
    val isPending: Boolean?
) {
    val isEntry get() = senderId != null
    val isDraft get() = senderId == null
    fun toEntry() = EntryModel(peerId, randomId, senderId!!, data, date, isPending!!)
    /**
     * Narrows randomId to Int because draft rows carry their draft id in that column.
     */
    fun toDraft() = DraftModel(randomId.toInt(), peerId, data, date)
}
