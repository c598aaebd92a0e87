/*
 * Represents a change to a group's ext value as service content. create wraps the ApiMapValueItem
 * in an ApiServiceMessage with an ApiServiceExChangedExt extension, and the constructor copies the
 * item back out for getNewExt.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiServiceExChangedExt;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceGroupExtChanged extends ServiceContent {

    public static ServiceGroupExtChanged create(ApiMapValueItem ext) {
        return new ServiceGroupExtChanged(new ContentRemoteContainer(
                new ApiServiceMessage("Ext changed", new ApiServiceExChangedExt(ext))));
    }

    private ApiMapValueItem ext;

    public ServiceGroupExtChanged(ContentRemoteContainer remoteContainer) {
        super(remoteContainer);
        // This local variable shadows the field, which is why the field is assigned through
        // this.ext.
        ApiServiceExChangedExt ext = (ApiServiceExChangedExt) ((ApiServiceMessage) remoteContainer.getMessage()).getExt();
        this.ext = ext.getExt();
    }

    public ApiMapValueItem getNewExt() {
        return ext;
    }
}
