package im.actor.core.modules.presence;

import im.actor.core.modules.AbsModule;
import im.actor.core.modules.Modules;
import im.actor.runtime.actors.ActorSystem;

/**
 * Wires presence handling into the module set; all work is started from the constructor, so
 * nothing waits for run().
 */
public class PresenceModule extends AbsModule {

    public PresenceModule(final Modules modules) {
        super(modules);

        // Registers the own-presence actor under a fixed path, so other code can look it up by
        // that name.
        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules));
        PresenceActor.create(modules);
    }

    /**
     * Left empty because both presence actors are already created in the constructor.
     */
    @Override
    public void run() {

    }
}
