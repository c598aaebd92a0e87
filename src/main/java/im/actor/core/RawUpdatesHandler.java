package im.actor.core;

import im.actor.core.network.parser.Update;

/**
 * Sees every update from the server after the core has applied it.
 */
public abstract class RawUpdatesHandler {

    public abstract void onRawUpdate(Update update);
}
