/*
 * Holds a thumbnail's width, height and image bytes under Bser tags 1 to 3, so a FastThumb can be
 * stored inside LocalDocument's tag 5.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.entity.content.FastThumb;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Stored form of a FastThumb.
 */
public class LocalFastThumb extends BserObject {

    private int w;
    private int h;
    private byte[] image;

    public LocalFastThumb(FastThumb fastThumb) {
        this.w = fastThumb.getW();
        this.h = fastThumb.getH();
        this.image = fastThumb.getImage();
    }

    /**
     * Blank instance that LocalDocument.parse passes to optObj when it reads tag 5.
     */
    LocalFastThumb() {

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

    /**
     * All three tags are read as present, and serialize always writes all three, image included.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        w = values.getInt(1);
        h = values.getInt(2);
        image = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, w);
        writer.writeInt(2, h);
        writer.writeBytes(3, image);
    }
}
