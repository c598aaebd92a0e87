package im.actor.sdk.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.ContextMenuAdapter;
import im.actor.sdk.view.adapters.ContextMenuItem;

/**
 * A menu of rows (title, optional icon, colour and tag) shown as a list in a bottom sheet. The
 * listener gets the picked row's position as both position and id; the caller closes the sheet.
 */
public class ContextMenu {

    private final Context context;
    public ArrayAdapter<ContextMenuItem> adapter;
    public BottomSheetDialog btmSheetDlg;

    public ContextMenu(Context context) {
        this(context, 0);
    }

    /**
     * @param colorId colour resource of the icons of rows that have no colour of their own
     */
    public ContextMenu(Context context, int colorId) {
        this.context = context;
        this.adapter = new ContextMenuAdapter(context, colorId);
        this.btmSheetDlg = new BottomSheetDialog(context);
    }

    public void addItem(int title) {
        addItem(title, 0);
    }

    public void addItem(int title, int drawable) {
        addItem(context.getString(title), drawable);
    }

    public void addItem(String title, int drawable) {
        addItem(title, drawable, null);
    }

    public void addItem(int title, int drawable, String tag) {
        addItem(context.getString(title), drawable, tag);
    }

    public void addItem(String title, int drawable, String tag) {
        adapter.add(new ContextMenuItem(title, drawable, 0, tag, true));
    }

    public void addItem(int title, int drawable, int color, String tag) {
        adapter.add(new ContextMenuItem(context.getString(title), drawable, color, tag, true));
    }

    public ContextMenuItem getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * The first row with this tag, or null.
     */
    public ContextMenuItem getItem(String tag) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ContextMenuItem item = adapter.getItem(i);
            if (item.getTag() != null && item.getTag().equals(tag)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Number of rows, hidden ones included.
     */
    public int getSize() {
        return adapter.getCount();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    public void showBottomSheet(AdapterView.OnItemClickListener listener) {
        btmSheetDlg.setContentView(R.layout.dialog_bottom_list);
        BottomSheetListView list = btmSheetDlg.findViewById(R.id.listViewBtmSheet);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        btmSheetDlg.show();
    }

    public void closeMenu() {
        btmSheetDlg.dismiss();
    }
}
