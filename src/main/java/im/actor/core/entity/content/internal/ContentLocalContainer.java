package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiContainer;

import java.io.IOException;

/**
 * Content of a file that is still on the device (not yet uploaded).
 */
public class ContentLocalContainer extends AbstractContentContainer {

    private AbsLocalContent content;

    public ContentLocalContainer(AbsLocalContent content) {
        this.content = content;
    }

    public AbsLocalContent getContent() {
        return content;
    }

    @Override
    public byte[] buildContainer() throws IOException {
        return new ApiContainer(TYPE_LOCAL, content.buildContainer()).toByteArray();
    }
}
