/*
 * Manages a reorderable list of price entries in a drag-and-drop list, and can turn that list into
 * JSON and back with Gson. The checklist getter serializes the current items, loadChecklist
 * appends items parsed from the same JSON form, and add and remove change the backing itemList and
 * then redraw. When canEdit is true, tapping a row opens a bottom-sheet menu. Edit renames the
 * entry in place through a dialog, while delete is handed to
 * WalletSelectivePriceListEvents.onRemove.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.wallet.view.entity.SelectivePriceListVM
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.showSafe

/**
 * canEdit controls both the row touch background and whether a tap opens the menu; listener
 * receives delete requests.
 */
class WalletSelectivePriceListAdapter(
    val canEdit: Boolean,
    private val listener: WalletSelectivePriceListEvents
) : DragItemAdapter<SelectivePriceListVM, WalletSelectivePriceListAdapter.ViewHolder>() {

    init {
        itemList = ArrayList()
        loadChecklist(checklist)
    }

    private var backgroundResource = 0

    /**
     * Returns null for an empty list and otherwise a JSON array of the items, which is the same
     * format loadChecklist accepts.
     */
    val checklist: String?
        get() {
            return if (itemList == null || itemList.isEmpty()) {
                null
            } else {
                Gson().toJson(itemList)
            }
        }

    /**
     * A null or empty string is skipped. The parsed items are appended to itemList rather than
     * replacing it.
     */
    private fun loadChecklist(json: String?) {
        if (!StringUtil.isNullOrEmpty(json)) {
            val listType = object : TypeToken<List<SelectivePriceListVM>>() {}.type
            Gson().fromJson<List<SelectivePriceListVM>>(json, listType)
                ?.let { itemList.addAll(it) }
        }
    }

    /**
     * A new entry is built from the title alone and goes to the end of the list.
     */
    fun add(title: String) {
        itemList.add(SelectivePriceListVM(title))
        notifyDataSetChanged()
    }

    /**
     * Removal matches the model through equals on SelectivePriceListVM, and then all rows are
     * redrawn.
     */
    fun remove(model: SelectivePriceListVM) {
        itemList.remove(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(
            R.layout.wallet_selective_price_list_adapter, parent
        )
        // Resolves the theme's selectableItemBackground to a resource id. getResourceId gives 0 if
        // the theme has none, and bind then clears the background. The TypedArray is recycled
        // right after reading.
        val attrs = intArrayOf(R.attr.selectableItemBackground)
        val typedArray = parent.context.obtainStyledAttributes(attrs)
        backgroundResource = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The super call keeps the drag library's own binding for the row before the title is
        // filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    /**
     * The row id comes from the item's hashCode, widened to Long.
     */
    override fun getUniqueItemId(position: Int): Long {
        return itemList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * R.id.wallet_selective_price_item is the view the drag library uses as the drag handle for
     * the row.
     */
    inner class ViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.wallet_selective_price_item, true) {

        /**
         * Set in bind, so a tap before the first bind does nothing because of the safe call in
         * onItemClicked.
         */
        private var onClick: ((Int) -> Unit)? = null

        fun bind(model: SelectivePriceListVM) {

            itemView.setBackgroundResource(if (canEdit) backgroundResource else 0)

            updateTitle(model)

            // index is the position of the chosen menu item, in the order added in onItemClicked:
            // 0 is edit and 1 is delete.
            onClick = { index ->
                when (index) {
                    0 -> {
                        val view = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.dialog_with_edit_text, null, false)
                        view.findViewById<TextInputEditText>(R.id.dialogTitle).setText(model.title)
                        AlertDialog.Builder(itemView.context)
                            .setPositiveButton(
                                R.string.dialog_accept
                            ) { _, _ ->
                                model.title =
                                    view.findViewById<TextInputEditText>(R.id.dialogTitle).text.toString()
                                // The model's title is changed in place, so a redraw is needed for
                                // the row to show the new text.
                                notifyDataSetChanged()
                            }
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setView(view)
                            .setOnDismissListener {
                                // Posting to itemView defers hiding the keyboard until the dialog
                                // has been torn down.
                                itemView.post { KeyboardHelper.setImeVisibility(itemView, false) }
                            }
                            .showSafe()
                        // Opens the keyboard on the edit field right after the dialog is shown, so
                        // the user can type at once.
                        KeyboardHelper.setImeVisibility(
                            view.findViewById(R.id.dialogTitle),
                            true
                        )
                    }
                    1 -> {
                        // The adapter does not delete here; the listener decides, for example by
                        // calling remove(model).
                        listener.onRemove(model)
                    }
                }
            }
        }

        private fun updateTitle(model: SelectivePriceListVM) {
            // The stored title is shown through the wallet_currency_irt template rather than as
            // raw text.
            this.itemView.findViewById<AppCompatTextView>(R.id.title).text =
                itemView.context.resources.getString(R.string.wallet_currency_irt, model.title)
        }

        override fun onItemClicked(view: View?) {
            // When canEdit is false, rows are read-only and taps are ignored.
            if (!canEdit) return
            val contextMenu = ContextMenu(itemView.context)
            contextMenu.addItem(
                R.string.entity_menu_edit,
                R.drawable.ic_edit
            )
            contextMenu.addItem(
                R.string.entity_menu_delete,
                R.drawable.ic_delete
            )
            // The sheet is dismissed first, and then the chosen position is passed to onClick.
            contextMenu.showBottomSheet { _, _, position, _ ->
                contextMenu.btmSheetDlg.dismiss()
                onClick?.invoke(position)
            }
        }
    }

    /**
     * Implemented by the host to handle delete requests from the row menu.
     */
    interface WalletSelectivePriceListEvents {
        fun onRemove(model: SelectivePriceListVM)
    }
}
