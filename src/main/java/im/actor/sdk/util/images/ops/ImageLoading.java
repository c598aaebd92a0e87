package im.actor.sdk.util.images.ops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import im.actor.sdk.util.images.common.ImageLoadException;

/**
 * Decoding of images held in memory (the small previews that come with files).
 */
public class ImageLoading {

    public static Bitmap loadBitmap(byte[] data) throws ImageLoadException {
        if (data == null || data.length == 0) {
            throw new ImageLoadException("No image data");
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new ImageLoadException("Unable to decode image");
        }
        return bitmap;
    }
}
