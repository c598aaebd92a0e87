// Missing part of the in-tree QR renderer (com.github.prirodor.awesomeqr): what a rendering gives back.
package com.github.prirodor.awesomeqr

import android.graphics.Bitmap

class RenderResult(val bitmap: Bitmap?)
