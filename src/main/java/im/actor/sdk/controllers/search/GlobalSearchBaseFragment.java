/*
 * Runs an action-bar search over the user's own chats first and then over the server's results.
 * Expanding the menu item calls startSearch, which builds the local search list and tells the
 * host. Every typed or submitted text goes to search, which filters that list at once and then
 * asks findPeers. Each time, showResults rebuilds the whole result adapter and the filter chips.
 * Collapsing calls endSearch, which disposes the list and hides the view. The fields localList,
 * adapter, query and selectedType are shared by these calls, and search does nothing until
 * startSearch has set localList and the view exists.
 */
package im.actor.sdk.controllers.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.SearchEntity;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentGlobalSearchBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.adapters.OnItemClickedListener;

/**
 * The search of the action bar: the user's own chats and contacts whose title holds the query,
 * then, under a header, the people and groups the server finds; chips narrow the results to one
 * kind of chat. With usersOnly only people are searched. The host activity hears when a search
 * starts and ends (GlobalSearchStateDelegate); a tapped result goes to onPeerPicked.
 */
public abstract class GlobalSearchBaseFragment extends BaseFragment {

    /**
     * Fixed per instance: when true, the local list is built for people only and server results
     * that are not private peers are dropped.
     */
    private final boolean usersOnly;
    private FragmentGlobalSearchBinding binding;
    private SearchAdapter adapter;
    private SearchFiltersAdapter filtersAdapter;
    /**
     * Set by startSearch and disposed by endSearch or onDestroyView; while it is null no search is
     * open, so search returns at once.
     */
    private BindedDisplayList<SearchEntity> localList;
    /**
     * The chip the user picked, or null for all kinds; showResults resets it to null when the new
     * results have no row of that kind.
     */
    private GroupType selectedType;
    /**
     * The trimmed text of the last search; a server answer is shown only if it was asked for this
     * same text.
     */
    private String query = "";

    public GlobalSearchBaseFragment(boolean usersOnly) {
        this.usersOnly = usersOnly;
    }

