/*
 * Base of the document extensions, tying each subclass to a header number. buildContainer wraps a
 * subclass's own bytes with its getHeader value in an ApiContainer, and fromBytes reverses this by
 * reading the container and choosing the subclass from the header, so the two must be used as a
 * pair.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * Kind-specific part of a document: photo, video, animation or voice. The kind travels in an
 * ApiContainer.
 */
public abstract class ApiDocumentExEx extends BserObject {

    public static ApiDocumentExEx fromBytes(byte[] src) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(src);
        byte[] content = container.getBody();
        // Headers 1 to 4 map to photo, video, voice and animation; any other number, such as 5,
        // throws IOException naming the header.
        switch (container.getHeader()) {
            case ApiDocumentExPhoto.HEADER:
                return Bser.parse(new ApiDocumentExPhoto(), content);
            case ApiDocumentExVideo.HEADER:
                return Bser.parse(new ApiDocumentExVideo(), content);
            case ApiDocumentExVoice.HEADER:
                return Bser.parse(new ApiDocumentExVoice(), content);
            case ApiDocumentExAnimation.HEADER:
                return Bser.parse(new ApiDocumentExAnimation(), content);
            default:
                throw new IOException("Unknown document ext " + container.getHeader());
        }
    }

    public byte[] buildContainer() throws IOException {
        // For a photo, getHeader gives 1, so the result is a container with header 1 and the
        // photo's own bytes as body.
        return new ApiContainer(getHeader(), toByteArray()).toByteArray();
    }

    public abstract int getHeader();
}
