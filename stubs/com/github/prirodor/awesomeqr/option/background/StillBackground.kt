// Missing part of the in-tree QR renderer (com.github.prirodor.awesomeqr): a still picture drawn under
// the code, faded by alpha and cut to clippingRect when one is given.
package com.github.prirodor.awesomeqr.option.background

import android.graphics.Bitmap
import android.graphics.Rect

class StillBackground(
    var alpha: Float = 0.6f,
    var clippingRect: Rect? = null,
    var bitmap: Bitmap? = null
)
