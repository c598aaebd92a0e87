/*
 * Builds and drives the horizontal filter bar above a dialog list, where each chip narrows the
 * dialogs by type or by a user-defined set of peers. The bar is built from stored filter JSON for
 * the home network (networkId 0) or for a given network. If that JSON is missing, fails to parse
 * or is unused, a fixed default set is built instead, and in normal mode filters with no matching
 * dialogs are hidden. The adapter listens to the all-dialogs display list and rebuilds itself when
 * it changes. Taps, renames, deletes and drag reordering update the shared current filter and
 * report back through FiltersCallBack. In edit mode, saveChanges writes the edited list back to
 * settings.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.events.SettingsChanged
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragItemAdapter
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView
import im.actor.sdk.view.emoji.smiles.Smiles
import java.util.Date

/**
 * Adapter for the filter chips; it also listens for dialog-list changes and handles drag events.
 * When list is given it is shown as is; otherwise the list is built from settings. The flags
 * control share mode (fewer filter types), whether stored custom filters are used, and whether a
 * network's child groups count when a filter would otherwise be empty.
 */
class FiltersAdapter(
    val context: Context,
    private val filtersCallBack: FiltersCallBack,
    networkId: Int?,
    private var isShare: Boolean,
    isInFilterEditMode: Boolean = false,
    private val shouldUseCustomFilter: Boolean = true,
    private val shouldCheckNetworkChildCount: Boolean = true,
    list: MutableList<FilterVM>?)
    : HorizontalDragItemAdapter<FilterVM, FiltersAdapter.ViewHolder>(),
    DisplayList.Listener,
    HorizontalDragListView.DragListListener,
    HorizontalDragListView.DragListCallback {

    /**
     * Starts at 0 when no network is passed, and 0 means the home network; a non-zero id switches
     * storage and the emptiness rules to that network.
     */
    private var networkId: Int? = networkId ?: 0
    /**
     * Together with currentFilterId, marks the selected chip; a chip counts as selected only when
     * both its type and its id match.
     */
    private var currentFilterType = FilterType.ALL
    /**
     * Starts on the All filter's default id, so the All chip is highlighted before any tap.
     */
    private var currentFilterId = FilterVM.getDefaultFiltersId(FilterType.ALL)
    /**
     * In edit mode every allowed filter is shown even when empty, custom chips open a popup menu
     * instead of switching the list, and onCollectionChanged no longer rebuilds the bar.
     */
    private var isFiltersInEditMode = isInFilterEditMode
    /**
     * The full dialog list for this share mode and network, used only to test whether a filter has
     * dialogs; it becomes null after unbind.
     */
    private var displayList: BindedDisplayList<Dialog>? =
                        ActorSDKMessenger.messenger().getAllDialogDisplayList(isShare, this.networkId!!)
    /**
     * Theme drawable used as the tap background for editable custom chips; it is 0 when the theme
     * does not define the attribute.
     */
    private val backgroundResource: Int

    /**
     * The listener is added before the list is built so that later dialog changes rebuild the bar.
     */
    init {
        displayList?.addListener(this)
        // A supplied list is copied, so later edits to the bar do not change the caller's list.
        if (list != null) {
            setItemList(ArrayList(list))
        } else {
            // No notify is needed because nothing is bound yet; needUpdateSource is true so
            // repairs made to the stored JSON here get saved.
            initList(false, true)
        }
        // The TypedArray is recycled right after its one value is read.
        val array1 = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
        backgroundResource = array1.getResourceId(0, 0)
        array1.recycle()
    }



    /**
     * Every chip uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.adapter_dialog_filter, parent)
        return ViewHolder(view)
    }

    /**
     * The filter id serves as the stable item id the drag base class uses to track items while
     * they move.
     */
    override fun getUniqueItemId(position: Int): Long {
        return getItem(position).getId()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    /**
     * Counts the base class's itemList, which every load, add, remove and change in this adapter
     * works on.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }


    /**
     * Holder for one chip; the main container is handed to the drag base class.
     */
    inner class ViewHolder(item: View) : HorizontalDragItemAdapter.ViewHolder(
        item, R.id.mainContainer, true) {

        /**
         * Set by bind and read on click, so a click always acts on the item last bound to this
         * holder.
         */
        private var thisPosition = -1

        /**
         * In edit mode only custom chips react, by opening a menu. Outside edit mode a tap either
         * selects the filter or, when it is already selected, scrolls the dialog list back to the
         * top.
         */
        override fun onItemClicked(view: View?) {
            super.onItemClicked(view)
            val item = getItem(thisPosition)
            if (isFiltersInEditMode) {
                //If in editMode, and click on custom filter then rename, edit sub-set or delete.
                if (item.getType() == FilterType.CUSTOM && view != null) {
                    // The popup is anchored to the tapped view and offers rename, edit sub-set and
                    // delete.
                    val popupMenu = PopupMenu(view.context, view)
                    popupMenu.menuInflater.inflate(R.menu.dialogs_filter_item_popup_menu, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener {
                        when (it.itemId) {
                            // Rename opens a dialog with a text field, where both the keyboard Go
                            // action and the accept button apply the new title.
                            R.id.editTitle -> {
                                // A one-slot holder, because the editor listener is built before
                                // the dialog exists and must dismiss it later; the slot is filled
                                // once showSafe returns the dialog.
                                val alertDialog = arrayOfNulls<AlertDialog>(1)
                                // The title input field is limited to one line and 24 characters,
                                // and pressing Go submits it.
                                val dialogView = LayoutInflater.from(itemView.context).inflate(R.layout.dialog_with_edit_text, null, false)
                                dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).setText(item.getTitle())
                                dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).setSingleLine()
                                dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).filters = arrayOf(InputFilter.LengthFilter(24))
                                dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).imeOptions = EditorInfo.IME_ACTION_GO
                                // Go with a non-empty trimmed name applies it and closes the
                                // dialog, while an empty name shows a toast and keeps the dialog
                                // open. Both cases consume the action by returning true.
                                dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).setOnEditorActionListener(object: TextView.OnEditorActionListener{
                                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                                        when (actionId) {
                                            EditorInfo.IME_ACTION_GO -> {
                                                val newName = dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).text?.toString()?.trim() ?: ""
                                                if (newName.isNotEmpty()) {
                                                    // The title is changed only when the trimmed text
                                                    // differs, so an unchanged name causes no rebind or
                                                    // callback.
                                                    if(item.getTitle() != newName) {
                                                        item.setTitle(dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).text.toString())
                                                        // needReloadList is false because a rename does not
                                                        // change which dialogs the filter matches.
                                                        changeItem(item, false)
                                                    }
                                                    alertDialog[0]?.dismiss()
                                                } else {
                                                    Toast.makeText(context, R.string.title_is_empty, Toast.LENGTH_SHORT).show()
                                                }
                                                return true
                                            }
                                        }
                                        // Other IME actions are left to the default handling.
                                        return false
                                    }
                                })
                                // The accept button uses the same checks as the Go action. An
                                // empty name only shows a toast, and the dialog closes as a normal
                                // button press.
                                showSafe(AlertDialog.Builder(itemView.context)
                                    .setPositiveButton(R.string.dialog_accept) { dialog, which ->
                                        val newName = dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).text?.toString()?.trim() ?: ""
                                        if (newName.isNotEmpty()) {
                                            if(item.getTitle() != newName) {
                                                item.setTitle(dialogView.findViewById<TextInputEditText>(R.id.dialogTitle).text.toString())
                                                changeItem(item, false)
                                            }
                                        } else {
                                            Toast.makeText(context, R.string.title_is_empty, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setView(dialogView)
                                    .setOnDismissListener {
                                        // Whichever way the dialog closes, the soft keyboard is
                                        // hidden again.
                                        KeyboardHelper.setImeVisibility(itemView, false)
                                    }).also {
                                    alertDialog[0] = it
                                }

                                // Shows the keyboard on the title field right away so the user can
                                // type at once.
                                KeyboardHelper.setImeVisibility(dialogView.findViewById<TextInputEditText>(R.id.dialogTitle), true)
                                return@setOnMenuItemClickListener true
                            }
                            // Editing which peers the filter contains is handed to the callback,
                            // and the adapter does not change here.
                            R.id.editSubSet -> {
                                filtersCallBack.openEditFilterSubset(item)
                                return@setOnMenuItemClickListener true
                            }
                            // Delete asks for confirmation first. On yes the chip is removed, the
                            // filter's dialog display list for this network is dropped, the
                            // selection goes back to All and the callback learns the removed id.
                            R.id.delete -> {
                                showSafe(AlertDialog.Builder(context)
                                    .setMessage(R.string.dialog_are_you_sure)
                                    .setPositiveButton(R.string.dialog_yes) { dialog, which ->
                                        val removedItem = removeItem(getPositionForItem(item))
                                        // The cleanup runs only when the base class actually
                                        // removed an item at the filter's position.
                                        if (removedItem != null) {
                                            ActorSDKMessenger.messenger().deleteCustomFiltersDialogsDisplayList(item.getId(), networkId!!)
                                            //Set the filter to default (All)
                                            setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
                                            // Runs after the selection reset, so the callback sees
                                            // All as current.
                                            filtersCallBack.onRemoveCustomFilter(item.getId())
                                        }
                                    }
                                    .setNegativeButton(R.string.dialog_no, null))
                                return@setOnMenuItemClickListener true
                            }
                        }

                        // Menu ids not handled above are not consumed.
                        return@setOnMenuItemClickListener false
                    }
                    popupMenu.show()
                }
            } else {
                // Tapping the chip that is already selected does not reload and only scrolls the
                // dialog list to the top.
                if (currentFilterType == item.getType() && currentFilterId == item.getId()) {
                    filtersCallBack.scrollListToPosition(0)
                } else {
                    // The selection is stored before the callback so that getters called from
                    // within it return the new filter.
                    currentFilterType = item.getType()
                    currentFilterId = item.getId()
                    // needRecreateDisplayList is false here, unlike changeItem with reload. The
                    // peer ids matter only for custom filters.
                    filtersCallBack.changeDisplayList(item.getId(), item.getType(), item.getPeerIds(), false)
                    // A full rebind restyles both the old and the new selected chip.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Styles one chip: editable custom chips in edit mode get the tap background and the edit
         * sign. The selected chip outside edit mode, and every custom chip in edit mode, are drawn
         * in the primary colour with the medium font, and all others in gray with the light font.
         */
        fun bind(position: Int) {
            thisPosition = position
            val item = getItem(position)
            itemView.run {
                if (isFiltersInEditMode && item.getType() == FilterType.CUSTOM) {
                    findViewById<TextView>(R.id.name).setBackgroundResource(backgroundResource)
                    this.findViewById<AppCompatImageView>(R.id.editSign).visible()
                } else {
                    findViewById<TextView>(R.id.name).setBackgroundResource(0)
                    this.findViewById<AppCompatImageView>(R.id.editSign).invisible()
                }
                // The title passes through Smiles.replaceSmile before display.
                findViewById<TextView>(R.id.name).text = Smiles.replaceSmile(item.getTitle())
                if ((currentFilterType == item.getType() && currentFilterId == item.getId()) && !isFiltersInEditMode ||
                    (isFiltersInEditMode && item.getType() == FilterType.CUSTOM)) {
                    findViewById<TextView>(R.id.name).setTextColor(ActorStyle.getTextPrimaryColor(context))
                    findViewById<TextView>(R.id.name).setTypeface(Fonts.medium())
                } else {
                    findViewById<TextView>(R.id.name).setTextColor(Color.GRAY)
                    findViewById<TextView>(R.id.name).setTypeface(Fonts.light())
                }
            }
        }
    }

    /**
     * Decides whether a filter type may appear at all. All and Unread always may. Network and Chat
     * only may in the home network, Network also needing the "network" feature, and every other
     * built-in type needs its brand feature key. CUSTOM returns the caller's value, which lets
     * initList skip it when adding missing defaults.
     */
    private fun shouldAddFilter(filterType: FilterType, customFilterValue: Boolean = true): Boolean {
        val featureConfigKey = when (filterType) {
            FilterType.ALL, FilterType.UNREAD -> return true
            FilterType.NETWORK -> {
                // Outside the home network, the Network and Chat filters are never offered.
                if (networkId == null || networkId != 0) return false
                "network"
            }
            FilterType.CHAT -> {
                // An empty key means no brand feature check, so Chat passes in the home network.
                if (networkId == null || networkId != 0) return false
                ""
            }
            FilterType.GROUP -> "group"
            FilterType.CHANNEL -> "channel"
            FilterType.PROJECT -> "project"
            FilterType.MEETING_BOX -> "meeting"
            FilterType.WORKGROUP -> "workgroup"
            FilterType.LEDGER -> "ledger"
            FilterType.EDUCATION_CHANNEL -> "education"
            FilterType.TEST_CHANNEL -> "exam"
            FilterType.SURVEY_CHANNEL -> "survey"
            FilterType.FORM -> "form"
            FilterType.SHOP -> "shop"
            FilterType.FORUM -> "forum"
            FilterType.CUSTOM -> return customFilterValue
        }

        // For example, GROUP maps to "group", so it appears only if
        // Brand.isSupportFeature("group") is true.
        return featureConfigKey.isEmpty() || Brand.isSupportFeature(featureConfigKey)
    }

    /**
     * Replaces the bar with the stored filters, keeping only allowed types. In edit mode empty
     * ones are kept too; otherwise custom filters always stay and built-in ones stay only when
     * they have dialogs. Afterwards it makes sure the selection still points at something usable.
     */
    private fun loadCustomFilters(filterList: List<FilterVM>) {
        setItemList(ArrayList<FilterVM>())
        // Edit mode keeps empty filters so they can be reordered or renamed.
        if (isFiltersInEditMode) {
            itemList.addAll(filterList.filter { shouldAddFilter(it.getType()) })
        } else {
            // Custom filters skip the emptiness test, since isDisplayListEmpty always reports them
            // as non-empty.
            filterList.filter { shouldAddFilter(it.getType()) }
                .forEach {
                    if (it.getType() == FilterType.CUSTOM) {
                        itemList.add(it)
                    } else {
                        if (!isDisplayListEmpty(it.getType()))
                            itemList.add(it)
                    }
                }
        }
        //Fall back to the "All" filter if the current default filter is empty.
        if (currentFilterType != FilterType.CUSTOM) {
            // An empty built-in selection falls back to All, which also tells the callback to
            // switch the dialog list.
            if (isDisplayListEmpty(currentFilterType)) {
                setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
            }
        } else if (itemList.none { it.getId() == currentFilterId }) {
            // The current custom filter was deleted elsewhere (the filter editor): as the bar's own delete
            ActorSDKMessenger.messenger().deleteCustomFiltersDialogsDisplayList(currentFilterId, networkId!!)
            // No chip with the current custom id is left, so its display list was dropped above
            // and the selection returns to All.
            setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
        }
    }

    /**
     * Rewrites the titles of built-in filters with the current locale's labels and removes
     * built-in filters whose id has no label. Custom titles stay as the user typed them.
     */
    private fun fixDefaultFilterLanguage(filters: ArrayList<FilterVM>): List<FilterVM> {
        val filtersTitle = context.resources.getStringArray(R.array.filter_labels)
        val iterator = filters.listIterator()
        while (iterator.hasNext()) {
            //Fix default filters language
            val item = iterator.next()
            if (item.getType() != FilterType.CUSTOM) {
                // Built-in ids are 1-based positions in filter_labels; for example, id 3 takes
                // label index 2, and an id past the array's end yields null.
                val newTitle = filtersTitle.getOrNull(item.getId().toInt() - 1)
                if (newTitle != null) {
                    item.setTitle(newTitle)
                    // The title was changed on the same object; set() puts that item back in its
                    // slot.
                    iterator.set(item)
                } else {
                    //No label for this filter, drop it
                    iterator.remove()
                }
            }
        }
        return filters
    }

    /**
     * Builds the fixed default filter set in a set order, with each type at its own index in
     * filter_labels (0 for All through 15 for Forum). Each type is shown only if shouldAddFilter
     * allows it, share mode allows it, and it has dialogs or edit mode is on.
     */
    private fun loadDefaultFilters() {
        // This assumes filter_labels has at least 16 entries, because indices up to 15 are read
        // directly.
        val filtersTitle = context.resources.getStringArray(R.array.filter_labels)
        setItemList(ArrayList<FilterVM>())
        //Default filters

        if (shouldAddFilter(FilterType.ALL)) {
            // The same pattern repeats for every type: edit mode shows it anyway, and normal mode
            // shows it only when matching dialogs exist.
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.ALL)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[0],
                        FilterType.ALL
                    )
                )
            }
        }
        // Unread is left out in share mode, and so are Network, Project, Meeting, Ledger,
        // Education, Test, Survey, Form, Shop and Forum below.
        if (shouldAddFilter(FilterType.UNREAD) && !isShare) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.UNREAD)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[1],
                        FilterType.UNREAD
                    )
                )
            }
        }
        if (shouldAddFilter(FilterType.NETWORK) && !isShare) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.NETWORK)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[2],
                        FilterType.NETWORK
                    )
                )
            }
        }
        if (shouldAddFilter(FilterType.CHAT)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.CHAT)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[3],
                        FilterType.CHAT
                    )
                )
            }
        }

        if (shouldAddFilter(FilterType.GROUP)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.GROUP)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[4],
                        FilterType.GROUP
                    )
                )
            }
        }
        if (shouldAddFilter(FilterType.CHANNEL)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.CHANNEL)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[5],
                        FilterType.CHANNEL
                    )
                )
            }
        }
        // Project and Meeting form the first share-mode-only block; Workgroup below is shown in
        // share mode too.
        if (!isShare) {
            if (shouldAddFilter(FilterType.PROJECT)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.PROJECT)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[6],
                            FilterType.PROJECT
                        )
                    )
                }
            }
            if (shouldAddFilter(FilterType.MEETING_BOX)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.MEETING_BOX)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[7],
                            FilterType.MEETING_BOX
                        )
                    )
                }
            }
        }

        if (shouldAddFilter(FilterType.WORKGROUP)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.WORKGROUP)) {
                itemList.add(
                    FilterVM(
                        filtersTitle[8],
                        FilterType.WORKGROUP
                    )
                )
            }
        }
        if (!isShare) {
            if (shouldAddFilter(FilterType.LEDGER)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.LEDGER)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[9],
                            FilterType.LEDGER
                        )
                    )
                }
            }
            if (shouldAddFilter(FilterType.EDUCATION_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.EDUCATION_CHANNEL)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[10],
                            FilterType.EDUCATION_CHANNEL
                        )
                    )
                }
            }
            if (shouldAddFilter(FilterType.TEST_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.TEST_CHANNEL)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[11],
                            FilterType.TEST_CHANNEL
                        )
                    )
                }
            }
            if (shouldAddFilter(FilterType.SURVEY_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.SURVEY_CHANNEL)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[12],
                            FilterType.SURVEY_CHANNEL
                        )
                    )
                }
            }
            if (shouldAddFilter(FilterType.FORM)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.FORM)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[13],
                            FilterType.FORM
                        )
                    )
                }
            }

            if (shouldAddFilter(FilterType.SHOP)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.SHOP)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[14],
                            FilterType.SHOP
                        )
                    )
                }
            }

            if (shouldAddFilter(FilterType.FORUM)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.FORUM)) {
                    itemList.add(
                        FilterVM(
                            filtersTitle[15],
                            FilterType.FORUM
                        )
                    )
                }
            }
        }

        //Reset to the "All" filter if the current filter is empty.
        if (isDisplayListEmpty(currentFilterType)) {
            // The check uses the type only, so a custom selection is never reset here, because
            // isDisplayListEmpty reports CUSTOM as non-empty.
            setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
        }
    }

    /**
     * Draws random ids and retries until one is not used by any current chip.
     */
    private fun generateNewId(): Long {
        val generatedId = RandomUtils.nextRid()
        return if (itemList.map { it.getId() }.contains(generatedId))
            generateNewId()
        else
            generatedId
    }
    /**
     * Retries until JavaUtil.getSortKey(0L) returns a key no current chip already has.
     */
    private fun generateNewSortKey(): Long {
        val sortKey = JavaUtil.getSortKey(0L)
        return if (itemList.map { it.getSortKey() }.contains(sortKey))
            generateNewSortKey()
        else
            sortKey
    }

    /**
     * Reads straight from itemList with no bounds check, so positions must come from the current
     * list.
     */
    private fun getItem(position: Int): FilterVM {
        return this.itemList[position]
    }

    /*
    * Checks whether the given filter has no dialogs to show.
    * */
    private fun isDisplayListEmpty(filter: FilterType): Boolean {
        // Holds the dialog list itself, despite its name.
        val size = displayList?.getList()

        // When the display list is unavailable (for example after unbind) every filter counts as
        // non-empty, so nothing is hidden.
        if (size == null)
            return false

        // Each built-in type checks for at least one dialog of its group or peer type; for
        // example, CHANNEL is empty unless some dialog has groupType CHANNEL.
        var isEmpty = when(filter) {
            FilterType.ALL -> {
                size.none { filterHomeDialogs(it, size) }
            }
            // Unread is non-empty as soon as any dialog has an unread count above zero.
            FilterType.UNREAD -> {
                size.none { it.unreadCount > 0 }
            }
            FilterType.NETWORK -> {
                size.none { it.groupType == GroupType.NETWORK}
            }
            FilterType.CHAT -> {
                size.none { it.peer.peerType == PeerType.PRIVATE}
            }
            FilterType.GROUP -> {
                size.none { it.groupType == GroupType.GROUP }
            }
            FilterType.CHANNEL -> {
                size.none { it.groupType == GroupType.CHANNEL }
            }
            FilterType.PROJECT -> {
                size.none { it.groupType == GroupType.PROJECT }
            }
            FilterType.MEETING_BOX -> {
                size.none { it.groupType == GroupType.MEETING }
            }
            FilterType.WORKGROUP -> {
                size.none { it.groupType == GroupType.WORKGROUP }
            }
            FilterType.LEDGER -> {
                size.none { it.groupType == GroupType.FINANCE }
            }
            FilterType.EDUCATION_CHANNEL -> {
                size.none { it.groupType == GroupType.EDUCATION }
            }
            FilterType.TEST_CHANNEL -> {
                size.none { it.groupType == GroupType.EXAM }
            }
            FilterType.SURVEY_CHANNEL -> {
                size.none { it.groupType == GroupType.SURVEY }
            }

            FilterType.FORM -> {
                size.none { it.groupType == GroupType.FORM }
            }

            FilterType.SHOP -> {
                size.none { it.groupType == GroupType.SHOP }
            }

            FilterType.FORUM -> {
                size.none { it.groupType == GroupType.FORUM }
            }

            // Custom filters are never treated as empty here.
            FilterType.CUSTOM -> {
                false
            }
        }

        // Inside a specific network, an empty filter can still be shown when the network has child
        // groups the user could join. CUSTOM never reaches this branch because its value is always
        // false.
        if ((networkId == null || networkId != 0)  && isEmpty && shouldCheckNetworkChildCount) {
            // Maps the filter to the group type its child groups must have; All accepts any type.
            val groupType = FilterVM.getGroupTypeFromFilterType(filter)
            val groups = ActorSDKMessenger.groups().engine
                .getValuesWithParentId(networkId!!.toLong())

            // A child group counts only if it is not deleted, the user is not a member, and it is
            // neither OTHER nor MAILBOX. For example, one joinable GROUP child keeps the Group
            // filter visible even with no group dialogs.
            isEmpty = groups.none {
                !it.isDeleted && !it.isMember &&
                        it.groupType != GroupType.OTHER &&
                        it.groupType != GroupType.MAILBOX &&
                        (filter == FilterType.ALL || groupType == it.groupType)
            }
        }

        return isEmpty
    }

    /**
     * Decides whether a dialog counts toward the All filter. In the home network, a non-network
     * dialog whose parent is also in the list does not count, so All is empty if every dialog is a
     * child of a listed parent.
     */
    private fun filterHomeDialogs(dialog: Dialog, allItems: List<Dialog>): Boolean {
        if (networkId != null &&
            networkId == 0 &&
            dialog.parentId != null &&
            dialog.groupType != GroupType.NETWORK) {

            // The dialog is left out as soon as any listed dialog's peer id equals its parentId.
            allItems.forEach {
                if (it.peer.peerId == dialog.parentId) {
                    return false
                }
            }
            // A dialog whose parent is not in the list counts on its own.
            return true
        }
        return true
    }

    /**
     * Switching mode rebuilds the list so empty filters appear or disappear, and the rebuilt list
     * is shown without saving anything.
     */
    fun setFiltersInEditMode(isEdit: Boolean) {
        isFiltersInEditMode = isEdit
        // needUpdateSource is false, so toggling edit mode never writes repaired JSON back.
        initList(true, false)
    }

    /**
     * Rebuilds the bar from stored filter JSON, adding missing built-in filters and removing Chat
     * and Network outside the home network. With needUpdateSource set it saves those repairs. It
     * uses the custom list only when the decider allows it, and otherwise loads the defaults.
     */
    fun initList(needUpdate: Boolean, needUpdateSource: Boolean) {
        // Non-home networks keep their own filter JSON; the home network uses the user's own
        // setting.
        val rawFilterList = if (networkId == null || networkId != 0) {
            ActorSDKMessenger.messenger().getNetworkCustomFilterRawJson(networkId!!)
        } else {
            ActorSDKMessenger.messenger().customFilterRawJson
        }
        // Both values stay at their starting state if parsing throws, which routes the decider to
        // the default filters.
        var customFilterList: ArrayList<FilterVM>? = null
        var isCustomFilterReady = false
        try {
            // Empty or null JSON skips parsing entirely, leaving isCustomFilterReady false.
            if (!rawFilterList.isNullOrEmpty()) {
                customFilterList = Gson().fromJson<ArrayList<FilterVM>>(
                    rawFilterList,
                    object : TypeToken<List<FilterVM>>() {}.type
                )
                //Keep filters ordered by sort key
                if (customFilterList != null && customFilterList.size > 1) {
                    customFilterList.sortBy { it.getSortKey() }
                }
                if (customFilterList != null) {
                    // Becomes true when a built-in filter was added or Chat or Network was
                    // removed, meaning the stored JSON no longer matches.
                    var shouldUpdateFiltersSave = false
                    //add missing default filters
                    FilterType.values()
                        .filter { shouldAddFilter(it, false) }
                        .forEach {
                        // A missing type gets a new entry titled from filter_labels at its default
                        // id minus one; if no label exists at that index nothing is added, but the
                        // save flag is still set.
                        if (!customFilterList.map { filter -> filter.getType() }.contains(it)) {
                            val filtersTitle =
                                context.resources.getStringArray(R.array.filter_labels)
                            val filterIndex = FilterVM.getDefaultFiltersId(it).toInt() - 1
                            if (filterIndex < filtersTitle.size) {
                                customFilterList.add(FilterVM(it, filtersTitle[filterIndex]))
                            }
                            shouldUpdateFiltersSave = true
                        }

                        //remove chat and network filters outside the home network
                        if (networkId == null || networkId != 0) {
                            // For example, a network list with a stored Chat filter loses it here
                            // and is marked for saving.
                            val filterTypes = customFilterList.map { it.getType() }
                            if (filterTypes.contains(FilterType.NETWORK) || filterTypes.contains(FilterType.CHAT)) {
                                customFilterList.removeAll { filterVM ->
                                    filterVM.getType() == FilterType.CHAT || filterVM.getType() == FilterType.NETWORK
                                }
                                shouldUpdateFiltersSave = true
                            }
                        }
                    }
                    // Repairs are saved only when the caller asks, so rebuilds from collection
                    // changes and edit-mode toggles never write settings.
                    if (shouldUpdateFiltersSave && needUpdateSource) {
                        if (networkId == null || networkId != 0) {
                            val group = ActorSDKMessenger.groups().getOrNull(networkId!!.toLong())
                            // Network filter JSON is saved only when the user's group can edit
                            // admins; otherwise the repair stays in memory.
                            val canEditSettings = group?.getIsCanEditAdmins()?.get() == true
                            if (canEditSettings) {
                                ActorSDKMessenger.messenger().setNetworkCustomFilterRawJson(
                                    networkId!!, Gson().toJson(customFilterList)
                                )
                            }
                        } else {
                            ActorSDKMessenger.messenger()
                                .setCustomFilterRawJson(Gson().toJson(customFilterList!!))
                        }
                    }
                }
                // Set only after parsing and repair finish without an exception; any exception is
                // swallowed, and the bar then uses the defaults.
                isCustomFilterReady = true
            }
        } catch (ex: Exception) {
        }

        //FILTER LIST DECIDER logic
        if (!isShare && shouldUseCustomFilter && isCustomFilterReady && !customFilterList.isNullOrEmpty()) {
            // Custom filters are used only outside share mode, when enabled, and when the parsed
            // list is non-empty; their titles are localized before loading.
            loadCustomFilters(fixDefaultFilterLanguage(customFilterList))
        } else {
            // Defaults are the fallback for share mode, disabled custom filters, missing or
            // invalid JSON, or an empty list.
            loadDefaultFilters()
        }
        // The home network always shows the bar, while a network shows it only when at least one
        // filter survived.
        filtersCallBack.changeFiltersVisibility(if (networkId != null && networkId == 0) true else itemList.size != 0)
        // The constructor passes false because no view is bound yet, while later rebuilds pass
        // true.
        if (needUpdate) notifyDataSetChanged()
    }

    /**
     * Replaces the chip with the same id (the last match if ids repeat), refreshes the bar and
     * tells the callback the filters changed. With needReloadList it also selects the filter and
     * asks for a recreated display list. Returns false and does nothing when no chip has that id.
     */
    fun changeItem(filterVM: FilterVM, needReloadList: Boolean): Boolean {
        var index = -1
        itemList.forEachIndexed { i, value ->
            if (value.getId() == filterVM.getId()) index = i
        }
        if (index != -1) {
            itemList[index] = filterVM
            notifyDataSetChanged()
            filtersCallBack.onFiltersChanged()
            if (needReloadList)
                setCurrentFilter(filterVM.getType(), filterVM.getId(), filterVM.getPeerIds(), true)
            return true
        }

        return false
    }

    /**
     * Makes the given filter current, restyles all chips, scrolls the bar to it if present, and
     * always asks the callback to switch the dialog list, even when the filter has no chip.
     */
    fun setCurrentFilter(type: FilterType, currentFilterId: Long, peerIds: Array<Long>?, needRecreateDisplayList: Boolean) {
        currentFilterType = type
        this.currentFilterId = currentFilterId
        notifyDataSetChanged()
        // Named as an index but holds the last chip with that id, or null.
        val indexOfItem = itemList.lastOrNull { it.getId() == currentFilterId }
        val index = getPositionForItem(indexOfItem)
        // The bar scrolls only when a position was found; a missing filter still changes the
        // dialog list.
        if (index != -1) {
            filtersCallBack.scrollFilterToPosition(index)
        }
        filtersCallBack.changeDisplayList(currentFilterId, type, peerIds, needRecreateDisplayList)
    }

    fun getCurrentFilterType(): FilterType {
        return currentFilterType
    }

    fun getCurrentFilterId(): Long {
        return currentFilterId
    }

    /**
     * Returns the peer ids of the selected custom filter, or null when the selection is built-in
     * or its chip is gone.
     */
    fun getCurrentCustomFilterPeerIds(): Array<Long>? {
        if (currentFilterType == FilterType.CUSTOM) {
            return itemList.firstOrNull { it.getId() == currentFilterId }?.getPeerIds()
        }
        return null
    }

    /**
     * Creates a custom filter with a new unique id and sort key, appends it at the end of the bar
     * and scrolls there. It does not make it current or save it; saveChanges persists it.
     */
    fun addCustomFilter(title: String): FilterVM? {
        val generatedId = generateNewId()
        val sortKey = generateNewSortKey()
        // A -1 from either generator aborts creation and shows a retry toast.
        if (generatedId != -1L && sortKey != -1L) {
            val newFilter = FilterVM(generatedId, sortKey, title, FilterType.CUSTOM, null)
            // itemCount is read before the add, so the item goes at the end; the scroll uses the
            // new count minus one.
            addItem(itemCount, newFilter)
            filtersCallBack.scrollFilterToPosition(itemCount - 1)
            return newFilter
        } else {
            Toast.makeText(context, R.string.dialog_try_again, Toast.LENGTH_SHORT).show()
            return null
        }
    }

    /**
     * Saves the bar's current filters to settings and returns a promise that resolves once the
     * write is done. Built-in types missing from the bar are added back, taken from the stored
     * JSON when present so their title and sort key stay. The promise is rejected when
     * serialization gives nothing.
     */
    fun saveChanges(): Promise<Void> {
        //Load source filter
        val rawFilterList = if (networkId == null || networkId != 0) {
            ActorSDKMessenger.messenger().getNetworkCustomFilterRawJson(networkId!!)
        } else {
            ActorSDKMessenger.messenger().customFilterRawJson
        }
        // The stored list is read only to recover built-in filters hidden from the bar, such as
        // empty ones dropped outside edit mode.
        val sourceFiltersList: MutableList<FilterVM> = if (!rawFilterList.isNullOrEmpty()) {
            val list = Gson().fromJson<MutableList<FilterVM>>(
                rawFilterList,
                object : TypeToken<List<FilterVM>>() {}.type
            )
            if (list.size > 1) {
                list.sortBy { it.getSortKey() }
            }
            list
        } else {
            mutableListOf()
        }

        //Create filter list
        val customFilterList: MutableList<FilterVM> = ArrayList(itemList)
        //add missing default filters
        FilterType.values()
            .filter {
                // Custom filters are never re-added, and Chat and Network are re-added only in the
                // home network.
                it != FilterType.CUSTOM && (
                        (networkId != null && networkId == 0)
                                || (it != FilterType.CHAT && it != FilterType.NETWORK)
                        )
            }
            .forEach {
                if (!customFilterList.map { filter -> filter.getType() }.contains(it)) {
                    // A stored entry of the same type is preferred over a freshly labelled one.
                    val sourceFilter = sourceFiltersList.firstOrNull { filter -> filter.getType() == it }
                    if (sourceFilter != null) {
                        customFilterList.add(sourceFilter)
                    } else {
                        val filtersTitle = context.resources.getStringArray(R.array.filter_labels)
                        val filterIndex = FilterVM.getDefaultFiltersId(it).toInt() - 1
                        if (filterIndex < filtersTitle.size) {
                            customFilterList.add(FilterVM(it, filtersTitle[filterIndex]))
                        }
                    }
                }

                //remove chat and network filters outside the home network
                if (networkId == null || networkId != 0) {
                    // Runs for every type in the loop, so Chat and Network are gone from a
                    // non-home network's list however they got in.
                    val filterTypes = customFilterList.map { it.getType() }
                    if (filterTypes.contains(FilterType.NETWORK) || filterTypes.contains(FilterType.CHAT)) {
                        customFilterList.removeAll { filterVM ->
                            filterVM.getType() == FilterType.CHAT || filterVM.getType() == FilterType.NETWORK
                        }
                    }
                }
            }

        // Stays empty if Gson throws, which leads to the rejected promise at the end.
        var savedList = ""
        try {
            savedList = Gson().toJson(customFilterList)
        } catch (ex: Exception) {
        }
        if (savedList.isNotEmpty()) {
            if (networkId == null || networkId != 0) {
                // Network filters return the setter's own promise directly.
                return ActorSDKMessenger.messenger().setNetworkCustomFilterRawJson(networkId!!, savedList)
            } else {
                // For the home network the promise resolves immediately when nothing changed;
                // otherwise it waits for a SettingsChanged event raised by the write.
                return Promise { resolver ->
                    if (ActorSDKMessenger.messenger().customFilterRawJson != savedList) {
                        //Resolve once the settings change is reported
                        ActorSDKMessenger.messenger().getEvents().subscribe(object : BusSubscriber {
                            // The subscription is made before setCustomFilterRawJson, so a change
                            // event raised while the value is written is not missed.
                            override fun onBusEvent(event: Event) {
                                if (event is SettingsChanged) {
                                    // Unsubscribing is delayed 1000 ms and done on the main thread
                                    // rather than inside the event callback. Any further
                                    // SettingsChanged in that window calls result again, and
                                    // exceptions from that are swallowed.
                                    im.actor.runtime.Runtime.postDelayedToMainThread(
                                        {
                                            try {
                                                ActorSDKMessenger.messenger()
                                                    .getEvents().unsubscribe(this)
                                            } catch (ex: Exception) {
                                            }
                                        }, 1000L
                                    )
                                    try {
                                        resolver.result(null)
                                    } catch (ex: Exception) {
                                    }
                                }
                            }

                        }, "settings_changed")
                        // Writing the setting is what triggers the SettingsChanged event that
                        // resolves the promise.
                        ActorSDKMessenger.messenger().setCustomFilterRawJson(savedList)
                    } else {
                        resolver.result(null)
                    }
                }
            }
        }
        // Reached only when serialization failed, so callers get an error instead of a silent
        // no-op.
        return Promise { resolver ->
            resolver.error(RuntimeException())
        }
    }

    /**
     * Call when the adapter is discarded so the display list no longer holds and notifies it;
     * afterwards emptiness checks treat every filter as non-empty.
     */
    fun unbind() {
        displayList?.removeListener(this)
        displayList = null
    }

    /**
     * Rebuilds the bar when dialogs change, but not in edit mode so unsaved edits are kept. For
     * the home network it also waits until dialogs have loaded, so filters are not hidden as empty
     * during startup.
     */
    override fun onCollectionChanged() {
        if(!isFiltersInEditMode &&
            (networkId == null ||
                    networkId != 0 ||
                    ActorSDKMessenger.messenger().getAppStateVM().isDialogsLoaded)) {
            // needUpdateSource is false, so rebuilding from a dialog change never writes settings.
            initList(true, false)
        }
    }

    /**
     * Position 0 is fixed in place: it can be neither dragged nor dropped onto, so the first chip
     * stays first.
     */
    override fun canDragItemAtPosition(dragPosition: Int): Boolean = dragPosition != 0
    override fun canDropItemAtPosition(dropPosition: Int): Boolean = dropPosition != 0
    override fun onItemDragStarted(position: Int) {
        //NOP
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
        //NOP
    }

    //Called after filter drag and drop
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // Only the moved item gets a new sort key, so the order can be kept without renumbering
        // the others.
        if (fromPosition != toPosition) {
            val item = getItem(toPosition)
            // With no left neighbour the lower bound is 0, and with no right neighbour it is the
            // current time in milliseconds.
            val preItem = if (toPosition > 0) getItem(toPosition - 1) else null
            val nextItem = if (toPosition < itemCount - 1) getItem(toPosition + 1) else null

            //Give the dropped item a sort key between its neighbours
            val preItemSortKey = preItem?.getSortKey() ?: 0L
            val nextItemSortKey = nextItem?.getSortKey() ?: Date().time
            // Integer midpoint; for example, neighbours with keys 100 and 300 give the dropped
            // item 200, and dropping last after 100 gives (100 + now) / 2.
            val newSortKey = (preItemSortKey + nextItemSortKey) / 2
            // changeItem without reload refreshes the bar and notifies the callback, and saving
            // the order is left to saveChanges.
            if (item.getSortKey() != newSortKey) {
                item.setSortKey(newSortKey)
                changeItem(item, false)
            }
        }
    }

}
