/*
 * Builds a ContextMenu with three rows and hides one, shows it as a bottom sheet, then clicks the
 * second list row. The listener must receive that row's id, and closing the menu from the listener
 * must dismiss the sheet.
 */
package im.actor.sdk.util;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.sdk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom sheet lists the added rows, hides hidden ones and reports the tapped row.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

    @Test
    public void showsItemsAndCallsBackThePickedOne() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ContextMenu menu = new ContextMenu(context);
        menu.addItem(R.string.report_menu_spam);
        menu.addItem("Open", R.drawable.ic_file, "open");
        menu.addItem(R.string.report_menu_other, 0, R.color.material_primary_red, "other");
        menu.getItem("other").setVisible(false);
        // The hidden row still counts toward getSize.
        assertEquals(3, menu.getSize());

        // A one-element array lets the listener record the id; -1 stays if it never runs.
        long[] picked = {-1};
        menu.showBottomSheet((parent, view, position, id) -> {
            picked[0] = id;
            menu.closeMenu();
        });
        // Idling runs pending main-thread work before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.btmSheetDlg.isShowing());

        ListView list = menu.btmSheetDlg.findViewById(R.id.listViewBtmSheet);
        assertEquals("Open", menu.getItem(1).getTitle().toString());
        // The click goes through the list's own adapter, with position 1 and that adapter's item
        // id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        assertEquals(1, picked[0]);
        // The reported id indexes getItem back to the row tagged open, so here ids match menu
        // positions.
        assertEquals("open", menu.getItem((int) picked[0]).getTag());
        assertFalse(menu.btmSheetDlg.isShowing());
    }
}
