package im.actor.runtime.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a list bound to a display list.
 */
public class BindedViewHolder extends RecyclerView.ViewHolder {

    public BindedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called by a holder once it has found its views, before its first bind.
     */
    public void onConfigureViewHolder() {
    }
}
