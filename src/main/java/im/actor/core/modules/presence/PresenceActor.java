/*
 * Applies presence updates about other users to their view models. It is registered in the actor
 * system under PATH. For each UpdateUserPresence it looks up the user's view model and replaces
 * its presence value. Updates for users without a loaded view model are dropped.
 */
package im.actor.core.modules.presence;

import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.modules.Modules;
import im.actor.core.viewmodel.UserPresence;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;

/**
 * Puts the presence updates of other users into their view models.
 */
public class PresenceActor extends Actor {

    public static final String PATH = "actor/presence/users";

    public static ActorRef create(Modules modules) {
        // The actor is created at the fixed PATH and holds the given modules.
        return ActorSystem.system().actorOf(PATH, () -> new PresenceActor(modules));
    }

    private final Modules modules;

    public PresenceActor(Modules modules) {
        this.modules = modules;
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof UpdateUserPresence) {
            UpdateUserPresence u = (UpdateUserPresence) message;
            // getOrNull returns null for users not in the collection; their update is dropped
            // instead of loading them.
            UserVM vm = modules.getUsersModule().getUsersCollection().getOrNull(u.getUid());
            if (vm != null) {
                // An online state carries no last-seen time; an offline state keeps the update's
                // last-seen value.
                vm.getPresence().change(u.isOnline()
                        ? new UserPresence(UserPresence.State.ONLINE)
                        : new UserPresence(UserPresence.State.OFFLINE, u.getLastSeen()));
            }
        } else {
            super.onReceive(message);
        }
    }
}
