/*
 * Represents a message-archived service event holding a uid and a ridSize. create packs both into
 * an ApiServiceMessage with an ApiServiceExMessageArchived extension, and the constructor reads
 * them back from that extension, which must be of that type.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceExMessageArchived;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceGroupMessageArchived extends ServiceContent {

    public static ServiceGroupMessageArchived create(int uid, int ridSize) {
        return new ServiceGroupMessageArchived(new ContentRemoteContainer(
                new ApiServiceMessage("Message archived", new ApiServiceExMessageArchived(uid, ridSize))));
    }


    private int uid;
    private int ridSize;

    public ServiceGroupMessageArchived(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiServiceMessage message = (ApiServiceMessage) contentContainer.getMessage();
        // A message whose extension is not ApiServiceExMessageArchived makes these casts throw
        // ClassCastException.
        uid = ((ApiServiceExMessageArchived) message.getExt()).getUid();
        ridSize = ((ApiServiceExMessageArchived) message.getExt()).getRidSize();

    }

    public int getUid() {
        return uid;
    }

    public int getRidSize() {
        return ridSize;
    }
}
