/*
 * Checks two list types. DisplayList keeps items sorted by their sort key, highest first, and
 * reports each edit to its listeners. BindedDisplayList mirrors a ListEngine until it is disposed.
 * Items are WgStreamActVM rows built by item from an id and a time that serves as the sort key.
 */
package im.actor.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayListTest {

    private static WgStreamActVM item(long id, long when) {
        return new WgStreamActVM(id, 1, "act " + id, null, null, 0, when);
    }

    /**
     * Collects ids in display order, the form every order assertion uses.
     */
    private static List<Long> ids(DisplayList<WgStreamActVM> list) {
        List<Long> res = new ArrayList<>();
        for (WgStreamActVM vm : list.getList()) {
            res.add(vm.id);
        }
        return res;
    }

    @Test
    public void modificationsKeepSortOrderAndTellListeners() {
        DisplayList<WgStreamActVM> list = new DisplayList<>();
        // Counts calls to the plain listener, one per edit that changes the list.
        int[] changed = {0};
        List<ChangeDescription.OperationType> operations = new ArrayList<>();
        list.addListener(() -> changed[0]++);
        // Records the type of each change the Android listener receives, in order.
        list.addAndroidListener(update -> {
            for (ChangeDescription<WgStreamActVM> c : update.getChanges()) {
                operations.add(c.getOperationType());
            }
        });

        // Newest first: items are kept by their sort key (the act time), highest at the top.
        list.editList(Modifications.addOrUpdate(Arrays.asList(item(1, 100), item(2, 300), item(3, 200))));
        assertEquals(Arrays.asList(2L, 3L, 1L), ids(list));
        assertEquals(1, changed[0]);

        // An item whose sort key changes moves to its new place.
        list.editList(Modifications.addOrUpdate(item(1, 400)));
        // Moving item 1 from key 100 to 400 is reported as a MOVE followed by an UPDATE.
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(list));

        list.editList(Modifications.remove(2));
        assertEquals(Arrays.asList(1L, 3L), ids(list));

        // Removing an id not in the list changes nothing and tells no one.
        list.editList(Modifications.remove(99));
        // Three counted edits: the add, the move and the removal of 2. Removing 99 adds neither a
        // count nor an operation.
        assertEquals(3, changed[0]);
        assertEquals(Arrays.asList(
                ChangeDescription.OperationType.ADD, ChangeDescription.OperationType.ADD,
                ChangeDescription.OperationType.ADD, ChangeDescription.OperationType.MOVE,
                ChangeDescription.OperationType.UPDATE, ChangeDescription.OperationType.REMOVE), operations);
    }

    @Test
    public void boundListFollowsItsEngineUntilDisposed() {
        ListEngine<WgStreamActVM> engine = Storage.createListEngine(null, WgStreamActVM.CREATOR, null);
        engine.addOrUpdateItem(item(1, 100));
        BindedDisplayList<WgStreamActVM> list = Storage.createDisplayList(engine, false, null, "WgStreamActVM");
        // Bound to the engine, the list starts out with the engine's item 1.
        assertEquals(Arrays.asList(1L), ids(list));

        int[] changed = {0};
        list.addListener(() -> changed[0]++);
        engine.addOrUpdateItems(Arrays.asList(item(2, 50), item(3, 150)));
        engine.removeItem(1);
        // Item 1 is gone, and item 3 with key 150 sorts above item 2 with key 50.
        assertEquals(Arrays.asList(3L, 2L), ids(list));
        // Each engine call that changes items counts once: one for the two additions and one for
        // the removal.
        assertEquals(2, changed[0]);

        list.dispose();
        engine.clear();
        // After dispose, clearing the engine no longer reaches the list, which keeps both its
        // items and its count.
        assertEquals(Arrays.asList(3L, 2L), ids(list));
        assertEquals(2, changed[0]);
    }
}
