/*
 * Same as GlobalSearchFragment except that it passes true to the base constructor; a picked peer
 * reaches the parent fragment only if that parent implements GlobalSearchDelegate.
 */
package im.actor.sdk.controllers.search;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.Peer;

public class GlobalUserSearchFragment extends GlobalSearchBaseFragment {

    public GlobalUserSearchFragment() {
        super(true);
    }

    @Override
    protected void onPeerPicked(Peer peer) {
        Fragment parent = getParentFragment();
        if (parent instanceof GlobalSearchDelegate) {
            ((GlobalSearchDelegate) parent).onPeerClicked(peer);
        }
    }
}
