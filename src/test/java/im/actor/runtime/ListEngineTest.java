/*
 * Checks that a ListEngine's rows are kept in storage beyond the engine object. One engine from
 * engine() adds three items and removes one, and a second engine over the same "stream_acts" list
 * reads the result back. Items are looked up by their first constructor argument.
 */
package im.actor.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.runtime.storage.ListEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ListEngineTest {

    private static ListEngine<WgStreamActVM> engine() {
        StorageRuntimeProvider storage = new StorageRuntimeProvider(
                org.robolectric.RuntimeEnvironment.getApplication());
        // Each call builds a new storage provider, so the two engines share rows only through the
        // persisted "stream_acts" list; the third argument is passed as null.
        return new ListEngine<>(storage.createList("stream_acts"), WgStreamActVM.CREATOR, null);
    }

    @Test
    public void itemsOutlastTheEngine() {
        ListEngine<WgStreamActVM> first = engine();
        first.addOrUpdateItems(Arrays.asList(
                new WgStreamActVM(1, 5, "created", null, "a", 9, 100),
                new WgStreamActVM(2, 6, "edited", "a", "b", 9, 300),
                new WgStreamActVM(3, 7, "deleted", "b", null, 9, 200)));
        // The removal has to reach storage too: the second engine then counts 2 and returns null
        // for id 3.
        first.removeItem(3);

        // A new engine on a new database connection reads the same rows.
        ListEngine<WgStreamActVM> second = engine();
        assertEquals(2, second.getCount());
        WgStreamActVM edited = second.getValue(2);
        assertEquals(6, edited.who);
        assertEquals("a", edited.before);
        assertEquals("b", edited.after);
        // Item 1 was created with a null second string, which reads back as null.
        assertNull(second.getValue(1).before);
        assertNull(second.getValue(3));
        // getItems lists item 2 ahead of item 1.
        assertEquals(2, second.getItems().get(0).id);
    }
}
