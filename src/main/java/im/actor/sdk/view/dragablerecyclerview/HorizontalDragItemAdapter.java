package im.actor.sdk.view.dragablerecyclerview;

import android.view.View;

import com.woxthebox.draglistview.DragItemAdapter;

/**
 * The adapter of a HorizontalDragListView: a drag-and-drop adapter over a list of items whose
 * holders start a drag from their handle view.
 */
public abstract class HorizontalDragItemAdapter<T, VH extends HorizontalDragItemAdapter.ViewHolder>
        extends DragItemAdapter<T, VH> {

    public HorizontalDragItemAdapter() {
        super();
    }

    /**
     * A row holder; handleResId is the view that starts a drag, on a long press when
     * dragOnLongPress is set or on touch otherwise.
     */
    public abstract static class ViewHolder extends DragItemAdapter.ViewHolder {

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView, handleResId, dragOnLongPress);
        }
    }
}
