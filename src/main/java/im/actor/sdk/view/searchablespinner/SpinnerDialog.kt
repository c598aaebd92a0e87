/*
 * Shows a searchable list of items in an AlertDialog and reports picks through callbacks. The
 * constructor builds one SpinnerDialogAdapter that holds the items and a copy of the initial
 * selection. showSpinnerDialog inflates the layout, wires the search box to the adapter's query
 * and attaches the adapter. In single-select mode a row tap calls onItemSelected and dismisses the
 * dialog; in multi-select mode the OK button passes the adapter's selection list to
 * onItemsSelected and then dismisses. The cancel and keyboard setters only take effect if called
 * before showSpinnerDialog, because their values are read only while the dialog is built.
 */
package im.actor.sdk.view.searchablespinner

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

internal class SpinnerDialog<T>(
    private val context: Context,
    items: List<T>,
    private val dialogTitle: String?,
    private val multiSelect: Boolean,
    private val needCloseButton: Boolean,
    selected: List<T>? = null,
    private val isCaseSensitive: Boolean = true,
    private val onItemSelected: ((T) -> Unit)? = null,
    private val onItemsSelected: ((List<T>) -> Unit)? = null
) {
    // Dialog
    private var alertDialog: AlertDialog? = null

    /**
     * Read only while the dialog is built; when true, the soft keyboard is requested for the
     * search box.
     */
    private var isShowKeyboard: Boolean = false

    // Dialog layout styles
    private var windowAnimations: Int = 0

    /**
     * Controls both back-press cancelling and outside-touch cancelling.
     */
    private var isCancellable: Boolean = true

    // RecyclerView Adapter
    private var spinnerAdapter: SpinnerDialogAdapter<T>

    init {
        // The selection is copied into a new ArrayList, so checking and unchecking rows never
        // changes the caller's list; null means nothing is preselected.
        spinnerAdapter = SpinnerDialogAdapter(
            allItems = items,
            multiSelect = multiSelect,
            isCaseSensitive = isCaseSensitive,
            selectedItems = ArrayList(selected ?: ArrayList()),
            onClick = { item ->
                onItemSelected?.invoke(item)
                if (!multiSelect) {
                    // Multi-select keeps the dialog open so several rows can be toggled; in that
                    // mode only the OK button or the close button dismisses it.
                    closeSpinnerDialog()
                }
            }
        )
    }

    fun isCaseSensitive(): Boolean = isCaseSensitive

    /**
     * Each call inflates a new layout and builds a new dialog, replacing the stored reference. The
     * adapter, with its selection, is reused across calls; its query is cleared to match the new
     * empty search box.
     */
    fun showSpinnerDialog() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.dialog_layout, null)

        val dialogTitleTV = rootView.findViewById<TextView>(R.id.spinnerDialogTitleTV)
        dialogTitleTV.text = dialogTitle

        dialogTitleTV.typeface = Fonts.bold()

        val searchBoxET = rootView.findViewById<EditText>(R.id.spinnerDialogSearchBoxET)
        // Resets the filter, because the new EditText starts empty while the adapter may still
        // hold the query from an earlier showing.
        spinnerAdapter.setSearchQuery("")
        if (isShowKeyboard) {
            KeyboardHelper.setImeVisibility(searchBoxET, true)
        }

        searchBoxET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Refilters on every edit, using the full current text of the box.
                spinnerAdapter.setSearchQuery(editable.toString())
            }
        })

        // RecyclerView Setup
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.spinnerDialogListRV)
        recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        recyclerView.adapter = spinnerAdapter

        val okBtn = rootView.findViewById<Button>(R.id.spinnerDialogOkBTN)
        okBtn.setOnClickListener { next() }
        // OK is needed only in multi-select, because single-select closes on the row tap.
        if (multiSelect) {
            okBtn.visible()
        } else {
            okBtn.gone()
        }

        val closeBtn = rootView.findViewById<Button>(R.id.spinnerDialogCloseBTN)
        if (needCloseButton) {
            closeBtn.visible()
        } else {
            closeBtn.gone()
        }
        closeBtn.setOnClickListener { closeSpinnerDialog() }

        alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setView(rootView)
            .create()

        val window = alertDialog!!.window!!
        val wlp = window.attributes
        wlp.windowAnimations = windowAnimations
        (alertDialog as AlertDialog).setCancelable(isCancellable)
        (alertDialog as AlertDialog).setCanceledOnTouchOutside(isCancellable)

        (alertDialog as AlertDialog).showSafe()
    }

    private fun next() {
        // Passes the adapter's live selection list, not a copy, to the callback.
        onItemsSelected?.invoke(spinnerAdapter.getSelectedItems())
        closeSpinnerDialog()
    }

    /**
     * Returns this so the call can be chained before showSpinnerDialog.
     */
    fun setCancellable(isCancellable: Boolean): SpinnerDialog<T> {
        this.isCancellable = isCancellable
        return this
    }

    fun setShowKeyboard(isShowKeyboard: Boolean): SpinnerDialog<T> {
        this.isShowKeyboard = isShowKeyboard
        return this
    }

    private fun closeSpinnerDialog() {
        // Does nothing if showSpinnerDialog was never called; otherwise it dismisses only the most
        // recently built dialog.
        if (alertDialog != null) {
            (alertDialog as AlertDialog).dismiss()
        }
    }
}
