/*
 * Represents a group avatar change as service content. create wraps the API avatar in an
 * ApiServiceMessage with fixed text and an ApiServiceExChangedAvatar extension, and the
 * constructor converts that avatar into the Avatar entity returned by getNewAvatar.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiServiceExChangedAvatar;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceGroupAvatarChanged extends ServiceContent {

    public static ServiceGroupAvatarChanged create(ApiAvatar avatar) {
        return new ServiceGroupAvatarChanged(new ContentRemoteContainer(
                new ApiServiceMessage("Avatar changed", new ApiServiceExChangedAvatar(avatar))));
    }


    private Avatar newAvatar;

    public ServiceGroupAvatarChanged(ContentRemoteContainer remoteContainer) {
        super(remoteContainer);
        ApiServiceExChangedAvatar ex = (ApiServiceExChangedAvatar) ((ApiServiceMessage) remoteContainer.getMessage()).getExt();
        // A null API avatar yields a null newAvatar instead of an Avatar wrapper.
        newAvatar = ex.getAvatar() != null ? new Avatar(ex.getAvatar()) : null;
    }

    public Avatar getNewAvatar() {
        return newAvatar;
    }
}
