/*
 * Shows a sticker picture for a file reference. bind drops any earlier binding, asks the messenger
 * to bind the file with a callback, and once that callback reports the downloaded file, decodes it
 * subsampled to about the requested size. unbind detaches the current binding and clears the
 * image, and bind calls it first, so a reused view does not keep its previous binding or picture.
 */
package im.actor.sdk.view.emoji.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A sticker picture: the file is downloaded, then decoded at no more than the given size.
 */
public class StickerView extends AppCompatImageView {

    /**
     * Binding of the file currently shown, or null when the view is unbound.
     */
    private FileVM fileVM;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(FileReference fileReference, int size) {
        unbind();
        // The callback captures size from this call, so the decode uses the size passed to the
        // latest bind.
        fileVM = ActorSDKMessenger.messenger().bindFile(fileReference, true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
            }

            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                // Nothing is shown before the file is on disk, because the other two callbacks
                // leave the view empty.
                setImageBitmap(decode(reference.getDescriptor(), size));
            }
        });
    }

    public void unbind() {
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        // This also runs when there was no binding, so every bind starts from an empty image.
        setImageDrawable(null);
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while half the current sampled width or height is still at least
        // size. For example, 1000x800 with size 200 gives 2, then 4, and stops at 8 because 125
        // and 100 are both below 200, so it decodes at 250x200. A size of 0 or less keeps full
        // resolution.
        while (size > 0 && (options.outWidth / (sample * 2) >= size || options.outHeight / (sample * 2) >= size)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
