package com.github.prirodor.awesomeqr.option.logo

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * Defines the QR logo drawing options of a QR code generation task.
 */
class Logo(
        var bitmap: Bitmap? = null,
        var scale: Float = 0.2f,
        var borderRadius: Int = 8,
        var borderWidth: Int = 10,
        var clippingRect: RectF? = null
) {

    /**
     * Recycles the contained logo bitmaps. The bitmaps will no longer be available.
     */
    fun recycle() {
        // Returns when there is no bitmap (null) or it is already recycled; only a live bitmap
        // reaches the recycle call.
        if (bitmap?.isRecycled != false) return
        bitmap!!.recycle()
        bitmap = null
    }

    /**
     * Duplicates the logo data object. Useful for keeping values between editing sessions.
     * @returns a separated replica of the data object
     */
    fun duplicate(): Logo {
        // The bitmap is copied as a mutable ARGB_8888 bitmap so recycling one object leaves the
        // other's bitmap usable; clippingRect is passed as the same reference.
        return Logo(bitmap?.copy(Bitmap.Config.ARGB_8888, true), scale, borderRadius, borderWidth, clippingRect)
    }
}
