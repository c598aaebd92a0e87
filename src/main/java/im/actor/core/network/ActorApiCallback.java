package im.actor.core.network;

import im.actor.core.network.parser.Update;

/**
 * Hears what the server pushes without being asked, and the connection coming and going.
 */
public interface ActorApiCallback {

    void onUpdateReceived(Update update, long seq);

    void onConnectionStateChanged(boolean isConnected);
}
