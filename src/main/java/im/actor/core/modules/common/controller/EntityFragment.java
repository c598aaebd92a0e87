/*
 * Base fragment for the entity form and survey screens. It holds the module, the peer from the
 * host activity's "chat_peer" extra and the peer's group view model, which are resolved in
 * onCreate and again in onResume if they are null. It also provides helpers: a toast that becomes
 * a snackbar when given a view, and a scroll listener that toggles a divider.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public abstract class EntityFragment<T extends EntityModule> extends BaseFragment {

    public T module;
    public Peer peer;
    public GroupVM groupVM;
    /**
     * Read once from the shared SDK instance when the fragment is constructed.
     */
    public ActorStyle style = ActorSDK.sharedActor().style;

    /**
     * isRoot turns on the up arrow and root-fragment mode; every instance unbinds on pause.
     */
    public EntityFragment(T module, boolean isRoot) {
        this.module = module;
        if (isRoot) {
            setHomeAsUp(true);
            setRootFragment(true);
        }
        setUnbindOnPause(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        // Group lookup uses the peer id, so the peer must be a group peer for groupVM to refer to
        // it.
        groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (peer == null) {
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }
        if (groupVM == null) {
            groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
        }
    }

    //
    // Members the form and survey screens call
    //

    /**
     * Shows the text as a snackbar on the view (e.g. an open dialog's layout, which a toast would
     * sit behind); without a view, as a toast.
     */
    public void toast(int text, View view) {
        // A snackbar attaches to the given view, so it shows inside that view's window.
        if (view != null) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        } else {
            toast(text);
        }
    }

    /**
     * The divider shows once the list is scrolled off its top.
     */
    public void changeElevationDuringScroll(View view, View divider) {
        // Only a RecyclerView gets the listener; for any other view the divider is left as it is.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(-1) is true while the list can still scroll up, that is,
                    // when it is off its top. At the top the divider becomes INVISIBLE, so it
                    // keeps its layout space.
                    divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }
}
