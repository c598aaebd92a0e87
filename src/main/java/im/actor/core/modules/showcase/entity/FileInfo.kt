/*
 * Value holding a file's id, access hash, size and name.
 */
package im.actor.core.modules.showcase.entity

data class FileInfo(val id: Long, val access_hash: Long, val size: Int, val name: String)
