/*
 * Mutable record of one stream activity entry, with every field public.
 */
package im.actor.sdk.controllers.activity.specials.storage

class StreamActModel(
    var id: Long,
    var who: Int,
    var what: String?,
    var before: String?,
    var after: String?,
    var where: Long,
    var `when`: Long
)
