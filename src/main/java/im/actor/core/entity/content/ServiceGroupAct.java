/*
 * Represents a group service event recording who acted, a before and an after value and a numeric
 * where. create wraps these in an ApiServiceMessage with the fixed text "Group Act" and an
 * ApiServiceExAct extension, and the constructor reads the four values back from that extension.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceExAct;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceGroupAct extends ServiceContent {

    public static ServiceGroupAct create(int who, String before, String after, long where) {
        return new ServiceGroupAct(new ContentRemoteContainer(
                new ApiServiceMessage("Group Act", new ApiServiceExAct(who, before, after, where))));
    }

    private int who;

    private String before;
    private String after;
    private long where;

    public ServiceGroupAct(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiServiceMessage message = (ApiServiceMessage) contentContainer.getMessage();
        // The extension is cast to ApiServiceExAct for each read; a message with another extension
        // type throws ClassCastException.
        who = ((ApiServiceExAct)message.getExt()).getWho();
        before = ((ApiServiceExAct)message.getExt()).getBefore();
        after = ((ApiServiceExAct)message.getExt()).getAfter();
        where = ((ApiServiceExAct)message.getExt()).getWhere();
    }

    public int getWho() {
        return who;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }

    public long getWhere() {
        return where;
    }
}