    /**
     * Receives the peer of a tapped result row; taps on the header row never reach it.
     */
    protected abstract void onPeerPicked(Peer peer);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGlobalSearchBinding.inflate(inflater, container, false);
        binding.globalSearchListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.globalSearchFiltersRV.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The chip listener stores the choice even before any results exist, so the next
        // showResults applies it; with results shown, it filters the current adapter at once and
        // rechecks the empty text. Returning Unit satisfies the Kotlin function type of the
        // listener.
        filtersAdapter = new SearchFiltersAdapter(requireContext(), type -> {
            selectedType = type;
            if (adapter != null) {
                adapter.setSelectedFilterType(type);
                updateEmpty();
            }
            return kotlin.Unit.INSTANCE;
        });
        binding.globalSearchFiltersRV.setAdapter(filtersAdapter);
        // Hidden until startSearch; endSearch hides it again.
        binding.getRoot().setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, R.id.search_item, Menu.NONE, R.string.main_menu_search);
        item.setIcon(R.drawable.ic_search);
        SearchView searchView = new SearchView(requireContext());
        item.setActionView(searchView);
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW makes the item expand into the SearchView, and that
        // expanding and collapsing is what fires the listener below.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                startSearch();
                // Returning true lets the item expand; false would keep it collapsed and the
                // search hidden.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                endSearch();
                return true;
            }
        });
        // Change and submit both run a full search, so each keystroke filters the local list again
        // and sends a new server query.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                search(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                search(text);
                return true;
            }
        });
    }

    /**
     * Shows the (empty) results and tells the host; the chats to search in are taken now.
     */
    public void startSearch() {
        // Built before the search call below, because search returns early while localList is
        // null.
        localList = ActorSDKMessenger.messenger().buildSearchDisplayList(usersOnly);
        if (binding != null) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof GlobalSearchStateDelegate) {
            ((GlobalSearchStateDelegate) getActivity()).onGlobalSearchStarted();
        }
        // With empty text, this shows the hint, hides the list and the empty text, and sends no
        // server query.
        search("");
    }

    public void endSearch() {
        // Clearing query makes any server answer still in flight fail the asked.equals(query)
        // check, so it is dropped.
        query = "";
        if (localList != null) {
            localList.dispose();
            localList = null;
        }
        if (binding != null) {
            // Detaching the adapter drops the old rows, so the next search starts blank.
            binding.globalSearchListRV.setAdapter(null);
            binding.getRoot().setVisibility(View.GONE);
        }
        adapter = null;
        if (getActivity() instanceof GlobalSearchStateDelegate) {
            ((GlobalSearchStateDelegate) getActivity()).onGlobalSearchEnded();
        }
    }

    /**
     * Shows the own chats the query finds at once, then adds what the server finds for it (a
     * later query drops an earlier answer).
     */
    public void search(String text) {
        // Text typed before startSearch or after the view is gone is ignored, and query keeps its
        // old value.
        if (localList == null || binding == null) {
            return;
        }
        // Null counts as empty, and trimming means "  ab " searches for "ab".
        query = text == null ? "" : text.trim();
        if (query.isEmpty()) {
            binding.globalSearchHintTV.setVisibility(View.VISIBLE);
            binding.globalSearchListRV.setVisibility(View.GONE);
            binding.globalSearchEmptyTV.setVisibility(View.GONE);
            return;
        }
        binding.globalSearchHintTV.setVisibility(View.GONE);
        binding.globalSearchListRV.setVisibility(View.VISIBLE);
        // The list is filtered by the lower-cased query; the entries are then read and copied into
        // local, which the duplicate check below also uses.
        localList.initSearch(query.toLowerCase(), false);
        List<SearchEntity> local = new ArrayList<>(localList.getList());
        // Local rows appear at once with no server part, so no header shows until the server
        // answers with new peers.
        showResults(local, new ArrayList<>());
        // Captured so the callback can tell whether the user has typed more since: after "ab" then
        // "abc", the answer for "ab" finds asked different from query and is ignored.
        final String asked = query;
        ActorSDKMessenger.messenger().findPeers(query).start(new CommandCallback<List<PeerSearchEntity>>() {
            @Override
            public void onResult(List<PeerSearchEntity> res) {
                if (!asked.equals(query) || binding == null) {
                    return;
                }
                ArrayList<PeerSearchEntity> global = new ArrayList<>();
                for (PeerSearchEntity e : res) {
                    // In usersOnly mode, server groups are dropped here as well.
                    if (usersOnly && e.getPeer().getPeerType() != PeerType.PRIVATE) {
                        continue;
                    }
                    // A peer already among the local rows is skipped, so one chat never shows
                    // twice; each server result is checked against every local row.
                    boolean known = false;
                    for (SearchEntity l : local) {
                        known |= l.getPeer().equals(e.getPeer());
                    }
                    if (!known) {
                        global.add(e);
                    }
                }
                // The rows are rebuilt from the same local rows plus the new ones, and this
                // replaces the adapter made for the local rows alone.
                showResults(local, global);
            }

            @Override
            public void onError(Exception e) {
                // the own chats found stay shown
            }
        });
    }

    /**
     * Each call builds a fresh in-memory list engine and display list from all the rows and swaps
     * in a new adapter, so nothing from an earlier query carries over.
     */
    private void showResults(List<SearchEntity> local, List<PeerSearchEntity> global) {
        ArrayList<SearchEntity> rows = new ArrayList<>();
        // Orders count down by one per row, header included: with 2 local and 3 server rows, the
        // local rows get 6 and 5, the header 4 and the server rows 3, 2 and 1. With no server rows
        // there is no header: 2 local rows get 3 and 2.
        int order = local.size() + global.size() + 1;
        HashSet<GroupType> types = new HashSet<>();
        for (SearchEntity e : local) {
            rows.add(new SearchEntity(e.getPeer(), order--, e.getAvatar(), e.getTitle(), e.getGroupType()));
            // Every row adds its chip kind: a group with a known type gives that type, and
            // everything else gives OTHER, so private chats and untyped groups share one chip.
            types.add(typeOf(e.getPeer(), e.getGroupType()));
        }
        if (!global.isEmpty()) {
            rows.add(new SearchEntityHeader(order--));
            for (PeerSearchEntity e : global) {
                // Server results carry no group type, so for group peers it is read from the group
                // store; other peers get null, which typeOf turns into OTHER.
                GroupType type = e.getPeer().getPeerType() == PeerType.GROUP
                        ? ActorSDKMessenger.groups().get(e.getPeer().getPeerId()).getGroupType() : null;
                rows.add(new SearchEntity(e.getPeer(), order--, e.getAvatar(), e.getTitle(), type));
                types.add(typeOf(e.getPeer(), type));
            }
        }
        ListEngine<SearchEntity> engine = Storage.createListEngine(null, SearchEntity.CREATOR, null);
        engine.addOrUpdateItems(rows);
        adapter = new SearchAdapter(requireContext(), Storage.createDisplayList(engine, false, null, "search_results"),
                new OnItemClickedListener<SearchEntity>() {
                    @Override
                    public void onClicked(SearchEntity item) {
                        // The header has no real chat behind it (its peer is a private peer with
                        // id 0), so taps on it are ignored.
                        if (item != null && !(item instanceof SearchEntityHeader)) {
                            onPeerPicked(item.getPeer());
                        }
                    }

                    @Override
                    public boolean onLongClicked(SearchEntity item) {
                        return false;
                    }
                });
        adapter.setQuery(query);
        filtersAdapter.setItems(types);
        // A chip chosen earlier that matches none of the new rows is cleared, so a filter left
        // over from an older query cannot hide every result.
        if (!types.contains(selectedType)) {
            selectedType = null;
        }
        adapter.setSelectedFilterType(selectedType);
        binding.globalSearchListRV.setAdapter(adapter);
        updateEmpty();
    }

    private static GroupType typeOf(Peer peer, GroupType groupType) {
        // OTHER covers private peers and groups whose type is unknown.
        return peer.getPeerType() == PeerType.GROUP && groupType != null ? groupType : GroupType.OTHER;
    }

    private void updateEmpty() {
        // Counts the adapter's items after the chip filter; both callers reach this only once
        // adapter has been set.
        binding.globalSearchEmptyTV.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here as well releases a list that a still-open search left behind when the
        // view goes.
        if (localList != null) {
            localList.dispose();
            localList = null;
        }
        // With binding null, late server answers and search calls return without touching views.
        binding = null;
        adapter = null;
    }

    /**
     * The row above the results the server found.
     */
    public static class SearchEntityHeader extends SearchEntity {

        public SearchEntityHeader(long order) {
            // A placeholder peer of private type and id 0, with an empty title and no avatar or
            // group type; onClicked tells this row apart by its class.
            super(new Peer(PeerType.PRIVATE, 0), order, null, "", null);
        }
    }
}
