/*
 * Converts an API avatar image into a width, a height and a FileReference, and stores them with
 * Bser, with the reference nested as bytes in field 3.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiAvatarImage;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One size of an avatar: the image file and its dimensions.
 */
public class AvatarImage extends BserObject {

    private int width;
    private int height;
    private FileReference fileReference;

    public AvatarImage(ApiAvatarImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        // Every reference built here gets the fixed name avatar.jpg, along with the API image's
        // file location and size.
        this.fileReference = new FileReference(image.getFileLocation(), "avatar.jpg", image.getFileSize());
    }

    /**
     * Package-private so that Avatar.parse can pass an empty instance to optObj.
     */
    AvatarImage() {

    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FileReference getFileReference() {
        return fileReference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        width = values.getInt(1);
        height = values.getInt(2);
        fileReference = FileReference.fromBytes(values.getBytes(3));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, width);
        writer.writeInt(2, height);
        // Assumes fileReference is set, as both the public constructor and parse do.
        writer.writeBytes(3, fileReference.toByteArray());
    }
}
