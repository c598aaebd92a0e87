/*
 * For each dialog that has a parent group, finds the parent dialog. When the child's sort date is
 * later, it returns a copy of the parent carrying the child's sort date. The result holds only
 * these copies, not the input items. For example, a parent at sort date 100 with a child at 150
 * yields one parent copy at 150. Non-dialogs and dialogs whose parent is null or 0 add nothing.
 */
package im.actor.core.modules.storage;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.DialogBuilder;
import im.actor.core.entity.Peer;

/**
 * Keeps parents ahead of their children in dialog lists: when a child group's dialog moves up,
 * its parent group's dialog takes the same sort key. Lists of other items are left as they are.
 */
public class ListFilterModule implements im.actor.runtime.storage.ListFilterModule {

    private final Messenger messenger;

    public ListFilterModule(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public <T> ArrayList<T> updateParentsSortKey(List<T> items) {
        return updateParents(null, items);
    }

    @Override
    public <T> List<T> updateParentsSortKey(List<T> allItems, List<T> items) {
        return updateParents(allItems, items);
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> updateParents(List<T> allItems, List<T> items) {
        ArrayList<T> res = new ArrayList<>();
        for (T item : items) {
            if (!(item instanceof Dialog)) {
                continue;
            }
            Dialog d = (Dialog) item;
            if (d.getParentId() == null || d.getParentId() == 0) {
                continue;
            }
            // Parents are groups, so the lookup key is the unique id of the group peer built from
            // the parent id.
            Dialog parent = find(allItems, Peer.group(d.getParentId().intValue()).getUniqueId());
            if (parent != null && parent.getSortDate() < d.getSortDate()) {
                res.add((T) new DialogBuilder(parent).setSortDate(d.getSortDate()).createDialog());
            }
        }
        return res;
    }

    private <T> Dialog find(List<T> allItems, long id) {
        // When a list is given, only that list is searched, and a missing parent gives null.
        // Without a list, the dialogs engine is asked.
        if (allItems != null) {
            for (T i : allItems) {
                if (i instanceof Dialog && ((Dialog) i).getEngineId() == id) {
                    return (Dialog) i;
                }
            }
            return null;
        }
        return messenger.getModuleContext().getMessagesModule().getDialogsEngine().getValue(id);
    }
}
