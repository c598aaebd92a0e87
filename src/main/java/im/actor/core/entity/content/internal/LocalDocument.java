/*
 * Keeps the fields every local file shares as Bser tags 1 to 6 and is the base that photo, video,
 * voice and animation extend. Subclasses call parse and serialize here first and then add their
 * own tags from 10 up, so tags 1 to 6 mean the same thing in every kind.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiTextMessage;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A local file with its name, descriptor (path), size, MIME type, optional thumbnail and caption.
 * Kinds with more fields use tags from 10 up.
 */
public class LocalDocument extends AbsLocalContent {

    private String fileName;
    private String fileDescriptor;
    private int fileSize;
    private String mimeType;
    private LocalFastThumb fastThumb;
    private ApiTextMessage caption;

    public LocalDocument(String fileName, String fileDescriptor, int fileSize, String mimeType,
                         LocalFastThumb fastThumb, ApiTextMessage caption) {
        this.fileName = fileName;
        this.fileDescriptor = fileDescriptor;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.fastThumb = fastThumb;
        this.caption = caption;
    }

    /**
     * Blank instance that AbsLocalContent.fromBytes hands to Bser.parse.
     */
    LocalDocument() {

    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public LocalFastThumb getFastThumb() {
        return fastThumb;
    }

    public ApiTextMessage getCaption() {
        return caption;
    }

    /**
     * Subclasses override this so the header carries their own kind.
     */
    @Override
    protected int getKind() {
        return KIND_DOCUMENT;
    }

    /**
     * Tags 1 to 4 are read as present; the thumbnail and caption are optional and stay null when
     * their tag is absent.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        fileName = values.getString(1);
        fileDescriptor = values.getString(2);
        fileSize = values.getInt(3);
        mimeType = values.getString(4);
        fastThumb = values.optObj(5, new LocalFastThumb());
        caption = values.optObj(6, new ApiTextMessage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, fileName);
        writer.writeString(2, fileDescriptor);
        writer.writeInt(3, fileSize);
        writer.writeString(4, mimeType);
        // Optional tags are written only when set, so a null thumbnail or caption is still null
        // after a round trip through parse.
        if (fastThumb != null) {
            writer.writeObject(5, fastThumb);
        }
        if (caption != null) {
            writer.writeObject(6, caption);
        }
    }
}
