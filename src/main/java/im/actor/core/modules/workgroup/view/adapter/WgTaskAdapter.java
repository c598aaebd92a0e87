/*
 * Displays a BindedDisplayList of WgTaskVM items in a RecyclerView, with one WgTaskItem view per
 * row. The adapter stores a peer and a click listener at construction. onBindViewHolder hands each
 * model to its ItemViewHolder, which binds the WgTaskItem with that shared peer and routes row
 * clicks to the listener together with the model shown.
 */
package im.actor.core.modules.workgroup.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.workgroup.view.WgTaskItem;
import im.actor.core.modules.workgroup.view.entity.WgTaskVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;

public class WgTaskAdapter extends BindedListAdapter<WgTaskVM, WgTaskAdapter.ItemViewHolder> {

    private Peer peer;
    private WgTaskEventListener listener;

    public WgTaskAdapter(BindedDisplayList<WgTaskVM> displayList, Peer peer, WgTaskEventListener listener) {
        super(displayList);
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder gets a new WgTaskItem, whatever the view type.
        return new ItemViewHolder(new WgTaskItem(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index, WgTaskVM model) {
        holder.bind(model);
    }

    /**
     * Non-static, so holders read the adapter's peer and listener directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private WgTaskItem container;

        ItemViewHolder(WgTaskItem view) {
            super(view);
            container = view;
        }

        public void bind(WgTaskVM model) {
            container.bind(peer, model);

            // The listener is replaced on each bind, so a recycled row passes on its current
            // WgTaskVM, not a stale one.
            container.setOnClickListener(v -> listener.onClick(model));
        }
    }

    public interface WgTaskEventListener{
        void onClick(WgTaskVM model);
    }
}
