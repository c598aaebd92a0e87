/*
 * Builds a GridContextMenu with a title and two cells, shows it as a bottom sheet, and taps the
 * second cell through the grid's adapter. The title and the cell text must match, the listener
 * must receive the cell's id, and closing the menu from the listener must dismiss the dialog.
 */
package im.actor.sdk.util;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.actor.sdk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The grid sheet shows its title and cells and reports the tapped cell.
 */
@RunWith(RobolectricTestRunner.class)
public class GridContextMenuTest {

    @Test
    public void showsTitleAndCellsAndCallsBackThePickedOne() {
        GridContextMenu menu = new GridContextMenu(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        menu.setTitle("Row type");
        menu.addItem(R.string.dialog_ok, R.drawable.ic_plus);
        menu.addItem(R.string.dialog_cancel, R.drawable.ic_plus);
        // Starts at -1, so a listener that never runs fails the check.
        long[] picked = {-1};
        menu.showBottomSheet((parent, view, position, id) -> {
            picked[0] = id;
            menu.closeMenu();
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is taken as the latest dialog Robolectric saw, so no other dialog may open in
        // between.
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Row type", ((TextView) dialog.findViewById(R.id.bottomSheetTitleTV)).getText().toString());
        GridView grid = dialog.findViewById(R.id.bottomSheetGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // Cell 1 is the second item added, dialog_cancel.
        assertEquals("Cancel", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.title)).getText().toString());
        // The click passes position 1 and the adapter's own item id, as a real tap on the grid
        // would.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, grid.getAdapter().getItemId(1));
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
