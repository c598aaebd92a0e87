/*
 * Lets a user edit a table's columns as a list of form elements and return them to the caller as a
 * serialized schema. On first creation the schema argument is parsed into the module's shared temp
 * list storage, which stays the source of truth. The draggable adapter is rebuilt from that
 * storage after every reorder, duplicate, delete or successful editor result. Adding or editing a
 * column launches a separate edit activity that works on the same storage, identified by tag or
 * type. Saving validates every stored element, writes them into a JSON array and finishes the
 * activity with the table tag and schema; leaving with unsaved changes first asks whether to save.
 */
package im.actor.core.modules.form.controller

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormAdapterDraggable
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.GridFormElementsContextMenu
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormTableBuilderFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

/**
 * This screen can be used to build table columns and return its schema as activity result
 */
class FormTableBuilderFragment : EntityFragment<FormModule>(
    ActorSDKMessenger.messenger().formModule, true
) {
    /**
     * Read from the arguments in onCreate and returned unchanged in the result intent, so the
     * caller knows which table the schema belongs to.
     */
    private lateinit var tableTag: String
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not hold the view
     * hierarchy after the view is destroyed.
     */
    private var _binding: FormTableBuilderFragmentBinding? = null
    private lateinit var formAdapter: FormAdapterDraggable
    /**
     * The module-wide temp list that both this screen and the edit activity read and write; the
     * adapter only ever shows a converted copy of it.
     */
    private lateinit var listStorage: ElementEditListStorage
    /**
     * Set by reorder, duplicate, delete and an OK editor result; it decides whether canGoBack asks
     * to save, and it survives recreation through the saved state.
     */
    private var changed = false
    private var isMultiSelectMode = false
    /**
     * Non-null while the contextual bar is shown; it stops a second action mode from being started
     * on top of the first.
     */
    private var actionMode: ActionMode? = null

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FormTableBuilderFragmentBinding
        get() = _binding!!

    init {
        setTitle(R.string.form_table_edit_cols)
    }

    companion object {
        /**
         * This static constructor can be used to create [FormTableBuilderFragment] instance for column builder
         *
         * @param tag is a tag of the table which columns are edited
         * @param schema is serialized table json with its columns
         * @return [FormTableBuilderFragment]
         */
        fun createForTable(
            tag: String,
            schema: String?
        ) = FormTableBuilderFragment().apply {
            // These keys are read back in onCreate and load; the schema may be null.
            this.arguments = Bundle().apply {
                putString("tableTag", tag)
                putString("tableSchema", schema)
            }
        }
    }

    /**
     * Turning the mode on or off always clears the adapter's selection first; a contextual action
     * mode is started only when turning on with none active, and turning off is what
     * onDestroyActionMode does when the bar closes.
     */
    private fun setMultiSelectMode(multiSelect: Boolean) {
        isMultiSelectMode = multiSelect
        formAdapter.isMultiSelectMode = multiSelect
        formAdapter.clearSelectedItem()
        val callback: ActionMode.Callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                requireActivity().menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    // mutate() gives this icon its own drawable state, so the grey tint does not
                    // leak into other uses of the same icon resource.
                    val drawable = item.icon?.mutate()
                    if (drawable != null) {
                        val filter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ActorStyle.getGreyColor(requireContext()),
                                BlendModeCompat.SRC_ATOP
                            )
                        drawable.colorFilter = filter
                    }
                }
                return true
            }

            // Returning false reports that the menu was not changed after creation.
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return when {
                    item.itemId == R.id.delete -> {
                        deleteSelectedFields();true
                    }

                    item.itemId == R.id.duplicate -> {
                        duplicateSelectedFields();true
                    }

                    // Select all works as a toggle: the checked state flips, then either every
                    // item is selected or the selection is cleared.
                    item.itemId == R.id.select_all -> {
                        item.isChecked = !item.isChecked
                        if (item.isChecked) formAdapter.selectAllItems()
                        else formAdapter.clearSelectedItem()
                        true
                    }

                    else -> false
                }
            }

            // Runs when the bar closes, whether the user dismisses it or duplicate/delete call
            // finish(); clearing the reference lets the next multi-select tap start a new mode.
            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
                setMultiSelectMode(false)
                updateEmptyScreen()
            }
        }
        if (actionMode == null && multiSelect) {
            actionMode = (activity as AppCompatActivity)
                .startSupportActionMode(callback)
        }
    }

    // ========= onCreate lifecycle ========

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The tag is required; a missing argument throws here.
        this.tableTag = requireArguments().getString("tableTag")!!
        listStorage = module.tempTableItemList
        // The temp list is module-wide and shared, so it is cleared before load(). Without this,
        // items left from an earlier table would mix into this one. A recreated screen keeps the
        // list it was editing, unless the process was recreated and the list is empty.
        if (saveInstance == null || listStorage.isEmpty()) {
            listStorage.removeAll()
            load()
        } else {
            changed = saveInstance.getBoolean("changed", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the flag is saved; the edited columns are kept by the shared storage.
        outState.putBoolean("changed", changed)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormTableBuilderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ======= Creation lifecycle ========

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before fillList, which assigns its item list.
        setUpDragLisView()
        fillList()
    }

    // ======= Menu =======

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.formMenuSaveIT)?.let { it.isVisible = true }
        // Multi-select is offered only when there are columns; updateEmptyScreen invalidates the
        // menu so this check reruns after each change.
        menu.findItem(R.id.multiSelect)?.let { it.isVisible = !listStorage.isEmpty() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.formMenuSaveIT) {
            save()
            true
        } else if (item.itemId == R.id.multiSelect) {
            setMultiSelectMode(true)
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Returning false blocks navigation while a dialog is shown: No finishes without a result, Yes
     * runs save, which stays on the screen if validation fails.
     */
    override fun canGoBack(): Boolean {
        if (changed) {
            AlertDialog.Builder(requireActivity() as Context)
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { _, _ -> save() }
                .show()
            return false
        }
        return true
    }

    // ========= Table list ========

    /**
     * This method is called when user opens this screen with the schema of some table to edit
     * and loads the initial table schema to the temp list
     */
    private fun load() {
        // Any parse failure is printed and swallowed, so the screen opens with the storage that
        // onCreate just cleared, that is, with no columns.
        try {
            val tableSchema = requireArguments().getString("tableSchema")
            val tableItemsBase = FormBuilder.extractElementFromJson(tableSchema)

            listStorage.setItems(
                tableItemsBase.map {
                    it.toFormElement()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method contains logic to config DragListView view and initialize all its listeners
     * If you want to know more about [DragListView] read this doc:
     * @see <a href="https://github.com/woxthebox/DragListView">DragListView</a>
     *
     * @see setUpDragAdapter
     */
    private fun setUpDragLisView() {
        setUpDragAdapter()
        with(binding.formTableBuilderListDL) {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(formAdapter, false)
            setCanDragHorizontally(false)
            setCanNotDragBelowBottomItem(true)
            changeElevationDuringScroll(recyclerView)
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) = Unit
                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) = Unit
                // An equal from/to pair means the item was dropped where it started. Otherwise the
                // element now at toPosition is the dragged one, and its stored copy is moved to
                // that index so storage order matches what is shown.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition != toPosition) {
                        val baseItem = formAdapter.getItem(toPosition)
                        listStorage.updatePosition(
                            baseItem.toFormElement(),
                            toPosition,
                            false
                        )
                        changed = true
                    }
                }
            })
        }
    }

    /**
     * This method contains link between [FormAdapterDraggable] and [FormTableBuilderFragment]
     * With help of this callbacks we can update changes in [listStorage]
     * If you want to know more about [DragListView] read this doc:
     * @see <a href="https://github.com/woxthebox/DragListView">DragListView</a>
     *
     * @see setUpDragLisView
     */
    private fun setUpDragAdapter() {
        // The adapter's click callback: a tap on the extra "other" field opens the type picker for
        // a new column, a tap on an existing column opens its editor.
        formAdapter = FormAdapterDraggable(
            peer
        ) { isOtherField, item ->
            if (isOtherField) openCreator()
            else openEditor(item)
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view. While multi-select
        // is active the bar title shows the selection count, for example three selected items give
        // the formatted "3"; otherwise the title is blank.
        formAdapter.selectedItemsVMLive.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty() && isMultiSelectMode) {
                actionMode?.title = LayoutUtil.formatNumber(it.size)
            } else {
                actionMode?.title = ""
            }
        }
    }

    // ========= Edit field Activity callbacks ========

    private val editFieldActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                // Only an OK result counts as a change; a cancelled editor leaves the list and
                // flag untouched. The adapter is rebuilt from storage because the editor wrote its
                // changes there.
                changed = true
                formAdapter.itemList = listStorage.getBaseFormItems(context)
                updateEmptyScreen()
            }
        }

    private fun openEditor(item: BaseFormElement<*>) {
        // The editor receives only the element's tag, so it has to find the element's data in the
        // shared storage.
        editFieldActivityLauncher.launch(
            FormIntents.openEditField(
                requireActivity(),
                null,
                tag = item.tag,
                isInTable = true
            )
        )
    }

    // ========= Context menu to create new element ========

    private fun openCreator() {
        // Builds a bottom-sheet grid of the table element types; icons are looked up by the same
        // index as the string array entry.
        val creatorView = GridFormElementsContextMenu(requireContext(), true)
        val items = resources.getStringArray(R.array.form_elm_types_table)
        for (i in items.indices) {
            val item = items[i]
            creatorView.addItem(item, Formatter.getElementIconByIndex(i, true))
        }
        creatorView.showBottomSheet { _, _, _, selectedId ->
            val typeId = when {
                // Ids below 100 are positions in the type list and are mapped through the
                // formatter, for example id 2 becomes getElementTypeByIndexEditor(2, true); id 100
                // maps to type 0 and any larger id to type 15.
                selectedId < 100L -> Formatter.getElementTypeByIndexEditor(selectedId.toInt(), true)
                selectedId == 100L -> 0
                else -> 15
            }
            // A new column is opened by type with no tag, and its result comes back through the
            // same launcher as edits.
            editFieldActivityLauncher.launch(
                FormIntents.openEditField(
                    requireActivity(),
                    null,
                    type = typeId,
                    isInTable = true
                )
            )
            creatorView.closeMenu()

        }
    }

    // ========== List Binding ============

    /**
     * This method converts the stored items and sets them to [formAdapter]
     */
    private fun fillList() {
        // Called on every view creation, so a recreated view shows whatever the shared storage
        // already holds.
        formAdapter.itemList = listStorage.getItems().map { it.toBaseFormElement(requireContext()) }
        updateEmptyScreen()
    }

    /**
     * This method checks if [listStorage] is empty or not:
     * the background is changed accordingly and the options menu is refreshed
     */
    private fun updateEmptyScreen() {
        // An empty table gets the grey background and a non-empty one a transparent background;
        // invalidating the menu reruns onPrepareOptionsMenu so multi-select visibility follows.
        if (listStorage.isEmpty()) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_grey_with_night_support
                )
            )
        } else {
            binding.root.setBackgroundColor(
                Color.TRANSPARENT
            )
        }
        requireActivity().invalidateOptionsMenu()
    }

    // ======== Edit Elements ========

    private fun duplicateSelectedFields() {
        val selectedItems = formAdapter.getSelectedItems()
        if (!selectedItems.isNullOrEmpty()) {
            for (item in selectedItems) {
                // Each copy takes the selected element's data but a fresh tag from uniqueTag, so
                // no two columns share a tag, and is appended to the end of the storage.
                val elmCopy = FormElement()
                elmCopy.update(item.toFormElement(), listStorage.uniqueTag(), null)
                listStorage.addItem(elmCopy)
            }
            formAdapter.itemList = listStorage.getBaseFormItems(context)
            changed = true
            toast(
                getString(
                    R.string.form_toast_duplicate_count,
                    LayoutUtil.formatNumber(selectedItems.size)
                )
            )
            // Finishing the action mode triggers onDestroyActionMode, which leaves multi-select
            // and refreshes the empty-screen state.
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun deleteSelectedFields() {
        val selectedItems = formAdapter.getSelectedItems()
        if (!selectedItems.isNullOrEmpty()) {
            for (item in selectedItems) {
                // Columns are removed by tag; the list may become empty, which the action-mode
                // teardown then reflects in the background and menu.
                listStorage.removeItem(item.tag)
            }

            formAdapter.itemList = listStorage.getBaseFormItems(context)
            changed = true
            toast(
                getString(
                    R.string.form_toast_delete_count,
                    LayoutUtil.formatNumber(selectedItems.size)
                )
            )
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    // ========== Save ==============

    private fun save() {
        // A table with no columns cannot be saved.
        if (listStorage.isEmpty()) {
            toast(R.string.form_is_empty)
            return
        }

        val jsonArray = JSONArray()
        for (item in listStorage.getItems()) {
            val elm = item.toBaseFormElement(requireContext())
            // The first element with an empty title stops the save with a toast; nothing is
            // returned and the changed flag stays set.
            if (elm.title.isNullOrEmpty()) {
                toast(R.string.form_title_required)
                return
            }
            val isValid = elm.isValidFormElement()
            // An element is rejected when the pair's first value is false or its second value is
            // non-null; the second value is shown as the toast message.
            if (isValid.first.not() || isValid.second != null) {
                toast(isValid.second!!)
                return
            }

            // An element that fails JSON conversion is printed and left out, while the remaining
            // elements are still saved.
            try {
                jsonArray.put(elm.toJson(true))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val formSchema = jsonArray.toString()

        // The result uses the same keys as the arguments, so the caller can pass the schema
        // straight back into createForTable.
        val resultIntent = Intent().apply {
            putExtra("tableTag", tableTag)
            putExtra("tableSchema", formSchema)
        }
        // The result has to be set before the activity finishes for the caller to receive it.
        requireActivity().setResult(AppCompatActivity.RESULT_OK, resultIntent)
        finishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding; the fragment can outlive its view.
        _binding = null
    }

}
