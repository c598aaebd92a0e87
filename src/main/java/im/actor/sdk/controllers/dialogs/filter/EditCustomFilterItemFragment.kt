/*
 * Lets the user create or edit one custom dialog filter. It reads the edited filter and the full
 * filter list as JSON from the host activity's intent, shows the title and chosen peers, and opens
 * a subset editor activity for the peers. The result is the whole filter list, with this filter
 * added, replaced or removed, sorted by sortKey and serialized back through setResult. onCreate
 * parses the state before onCreateView reads it to choose between edit and create mode. filterVM
 * and allFilterList are shared by the subset button, the menu handlers and onActivityResult.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EditCustomFilterItemFragment : BaseFragment() {

    /**
     * Request code that ties the subset editor launch to its result in onActivityResult.
     */
    private val EDIT_CUSTOM_FILTER_SUBSET = 103

    var filterVM: FilterVM? = null
    private var allFilterList: ArrayList<FilterVM>? = null
    private var networkId = 0
    /**
     * True only when the intent carried a non-empty custom_filter_vm string; it controls the
     * delete item's visibility and whether saving replaces an existing entry.
     */
    private var isEditMode = false

    private var recyclerView: RecyclerView? = null
    private var titleET: TextInputEditText? = null

    init {
        setTitle(R.string.newCustomFilterItem)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        activity?.let { act ->
            act.intent?.also { intent ->
                networkId = intent.getIntExtra("network_id", 0)

                val editVmStr = intent.getStringExtra("custom_filter_vm")
                val allFilterVmListStr = intent.getStringExtra("filter_list")

                // A missing or empty filter JSON means create mode. filterVM then stays null until
                // the subset button or the next item builds it from the title.
                if (editVmStr.isNullOrEmpty()) {
                    isEditMode = false
                } else {
                    isEditMode = true
                    // Malformed filter JSON shows a retry toast and finishes the activity, leaving
                    // filterVM null.
                    filterVM = try {
                        Gson().fromJson(editVmStr, FilterVM::class.java)
                    } catch (e: Exception) {
                        toast(R.string.dialog_try_again)
                        finishActivity()
                        null
                    }

                    filterVM?.let { filterVM ->
                        setTitle(filterVM.title)
                    }

                }

                if (!allFilterVmListStr.isNullOrEmpty()) {
                    try {
                        val filterList: List<FilterVM> = Gson().fromJson(
                            allFilterVmListStr,
                            object : TypeToken<List<FilterVM>>() {}.type
                        )
                        // Kept as a mutable ArrayList so save and delete can remove and add
                        // entries in place. generateNewId and generateNewSortKey dereference it
                        // with !!, so creating a filter needs the filter_list extra.
                        allFilterList = ArrayList(filterList.sortedBy { it.sortKey })

                    } catch (e: Exception) {
                        toast(R.string.dialog_try_again)
                        finishActivity()
                    }
                }

                // Rebuilds the menu now that isEditMode is known, so onCreateOptionsMenu shows or
                // hides delete correctly.
                act.invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_edit_custom_filter_item, container, false)
        recyclerView = view.findViewById(R.id.customFilterSubset)
        val editSubsetTV: AppCompatTextView = view.findViewById(R.id.customFilterEditSubSet)
        titleET = view.findViewById(R.id.customFilterTitle)

        titleET!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                when {
                    // Blank input counts as empty: "   " trims to nothing and leaves the subset
                    // link disabled at half alpha, while " Work " enables it.
                    s.isNullOrEmpty().not() && s.toString().trim().isNotEmpty() -> {
                        editSubsetTV.isEnabled = true
                        editSubsetTV.alpha = 1F
                    }
                    else -> {
                        editSubsetTV.isEnabled = false
                        editSubsetTV.alpha = 0.5F
                    }
                }
            }
        })

        editSubsetTV.setOnClickListener {
            // In create mode, the first tap builds the filter from the trimmed title. Later taps
            // reuse it, so its id and sortKey stay the same across repeated subset edits.
            if (filterVM == null) {
                filterVM = addCustomFilter(this.titleET!!.text.toString().trim())
            }

            startActivityForResult(
                DialogFilterIntent.editCustomFilterSubset(
                    requireActivity(),
                    filterVM = filterVM!!,
                    networkId = networkId
                ), EDIT_CUSTOM_FILTER_SUBSET
            )
        }

        val editVM = filterVM
        // The existing title and peers are shown only in edit mode with a parsed filter. Otherwise
        // the empty setText fires the watcher, which disables the subset link, and the peer list
        // is hidden.
        if (isEditMode && editVM != null) {
            titleET!!.setText(editVM.title)
            initRecyclerView(editVM)
        } else {
            titleET!!.setText("")
            recyclerView?.gone()
        }

        return view
    }

    /**
     * Hides the list when peerIds is null or empty. Otherwise it binds an adapter over a copy of
     * the ids, and the adapter's callback writes changes back into the given filterVM so that a
     * later save carries the edited peers.
     */
    private fun initRecyclerView(filterVM: FilterVM) {
        when {
            filterVM.peerIds?.toList().isNullOrEmpty() -> {
                recyclerView?.gone()
            }
            else -> {
                recyclerView?.adapter =
                    CustomFilterSubsetAdapter(
                        context = requireContext(),
                        peerIds = ArrayList(filterVM.peerIds?.toList() ?: return),
                        onPeerIdsChanged = { peerIds: Array<Long>? ->
                            filterVM.peerIds = peerIds
                        },
                    )
                recyclerView?.visible()
            }
        }
    }

    /**
     * Returns null with a retry toast if either generator yields -1. Otherwise it returns a CUSTOM
     * filter with no peers yet.
     */
    private fun addCustomFilter(title: String): FilterVM? {
        val newId: Long = generateNewId()
        val sortKey: Long = generateNewSortKey()
        if (newId == -1L || sortKey == -1L) {
            toast(R.string.dialog_try_again)
            return null
        }
        return FilterVM(
            id = newId,
            sortKey = sortKey,
            title = title,
            type = FilterType.CUSTOM,
            peerIds = null
        )
    }

    // Retries until the id doesn't clash with an existing filter
    private fun generateNewId(): Long {
        val newId = RandomUtils.nextRid()
        val isDuplicate = allFilterList!!.map { it.id }.contains(newId)
        return if (isDuplicate) {
            generateNewId()
        } else {
            newId
        }
    }

    // Retries until the sort key doesn't clash with an existing filter
    private fun generateNewSortKey(): Long {
        val newSortKey = JavaUtil.getSortKey(0L)
        val isDuplicate = allFilterList!!.map { it.sortKey }.contains(newSortKey)
        return if (isDuplicate) {
            generateNewSortKey()
        } else {
            newSortKey
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.next -> {
                val newTitle = titleET!!.text?.toString()?.trim()
                // A blank title only shows a toast and returns true, keeping the screen open with
                // nothing sent back.
                if (newTitle.isNullOrEmpty()) {
                    toast(R.string.title_is_empty)
                    true
                } else {
                    if (isEditMode) {
                        // Edit mode first drops the old entry by id, so the updated filterVM added
                        // below replaces it instead of appearing twice.
                        allFilterList?.removeAll { it.id == filterVM?.id }
                    } else {
                        if (filterVM == null) {
                            filterVM = addCustomFilter(title = newTitle)
                        }
                    }

                    // The field's current title overrides whatever title filterVM had, including
                    // one returned by the subset editor.
                    filterVM!!.title = newTitle
                    allFilterList?.add(filterVM!!)

                    val resultIntent = Intent()
                    // The sent list is reordered by sortKey. For example, existing keys 5 and 2
                    // plus a new 3 serialize in the order 2, 3, 5.
                    resultIntent.putExtra("filter_list", Gson().toJson(
                        allFilterList?.sortedBy { it.sortKey }?.toList()
                    ))
                    activity?.setResult(Activity.RESULT_OK, resultIntent)
                    activity?.finish()
                    true
                }
            }
            R.id.delete -> {
                // Acts only in edit mode with a parsed filter, matching the delete item's
                // visibility.
                if (filterVM != null && isEditMode) {
                    val dialog: AlertDialog.Builder =
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.dialog_are_you_sure)
                            .setPositiveButton(R.string.dialog_yes) { _, _ ->
                                allFilterList?.apply {
                                    // The result is set and the activity finishes only if an entry
                                    // with this id was actually removed. Otherwise the dialog just
                                    // closes.
                                    if (removeAll { it.id == filterVM!!.id }) {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "filter_list",
                                            Gson().toJson(this.toList())
                                        )
                                        activity?.setResult(Activity.RESULT_OK, resultIntent)
                                        activity?.finish()
                                    }
                                }
                            }
                            .setNegativeButton(R.string.dialog_no, null)
                    dialog.showSafe()
                }
                // Consumes the click even when no confirmation dialog is shown.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Uses isEditMode as parsed in onCreate, which calls invalidateOptionsMenu to refresh this
        // visibility.
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful subset edit replaces filterVM with the returned JSON and refreshes the
        // peer list. A cancel keeps the previous filter.
        if (requestCode == EDIT_CUSTOM_FILTER_SUBSET && resultCode == Activity.RESULT_OK) {
            data?.let { intent ->
                filterVM = Gson().fromJson(
                    intent.getStringExtra("custom_filter_vm"),
                    FilterVM::class.java
                )

                initRecyclerView(filterVM = filterVM!!)
            }
        }
    }
}
