/*
 * Builds a RecyclerView of header rows, filtered contacts and footer rows, joined by one
 * ConcatAdapter. The core's contacts display list drives updates: each change, and each filter
 * call, re-runs onCollectionChanged, which narrows the full list by the query and hands the result
 * to the adapter. Subclasses fill the hooks (header/footer rows, empty view, taps) that
 * onCreateContactsView calls while it builds the view; selection calls go straight to the adapter.
 * The listener and bindings taken there are released in onDestroyView.
 */
package im.actor.sdk.controllers.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.entity.Contact;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter;
import im.actor.sdk.databinding.ContactRecordBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * The contact list screens build on: the user's contacts sorted by name with section letters,
 * narrowed by filter(query), with optional header/footer action rows and, when selectable, a
 * selection of uids. Subclasses may give the layout (with a RecyclerView "collection"), the empty
 * view and what a tap does.
 */
public abstract class BaseContactFragment extends BaseFragment implements DisplayList.Listener {

    private final boolean useCompactVersion;
    private final boolean userSearch;
    private final boolean useSelection;
    private final boolean selectable;

    /**
     * Handed to the adapter for its row bindings, and unbound all at once in onDestroyView.
     */
    private final ActorBinder binder = new ActorBinder();
    private BindedDisplayList<Contact> displayList;
    private CustomContactsAdapter adapter;
    private final ViewsAdapter headers = new ViewsAdapter();
    private final ViewsAdapter footers = new ViewsAdapter();
    private RecyclerView collection;
    private View emptyView;
    /**
     * Empty means no filter; filter keeps this non-null and trimmed.
     */
    private String query = "";

    public BaseContactFragment(boolean useCompactVersion, boolean userSearch, boolean useSelection, boolean selectable) {
        this.useCompactVersion = useCompactVersion;
        this.userSearch = userSearch;
        this.useSelection = useSelection;
        this.selectable = selectable;
    }

    /**
     * The plain contacts list; screens with a layout of their own build it with
     * onCreateContactsView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = onCreateContactsView(R.layout.fragment_base_contacts, inflater, container, savedInstanceState);
        // The plain list does not use the base layout's search field.
        res.findViewById(R.id.search).setVisibility(View.GONE);
        return res;
    }

    protected View onCreateContactsView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(layoutId, container, false);
        // Set first: header and footer rows are inflated against it, and getEmptyView may look up
        // from it.
        collection = res.findViewById(R.id.collection);
        collection.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh display list is built for each view.
        displayList = ActorSDKMessenger.messenger().buildContactsDisplayList();
        adapter = new CustomContactsAdapter(requireContext(), selectable, binder, new OnItemClickedListener<Contact>() {
            @Override
            public void onClicked(Contact item) {
                onItemClicked(item);
            }

            @Override
            public boolean onLongClicked(Contact item) {
                return onItemLongClicked(item);
            }
        });
        // Headers, contacts and footers appear on screen in that order.
        collection.setAdapter(new ConcatAdapter(headers, adapter, footers));
        addFootersAndHeaders();
        // Asked only after the adapter is set, so a subclass can already reach the collection
        // here.
        emptyView = getEmptyView();
        displayList.addListener(this);
        // Fills the list at once instead of waiting for the first change.
        onCollectionChanged();
        return res;
    }

    @Override
    public void onCollectionChanged() {
        List<Contact> shown = new ArrayList<>();
        String q = query.toLowerCase();
        for (Contact contact : displayList.getList()) {
            // A case-insensitive substring match on the full name: "an" keeps "Ann Lee" and "Dan".
            if (q.isEmpty() || contact.getCompleteName().toLowerCase().contains(q)) {
                shown.add(contact);
            }
        }
        adapter.setQuery(query, shown);
        if (emptyView != null) {
            // Depends on the whole contact list, not the filtered one, so a query that matches
            // nobody leaves the empty view hidden.
            emptyView.setVisibility(displayList.getSize() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void filter(String query) {
        // Null clears the filter; surrounding spaces are ignored.
        this.query = query == null ? "" : query.trim();
        onCollectionChanged();
    }

    /**
     * Called once per view build, after the adapters are in place.
     */
    protected void addFootersAndHeaders() {
    }

    /**
     * Null means no empty view is toggled.
     */
    protected View getEmptyView() {
        return null;
    }

    public void onItemClicked(Contact contact) {
    }

    public boolean onItemLongClicked(Contact contact) {
        // False leaves the long click unhandled.
        return false;
    }

    /**
     * An action row (icon and text) above or below the contacts; isFirst puts it before the other
     * rows of its side.
     */
    protected void addFooterOrHeaderAction(int icon, int text, boolean isFooter, Runnable action, boolean isFirst) {
        ContactRecordBinding row = ContactRecordBinding.inflate(LayoutInflater.from(getActivity()), collection, false);
        row.recordIcon.setImageResource(icon);
        // Rows use only the value line; the title line is hidden.
        row.title.setVisibility(View.GONE);
        row.value.setText(text);
        // Each row runs its own action on tap.
        row.getRoot().setOnClickListener(v -> action.run());
        (isFooter ? footers : headers).add(row.getRoot(), isFirst);
    }

    protected void addFooterView(View view) {
        // Footer views go after the existing ones.
        footers.add(view, false);
    }

    protected void addHeaderView(View view) {
        headers.add(view, false);
    }

    public RecyclerView getCollection() {
        return collection;
    }

    public CustomContactsAdapter getAdapter() {
        return adapter;
    }

    public BindedDisplayList<Contact> getDisplayList() {
        return displayList;
    }

    public ActorBinder getBINDER() {
        return binder;
    }

    public void select(int uid) {
        adapter.select(uid);
        // A full redraw, so each row shows its new selection state.
        adapter.notifyDataSetChanged();
    }

    public void unselect(int uid) {
        adapter.unselect(uid);
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

    public boolean isSelected(int uid) {
        return adapter.isSelected(uid);
    }

    public Integer[] getSelected() {
        return adapter.getSelected();
    }

    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never built through onCreateContactsView.
        if (displayList != null) {
            displayList.removeListener(this);
        }
        // Drops every binding that the rows took.
        binder.unbindAll();
    }

    /**
     * Plain views as list rows (the action rows and footers).
     */
    private static class ViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Row order: index 0 is the top row of its side.
         */
        private final List<View> views = new ArrayList<>();

        void add(View view, boolean first) {
            if (first) {
                // Front insertion: adding A and then B, both with first set, shows B above A.
                views.add(0, view);
            } else {
                views.add(view);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Giving each position its own type keeps RecyclerView from reusing one row's holder
            // at another position.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty frame; the actual view is attached at bind time.
            FrameLayout holder = new FrameLayout(parent.getContext());
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holder) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View view = views.get(position);
            // A view can have only one parent, so it is detached from any earlier frame before it
            // is added here; when it is already in this frame, nothing changes.
            if (view.getParent() != frame) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Clears whatever view this frame held before.
                frame.removeAllViews();
                frame.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
