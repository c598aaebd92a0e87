/*
 * Lets the user build a form as a horizontal board of draggable columns, with one column per page
 * holding that page's elements. load fills the module's temporary page and element storages from
 * the stored schema and pages. onViewCreated then turns those storages into board columns. Every
 * drag, add, delete, duplicate or edit changes the storages, reloads the affected column adapters
 * and sets the changed flag. In right-to-left layouts the column order is reversed, and
 * getRealIndex converts between column index and page position. save validates everything, then
 * writes the schema followed by the pages back to the module.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItem
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormAdapterDraggable
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.GridFormElementsContextMenu
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.entity.PageEditListStorage
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe

/**
 * Each column adapter's selection LiveData is observed with this fragment as the observer (see
 * bindPage), so onChanged runs whenever the selection in any column changes.
 */
class BuilderFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().getFormModule(), true),
    Observer<ArrayList<BaseFormElement<*>>> {

    /**
     * Handles results from both the field editor and the field creator. On RESULT_OK it reloads,
     * from listStorage, only the column whose header Page has the returned page tag. Because
     * registration runs in a property initializer, it happens during construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    private val editFieldActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result that carries no intent throws a NullPointerException here.
                val data = result.data!!
                val pageTag = data.getStringExtra("PARAM_4")
                // Columns are matched by the Page stored in each header's tag rather than by
                // index, so the right column is found in both LTR and RTL order. If no column
                // matches, no column is reloaded, but the empty screen and the changed flag are
                // still updated.
                repeat(requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) { index ->
                    val column = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getHeaderView(index).getTag() as Page
                    if(column.tag == pageTag) {
                        getColumnAdapter(index).itemList = listStorage.getPageBaseElements(requireContext(), pageTag!!)
                    }
                }

                // Also invalidates the options menu, so the multiSelect item appears once the
                // first element exists.
                updateEmptyScreen()
                changed = true
            }
        }

    /**
     * Makes the scroll to the first page in RTL happen only on the first fillBoard; addPage does
     * its own scrolling when it rebuilds the board.
     */
    private var isFirstTime = true

    /**
     * Set by every edit path. canGoBack reads it to decide whether to ask about saving before
     * leaving.
     */
    internal var changed = false
    /**
     * Both storages are the objects returned by module.tempPageList and module.tempItemList when
     * load runs in onCreate. onViewCreated and onPrepareOptionsMenu rely on them already being
     * assigned.
     */
    internal lateinit var pageStorage: PageEditListStorage
    internal lateinit var listStorage: ElementEditListStorage
    /**
     * Setting this pushes the flag to every column adapter and clears each adapter's selection. It
     * then starts the action mode when multi-select is switched on and none is active yet. It
     * calls requireView, so it may only be set while the view exists.
     */
    internal var isMultiSelectMode = false
        private set(value) {
            field = value
            val columnCount = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount
            for (index in 0 until columnCount) {
                val adapter = getColumnAdapter(index)
                adapter.isMultiSelectMode = value
                adapter.clearSelectedItem()
            }
            // Switching off does not finish the action mode here. The mode is ended from its own
            // menu or by finish(), and onDestroyActionMode is what sets the flag back to false.
            if (actionMode == null && isMultiSelectMode) {
                actionMode = (activity as AppCompatActivity).startSupportActionMode(
                    object : ActionMode.Callback {
                        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
                            activity!!.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                            for (i in 0 until menu.size()) {
                                val item = menu.getItem(i)
                                // mutate() gives this menu item its own drawable state, so the
                                // grey tint is not applied to other users of the same icon
                                // resource.
                                item.icon?.mutate()?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ActorStyle.getGreyColor(requireContext()), BlendModeCompat.SRC_ATOP)
                            }
                            return true
                        }

                        // Returning false tells the action mode that the menu was not changed.
                        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                            return false
                        }

                        override fun onActionItemClicked(
                            mode: ActionMode?,
                            item: MenuItem
                        ): Boolean {
                            when (item.itemId) {
                                R.id.delete -> deleteSelectedFields()
                                R.id.duplicate -> duplicateSelectedFields()
                                // One press selects every item in every column, across all pages.
                                // The next press clears all selections, because the checked state
                                // toggles each time.
                                R.id.select_all -> {
                                    item.isChecked = !item.isChecked
                                    for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
                                        val draggable = getColumnAdapter(index)
                                        if (item.isChecked) {
                                            draggable.selectAllItems()
                                        } else {
                                            draggable.clearSelectedItem()
                                        }
                                    }
                                }
                                else -> {
                                    // Returning false leaves unknown items for other handlers.
                                    return false
                                }
                            }

                            return true
                        }

                        override fun onDestroyActionMode(mode: ActionMode?) {
                            // actionMode is cleared before the flag is reset. When the setter then
                            // runs with false, it sees no active mode and does not start a new
                            // one, and it clears every adapter's selection.
                            actionMode = null
                            isMultiSelectMode = false
                            updateEmptyScreen()
                        }
                    }
                )
            }

        }

    /**
     * The running multi-select action mode, or null outside multi-select. onChanged writes the
     * selection count into its title.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The toolbar fragment is added only on first creation. After recreation, the child
        // fragment manager restores the one it already has.
        if (saveInstance == null) {
            childFragmentManager.beginTransaction()
                ?.replace(R.id.formBuilderToolbarFL, ChatToolbarFragment.create(peer, R.menu.form_builder))
                ?.commit()
        }

        // Runs on every creation, including recreation. It rebuilds both storages from the
        // module's stored schema and pages.
        load()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A BaseActivity host has swiping turned off as soon as this fragment attaches, before any
        // view exists.
        if (context is BaseActivity) {
            context.setCanSwipe(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.form_builder_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Brand.isOfficial) {
            (requireView().findViewById<AppCompatImageView>(R.id.formBuilderEmptyImageIV)).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.official_empty_form))
        } else {
            (requireView().findViewById<AppCompatImageView>(R.id.formBuilderEmptyImageIV)).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_logo_form))
        }
        // The board must be configured before fillBoard adds columns. The page counter is updated
        // last because it reads the focused column, which only exists once columns are added.
        setUpBoardView()
        fillBoard()
        updateBottomPageNumber()
        (requireView().findViewById<AppCompatTextView>(R.id.formBuilderAddPageTV)).setOnClickListener {
            addPage()
        }
    }

    /**
     * The save item is always shown. multiSelect is shown only when there are elements, and
     * updateEmptyScreen invalidates the menu so this check runs again after edits.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.formMenuSaveIT)?.let {
            it.isVisible = true
        }
        menu.findItem(R.id.multiSelect)?.isVisible = !listStorage.isEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.formMenuSaveIT) {
            save()
            return true
        }
        else if (item.itemId == R.id.multiSelect) {
            // Assigning the property runs its setter, which starts the action mode.
            isMultiSelectMode = true
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The argument holds only the selection of the column that changed, so the total is recounted
     * over all columns. For example, 2 items selected on page 1 and 1 on page 2 give a title of
     * "3", formatted by LayoutUtil.formatNumber.
     */
    override fun onChanged(selectedFields: ArrayList<BaseFormElement<*>>) {
        if (isMultiSelectMode) {
            val total = getSelectedFields().size
            if (total > 0) {
                actionMode?.title = LayoutUtil.formatNumber(total)
            } else {
                actionMode?.title = ""
            }
        } else {
            actionMode?.title = ""
        }

    }

    override fun canGoBack(): Boolean {
        // Returns false so the back navigation is held while the dialog shows. "No" leaves without
        // saving. "Yes" calls save, which leaves the screen only if every check passes.
        if (changed) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ ->
                    finishActivity()
                }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    save()
                }.show()
            return false
        } else {
            return true
        }
    }

    /**
     * Clears both temporary storages first, so nothing from an earlier session mixes with the
     * stored data. If parsing throws, the exception is only printed and the storages keep whatever
     * was set before the failure. For example, the elements stay set with no pages if page parsing
     * fails.
     */
    private fun load() {
        val json = module.getSchema(peer)
        pageStorage = module.tempPageList
        listStorage = module.tempItemList
        pageStorage.removeAll()
        listStorage.removeAll()
        try {
            val items = FormBuilder.extractElementFromJson(json)
            listStorage.setItems(items.map { it.toFormElement() })
            val pageItems = FormBuilder.extractPagesFromJson(module.getPages(peer)).toMutableList()
            // elements without any page are put on a single page
            if (!listStorage.isEmpty() && pageItems.isEmpty()) {
                // A single new page with a fresh unique tag receives every element.
                val page = Page(pageStorage.uniqueTag(), null, null)
                pageItems.add(page)
                for (element in listStorage.getItems()) {
                    element.pageTag = page.tag
                }
            }
            else if (!listStorage.isEmpty() && pageItems.isNotEmpty()) {
                // When pages exist, each element with a null or blank page tag is moved to the
                // first stored page. For example, with pages A and B, an element with no tag ends
                // up on A.
                val elementWithoutPage = listStorage.getItems().firstOrNull { it.pageTag.isNullOrBlank() }
                if (elementWithoutPage != null) {
                    val firstPage = pageItems.first()
                    for (element in listStorage.getItems().filter { it.pageTag.isNullOrBlank() }) {
                        element.pageTag = firstPage.tag
                    }
                }
            }
            // Pages are stored only after every element's page tag has been fixed.
            pageStorage.setItems(pageItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each column is the screen width minus twice the 16dp edge, so one page fills the screen
     * between the edges. For example, a 360dp-wide screen gives 328dp columns. Snapping centres a
     * column when scrolling or dragging, except in landscape.
     */
    private fun setUpBoardView() {
        val boardView = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV)
        boardView.setBoardEdge(Screen.dp(16f))
        boardView.setColumnSpacing(Screen.dp(16f))
        boardView.setColumnWidth(Screen.getWidth() - Screen.dp(32f))
        boardView.setSnapToColumnsWhenScrolling(true)
        boardView.setSnapToColumnWhenDragging(true)
        boardView.setSnapDragItemToTouch(false)
        boardView.setCustomColumnDragItem(ColumnDragItem(boardView.context))
        boardView.setSnapToColumnInLandscape(false)
        boardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
        boardView.setBoardListener(object : BoardView.BoardListener {
            override fun onColumnDragStarted(position: Int) {}

            override fun onColumnDragChangedPosition(oldPosition: Int, newPosition: Int) {}

            // position is a board column index, so getRealIndex converts it to a page position
            // before the storage reorders pages. The headers are then renumbered, because their
            // numbers depend on column order.
            override fun onColumnDragEnded(position: Int) {
                val page = boardView.getHeaderView(position).tag as Page
                pageStorage.updatePosition(page, getRealIndex(position))
                updateHeaderTitle()
                changed = true
            }

            override fun onItemDragStarted(column: Int, row: Int) {}

            override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {
                // Ignores drops outside any column or back onto the starting spot. The item is
                // read from the destination adapter at toRow, where the board has already placed
                // it.
                if (toColumn != RecyclerView.NO_POSITION && toRow != RecyclerView.NO_POSITION && (fromColumn != toColumn || fromRow != toRow)) {
                    val newPage = boardView.getHeaderView(toColumn).tag as Page
                    val item = getColumnAdapter(toColumn).getItem(toRow)
                    // Compared before pageTag is overwritten, so the storage can tell whether the
                    // move crossed pages.
                    val isPageChange = item.pageTag != newPage.tag
                    item.pageTag = newPage.tag
                    listStorage.updatePosition(item.toFormElement(), toRow, isPageChange)
                    changed = true

                    // keep the selection of the moved item in sync between the columns
                    if (isMultiSelectMode) {
                        // Only cross-column moves need syncing. If the moved item was selected in
                        // the source column, it is removed from that selection
                        // (addOrRemoveSelectedItem toggles). It is then added to the destination
                        // column's selection unless it is already there.
                        if (fromColumn != toColumn) {
                            val fromColumnDraggable = getColumnAdapter(fromColumn)
                            val socketItem = fromColumnDraggable.getSelectedItems().firstOrNull { it.tag == item.tag }
                            if (socketItem != null) {
                                fromColumnDraggable.addOrRemoveSelectedItem(item)
                                val toColumnDraggable = getColumnAdapter(toColumn)
                                val exist = toColumnDraggable.getSelectedItems().firstOrNull { it.tag == item.tag }
                                if (exist == null) {
                                    toColumnDraggable.addOrRemoveSelectedItem(item)
                                }
                            }
                        }
                    }
                }
            }

            override fun onItemChangedPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int) {}

            override fun onItemChangedColumn(oldColumn: Int, newColumn: Int) {}

            // Keeps the bottom page counter on the column now in focus.
            override fun onFocusedColumnChanged(oldColumn: Int, newColumn: Int) {
                updateBottomPageNumber(newColumn)
            }
        })
        boardView.setBoardCallback(object : BoardView.BoardCallback {
            // A drop onto an existing row is allowed when the item at that row has a type other
            // than -1. If that item has type -1, or the row is past the end, only row 0 is
            // allowed. For example, with items [A, B, X] where X has type -1, a drop at row 2 is
            // refused. In an empty column, a drop at row 0 is accepted.
            override fun canDropItemAtPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int): Boolean {
                return if (newRow < getColumnAdapter(newColumn).itemCount) {
                    if (getColumnAdapter(newColumn).getItem(newRow).type != -1) true else newRow == 0
                } else {
                    newRow == 0
                }
            }

            override fun canDragItemAtPosition(column: Int, row: Int): Boolean {
                // Items of type -1 cannot be picked up.
                return getColumnAdapter(column).getItem(row).type != -1
            }
        })
    }

    /**
     * The column index is converted to a page position before display. For example, in RTL with 3
     * pages, focused column 0 shows "3/3"; in LTR it shows "1/3".
     */
    internal fun updateBottomPageNumber(focusedColumn: Int = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getFocusedColumn()) {
        val pageNumber = getRealIndex(focusedColumn)
        (requireView().findViewById<AppCompatTextView>(R.id.formBuilderPageNumberTV)).text = LayoutUtil.formatNumber("${pageNumber + 1}/${pageStorage.getPageCount()}")
    }

    /**
     * Renumbers every header after a page is reordered or deleted, using getRealIndex so that
     * numbers follow page order in both directions.
     */
    internal fun updateHeaderTitle() {
        for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
            val headerView = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getHeaderView(index)
            headerView.findViewById<AppCompatTextView>(R.id.formPageHeaderTitleTV)
                .text = getString(
                R.string.form_page,
                LayoutUtil.formatNumber(getRealIndex(index) + 1)
            )
        }
    }

    /**
     * The cast relies on every column having been added by bindPage with a FormAdapterDraggable.
     */
    internal fun getColumnAdapter(column: Int): FormAdapterDraggable {
        return requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getAdapter(column) as FormAdapterDraggable
    }

    /**
     * Rebuilds the whole board from the storages. In RTL the pages are reversed, so the first page
     * becomes the rightmost column. The first-time scroll to column size - 1 therefore shows page
     * 1, and it is posted so it runs after the board has laid out its columns.
     */
    private fun fillBoard() {
        clearBoard()
        val pageItems = pageStorage.getItems()
        val list: List<Page> = if (LayoutUtil.isRTL()) {
            pageStorage
                .getItems()
                .reversed()
        } else {
            pageStorage.getItems()
        }

        list.forEachIndexed { index, page ->
            bindPage(index, page)
        }
        if(LayoutUtil.isRTL() && pageItems.isNotEmpty() && isFirstTime) {
            requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).post {
                requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).scrollToColumn(pageItems.size  - 1, false)
            }
            isFirstTime = false
        }
        updateEmptyScreen()
    }

    /**
     * Observers are removed before the columns are dropped, so the discarded adapters stop calling
     * onChanged.
     */
    private fun clearBoard() {
        for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
            getColumnAdapter(index).selectedItemsVMLive.removeObservers(getViewLifecycleOwner())
        }
        requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).clearBoard()
    }

    /**
     * index is the column position the new column will take. The adapter's callback opens the
     * creator for this page when isCreate is true, and otherwise opens the editor for the tapped
     * element.
     */
    private fun bindPage(index: Int, page: Page) {
        val items = listStorage.getPageBaseElements(requireContext(), page.tag)
        val draggableAdapter = FormAdapterDraggable(peer) { isCreate, model ->
            if(isCreate) openCreator(page) else openEditor(model)
        }
        // Observing with viewLifecycleOwner stops the observation when the view is destroyed.
        draggableAdapter.selectedItemsVMLive.observe(viewLifecycleOwner, this)
        val header = LayoutInflater.from(requireContext()).inflate(R.layout.form_page_board_header, null, false)
        // Every lookup from a column to its page goes through this tag. The header is also set as
        // the column's drag view below, so dragging the header moves the whole page.
        header.tag = page
        (header.findViewById<AppCompatTextView>(R.id.formPageHeaderTitleTV)).let {
            it.text = getString(
                R.string.form_page,
                LayoutUtil.formatNumber(getRealIndex(index) + 1)
            )
            it.typeface = Fonts.bold()
        }
        header.findViewById<AppCompatImageView>(R.id.formPageHeaderMoreIV).setOnClickListener {
            PopupMenu(requireContext(), it).let {
                it.menuInflater.inflate(R.menu.form_board_header_option, it.menu)
                it.setOnMenuItemClickListener {
                    when(it.itemId) {
                        R.id.form_board_header_menu_validation_url -> {
                            startActivity(FormIntents.openEditPage(requireActivity(), page))
                            true
                        }
                        R.id.form_board_header_menu_delete -> {
                            val childCount = listStorage.getPageElements(page.tag)
                            // Confirmation is asked only when the page still has elements. An
                            // empty page is deleted immediately.
                            if (childCount.isNotEmpty()) {
                                AlertDialog.Builder(requireActivity())
                                    .setMessage(R.string.form_alert_delete_page)
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setPositiveButton(R.string.dialog_accept) { _, _ ->
                                        deletePageAndChildren(page)
                                    }.show()
                            } else {
                                deletePageAndChildren(page)
                            }
                            true
                        }
                        else -> false
                    }
                }
                it.show()
            }
        }

        requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).addColumn(
            ColumnProperties
                .Builder
                .newBuilder(draggableAdapter)
                .setHasFixedItemSize(false)
                .setHeader(header)
                .setColumnBackgroundColor(ActorStyle.getBackgroundColor(requireContext()))
                .setColumnDragView(header)
                .build()
        )
        // getRecyclerView(index) relies on index being the position of the column just added. This
        // holds because fillBoard clears the board and adds columns in order.
        val boardLayoutManager = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getRecyclerView(index)
        boardLayoutManager.setClipToPadding(false)
        boardLayoutManager.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        // The items are set only after the column has been added to the board.
        draggableAdapter.itemList = items
    }

    /**
     * Removes the page and all of its elements from the storages, then removes only the matching
     * column. Other columns keep their adapters and are not reloaded. changed is set whether or
     * not a column matched.
     */
    private fun deletePageAndChildren(page: Page) {
        pageStorage.removeItem(page.tag)
        listStorage.removePageChildren(page.tag)
        val boardView = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV)
        for (i in 0 until boardView.columnCount) {
            val pageTag = boardView.getHeaderView(i).tag as Page
            if (pageTag.tag == page.tag) {
                boardView.removeColumn(i)
                updateHeaderTitle()
                updateBottomPageNumber()
                updateEmptyScreen()
                changed = true
                return
            }
        }
        changed = true
    }

    private fun addPage() {
        // The new page is appended to the storage and the whole board is rebuilt. The scroll
        // target is its column: with 3 pages after the add, that is column 2 in LTR and column 0
        // in RTL.
        pageStorage.createNewPage()
        fillBoard()
        (requireView().findViewById<BoardView>(R.id.formBuilderBoardBV)).scrollToColumn(
            getRealIndex(pageStorage.getPageCount() - 1),
            true
        )
        updateBottomPageNumber()
        changed = true
    }

    internal fun getRealIndex(index: Int): Int {
        // The mapping is its own inverse. In RTL with 4 pages, column 0 maps to page 3 and page 3
        // maps back to column 0.
        return if(LayoutUtil.isRTL()) pageStorage.getPageCount() - index - 1 else index
    }

    private fun openEditor(model: BaseFormElement<*>) {
        // The non-null assertion on pageTag relies on load having given every element a page tag
        // whenever any page exists.
        editFieldActivityLauncher.launch(FormIntents.openEditField(requireActivity(), model.pageTag!!, model.tag, null, false))
    }

    private fun openCreator(page: Page) {
        val gridFormElementsContextMenu = GridFormElementsContextMenu(
            requireContext(),
            false
        )
        // Each menu item's position in the form_elm_types array picks both its icon and, through
        // the callback's id, the element type.
        resources.getStringArray(R.array.form_elm_types)
            .forEachIndexed { index, type ->
                gridFormElementsContextMenu.addItem(
                    type,
                    Formatter.getElementIconByIndex(index, false)
                )
            }
        gridFormElementsContextMenu.showBottomSheet { _, _, _, id ->
            // ids below 100 are element indexes, 100 and above are fixed element types
            val type: Int? = when {
                id < 100L -> Formatter.getElementTypeByIndexEditor(id.toInt(), false)
                id == 100L -> 0
                else -> 15
            }
            // Unlike openEditor, this passes no element tag and passes a type instead, for the
            // page whose column was tapped.
            editFieldActivityLauncher.launch(FormIntents.openEditField(requireActivity(), page.tag, null, type, false))
            gridFormElementsContextMenu.closeMenu()
        }
    }

    private fun updateEmptyScreen() {
        // The empty screen depends only on whether any page exists. Pages with no elements still
        // show the board.
        if (pageStorage.isEmpty()) {
            ViewUtils.zoomInView(requireView().findViewById<LinearLayout>(R.id.formBuilderEmptyScreenLL))
            (requireView().findViewById<BoardView>(R.id.formBuilderBoardBV)).gone()
        } else {
            ViewUtils.zoomOutView(requireView().findViewById<LinearLayout>(R.id.formBuilderEmptyScreenLL))
            ViewUtils.zoomInView(requireView().findViewById<BoardView>(R.id.formBuilderBoardBV), true)
        }
        // Recomputes the options menu, which shows multiSelect only when elements exist.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Each selected element is copied under a new unique tag and appended by
     * addItemToBottomOfPage. The copies can land on several pages, so every column is reloaded
     * afterwards. finish() leaves multi-select through onDestroyActionMode.
     */
    private fun duplicateSelectedFields() {
        val fields = getSelectedFields()
        if (fields.isEmpty()) {
            toast(R.string.form_toast_selected_empty)
            return
        }
        for (item in fields) {
            val formElement = FormElement()
            formElement.update(item.toFormElement(), listStorage.uniqueTag(), null)
            listStorage.addItemToBottomOfPage(formElement)
        }
        for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
            val page = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getHeaderView(index).tag as Page
            getColumnAdapter(index).itemList = listStorage.getPageBaseElements(requireContext(), page.tag)
        }
        toast(getString(R.string.form_toast_duplicate_count, LayoutUtil.formatNumber(fields.size)))
        actionMode?.finish()
        changed = true
    }

    /**
     * Deletion is refused if any element's display condition refers to a selected element. Related
     * elements are deduplicated by tag, because HashSet.add returns false for a tag already seen.
     * For example, if A and B are selected and C refers to both, C is listed once.
     */
    private fun doDeleteSelectedFields() {
        val fields = getSelectedFields()
        if (fields.isEmpty()) {
            toast(R.string.form_toast_selected_empty)
            return
        }
        else {
            val relatedElement = arrayListOf<FormElement>()
            fields.forEach {
                relatedElement.addAll(DisplayConditionUtil.getRelatedConditionElements(it.tag, module.tempItemList.getItems()))
            }
            val mutableMap = HashSet<String>()
            val uniqueRelatedElements = ArrayList<FormElement>()
            relatedElement.forEach { item ->
                if(mutableMap.add(item.tag)) uniqueRelatedElements.add(item)
            }

            if(uniqueRelatedElements.isNotEmpty()) {
                FormErrorDialog.show(requireContext(), relatedConditionElements = uniqueRelatedElements.map { it.toBaseFormElement(requireContext()) }, extra = Bundle().apply {
                    putString("title", getString(R.string.form_has_related_display_conditions))
                })
                // Nothing is removed when the dialog is shown.
                return
            }

            fields.forEach { listStorage.removeItem(it.tag) }
            for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
                val page = requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).getHeaderView(index).tag as Page
                getColumnAdapter(index).itemList = listStorage.getPageBaseElements(requireContext(), page.tag)
            }
            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(fields.size)))
            actionMode?.finish()
            changed = true
        }
    }

    /**
     * Deletion happens only after the user confirms, and showSafe is used to show the dialog.
     */
    private fun deleteSelectedFields() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.form_alert_delete_elements)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                doDeleteSelectedFields()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .showSafe()
    }

    private fun getSelectedFields(): ArrayList<BaseFormElement<*>> {
        val list = arrayListOf<BaseFormElement<*>>()
        for (index in 0 until requireView().findViewById<BoardView>(R.id.formBuilderBoardBV).columnCount) {
            // The non-null assertion relies on every column adapter's selection LiveData already
            // holding a value.
            list.addAll(getColumnAdapter(index).selectedItemsVMLive.value!!)
        }
        return list
    }

    /**
     * The first pass sets displayConditions to null when the parsed conditions have neither a
     * formula nor any conditions, so these entries are not validated below.
     */
    private fun save() {
        listStorage.getItems().forEach {
            val displayCondition = JsonProcessor.getDisplayConditionsFromJson(it.displayConditions)
            if(displayCondition != null) {
                if (displayCondition.formula.isNullOrBlank()) {
                    if (displayCondition.conditions.isNullOrEmpty()) {
                        it.displayConditions = null
                    }
                }
            }
        }
        listStorage.setItems(listStorage.getItems().toMutableList())

        // The checks run in this order: display conditions, then no pages, then no elements, then
        // duplicate codes, then each element's title and validity. The first failure shows a toast
        // and returns without writing anything.
        val invalidDisplayCondition = ArrayList<FormElement>()
        listStorage.getItems().forEach {
            val displayCondition = JsonProcessor.getDisplayConditionsFromJson(it.displayConditions)
            if(displayCondition != null) {
                val isValid = DisplayConditionUtil.isFormulaValid(
                    displayCondition,
                    listStorage.getItems(),
                    requireContext()
                )
                if (!isValid) invalidDisplayCondition.add(it)
            }
        }

        if (invalidDisplayCondition.isNotEmpty()) {
            toast(
                getString(
                    R.string.form_has_invalid_display_condition,
                    invalidDisplayCondition.joinToString(", ") { it.title })
            )
            return
        }

        if (pageStorage.isEmpty()) {
            toast(R.string.page_is_empty)
            return
        }

        if (listStorage.isEmpty()) {
            toast(R.string.form_is_empty)
            return
        }

        // Blank codes are not checked. For example, codes "a", "a" and "" filter to ["a", "a"],
        // which has 1 distinct value against a size of 2, so the form is rejected.
        val codes = listStorage.getItems().map { it.code }.filter { !it.isNullOrBlank() }
        if (codes.distinct().size != codes.size) {
            toast(R.string.form_code_duplicate)
            return
        }

        // Elements are serialised page by page in storage order, so the saved element order
        // follows the page order. An element whose toJson throws a JSONException is printed and
        // left out.
        val jsonArray = JSONArray()
        for (page in pageStorage.getItems()) {
            for (element in listStorage.getPageBaseElements(requireContext(), page.tag)) {
                if (element.title.isNullOrEmpty()) {
                    toast(R.string.form_title_required)
                    return
                }

                val (valid, errorMsg) = element.isValidFormElement()
                if (valid && errorMsg == null) {
                    try {
                        jsonArray.put(element.toJson(true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    toast(errorMsg!!)
                    return
                }
            }
        }

        val pages = jsonArray.toString()
        val pageItems = Gson().toJson(pageStorage.getItems())
        // "[]" is the serialised form of an empty array, from both JSONArray and Gson, so an empty
        // list counts the same as a blank string.
        if (pages.isNotBlank() && pages != "[]") {
            if (pageItems.isNotBlank() && pageItems != "[]") {
                // The schema is written first and the pages only after it. When both complete, a
                // FormEvents host is notified through onBuild; any other host activity is
                // finished.
                execute(module.setSchema(peer, pages).chain {
                    return@chain module.setPages(peer, pageItems)
                }).then {
                    if(activity is FormEvents) (activity as FormEvents).onBuild() else finishActivity()
                }
            } else {
                toast(R.string.page_is_empty)
            }
        } else {
            toast(R.string.form_is_empty)
        }
    }

    /**
     * The custom drag item for whole columns. It uses an empty layout and does not snap to the
     * touch point. The dragged view shrinks to 95% while dragging and returns to full size when
     * dropped.
     */
    class ColumnDragItem(context: Context) : DragItem(context, R.layout.empty_layout) {
        init {
            setSnapToTouch(false)
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().scaleX(0.95f).scaleY(0.95f).start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            dragView.animate().scaleX(1.0f).scaleY(1.0f).start()
        }
    }
}
