/*
 * Turns list engine callbacks into edits from Modifications on this display list. Every path runs
 * items through visible, which gives the filter the engine's full item list with each candidate
 * and then applies the search; with neither filter nor search set, items pass through as given.
 * Added items that fail these checks are removed by id, so an item that stops passing leaves the
 * list. dispose unregisters from the engine and drops the display listeners.
 */
package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineDisplayListener;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;

/**
 * A display list bound to a list engine: it starts with the engine's items and follows its
 * changes until disposed. With a filter, only the items the filter lets through are shown.
 */
public class BindedDisplayList<T extends BserObject & ListEngineItem> extends DisplayList<T>
        implements ListEngineDisplayListener<T> {

    private final ListEngine<T> engine;
    private final ListFilter filter;
    private final String name;
    private boolean isDisposed;
    /**
     * Lower-cased search text, or null while no search is active.
     */
    private String query;
    private boolean queryFromStart;

    public BindedDisplayList(ListEngine<T> engine, ListFilter filter, String name) {
        this.engine = engine;
        this.filter = filter;
        this.name = name;
        List<T> items = engine.getItems();
        // The same list serves as the candidates and as allItems, so the filter sees the engine's
        // whole list.
        editList(Modifications.addOrUpdate(visible(items, items)));
        engine.addListener(this);
    }

    public ListEngine<T> getEngine() {
        return engine;
    }

    public String getName() {
        return name;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    public void dispose() {
        isDisposed = true;
        engine.removeListener(this);
        removeAllListeners();
    }

    /**
     * Shows only the engine's items whose search text holds the query (with fromStart, begins
     * with it), case aside; an empty query shows them all again.
     */
    public void initSearch(String query, boolean fromStart) {
        // Lower-casing once here means matches only has to lower-case each item's own text.
        this.query = query == null || query.isEmpty() ? null : query.toLowerCase();
        this.queryFromStart = fromStart;
        List<T> items = engine.getItems();
        // replace rather than addOrUpdate, because items that no longer match must go: one REMOVE
        // of the whole list, then each visible item added again.
        editList(Modifications.replace(visible(items, items)));
    }

    private boolean matches(T item) {
        if (query == null) {
            return true;
        }
        String search = item.getEngineSearch();
        // With a query set, an item that has no search text never matches.
        if (search == null) {
            return false;
        }
        search = search.toLowerCase();
        return queryFromStart ? search.startsWith(query) : search.contains(query);
    }

    private List<T> visible(List<T> items, List<T> allItems) {
        // Nothing to hide, so the given list itself is returned; onItemsAdded then sees equal
        // sizes and skips its removal step.
        if (filter == null && query == null) {
            return items;
        }
        ArrayList<T> res = new ArrayList<>();
        for (T item : items) {
            if ((filter == null || filter.canView(item, allItems)) && matches(item)) {
                res.add(item);
            }
        }
        return res;
    }

    @Override
    public void onItemsAdded(List<T> items) {
        // Example: the engine adds A (id 1) and B (id 2) and the filter rejects B, so id 2 is
        // removed if shown, then A is added or updated.
        List<T> shown = visible(items, engine.getItems());
        if (shown.size() < items.size()) {
            ArrayList<Long> hidden = new ArrayList<>();
            for (T item : items) {
                if (!shown.contains(item)) {
                    hidden.add(item.getEngineId());
                }
            }
            long[] ids = new long[hidden.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = hidden.get(i);
            }
            editList(Modifications.remove(ids));
        }
        if (!shown.isEmpty()) {
            editList(Modifications.addOrUpdate(shown));
        }
    }

    @Override
    public void onItemsRemoved(long[] ids) {
        // Ids not currently shown are skipped by the removal.
        editList(Modifications.remove(ids));
    }

    @Override
    public void onListClear() {
        editList(Modifications.clear());
    }
}
