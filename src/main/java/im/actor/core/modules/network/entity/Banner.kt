/*
 * Holds a banner's file id, access hash, optional name and byte size.
 */
package im.actor.core.modules.network.entity

data class Banner (
    val fileId: Long,
    val accessHash: Long,
    val fileName: String?,
    val fileSize: Int
)
