package im.actor.core.modules.conductor;

import im.actor.core.entity.Peer;
import im.actor.core.network.parser.Update;

/**
 * Hears what the conductor hands out: events about a peer's messages, history and group, and
 * updates from the server.
 */
public interface ConductorProcessor {

    void conductorProcess(Peer peer, Object message);

    default void conductorProcessUpdate(Update update) {
    }
}
