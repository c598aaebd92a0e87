/*
 * Search screen whose picked peer goes to the parent fragment, but only when that parent
 * implements GlobalSearchDelegate.
 */
package im.actor.sdk.controllers.search;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.Peer;

public class GlobalSearchFragment extends GlobalSearchBaseFragment {

    public GlobalSearchFragment() {
        // Passes false, where GlobalUserSearchFragment passes true.
        super(false);
    }

    @Override
    protected void onPeerPicked(Peer peer) {
        Fragment parent = getParentFragment();
        if (parent instanceof GlobalSearchDelegate) {
            ((GlobalSearchDelegate) parent).onPeerClicked(peer);
        }
    }
}
