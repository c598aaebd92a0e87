/*
 * Displays a BindedDisplayList of WgStreamActVM items in a RecyclerView, with one WgStreamAct view
 * per row. The adapter keeps the peer and the click listener it was built with. onCreateViewHolder
 * wraps a new WgStreamAct in an ItemViewHolder. onBindViewHolder passes each row's model to that
 * holder, which draws it against the shared peer and sends clicks on the row back with that model.
 */
package im.actor.core.modules.workgroup.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.workgroup.view.WgStreamAct;
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;

public class WgStreamAdapter extends BindedListAdapter<WgStreamActVM, WgStreamAdapter.ItemViewHolder> {

    private Peer peer;
    private WgStreamEventListener listener;

    public WgStreamAdapter(BindedDisplayList<WgStreamActVM> displayList, Peer peer, WgStreamEventListener listener) {
        super(displayList);
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is ignored, so every row uses the same WgStreamAct layout.
        return new ItemViewHolder(new WgStreamAct(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index, WgStreamActVM model) {
        holder.bind(model);
    }

    /**
     * Inner (non-static) class, so bind can reach the enclosing adapter's peer and listener
     * fields.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private WgStreamAct container;

        ItemViewHolder(WgStreamAct view) {
            super(view);
            container = view;
        }

        public void bind(WgStreamActVM model) {
            container.bind(peer, model);

            // The listener is set again on every bind, so a recycled view reports the model it
            // shows now, not one from an earlier bind.
            container.setOnClickListener(v -> listener.onClick(model));
        }
    }

    public interface WgStreamEventListener{
        void onClick(WgStreamActVM model);
    }
}
