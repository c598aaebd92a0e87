/*
 * Adds width, height and duration to the document record under tags 10, 11 and 12, after the
 * document's tags 1 to 6. Its kind number makes AbsLocalContent.fromBytes rebuild the bytes as
 * this class.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiTextMessage;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A local video with its dimensions in pixels and duration in seconds.
 */
public class LocalVideo extends LocalDocument {

    private int w;
    private int h;
    private int duration;

    public LocalVideo(String fileName, String fileDescriptor, int fileSize, String mimeType,
                      LocalFastThumb fastThumb, ApiTextMessage caption, int w, int h, int duration) {
        super(fileName, fileDescriptor, fileSize, mimeType, fastThumb, caption);
        this.w = w;
        this.h = h;
        this.duration = duration;
    }

    /**
     * Blank instance for Bser.parse when stored bytes carry the video kind.
     */
    LocalVideo() {

    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    protected int getKind() {
        return KIND_VIDEO;
    }

    /**
     * Reads the document's tags through super first, then its own three, all as present; serialize
     * always writes all three in the same order.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        super.parse(values);
        w = values.getInt(10);
        h = values.getInt(11);
        duration = values.getInt(12);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        super.serialize(writer);
        writer.writeInt(10, w);
        writer.writeInt(11, h);
        writer.writeInt(12, duration);
    }
}
