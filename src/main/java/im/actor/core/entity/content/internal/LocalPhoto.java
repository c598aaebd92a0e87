/*
 * Adds width and height to the document record under tags 10 and 11, after the document's tags.
 * The photo kind in the header makes AbsLocalContent.fromBytes rebuild the bytes as this class.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiTextMessage;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A local photo with its dimensions in pixels.
 */
public class LocalPhoto extends LocalDocument {

    private int w;
    private int h;

    public LocalPhoto(String fileName, String fileDescriptor, int fileSize, String mimeType,
                      LocalFastThumb fastThumb, ApiTextMessage caption, int w, int h) {
        super(fileName, fileDescriptor, fileSize, mimeType, fastThumb, caption);
        this.w = w;
        this.h = h;
    }

    /**
     * Blank instance for Bser.parse when stored bytes carry the photo kind.
     */
    LocalPhoto() {

    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    @Override
    protected int getKind() {
        return KIND_PHOTO;
    }

    /**
     * Document tags are read first, then w and h; serialize writes them in the same order.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        super.parse(values);
        w = values.getInt(10);
        h = values.getInt(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        super.serialize(writer);
        writer.writeInt(10, w);
        writer.writeInt(11, h);
    }
}
