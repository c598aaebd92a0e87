package im.actor.sdk.controllers.search;

import im.actor.core.entity.Peer;

/**
 * A screen holding a search, told which chat the user picks from the results.
 */
public interface GlobalSearchDelegate {

    void onPeerClicked(Peer peer);
}
