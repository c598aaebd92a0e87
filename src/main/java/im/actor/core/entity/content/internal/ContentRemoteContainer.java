/*
 * Wraps a server message for storage: buildContainer nests the message's own container under the
 * TYPE_REMOTE header, and AbstractContentContainer.loadContainer reads it back with
 * ApiMessage.fromBytes.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiContainer;
import im.actor.core.api.ApiMessage;

import java.io.IOException;

/**
 * Content that is a server message.
 */
public class ContentRemoteContainer extends AbstractContentContainer {

    private ApiMessage message;

    public ContentRemoteContainer(ApiMessage message) {
        this.message = message;
    }

    public ApiMessage getMessage() {
        return message;
    }

    @Override
    public byte[] buildContainer() throws IOException {
        return new ApiContainer(TYPE_REMOTE, message.buildContainer()).toByteArray();
    }
}
