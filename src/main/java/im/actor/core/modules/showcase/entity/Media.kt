/*
 * Describes a media file by type and file info, with optional duration, w, h and thumb; the second
 * constructor converts a core FastThumb.
 */
package im.actor.core.modules.showcase.entity

data class Media constructor(val type: MediaType, val file_info: FileInfo, val duration: Int?, val w: Int?, val h: Int?, val thumb: FastThumb?) {
    constructor(type: MediaType, file_info: FileInfo, duration: Int, w: Int, h: Int, thumb: im.actor.core.entity.content.FastThumb) : this(type, file_info, duration, w, h, FastThumb(thumb))
}
