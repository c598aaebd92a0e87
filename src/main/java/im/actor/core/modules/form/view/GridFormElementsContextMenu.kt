/*
 * Shows a bottom-sheet context menu in which the user picks form elements from a grid. The
 * constructor sets up the inherited adapter and dialog. showBottomSheet then fills the dialog with
 * the grid, hides or shows the description header depending on isInsideTable, and routes clicks on
 * the header and note entries and on grid items to one shared listener. After showing the sheet,
 * it scrolls its content back to the top.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.showcase.view.ExpandableHeightGridView
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.GridContextMenuAdapter

class GridFormElementsContextMenu(val context: Context, private val isInsideTable : Boolean) : ContextMenu(context) {

    /**
     * These inherited properties are assigned here so that showBottomSheet can use them. The grid
     * draws its items from this adapter.
     */
    init {
        adapter = GridContextMenuAdapter(context)
        btmSheetDlg = BottomSheetDialog(context)
    }

    /**
     * The content view is set again on every call, so every view below is looked up fresh from the
     * newly inflated layout.
     */
    override fun showBottomSheet(listener: AdapterView.OnItemClickListener) {
        btmSheetDlg.setContentView(R.layout.dialog_bottomsheet_form)
        btmSheetDlg.findViewById<TextView>(R.id.bottomSheetFormTitleTV)!!.typeface = Fonts.bold()
        if (isInsideTable) {
            btmSheetDlg.findViewById<LinearLayout>(R.id.bottomSheetFormDescHeaderLL)!!.gone()
        } else {
            btmSheetDlg.findViewById<LinearLayout>(R.id.bottomSheetFormDescHeaderLL)!!.visible()
        }
        // Header and note entries are reported to the listener with the fixed ids 100 and 101
        btmSheetDlg.findViewById<AppCompatTextView>(R.id.bottomSheetFormElementHeaderTV)!!.also {
            // The parent is null and the position is 0, so the listener can tell these entries
            // apart from grid items only by the id argument.
            it.setOnClickListener { view ->
                listener.onItemClick(null, view, 0, 100)
            }
        }
        btmSheetDlg.findViewById<AppCompatTextView>(R.id.bottomSheetFormElementNoteTV)!!.also {
            it.setOnClickListener { view ->
                listener.onItemClick(null, view, 0, 101)
            }
        }

        btmSheetDlg.findViewById<ExpandableHeightGridView>(R.id.bottomSheetFormGV)!!.also {
            // Grid items go straight to the same listener with their real position and the
            // adapter's id.
            it.onItemClickListener = listener
            it.adapter = adapter
        }
        btmSheetDlg.show()

        // The scroll reset is posted so that it runs after show() has queued layout, leaving the
        // sheet opened at the top of its content.
        btmSheetDlg.findViewById<NestedScrollView>(R.id.bottomSheetFormNestedSV)!!.post {
            btmSheetDlg.findViewById<NestedScrollView>(R.id.bottomSheetFormNestedSV)!!.scrollTo(0, 0)
        }


    }
}
