/*
 * Filters and renders items for the searchable spinner, with optional checkboxes for multiple
 * selection. setSearchQuery narrows allItems into filteredItems by a substring match on each
 * item's toString, and the RecyclerView reads its rows from filteredItems. In multi-select mode
 * each row's checkbox reads from and writes to the shared selectedItems list, which callers read
 * back through getSelectedItems. A row tap toggles the checkbox and then calls onClick.
 */
package im.actor.sdk.view.searchablespinner

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Locale

class SpinnerDialogAdapter<T>(
    private val allItems: List<T>,
    private val multiSelect: Boolean,
    private val isCaseSensitive: Boolean = true,
    private val selectedItems: ArrayList<T>,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<SpinnerDialogAdapter<T>.ViewHolder>() {

    fun getSelectedItems(): ArrayList<T> = selectedItems
    fun isCaseSensitive(): Boolean = isCaseSensitive

    private var filteredItems: List<T> = allItems
    private var searchQuery = ""

    fun getSearchQuery(): String = searchQuery

    fun setSearchQuery(value: String) {
        // Both the query and each item's text are lowercased, so filtering ignores case whatever
        // isCaseSensitive says; for example "ab" matches an item shown as "CAB".
        searchQuery = value.lowercase(Locale.getDefault())

        // A query made only of spaces shows every item instead of filtering on the spaces.
        filteredItems = if (value.isBlank()) {
            allItems
        } else {
            allItems.filter {
                it.toString().lowercase(Locale.getDefault()).contains(searchQuery)
            }
        }

        notifyDataSetChanged()
    }

    private fun getItem(position: Int): T? {
        return filteredItems.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.searchable_spinner_item_view, parent)
        val cbCheckBox = view.findViewById<AppCompatCheckBox>(R.id.searchableSpinnerItemCheckboxCB)
        if (multiSelect) cbCheckBox.visible() else cbCheckBox.gone()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        if (model != null) {
            holder.bind(model)
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(model: T) {
            if (multiSelect) {
                itemView.findViewById<AppCompatCheckBox>(R.id.searchableSpinnerItemCheckboxCB).apply {
                    // Clears the old listener first, so setting isChecked on a recycled row does
                    // not add items to the selection or remove them.
                    setOnCheckedChangeListener(null)
                    // Must considering case sensitivity as well...
                    isChecked = if (!isCaseSensitive && model is String) {
                        selectedItems.any { (it as String).equals(model as String, ignoreCase = true) }
                    } else {
                        selectedItems.contains(model)
                    }
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            selectedItems.add(model)
                        } else if (!isCaseSensitive && model is String) {
                            // removeAll drops every case variant, so unchecking "apple" also
                            // removes a selected "Apple".
                            selectedItems.removeAll { (it as String).equals(model as String, ignoreCase = true) }
                        } else {
                            selectedItems.remove(model)
                        }
                    }
                }
            }

            itemView.setOnClickListener {
                if (multiSelect) {
                    // Toggling fires the checked-change listener above, so the selection is
                    // updated before onClick runs.
                    itemView.findViewById<AppCompatCheckBox>(R.id.searchableSpinnerItemCheckboxCB).toggle()
                }
                onClick(model)
            }

            itemView.findViewById<AppCompatTextView>(R.id.searchableSpinnerItemTV).text = model.toString()
        }
    }
}
