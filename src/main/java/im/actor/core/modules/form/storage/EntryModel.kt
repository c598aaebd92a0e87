/*
 * Room row for one entry, keyed by peer and randomId, with isPending defaulting to false.
 */
package im.actor.core.modules.form.storage

import androidx.room.Entity

@Entity(tableName = "entries", primaryKeys = ["peerId", "randomId"])
data class EntryModel(val peerId: Int, val randomId: Long, val senderId: Int, val data: String?, val date: Long, val isPending: Boolean = false)
