/*
 * Builds a bottom sheet that shows a fixed three-column grid of icon cells, with a bold title row
 * above it when a title is set. Cells and the title are gathered first. showBottomSheet then
 * inflates the layout, binds the grid to the adapter and shows the dialog. The same dialog and
 * adapter serve every showing.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;
import im.actor.sdk.view.adapters.ContextMenuItem;
import im.actor.sdk.view.adapters.GridContextMenuAdapter;

/**
 * A menu of icon cells shown as a grid in a bottom sheet under an optional title. The listener
 * gets the picked cell's position as both position and id; the caller closes the sheet.
 */
public class GridContextMenu {

    private final Context context;
    private final GridContextMenuAdapter adapter;
    private final BottomSheetDialog btmSheetDlg;
    /**
     * Null means the title row is hidden.
     */
    private String title;

    public GridContextMenu(Context context) {
        this.context = context;
        this.adapter = new GridContextMenuAdapter(context);
        // Created once and reused: each showBottomSheet sets its content view again.
        this.btmSheetDlg = new BottomSheetDialog(context);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Grid cells carry no colour (0) and no tag.
     */
    public void addItem(int title, int drawable) {
        adapter.add(new ContextMenuItem(context.getString(title), drawable, 0, null, true));
    }

    /**
     * The title is read here, so setTitle must come before this call to show.
     */
    public void showBottomSheet(AdapterView.OnItemClickListener listener) {
        btmSheetDlg.setContentView(R.layout.dialog_bottomsheet_grid);
        TextView titleView = btmSheetDlg.findViewById(R.id.bottomSheetTitleTV);
        // With no title, the view is GONE and takes no space above the grid.
        if (title != null) {
            titleView.setText(title);
            titleView.setTypeface(Fonts.bold());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        ExpandableHeightGridView grid = btmSheetDlg.findViewById(R.id.bottomSheetGrid);
        // Always three columns, whatever the number of cells or the screen width.
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(listener);
        btmSheetDlg.show();
    }

    public void closeMenu() {
        btmSheetDlg.dismiss();
    }
}
