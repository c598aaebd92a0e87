/*
 * Holds a width, a height and the preview bytes under tags 1 to 3. parse reads all three with get
 * methods rather than opt ones, and serialize throws IOException when the bytes are null, so a
 * thumbnail is never written without its image data.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Small preview image sent inline with a document.
 */
public class ApiFastThumb extends BserObject {

    public static ApiFastThumb fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiFastThumb(), data);
    }

    private int w;
    private int h;
    private byte[] thumb;

    public ApiFastThumb(int w, int h, byte[] thumb) {
        this.w = w;
        this.h = h;
        this.thumb = thumb;
    }

    public ApiFastThumb() {

    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    public byte[] getThumb() {
        return this.thumb;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.w = values.getInt(1);
        this.h = values.getInt(2);
        this.thumb = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.w);
        writer.writeInt(2, this.h);
        // The check runs only after tags 1 and 2 are written, so a null thumb fails serialization
        // partway through.
        if (this.thumb == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.thumb);
    }

    @Override
    public String toString() {
        // The string shows only w and h; the preview bytes are left out.
        String res = "struct FastThumb{";
        res += "w=" + this.w;
        res += ", h=" + this.h;
        res += "}";
        return res;
    }
}
