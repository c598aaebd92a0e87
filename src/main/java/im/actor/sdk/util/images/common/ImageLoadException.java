package im.actor.sdk.util.images.common;

/**
 * An image that could not be read or decoded.
 */
public class ImageLoadException extends Exception {

    public ImageLoadException(String message) {
        super(message);
    }
}
