/*
 * Builds deferred edits: each factory copies its input and returns a lambda that DisplayList later
 * runs on its backing list, changing it in place and recording one ChangeDescription per step in
 * the order applied. Every insert goes through the private addOrUpdate, which keeps the list
 * ordered by comesBefore and finds items by engine id with linear scans.
 */
package im.actor.runtime.generic.mvvm.alg;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.storage.ListEngineItem;

/**
 * The edits of a display list kept in sort order: highest sort key first, then highest id.
 */
public final class Modifications {

    public static <T extends ListEngineItem> Modification<T> addOrUpdate(T item) {
        ArrayList<T> items = new ArrayList<>();
        items.add(item);
        return addOrUpdate(items);
    }

    public static <T extends ListEngineItem> Modification<T> addOrUpdate(List<T> items) {
        // Copied now, because the lambda may run later on the main thread.
        final ArrayList<T> toAdd = new ArrayList<>(items);
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            // Items go in one at a time, so each recorded index refers to the list as the previous
            // change left it.
            for (T item : toAdd) {
                addOrUpdate(sourceList, item, changes);
            }
            return changes;
        };
    }

    public static <T extends ListEngineItem> Modification<T> replace(List<T> items) {
        final ArrayList<T> toAdd = new ArrayList<>(items);
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            // The list is emptied first, so each item becomes an ADD unless the same id appears
            // twice in items.
            if (!sourceList.isEmpty()) {
                changes.add(ChangeDescription.remove(0, sourceList.size()));
                sourceList.clear();
            }
            for (T item : toAdd) {
                addOrUpdate(sourceList, item, changes);
            }
            return changes;
        };
    }

    public static <T extends ListEngineItem> Modification<T> remove(long id) {
        return remove(new long[]{id});
    }

    public static <T extends ListEngineItem> Modification<T> remove(long[] ids) {
        final long[] toRemove = ids.clone();
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            for (long id : toRemove) {
                // Missing ids are skipped; each index is taken after earlier removals, e.g.
                // removing the items at positions 1 and 2 records REMOVE at 1 twice.
                int index = indexOf(sourceList, id);
                if (index >= 0) {
                    sourceList.remove(index);
                    changes.add(ChangeDescription.remove(index, 1));
                }
            }
            return changes;
        };
    }

    public static <T extends ListEngineItem> Modification<T> clear() {
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            // An empty list yields no changes, so no listener is told.
            if (!sourceList.isEmpty()) {
                changes.add(ChangeDescription.remove(0, sourceList.size()));
                sourceList.clear();
            }
            return changes;
        };
    }

    private static <T extends ListEngineItem> void addOrUpdate(ArrayList<T> list, T item, List<ChangeDescription<T>> changes) {
        // Taking the old copy out first keeps the id unique and stops it from blocking its own new
        // position.
        int old = indexOf(list, item.getEngineId());
        if (old >= 0) {
            list.remove(old);
        }
        int index = 0;
        // Example: with sort keys [9, 5, 2] and a new key 5 whose id is higher than the present
        // 5's, the scan stops at index 1.
        while (index < list.size() && comesBefore(list.get(index), item)) {
            index++;
        }
        list.add(index, item);
        if (old < 0) {
            changes.add(ChangeDescription.add(index, item));
        } else if (old == index) {
            changes.add(ChangeDescription.update(index, item));
        } else {
            // An item going from 2 to 0, say, gives MOVE(2, 0) then UPDATE(0).
            changes.add(ChangeDescription.move(old, index));
            changes.add(ChangeDescription.update(index, item));
        }
    }

    private static boolean comesBefore(ListEngineItem a, ListEngineItem b) {
        if (a.getEngineSort() != b.getEngineSort()) {
            return a.getEngineSort() > b.getEngineSort();
        }
        return a.getEngineId() > b.getEngineId();
    }

    private static <T extends ListEngineItem> int indexOf(List<T> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEngineId() == id) {
                return i;
            }
        }
        return -1;
    }

    private Modifications() {
    }
}
