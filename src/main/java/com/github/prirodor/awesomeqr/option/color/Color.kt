package com.github.prirodor.awesomeqr.option.color

/**
 * Defines the QR color output options of a QR code generation task.
 */
class Color(var auto: Boolean = false,
            var background: Int = 0xFFFFBBAA.toInt(),
            var light: Int = 0xFFFFFFFF.toInt(),
            var dark: Int = 0xFFE57373.toInt()) {

    /** Duplicates the color data object. Useful for keeping values between editing sessions.
     * @returns a separated replica of the data object
     */
    fun duplicate(): Color{
        // All four fields are primitives, so the replica shares no state and later edits to either
        // object stay separate.
        return Color(this.auto, this.background, this.light, this.dark)
    }
}
