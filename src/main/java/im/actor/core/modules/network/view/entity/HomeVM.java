/*
 * Builds and caches display lists for one peer: a list of performance rows and a list of presents
 * for a single selected user. Each list is created lazily, filled once from the network module
 * with addOrUpdate, and then returned unchanged on later calls. dispose releases both lists, so
 * the next request builds them again.
 */
package im.actor.core.modules.network.view.entity;

import im.actor.core.entity.Peer;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.util.ActorSDKMessenger;

public class HomeVM {

    private Peer peer;
    private NetworkModule module;

    /**
     * Used by the no-argument getPerformance; it is overwritten with the argument when the
     * performance list is first built.
     */
    public boolean isAdmin;

    public HomeVM(Peer peer) {
        this.peer = peer;
        this.module = ActorSDKMessenger.messenger().getNetworkModule();
    }

    private BindedDisplayList<PerformanceVM> performance;

    public BindedDisplayList<PerformanceVM> getPerformance() {
        return getPerformance(isAdmin);
    }

    public BindedDisplayList<PerformanceVM> getPerformance(boolean isAdmin) {
        // The list is built only once, so the isAdmin argument matters only on the first call;
        // later calls return the cached list whatever flag they pass.
        if (performance == null) {
            this.isAdmin = isAdmin;
            ListEngine<PerformanceVM> engine = Storage.createListEngine(null, PerformanceVM.CREATOR,
                    new ListFilterModule(ActorSDKMessenger.messenger()));
            performance = (BindedDisplayList<PerformanceVM>) Storage.createDisplayList(engine,
                    false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "PerformanceVM");
            // Admins get performance rows for the whole peer; other users get only their own row,
            // looked up with the current user's id.
            performance.editList(Modifications.addOrUpdate(isAdmin ?
                    module.getPerformance(peer) : module.getUserPerformance(peer, ActorSDKMessenger.myUid())));
        }
        return performance;
    }

    private int activeUserPerformance;

    private BindedDisplayList<PresentVM> userPerformancePresents;

    public BindedDisplayList<PresentVM> getPerformancePresents(int uid) {
        // The cached list is reused only for the same uid; a different uid disposes the old list
        // first, so only one presents list is alive at a time.
        if (userPerformancePresents != null && activeUserPerformance == uid) {
            return userPerformancePresents;
        }

        if (userPerformancePresents != null) {
            userPerformancePresents.dispose();
            userPerformancePresents = null;
        }

        activeUserPerformance = uid;

        ListEngine<PresentVM> engine = Storage.createListEngine(null, PresentVM.CREATOR,
                new ListFilterModule(ActorSDKMessenger.messenger()));
        userPerformancePresents = (BindedDisplayList<PresentVM>) Storage.createDisplayList(engine,
                false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "PresentVM");
        userPerformancePresents.editList(Modifications.addOrUpdate(module.getUserPresents(peer, uid)));

        return userPerformancePresents;
    }

    public Peer getPeer() {
        return peer;
    }

    /**
     * Nulling the fields lets a later get call rebuild fresh lists instead of returning disposed
     * ones.
     */
    public void dispose() {
        if (performance != null) {
            performance.dispose();
            performance = null;
        }

        if (userPerformancePresents != null) {
            userPerformancePresents.dispose();
            userPerformancePresents = null;
        }
    }
}
