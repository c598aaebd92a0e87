package im.actor.sdk.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.R;
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

/**
 * A fragment showing a display list in its layout's RecyclerView (id "collection") through the
 * adapter the subclass makes, with header and footer views around the rows. The adapter follows
 * the list while the fragment is resumed; onCollectionChanged hears of every change of the list.
 */
public abstract class DisplayListFragment<T extends BserObject & ListEngineItem, V extends RecyclerView.ViewHolder>
        extends BaseFragment implements DisplayList.Listener {

    private RecyclerView collection;
    private BindedDisplayList<T> displayList;
    private BindedListAdapter<T, V> adapter;
    private HeaderViewRecyclerAdapter wrapper;
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();

    /**
     * Inflates the layout and shows the display list in it.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int resource, BindedDisplayList<T> displayList) {
        View res = inflater.inflate(resource, container, false);
        afterViewInflate(res, displayList);
        return res;
    }

    /**
     * Shows the display list in the view's collection, replacing the one shown before (its adapter
     * is disposed); the header and footer views stay.
     */
    protected void afterViewInflate(View view, BindedDisplayList<T> displayList) {
        collection = view.findViewById(R.id.collection);
        if (collection.getLayoutManager() == null) {
            // Rows made without layout parameters (a chat's, a selectable chat's) span the list.
            collection.setLayoutManager(new LinearLayoutManager(view.getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
        }
        if (adapter != null) {
            adapter.dispose();
        }
        if (this.displayList != null && this.displayList != displayList) {
            this.displayList.removeListener(this);
        }
        this.displayList = displayList;
        adapter = onCreateAdapter(displayList, getActivity());
        wrapper = new HeaderViewRecyclerAdapter(adapter);
        for (View header : headers) {
            wrapper.addHeaderView(header);
        }
        for (View footer : footers) {
            wrapper.addFooterView(footer);
        }
        collection.setAdapter(wrapper);
    }

    protected abstract BindedListAdapter<T, V> onCreateAdapter(BindedDisplayList<T> displayList, Activity activity);

    /**
     * Listens to the display list now shown (call it after switching lists).
     */
    protected void updateListener() {
        if (displayList != null) {
            displayList.addListener(this);
        }
    }

    public RecyclerView getCollection() {
        return collection;
    }

    public BindedDisplayList<T> getDisplayList() {
        return displayList;
    }

    public BindedListAdapter<T, V> getAdapter() {
        return adapter;
    }

    /**
     * Adds a view above the rows; a view already added stays where it is.
     */
    public void addHeaderView(View header) {
        if (headers.contains(header)) {
            return;
        }
        headers.add(header);
        if (wrapper != null) {
            wrapper.addHeaderView(header);
        }
    }

    public void addFooterView(View footer) {
        if (footers.contains(footer)) {
            return;
        }
        footers.add(footer);
        if (wrapper != null) {
            wrapper.addFooterView(footer);
        }
    }

    /**
     * Removes every footer view.
     */
    public void clearFooters() {
        footers.clear();
        if (wrapper != null) {
            wrapper.clearFooterViews();
        }
    }

    public boolean hasFooter() {
        return !footers.isEmpty();
    }

    /**
     * The divider shows once the list is scrolled off its top.
     */
    public void changeElevationDuringScroll(RecyclerView list, View divider) {
        if (list == null || divider == null) {
            return;
        }
        divider.setVisibility(list.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onCollectionChanged() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
        updateListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
        if (displayList != null) {
            displayList.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        if (collection != null) {
            collection.setAdapter(null);
            collection = null;
        }
        wrapper = null;
        headers.clear();
        footers.clear();
    }
}
