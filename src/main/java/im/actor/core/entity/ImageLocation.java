/*
 * Builds an image entry from the server's image description: the file location and size become a
 * FileReference with the fixed name "image.jpg", and the width and height are copied as they are.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiImageLocation;

/**
 * An image on the server with its dimensions in pixels.
 */
public class ImageLocation {

    private FileReference reference;
    private int width;
    private int height;

    public ImageLocation(ApiImageLocation location) {
        this.reference = new FileReference(location.getFileLocation(), "image.jpg", location.getFileSize());
        this.width = location.getWidth();
        this.height = location.getHeight();
    }

    public FileReference getReference() {
        return reference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
