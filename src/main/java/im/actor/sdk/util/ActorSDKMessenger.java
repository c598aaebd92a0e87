/*
 * Static shortcuts that look up the SDK's messenger on every call and return it or one of its
 * collections. Nothing is cached in this class.
 */
package im.actor.sdk.util;

import im.actor.core.Messenger;
import im.actor.core.entity.Group;
import im.actor.core.entity.User;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.sdk.ActorSDK;

/**
 * Short static access to the SDK's messenger and its user and group collections.
 */
public class ActorSDKMessenger {

    public static Messenger messenger() {
        return ActorSDK.sharedActor().getMessenger();
    }

    public static MVVMCollection<User, UserVM> users() {
        return messenger().getUsers();
    }

    public static MVVMCollection<Group, GroupVM> groups() {
        return messenger().getGroups();
    }

    /**
     * The signed-in user's id, as the messenger reports it.
     */
    public static int myUid() {
        return messenger().myUid();
    }
}
