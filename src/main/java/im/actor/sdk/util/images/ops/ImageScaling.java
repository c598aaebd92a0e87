package im.actor.sdk.util.images.ops;

import android.graphics.Bitmap;

/**
 * Resizing of bitmaps.
 */
public class ImageScaling {

    /**
     * The bitmap stretched to the size (a blurred preview drawn at the size of the image).
     */
    public static Bitmap scale(Bitmap src, Integer width, Integer height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
