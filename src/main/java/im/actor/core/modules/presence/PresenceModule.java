/*
 * Creates two presence actors when the module is built, then lazily creates one typing value model
 * per conversation. Each model is cached under the peer's unique id, so repeated calls for the
 * same peer share a single model.
 */
package im.actor.core.modules.presence;

import java.util.ArrayList;
import java.util.HashMap;

import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.Modules;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.mvvm.ValueModel;

public class PresenceModule extends AbsModule {

    /**
     * Guarded by the synchronized getTyping; entries are added there and never removed.
     */
    private final HashMap<Long, ValueModel<ArrayList<Integer>>> typing = new HashMap<>();

    public PresenceModule(final Modules modules) {
        super(modules);

        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules));
        PresenceActor.create(modules);
    }

    /**
     * The members typing in the conversation (their ids), kept by the typing actor.
     */
    public synchronized ValueModel<ArrayList<Integer>> getTyping(Peer peer) {
        ValueModel<ArrayList<Integer>> res = typing.get(peer.getUniqueId());
        // The first request for a peer creates an empty list model named after the peer's unique
        // id; later calls return that same instance.
        if (res == null) {
            res = new ValueModel<>("typing." + peer.getUniqueId(), new ArrayList<>());
            typing.put(peer.getUniqueId(), res);
        }
        return res;
    }

    @Override
    public void run() {

    }
}
