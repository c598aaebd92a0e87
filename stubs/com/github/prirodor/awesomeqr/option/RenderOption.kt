// Missing part of the in-tree QR renderer (com.github.prirodor.awesomeqr; only option/color/Color.kt
// and option/logo/Logo.kt are in the tree): the options of one QR rendering task.
package com.github.prirodor.awesomeqr.option

import com.github.prirodor.awesomeqr.option.background.StillBackground
import com.github.prirodor.awesomeqr.option.color.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class RenderOption {
    /** The text the code holds. */
    var content: String = "Makes QR Codes Great Again."

    /** Width and height of the image in pixels. */
    var size: Int = 800

    /** Empty margin in pixels around the modules. */
    var borderWidth: Int = 20

    var ecl: ErrorCorrectionLevel = ErrorCorrectionLevel.M

    /** Share of each module's cell that its dot fills, from 0 to 1. */
    var patternScale: Float = 0.4f

    /** Round dots instead of square ones. */
    var roundedPatterns: Boolean = false

    /** Leaves the margin free of the background. */
    var clearBorder: Boolean = true

    /** The same setting under its other name. */
    var isClearBorder: Boolean
        get() = clearBorder
        @JvmName("setIsClearBorder")
        set(value) {
            clearBorder = value
        }

    var color: Color = Color()

    var background: StillBackground? = null
}
