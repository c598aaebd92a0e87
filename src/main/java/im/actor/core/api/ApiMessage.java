/*
 * Base of the message content kinds, each of which gives a HEADER through getHeader.
 * buildContainer wraps a subclass's own bytes with that header, and fromBytes reads the header
 * back to choose which subclass to parse the body into. Both sides must therefore agree on the
 * same ids.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * Content of a message on the wire. The kind travels in an ApiContainer so that fromBytes can
 * rebuild the right class.
 */
public abstract class ApiMessage extends BserObject {

    public static ApiMessage fromBytes(byte[] src) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(src);
        byte[] content = container.getBody();
        switch (container.getHeader()) {
            case ApiTextMessage.HEADER:
                return Bser.parse(new ApiTextMessage(), content);
            case ApiServiceMessage.HEADER:
                return Bser.parse(new ApiServiceMessage(), content);
            case ApiDocumentMessage.HEADER:
                return Bser.parse(new ApiDocumentMessage(), content);
            case ApiStickerMessage.HEADER:
                return Bser.parse(new ApiStickerMessage(), content);
            case ApiJsonMessage.HEADER:
                return Bser.parse(new ApiJsonMessage(), content);
            default:
                // Any header not listed throws IOException instead of returning null, so the
                // caller's parse fails.
                throw new IOException("Unknown message kind " + container.getHeader());
        }
    }

    public byte[] buildContainer() throws IOException {
        return new ApiContainer(getHeader(), toByteArray()).toByteArray();
    }

    public abstract int getHeader();
}
