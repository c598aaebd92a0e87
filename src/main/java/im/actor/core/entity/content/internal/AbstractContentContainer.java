package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiContainer;

import java.io.IOException;

/**
 * Where the data of a content lives: in a ContentLocalContainer before the file is uploaded, in a
 * ContentRemoteContainer once the content is a server message. Saved as an ApiContainer whose
 * header tells the two apart.
 */
public abstract class AbstractContentContainer {

    static final int TYPE_LOCAL = 0;
    static final int TYPE_REMOTE = 1;

    public static AbstractContentContainer loadContainer(byte[] data) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(data);
        switch (container.getHeader()) {
            case TYPE_LOCAL:
                return new ContentLocalContainer(AbsLocalContent.fromBytes(container.getBody()));
            case TYPE_REMOTE:
                return new ContentRemoteContainer(im.actor.core.api.ApiMessage.fromBytes(container.getBody()));
            default:
                throw new IOException("Unknown content container " + container.getHeader());
        }
    }

    public abstract byte[] buildContainer() throws IOException;
}
