/*
 * Mirrors the core FastThumb with the image bytes held as a Base64 string; the second constructor
 * encodes them and toFastThumb decodes them.
 */
package im.actor.core.modules.showcase.entity

import im.actor.runtime.crypto.Base64Utils

data class FastThumb(val w: Int, val h: Int, val image: String) {
    constructor( fastThumb: im.actor.core.entity.content.FastThumb) : this(fastThumb.w, fastThumb.h, Base64Utils.toBase64(fastThumb.image))

    fun toFastThumb(): im.actor.core.entity.content.FastThumb {
        return im.actor.core.entity.content.FastThumb(w, h, Base64Utils.fromBase64(image))
    }
}
