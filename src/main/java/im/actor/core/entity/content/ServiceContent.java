package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * Service message. Subclasses read the ext; this class keeps the text that any client can show.
 */
public class ServiceContent extends AbsContent {

    private String compatText;

    public ServiceContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        compatText = ((ApiServiceMessage) contentContainer.getMessage()).getText();
    }

    public String getCompatText() {
        return compatText;
    }

    @Override
    public String getContentDescription() {
        return compatText;
    }
}
