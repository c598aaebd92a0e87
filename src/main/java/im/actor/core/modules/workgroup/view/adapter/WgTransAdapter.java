/*
 * Displays a BindedDisplayList of WgTransVM items in a RecyclerView, building one WgTransItem per
 * row. A peer and a WgTransEventListener are fixed at construction. onBindViewHolder forwards each
 * model to its holder, which binds the WgTransItem with that peer and makes a row click call the
 * listener with the model currently bound.
 */
package im.actor.core.modules.workgroup.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.workgroup.view.WgTransItem;
import im.actor.core.modules.workgroup.view.entity.WgTransVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;

public class WgTransAdapter extends BindedListAdapter<WgTransVM, WgTransAdapter.ItemViewHolder> {

    private Peer peer;
    private WgTransEventListener listener;

    public WgTransAdapter(BindedDisplayList<WgTransVM> displayList, Peer peer, WgTransEventListener listener) {
        super(displayList);
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is not consulted, so every row is a WgTransItem.
        return new ItemViewHolder(new WgTransItem(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index, WgTransVM model) {
        holder.bind(model);
    }

    /**
     * Inner class, so it reaches the adapter's peer and listener without copying them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private WgTransItem container;

        ItemViewHolder(WgTransItem view) {
            super(view);
            container = view;
        }

        public void bind(WgTransVM model) {
            container.bind(peer, model);

            // Rebinding sets the listener again, so a recycled row never reports the model it held
            // before.
            container.setOnClickListener(v -> listener.onClick(model));
        }
    }

    public interface WgTransEventListener {
        void onClick(WgTransVM model);
    }
}
