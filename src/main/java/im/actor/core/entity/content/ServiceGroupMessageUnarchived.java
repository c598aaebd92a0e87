/*
 * Represents a message-unarchived service event holding a uid and a ridSize. create packs both
 * into an ApiServiceMessage with an ApiServiceExMessageUnarchived extension, and the constructor
 * reads them back from that extension, which must be of that type.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceExMessageUnarchived;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceGroupMessageUnarchived extends ServiceContent {

    public static ServiceGroupMessageUnarchived create(int uid, int ridSize) {
        return new ServiceGroupMessageUnarchived(new ContentRemoteContainer(
                new ApiServiceMessage("Message unarchived", new ApiServiceExMessageUnarchived(uid, ridSize))));
    }


    private int uid;
    private int ridSize;

    public ServiceGroupMessageUnarchived(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiServiceMessage message = (ApiServiceMessage) contentContainer.getMessage();
        // A message whose extension is not ApiServiceExMessageUnarchived makes these casts throw
        // ClassCastException.
        uid = ((ApiServiceExMessageUnarchived) message.getExt()).getUid();
        ridSize = ((ApiServiceExMessageUnarchived) message.getExt()).getRidSize();

    }

    public int getUid() {
        return uid;
    }

    public int getRidSize() {
        return ridSize;
    }
}
