/*
 * Stores an animation's width and height as tags 1 and 2 and reports HEADER 4 through getHeader,
 * which is how ApiDocumentExEx.buildContainer labels it and how ApiDocumentExEx.fromBytes picks
 * this class when reading.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Animation dimensions in pixels.
 */
public class ApiDocumentExAnimation extends ApiDocumentExEx {

    /**
     * Must stay distinct from the other ApiDocumentExEx headers (1, 2 and 3), since the switch in
     * ApiDocumentExEx.fromBytes matches on it.
     */
    public static final int HEADER = 0x04;
    /**
     * Parses the bare struct bytes, not a container; container bytes go through
     * ApiDocumentExEx.fromBytes instead.
     */
    public static ApiDocumentExAnimation fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDocumentExAnimation(), data);
    }

    private int w;
    private int h;

    public ApiDocumentExAnimation(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public ApiDocumentExAnimation() {

    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.w = values.getInt(1);
        this.h = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.w);
        writer.writeInt(2, this.h);
    }

    @Override
    public String toString() {
        String res = "struct DocumentExAnimation{";
        res += "w=" + this.w;
        res += ", h=" + this.h;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
