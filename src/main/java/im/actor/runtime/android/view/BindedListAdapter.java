/*
 * Adapts a bound display list to a RecyclerView: item count, items and row ids are read straight
 * from the list, and binding hands each row's item to the subclass. While resumed, the adapter
 * registers one listener with the list. Through that listener, applyUpdate turns each change
 * description into the matching RecyclerView range notification. resume and pause toggle that
 * registration, and calling either twice in a row does nothing the second time.
 */
package im.actor.runtime.android.view;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.AndroidListUpdate;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;

/**
 * RecyclerView adapter showing a display list. While resumed (from the start, until pause or
 * dispose) it replays each change of the list as item inserts, removals, changes and moves.
 */
public abstract class BindedListAdapter<V extends BserObject & ListEngineItem, T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {

    private final BindedDisplayList<V> displayList;
    /**
     * One instance is kept, so removeAndroidListener gets the very object that addAndroidListener
     * was given.
     */
    private final DisplayList.AndroidChangeListener<V> listener = this::applyUpdate;
    private boolean isResumed;

    public BindedListAdapter(BindedDisplayList<V> displayList) {
        this.displayList = displayList;
        resume();
    }

    public BindedDisplayList<V> getDisplayList() {
        return displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.getSize();
    }

    public V getItem(int position) {
        return displayList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's engine id is used as the row id.
        return getItem(position).getEngineId();
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    public abstract void onBindViewHolder(T holder, int index, V item);

    public void resume() {
        if (isResumed) {
            return;
        }
        isResumed = true;
        displayList.addAndroidListener(listener);
        // Changes made while paused were never replayed, so the whole data set is redrawn on
        // resume, including the first resume from the constructor.
        notifyDataSetChanged();
    }

    public void pause() {
        if (!isResumed) {
            return;
        }
        isResumed = false;
        // From here on, list changes produce no notifications until the next resume, which
        // refreshes everything.
        displayList.removeAndroidListener(listener);
    }

    public void dispose() {
        pause();
    }

    /**
     * What the display list's list processor made of the current list, or null.
     */
    public Object getPreprocessedList() {
        return displayList.getProcessedList();
    }

    public void forcePreprocessing() {
        displayList.reprocess();
    }

    private void applyUpdate(AndroidListUpdate<V> update) {
        // RecyclerView applies these notifications in the order they are given, so the order of
        // the update's changes matters.
        for (ChangeDescription<V> change : update.getChanges()) {
            switch (change.getOperationType()) {
                case ADD:
                    notifyItemRangeInserted(change.getIndex(), change.getLength());
                    break;
                case UPDATE:
                    notifyItemRangeChanged(change.getIndex(), change.getLength());
                    break;
                case REMOVE:
                    notifyItemRangeRemoved(change.getIndex(), change.getLength());
                    break;
                case MOVE:
                    // A move shifts one item from index to dest index; the change's length is not
                    // used.
                    notifyItemMoved(change.getIndex(), change.getDestIndex());
                    break;
            }
        }
    }
}
