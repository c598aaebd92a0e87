/*
 * Holds a preview image and its size. The two converting constructors turn the wire ApiFastThumb
 * and the stored LocalFastThumb into this one type by delegating to the main constructor.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiFastThumb;
import im.actor.core.entity.content.internal.LocalFastThumb;

/**
 * Small preview image (JPEG bytes) with its width and height.
 */
public class FastThumb {

    private int w;
    private int h;
    private byte[] image;

    public FastThumb(int w, int h, byte[] image) {
        this.w = w;
        this.h = h;
        this.image = image;
    }

    public FastThumb(ApiFastThumb fastThumb) {
        // The wire type calls the bytes thumb, and the local type calls them image.
        this(fastThumb.getW(), fastThumb.getH(), fastThumb.getThumb());
    }

    public FastThumb(LocalFastThumb fastThumb) {
        this(fastThumb.getW(), fastThumb.getH(), fastThumb.getImage());
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public byte[] getImage() {
        return image;
    }
}
