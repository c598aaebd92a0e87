/*
 * Stores a video's width, height and duration as tags 1 to 3; getHeader returns 2 so that
 * ApiDocumentExEx.buildContainer labels the bytes and ApiDocumentExEx.fromBytes builds this class
 * back from them. All fields are ints, so serialize has nothing to null-check.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Video dimensions in pixels and duration in seconds.
 */
public class ApiDocumentExVideo extends ApiDocumentExEx {

    /**
     * Header 2 is the case ApiDocumentExEx.fromBytes maps to this class; containers already
     * written with 2 would no longer parse as video if it changed.
     */
    public static final int HEADER = 0x02;
    /**
     * Expects the struct bytes alone, without the container around them.
     */
    public static ApiDocumentExVideo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDocumentExVideo(), data);
    }

    private int w;
    private int h;
    private int duration;

    public ApiDocumentExVideo(int w, int h, int duration) {
        this.w = w;
        this.h = h;
        this.duration = duration;
    }

    public ApiDocumentExVideo() {

    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.w = values.getInt(1);
        this.h = values.getInt(2);
        this.duration = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.w);
        writer.writeInt(2, this.h);
        writer.writeInt(3, this.duration);
    }

    @Override
    public String toString() {
        String res = "struct DocumentExVideo{";
        res += "w=" + this.w;
        res += ", h=" + this.h;
        res += ", duration=" + this.duration;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
