// Stands in for Aztec's Html (org.wordpress.aztec): the image loader an editor asks for the pictures of
// its <img> tags, and the callbacks through which the loader hands each picture back.
package org.wordpress.aztec;

import android.graphics.drawable.Drawable;

public class Html {

    public interface ImageGetter {

        void loadImage(String source, Callbacks callbacks, int maxWidth);

        void loadImage(String source, Callbacks callbacks, int maxWidth, int minWidth);

        /** Each call refers to the one image the loader was asked for. */
        interface Callbacks {

            void onImageFailed(Drawable drawable);

            void onImageLoaded(Drawable drawable);

            void onImageLoading(Drawable drawable);

            /** Shows or hides a download mark over the image. */
            void showDownloadButton(boolean show);

            /** What a tap on the image does; null for nothing. */
            void setOnClickListener(AztecText.OnImageTappedListener listener);
        }
    }
}
