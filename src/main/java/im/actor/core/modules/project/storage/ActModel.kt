/*
 * Room row for one activity entry, keyed by peerId and randomId together; the remaining fields are
 * plain stored data.
 */
package im.actor.core.modules.project.storage

import androidx.room.Entity

@Entity(
    tableName = "activities",
    primaryKeys = ["peerId", "randomId"]
)
class ActModel(
    val peerId: Int,
    var randomId: Long,
    var who: Int,  //whoUserId
    var what: String?,  //whatChange
    var before: String?,
    var after: String?,
    var where: Long, //whereTaskId
    var date: Long,
)
