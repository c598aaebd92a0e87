/*
 * Shows a chat list for one of several sources (home, one network, the organs list, one organ,
 * share, signal) and lets the user switch, edit and save dialog filters and pinned chats on top of
 * it. onCreateView picks the display list from the source and the stored pins. onViewCreated adds
 * the pinned-chats header and builds the filter bar, whose FiltersAdapter callbacks call
 * changeDisplayList whenever the selected filter changes. Pins live in pinnedDialogModels, are
 * written back as JSON by savePinnedDialog and are read again when a FiltersChanged bus event
 * arrives. A settings button toggles filter edit mode; while a save runs, isFriezed stops reloads
 * from replacing the in-memory pins.
 */
package im.actor.sdk.controllers.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.events.SettingsChanged
import im.actor.core.util.JavaUtil
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.dialogs.filter.FilterVM
import im.actor.sdk.controllers.dialogs.filter.FiltersAdapter
import im.actor.sdk.controllers.dialogs.filter.FiltersCallBack
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.controllers.dialogs.view.DialogHolder
import im.actor.sdk.controllers.dialogs.view.DialogsAdapter
import im.actor.sdk.controllers.dialogs.view.PinnedDialogsView
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand.isOfficial
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView

/**
 * Subclasses supply item click handling through onItemClick and onItemLongClick, and may extend
 * updateHeader and updateFooter. The fragment subscribes itself to the messenger bus only for the
 * Home source.
 */
abstract class BaseDialogFragment : DisplayListFragment<Dialog, DialogHolder>, BusSubscriber {

    companion object {
        /**
         * Bundle keys for the edit-mode state. onSaveInstanceState writes them only while filters
         * are being edited, and onCreate reads them back.
         */
        private const val IS_IN_FILTER_EDIT_MODE = "IS_IN_FILTER_EDIT_MODE"
        private const val FILTERS_LIST = "FILTERS_LIST"
        private const val FILTER_HAS_CHANGED = "FILTER_HAS_CHANGED"
        private const val LIST_HAS_CHANGED = "LIST_HAS_CHANGED"
    }

    /**
     * Read from the activity intent's "group_id" extra, only for the Organ source.
     */
    private var organId = 0
    /**
     * Read from the same "group_id" extra for the Network source and left at 0 otherwise. A value
     * of 0 makes savePinnedDialog use the home pin storage and makes the ALL filter use the home
     * list.
     */
    private var networkId = 0
    private var isInFiltersEditMode = false
    /**
     * Set by the adapter callbacks and by adding a filter. Decides whether leaving edit mode saves
     * first or just exits.
     */
    private var filterHasChanged = false
    /**
     * Set when a custom filter's display list is recreated. When changes are discarded in
     * canGoBack, it makes the adapter fall back to the ALL filter.
     */
    private var listHasChanged = false
    /**
     * Filter list JSON restored from the bundle. showFilters parses it only when edit mode was
     * restored; an empty string means no list is handed to the adapter.
     */
    private var filtersRawJson = ""
    /**
     * True from the start of a filter-settings save until it succeeds or fails.
     * generatePinnedDialogsList, reloadFilters and reloadCurrentList return at once while it is
     * set.
     */
    private var isFriezed = false
    /**
     * The list currently bound to the view. changeDisplayList replaces it and detaches the
     * fragment from the old one first.
     */
    private var thisDisplayList: BindedDisplayList<Dialog>? = null
    private var emptyView: View? = null
    private var syncInProgressView: View? = null
    private var pinnedDialogsView: PinnedDialogsView? = null
    /**
     * Pins of every filter for the current network, or for home when networkId is 0, each tagged
     * with its parent filter id. Before a list is requested, they are mapped to the unique ids of
     * a single filter.
     */
    private var pinnedDialogModels = ArrayList<PinnedDialogModel>()
    /**
     * Set by the second constructor. It selects the display list, the empty-list art, and whether
     * filters and the pinned header appear.
     */
    private var source: DialogsSource? = null
    private var filters: HorizontalDragListView? = null
    private var filtersAdapter: FiltersAdapter? = null
    private var filtersContainer: ViewGroup? = null
    private var filtersSetting: AppCompatImageView? = null
    private var addFilter: AppCompatImageView? = null
    private var editFilterBackground: AppCompatImageView? = null

    /**
     * Registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires. It receives the custom filter edited on the
     * filter-subset screen.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with extras is used. The "custom_filter_vm" extra carries the
                // filter as JSON, and JSON that fails to parse is ignored.
                result.data?.let {
                    if (it.extras != null) {
                        it.getStringExtra("custom_filter_vm")?.let { vm ->
                            if (vm.isNotEmpty() && filtersAdapter != null) {
                                try {
                                    val filterVM =
                                        Gson().fromJson(vm, FilterVM::class.java)
                                    // Hands the parsed filter to the adapter in place of its
                                    // current entry.
                                    filtersAdapter?.changeItem(filterVM, true)
                                } catch (ex: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * The no-argument constructor retains the instance across configuration changes, so the fields
     * set earlier are kept on the reused object.
     */
    constructor() {
        setRetainInstance(true)
    }

    /**
     * Only stores the source; unlike the other constructor, it does not retain the instance.
     */
    constructor(source: DialogsSource?) {
        this.source = source
    }

    /**
     * Restores the edit flags. The filter list stays as raw JSON until showFilters builds the
     * adapter.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (saveInstance != null) {
            isInFiltersEditMode = saveInstance.getBoolean(IS_IN_FILTER_EDIT_MODE, false)
            filtersRawJson = saveInstance.getString(FILTERS_LIST, "")
            filterHasChanged = saveInstance.getBoolean(FILTER_HAS_CHANGED, false)
            listHasChanged = saveInstance.getBoolean(LIST_HAS_CHANGED, false)
        }
    }

    /**
     * Only edit mode with an adapter writes state, and the adapter's whole item list is serialized
     * so unsaved filter edits survive. If serialization throws, the edit flag and list are
     * removed, so the screen comes back in normal mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isInFiltersEditMode && filtersAdapter != null) {
            try {
                outState.putBoolean(IS_IN_FILTER_EDIT_MODE, true)
                outState.putBoolean(FILTER_HAS_CHANGED, filterHasChanged)
                outState.putBoolean(LIST_HAS_CHANGED, listHasChanged)
                outState.putString(FILTERS_LIST, Gson().toJson(filtersAdapter!!.itemList))
            } catch (ex: Exception) {
                outState.remove(IS_IN_FILTER_EDIT_MODE)
                outState.remove(FILTERS_LIST)
                ex.printStackTrace()
            }
        } else {
            // Outside edit mode all four keys are removed, so nothing edit-related is restored.
            outState.remove(IS_IN_FILTER_EDIT_MODE)
            outState.remove(FILTER_HAS_CHANGED)
            outState.remove(LIST_HAS_CHANGED)
            outState.remove(FILTERS_LIST)
        }
    }

    /**
     * First chooses the display list for the source, then inflates the layout and sets the
     * empty-list art. It also decides whether the filter-settings button shows. The filter bar
     * itself is built later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Managing dialog source
        when (source) {
            DialogsSource.Home -> {
                // Pins must be loaded before the list is requested because their ids for the
                // current filter are part of the request. Before any adapter exists,
                // currentFilterId falls back to the default ALL filter id.
                generatePinnedDialogsList()
                thisDisplayList = messenger().getHomeDialogsDisplayList(
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(
                        currentFilterId
                    )
                )
                // Only Home listens for FiltersChanged; onDestroyView unsubscribes.
                messenger().events.subscribe(this, FiltersChanged.EVENT)
            }
            DialogsSource.Network -> {
                // The network id comes from the launching intent, and is 0 when the extra is
                // missing.
                networkId = requireActivity().intent.getIntExtra("group_id", 0)
                generatePinnedDialogsList()
                thisDisplayList = messenger().getNetworkDialogsDisplayList(
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(
                        currentFilterId
                    )
                )
            }
            DialogsSource.Organs ->
                thisDisplayList = messenger().organsDialogsDisplayList
            DialogsSource.Organ -> {
                organId = requireActivity().intent.getIntExtra("group_id", 0)
                thisDisplayList = messenger().getOrganDialogsDisplayList(organId)
            }
            DialogsSource.Share -> {
                // Share loads the stored pins and then forces the user's own dialog pinned, with
                // sort key 0, under both the default ALL and CHAT filters. Entries equal to either
                // model are removed before adding, so each appears once. These two pins are added
                // in memory only.
                generatePinnedDialogsList()
                // Keep the own dialog pinned on top of the All and Chat filters
                val pinnedChats = PinnedDialogModel(
                    Peer.user(myUid()).uniqueId, 0L,
                    FilterVM.getDefaultFiltersId(FilterType.ALL)
                )
                val pinnedGroups = PinnedDialogModel(
                    Peer.user(myUid()).uniqueId, 0L,
                    FilterVM.getDefaultFiltersId(FilterType.CHAT)
                )
                pinnedDialogModels.removeAll { it == pinnedChats || it == pinnedGroups }
                pinnedDialogModels.add(pinnedChats)
                pinnedDialogModels.add(pinnedGroups)
                thisDisplayList = messenger().getShareDialogsDisplayList(
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(
                        currentFilterId
                    )
                )
            }
            DialogsSource.Signal ->
                thisDisplayList =
                    messenger().getGroupsDialogsDisplayList(GroupType.SIGNAL, 0, null)
            else -> {}
        }

        // The processor is installed only once per list. It calls users().get for every dialog
        // whose senderId is nonzero, and the lambda returns null.
        if (thisDisplayList!!.listProcessor == null) {
            thisDisplayList!!.setListProcessor { list, _ ->
                for (i in list) {
                    if (i.senderId != 0) {
                        users().get(i.senderId)
                    }
                }
                null
            }
        }

        // Inflates fragment_dialogs and binds the chosen display list to it.
        val res = inflate(
            inflater,
            container,
            R.layout.fragment_dialogs,
            thisDisplayList as BindedDisplayList<Dialog>
        )
        emptyView = res.findViewById<ConstraintLayout>(R.id.empty)
        val emptyIcon: AppCompatImageView = res.findViewById(R.id.empty_image)
        val emptyText: TextView = res.findViewById(R.id.empty_text)
        filtersContainer = res.findViewById<RelativeLayout>(R.id.filtersContainer)
        filters = res.findViewById(R.id.filters)
        val filtersSettingContainer: LinearLayout = res.findViewById(R.id.filtersSettingContainer)
        addFilter = res.findViewById(R.id.addFilter)
        filtersSetting = res.findViewById(R.id.filtersSetting)
        editFilterBackground = res.findViewById(R.id.editFilterBackground)

        // Managing empty dialogs list contents
        when (source) {
            // For Home, the official brand uses its own empty art and hides the text. Home always
            // shows the filter-settings button.
            DialogsSource.Home -> {
                if (isOfficial()) {
                    context?.let {
                        emptyIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.official_empty_home)
                        )
                        emptyText.gone()
                    }
                } else {
                    emptyIcon.setImageResource(R.drawable.empty_home)
                }
                filtersSettingContainer.visible()
                filtersSetting!!.visible()
            }
            DialogsSource.Network -> {
                if (isOfficial()) {
                    emptyIcon.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.official_empty_network)
                    )
                    emptyText.gone()
                } else {
                    emptyIcon.setImageResource(R.drawable.ic_logo_network)
                    emptyText.setText(R.string.network_text)
                }
                // For Network, the filter-settings button shows only when the group is known and
                // isCanEditAdmins is true. A missing group hides it, like a missing right does.
                val group = groups().getOrNull(networkId.toLong())
                if (group != null) {
                    if (group.isCanEditAdmins.get() as Boolean) {
                        filtersSettingContainer.visible()
                        filtersSetting!!.visible()
                    } else {
                        filtersSettingContainer.gone()
                        filtersSetting!!.gone()
                    }
                } else {
                    filtersSettingContainer.gone()
                    filtersSetting!!.gone()
                }
            }
            // The organs list never offers filter settings; the official brand only swaps the
            // empty image.
            DialogsSource.Organs -> {
                if (isOfficial()) {
                    context?.let {
                        emptyIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.official_empty_organ)
                        )
                    }
                } else {
                    emptyIcon.setImageResource(R.drawable.ic_logo_network)
                }
                emptyText.gone()
                filtersSettingContainer.gone()
                filtersSetting!!.gone()
            }
            // A single organ has the same empty art rules and no filter settings.
            DialogsSource.Organ -> {
                if (isOfficial()) {
                    context?.let {
                        emptyIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.official_empty_organ)
                        )
                    }
                } else {
                    emptyIcon.setImageResource(R.drawable.ic_logo_network)
                }
                emptyText.gone()
                emptyText.setText(R.string.networks_text)
                filtersSettingContainer.gone()
                filtersSetting!!.gone()
            }
            // Signal lists come from the SIGNAL group type with network 0, so the filter bar is
            // never offered.
            DialogsSource.Signal -> {
                if (isOfficial()) {
                    context?.let {
                        emptyIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.official_empty_signal)
                        )
                    }
                    emptyText.gone()
                } else {
                    emptyIcon.setImageResource(R.drawable.empty_signal)
                    emptyText.setText(R.string.signal_text)
                }
                filtersSettingContainer.gone()
                filtersSetting!!.gone()
            }
            // Share keeps the home art and hides the settings button; its filter bar is built in
            // share mode in onViewCreated.
            DialogsSource.Share -> {
                if (isOfficial()) {
                    context?.let {
                        emptyIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.official_empty_home)
                        )
                    }
                } else {
                    emptyIcon.setImageResource(R.drawable.empty_home)
                }
                filtersSettingContainer.gone()
                filtersSetting!!.gone()
            }
            else -> {}
        }

        // Loading indicator
        syncInProgressView = res.findViewById<LinearLayout>(R.id.sync_in_progress)

        // Filters settings onClickListener
        filtersSetting!!.setOnClickListener { onFiltersSettingClicked(it) }

        // Add Filter onClickListener
        addFilter!!.setOnClickListener { onAddFilterClicked(it) }

        // Re-applies the restored change flag through its setter.
        setFilterHasChanged(filterHasChanged)

        return res
    }

    /**
     * The pinned header and the filter bar are only for Home, Network and Share, and Share builds
     * the bar in share mode. Every source gets the divider elevation tied to list scrolling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (source) {
            DialogsSource.Home, DialogsSource.Network -> {
                addOrUpdatePinnedDialogsView()
                showFilters(false)
            }
            DialogsSource.Share -> {
                addOrUpdatePinnedDialogsView()
                showFilters(true)
            }
            else -> {}
        }

        changeElevationDuringScroll(
            collection,
            requireView().findViewById<DividerView>(R.id.divider)
        )
    }

    /**
     * Builds a new FiltersAdapter each time it runs and wires the adapter's events back into this
     * fragment. Changes mark filterHasChanged, a new selection calls changeDisplayList, and
     * editing a subset opens the filter screen through activityLauncher.
     */
    private fun showFilters(isShare: Boolean) {
        // Show filter
        changeFiltersVisibility(true)

        // A list is parsed only when edit mode was restored with JSON. A parse error drops back to
        // normal mode and passes no list.
        val list = if (isInFiltersEditMode && filtersRawJson.isNotEmpty()) {
            try {
                val filterListType =
                    object : TypeToken<List<FilterVM>>() {}.type
                Gson().fromJson<List<FilterVM>>(filtersRawJson, filterListType)
            } catch (ex: Exception) {
                isInFiltersEditMode = false
                ex.printStackTrace()
                null
            }
        } else {
            null
        }

        val context = requireContext()
        // Passes the network id, the share flag, the edit flag and the restored list, which is
        // null when nothing was restored.
        filtersAdapter = FiltersAdapter(
            context, object : FiltersCallBack {

                // Any reorder, rename or edit reported by the adapter makes the settings button
                // save before leaving edit mode.
                override fun onFiltersChanged() {
                    setFilterHasChanged(true)
                }

                // Removing a custom filter counts as a change. Pins whose parent filter is gone
                // are pruned when the save runs in onFiltersSettingClicked.
                override fun onRemoveCustomFilter(filterID: Long) {
                    setFilterHasChanged(true)
                }

                // Opens the subset editor for the filter; the edited filter comes back through
                // activityLauncher.
                override fun openEditFilterSubset(filterVm: FilterVM) {
                    activity?.let {
                        val intent = DialogFilterIntent.editCustomFilterSubset(
                            it as Activity,
                            filterVm,
                            networkId
                        )
                        intent?.let { i -> activityLauncher.launch(i) }
                    }
                }

                override fun changeFiltersVisibility(show: Boolean) {
                    this@BaseDialogFragment.changeFiltersVisibility(show)
                }

                // Selecting a filter in the bar swaps the chat list through changeDisplayList.
                override fun changeDisplayList(
                    filterId: Long,
                    filter: FilterType,
                    peerIds: Array<Long>?,
                    needRecreateList: Boolean
                ) {
                    this@BaseDialogFragment.changeDisplayList(
                        filterId,
                        filter,
                        peerIds,
                        needRecreateList
                    )
                }

                // Scrolls the chat list, not the filter bar.
                override fun scrollListToPosition(position: Int) {
                    collection?.smoothScrollToPosition(position)
                }

                // Scrolls the horizontal filter bar itself.
                override fun scrollFilterToPosition(position: Int) {
                    filters?.recyclerView?.smoothScrollToPosition(position)
                }
            },
            networkId,
            isShare,
            isInFiltersEditMode,
            shouldUseCustomFilter = true,
            shouldCheckNetworkChildCount = true,
            list?.toMutableList()
        )

        // The adapter serves as both drag listener and drag callback of the filter bar.
        filters?.setDragListListener(filtersAdapter)
        filters?.setDragListCallback(filtersAdapter)

        // Brings the button icon, add button, overlay and listener in line with the edit flag: the
        // check icon while editing, the edit icon otherwise. A parent fragment implementing
        // FiltersEditModeCallBack is told first; the activity is told only when the parent does
        // not implement it.
        context.let {
            if (isInFiltersEditMode) {
                filtersSetting?.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.ic_check)
                )
                addFilter?.visible()
                editFilterBackground?.bringToFront()
                editFilterBackground?.visible()
                if (parentFragment is FiltersEditModeCallBack) {
                    (parentFragment as FiltersEditModeCallBack).onGoToEditMode()
                } else if (activity is FiltersEditModeCallBack) {
                    (activity as FiltersEditModeCallBack).onGoToEditMode()
                }
            } else {
                filtersSetting?.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.ic_edit)
                )
                addFilter?.gone()
                editFilterBackground?.gone()
                if (parentFragment is FiltersEditModeCallBack) {
                    (parentFragment as FiltersEditModeCallBack).onExitFromEditMode()
                } else if (activity is FiltersEditModeCallBack) {
                    (activity as FiltersEditModeCallBack).onExitFromEditMode()
                }
            }
        }

        // Dragging filters is allowed only in edit mode, and never vertically.
        filters?.let {
            it.setDragEnabled(isInFiltersEditMode)
            it.setAdapter(filtersAdapter!!, false)
            it.setCanDragVertically(false)
        }
    }

    /**
     * Allows to show or hide the filter container
     *
     * @param show boolean
     */
    private fun changeFiltersVisibility(show: Boolean) {
        filtersContainer?.let {
            if (show) it.visible() else it.gone()
        }
    }

    /**
     * Shows a dialog asking for a new filter title. The keyboard Go action and the accept button
     * run the same checks: a blank trimmed title shows a toast. Otherwise addCustomFilter is
     * called, and a non-null result marks a change and opens the subset editor for the new filter.
     */
    private fun onAddFilterClicked(view: View) {
        if (filtersAdapter == null) {
            return
        }
        // One-slot holder so the editor listener, created before the dialog exists, can still
        // dismiss it.
        val dialogs = arrayOfNulls<AlertDialog>(1)
        val dialogView = LayoutInflater.from(view.context).inflate(
            R.layout.dialog_with_edit_text,
            null,
            false
        )
        val dialogTitle = dialogView.findViewById<TextInputEditText>(R.id.dialogTitle)
        dialogTitle.setSingleLine()
        // Titles are capped at 24 characters; pasting 30 characters keeps the first 24.
        dialogTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
        dialogTitle.imeOptions = EditorInfo.IME_ACTION_GO
        dialogTitle.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_GO) {
                if (filtersAdapter != null) {
                    // A null text and a whitespace-only title give different toasts; "  " trims to
                    // empty and gives title_is_empty.
                    if (dialogTitle.text == null) {
                        toast(R.string.dialog_try_again)
                    } else if (dialogTitle.text.toString().trim()
                            .isEmpty()) {
                        toast(R.string.title_is_empty)
                    } else {
                        val filterVM = filtersAdapter!!.addCustomFilter(
                            dialogTitle.text.toString().trim()
                        )
                        if (filterVM != null) {
                            KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false)
                            // Only the Go path dismisses explicitly; the accept button closes the
                            // dialog through AlertDialog's own button handling.
                            dialogs[0]?.dismiss()
                            setFilterHasChanged(true)
                            activity?.let {
                                val intent = DialogFilterIntent.editCustomFilterSubset(
                                    it as Activity,
                                    filterVM,
                                    networkId,
                                )
                                intent?.let { launchIntent -> activityLauncher.launch(launchIntent) }
                            }
                        }
                    }
                } else {
                    toast(R.string.dialog_try_again)
                }
                // Returning true consumes Go, whatever the outcome. Other actions return false and
                // keep their default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        // Dismissing by any route hides the keyboard.
        dialogs[0] = AlertDialog.Builder(view.context)
            .setPositiveButton(
                R.string.dialog_accept
            ) { _, _ ->
                if (filtersAdapter != null) {
                    if (dialogTitle.text == null) {
                        toast(R.string.dialog_try_again)
                    } else if (dialogTitle.text.toString().trim()
                            .isEmpty()) {
                        toast(R.string.title_is_empty)
                    } else {
                        val filterVM = filtersAdapter!!.addCustomFilter(
                            dialogTitle.text.toString().trim()
                        )
                        if (filterVM != null) {
                            KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false)
                            setFilterHasChanged(true)
                            activity?.let {
                                val intent = DialogFilterIntent.editCustomFilterSubset(
                                    it as Activity,
                                    filterVM,
                                    networkId,
                                )
                                intent?.let { launchIntent -> activityLauncher.launch(launchIntent) }
                            }
                        }
                    }
                } else {
                    toast(R.string.dialog_try_again)
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setView(dialogView)
            .setOnDismissListener { KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false) }
            .showSafe()

        // Opens the keyboard on the title field as soon as the dialog is shown.
        KeyboardHelper.setImeVisibility(dialogTitle, true)
    }

    /**
     * Toggles filter edit mode. Outside edit mode it enters it, and with no changes it exits. With
     * changes it saves first, unless a connection is still being established; in that case it
     * shows a toast and stays in edit mode.
     */
    private fun onFiltersSettingClicked(view: View) {
        if (isInFiltersEditMode) {
            if (filterHasChanged) {
                if (filtersAdapter != null) {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        return
                    }
                    // The save starts with the adapter's filter changes. Pin pruning may add a
                    // second step to the chain.
                    var promise = filtersAdapter!!.saveChanges()
                    val customFilters =
                        filtersAdapter!!.itemList
                            .filter { it.type == FilterType.CUSTOM }
                    val customFilterIds: List<Long> = customFilters.map { it.id }
                    val defaultFiltersIds = FilterVM.getDefaultFilterIds()
                    // Keeps a pin when its parent is a default filter, or a remaining custom
                    // filter that still lists the chat. For example, a pin under deleted custom
                    // filter 42 is dropped. So is a pin under custom filter 7 whose peer left 7's
                    // peerIds, while a pin under the default ALL id stays.
                    val filteredPinnedDialogs = pinnedDialogModels.filter { item ->
                        if (defaultFiltersIds.contains(item.parentFilterId)) {
                            true
                        } else if (customFilterIds.contains(item.parentFilterId)) {
                            // Check if chat still exists into the filter
                            customFilters
                                .firstOrNull { it.id == item.parentFilterId }
                                ?.peerIds
                                ?.contains(item.peerUniqueId) == true
                        } else {
                            false
                        }
                    }
                    // The filter only removes entries, so a smaller size means something was
                    // pruned and the stored pins must be rewritten.
                    if (filteredPinnedDialogs.size != pinnedDialogModels.size) {
                        pinnedDialogModels = ArrayList<PinnedDialogModel>(filteredPinnedDialogs)
                        promise = promise.chain { savePinnedDialog() }
                    }

                    // Freezing PinnedDialogsList
                    isFriezed = true
                    // Success leaves edit mode and failure shows a toast; both lift the freeze.
                    execute(promise).then { onFiltersSettingSaved(view, it) }
                        .failure { e -> onFiltersSettingFailed(e) }
                }
            } else {
                exitFromFiltersEditMode(view.context)
            }
        } else {
            goToFiltersEditMode(view.context)
        }
    }

    /**
     * Edit mode is left only if the fragment is still visible, but the freeze is always lifted.
     */
    private fun onFiltersSettingSaved(view: View, @Suppress("UNUSED_PARAMETER") vd: Void?) {
        if (isVisible) {
            exitFromFiltersEditMode(view.context)
        }
        isFriezed = false
    }

    /**
     * The error itself is not shown; the user gets a generic retry toast.
     */
    private fun onFiltersSettingFailed(@Suppress("UNUSED_PARAMETER") exception: Exception?) {
        toast(R.string.dialog_try_again)
        isFriezed = false
    }

    /**
     * Needs the adapter, filter bar and overlay created by showFilters, which the non-null asserts
     * require. Both change flags are reset, so a new edit session starts with nothing to save.
     */
    private fun goToFiltersEditMode(context: Context) {
        isInFiltersEditMode = true
        filtersAdapter!!.setFiltersInEditMode(true)
        filtersSetting!!.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.ic_check)
        )
        showView(addFilter)
        editFilterBackground!!.bringToFront()
        showView(editFilterBackground)
        filters!!.setDragEnabled(true)
        setFilterHasChanged(false)
        listHasChanged = false
        if (parentFragment is FiltersEditModeCallBack) {
            (parentFragment as FiltersEditModeCallBack).onGoToEditMode()
        } else if (activity is FiltersEditModeCallBack) {
            (activity as FiltersEditModeCallBack).onGoToEditMode()
        }
    }

    /**
     * Mirrors goToFiltersEditMode and also resets both change flags. This is why canGoBack must
     * reset the filter selection before calling it.
     */
    private fun exitFromFiltersEditMode(context: Context) {
        isInFiltersEditMode = false
        filtersAdapter!!.setFiltersInEditMode(false)
        filtersSetting!!.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.ic_edit)
        )
        goneView(addFilter)
        goneView(editFilterBackground)
        filters!!.setDragEnabled(false)
        setFilterHasChanged(false)
        listHasChanged = false
        if (parentFragment is FiltersEditModeCallBack) {
            (parentFragment as FiltersEditModeCallBack).onExitFromEditMode()
        } else if (activity is FiltersEditModeCallBack) {
            (activity as FiltersEditModeCallBack).onExitFromEditMode()
        }
    }

    /**
     * This method notify BaseDialogsFragment that current filter list has changed
     *
     * @param hasChanged
     */
    private fun setFilterHasChanged(hasChanged: Boolean) {
        filterHasChanged = hasChanged
    }

    /* //////////////////////////////////////////////////////////////////////////////////////////////
     Base DialogsFragment Logic
    ////////////////////////////////////////////////////////////////////////////////////////////// */
    protected open fun updateHeader() {
        // Re-adds or refreshes the pinned header for the three sources that carry pins. It is
        // called after each list swap.
        if (source == DialogsSource.Home || source == DialogsSource.Network || source == DialogsSource.Share) {
            addOrUpdatePinnedDialogsView()
        }
    }

    /**
     * Nothing here; subclasses may override.
     */
    protected open fun updateFooter() {
        //noop
    }

    /**
     * The empty view shows only when there is no footer, no pinned id for the current filter and
     * no item in the display list. Under a custom filter, only pins whose peer is in that filter
     * count. For example, a filter with peers {5} and pins {5, 9} counts 5 and is not empty.
     */
    protected fun checkEmpty() {
        var notEmpty = hasFooter()

        val dialogUniqueIds = pinnedDialogModels.mapPinnedDialogModelToLongArray(
            currentFilterId
        )
            ?.filter {
                if (currentFilterType == FilterType.CUSTOM) {
                    // Under a custom filter with no peer ids, no pin counts.
                    currentCustomFilterPeerIds?.contains(it) ?: false
                } else {
                    true
                }
            }

        if (dialogUniqueIds != null) {
            notEmpty = notEmpty || dialogUniqueIds.isNotEmpty()
        }

        if (thisDisplayList != null) {
            notEmpty = notEmpty || thisDisplayList!!.size > 0
        }

        if (emptyView != null) {
            if (notEmpty) {
                emptyView!!.gone()
            } else {
                emptyView!!.visible()
            }
        }
    }

    /**
     * Clicks and long clicks go to the open hooks. The source is passed so the adapter can vary
     * rows by source.
     */
    override fun onCreateAdapter(
        displayList: BindedDisplayList<Dialog>?,
        activity: Activity?
    ): BindedListAdapter<Dialog, DialogHolder> {
        return DialogsAdapter(
            displayList,
            object : OnItemClickedListener<Dialog> {
                override fun onClicked(item: Dialog) {
                    this@BaseDialogFragment.onItemClick(item)
                }

                override fun onLongClicked(item: Dialog): Boolean {
                    return this@BaseDialogFragment.onItemLongClick(item)
                }
            },
            activity,
            source
        )
    }

    /**
     * This method ask to the fragment if can go back or not.
     *
     * @return boolean
     */
    override fun canGoBack(): Boolean {
        // In edit mode, back never leaves the screen and always returns false. Without changes it
        // just exits edit mode; with changes it asks whether to save.
        if (isInFiltersEditMode && context != null) {
            val context = requireContext()
            if (filterHasChanged) {
                AlertDialog.Builder(context)
                    .setMessage(R.string.alert_save_changes)
                    .setNegativeButton(
                        R.string.dialog_no
                    ) { _, _ ->
                        filtersAdapter?.let {
                            // On "no", a recreated custom list is dropped by reselecting the
                            // default ALL filter without recreating the display list, and edit
                            // mode is then left.
                            if (listHasChanged) {
                                it.setCurrentFilter(
                                    FilterType.ALL,
                                    FilterVM.getDefaultFiltersId(FilterType.ALL),
                                    null,
                                    needRecreateDisplayList = false
                                )
                            }
                            exitFromFiltersEditMode(context)
                        }
                    }
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        if (filtersAdapter != null && filtersSetting != null) {
                            // On "yes", it takes the same path as tapping the check icon, so the
                            // save and its connection check run.
                            onFiltersSettingClicked(filtersSetting!!)
                        }
                    }
                    .showSafe()
            } else {
                exitFromFiltersEditMode(context)
            }
            return false
        }
        return super.canGoBack()
    }

    /**
     * Tells the messenger the dialog list is open, then refreshes the sync indicator and empty
     * state.
     */
    override fun onResume() {
        super.onResume()
        messenger().onDialogsOpen()
        onCollectionChanged()
    }

    /**
     * Pairs with onDialogsOpen in onResume.
     */
    override fun onPause() {
        super.onPause()
        messenger().onDialogsClosed()
    }

    /**
     * Releases the pinned header and the filter adapter, and removes the bus subscription made in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pinnedDialogsView?.unbind()
        filtersAdapter?.unbind()
        messenger().events.unsubscribe(this)
    }

    /**
     * For Home, until the messenger reports dialogs loaded, the sync indicator shows and the
     * filter bar hides, and the reverse afterwards. Every source rechecks the empty view.
     */
    override fun onCollectionChanged() {
        super.onCollectionChanged()
        if (source == DialogsSource.Home) {
            if (messenger().appStateVM.isDialogsLoaded) {
                if (syncInProgressView != null) {
                    syncInProgressView!!.gone()
                }
                changeFiltersVisibility(true)
            } else {
                if (syncInProgressView != null) {
                    syncInProgressView!!.visible()
                }
                changeFiltersVisibility(false)
            }
        }
        checkEmpty()
    }

    /**
     * This method change the displayList for the DialogsFragment
     *
     * @param filterId          filterId
     * @param filter            FilterType
     * @param peerIds           Array<Long> - required only for custom filters
     * @param needRecreateList  whether the custom filter list has to be recreated
     */
    private fun changeDisplayList(
        filterId: Long,
        filter: FilterType,
        peerIds: Array<Long>?,
        needRecreateList: Boolean
    ) {
        // Runs only while the fragment is visible. It detaches from the old list and requests a
        // new one for the filter type, passing the pinned ids of the filter being selected. Then
        // it rebinds the view and refreshes the listener, header, footer and empty state.
        if (isVisible) {
            if (thisDisplayList != null) {
                thisDisplayList!!.removeListener(this)
            }
            // Uses the target filterId rather than currentFilterId, so the pins match the filter
            // being switched to.
            val dialogUniqueIds = pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)

            thisDisplayList = when (filter) {
                // For ALL, Share uses the share list, networkId 0 the home list, and any other
                // value that network's list.
                FilterType.ALL ->
                    if (source == DialogsSource.Share) {
                        messenger().getShareDialogsDisplayList(dialogUniqueIds)
                    } else if (networkId == 0) {
                        messenger().getHomeDialogsDisplayList(dialogUniqueIds)
                    } else {
                        messenger().getNetworkDialogsDisplayList(networkId, dialogUniqueIds)
                    }
                FilterType.CHAT -> messenger().getPrivateDialogsDisplayList(dialogUniqueIds)
                FilterType.NETWORK -> messenger().getNetworksDialogsDisplayList(dialogUniqueIds)
                FilterType.UNREAD -> messenger().getUnreadDialogsDisplayList(
                    networkId,
                    dialogUniqueIds
                )
                // GROUP, CHANNEL and WORKGROUP switch to the shared-group variants under Share;
                // the other group-type filters always use the plain group lists.
                FilterType.GROUP ->
                    if (source == DialogsSource.Share) {
                        messenger().getSharedGroupsDialogsDisplayList(
                            GroupType.GROUP, networkId, dialogUniqueIds
                        )
                    } else {
                        messenger().getGroupsDialogsDisplayList(
                            GroupType.GROUP, networkId, dialogUniqueIds
                        )
                    }
                FilterType.CHANNEL ->
                    if (source == DialogsSource.Share) {
                        messenger().getSharedGroupsDialogsDisplayList(
                            GroupType.CHANNEL, networkId, dialogUniqueIds
                        )
                    } else {
                        messenger().getGroupsDialogsDisplayList(
                            GroupType.CHANNEL, networkId, dialogUniqueIds
                        )
                    }
                FilterType.PROJECT -> messenger().getGroupsDialogsDisplayList(
                    GroupType.PROJECT, networkId, dialogUniqueIds
                )
                FilterType.MEETING_BOX -> messenger().getGroupsDialogsDisplayList(
                    GroupType.MEETING, networkId, dialogUniqueIds
                )
                FilterType.WORKGROUP ->
                    if (source == DialogsSource.Share) {
                        messenger().getSharedGroupsDialogsDisplayList(
                            GroupType.WORKGROUP, networkId, dialogUniqueIds
                        )
                    } else {
                        messenger().getGroupsDialogsDisplayList(
                            GroupType.WORKGROUP, networkId, dialogUniqueIds
                        )
                    }
                FilterType.LEDGER -> messenger().getGroupsDialogsDisplayList(
                    GroupType.FINANCE, networkId, dialogUniqueIds
                )
                FilterType.EDUCATION_CHANNEL -> messenger().getGroupsDialogsDisplayList(
                    GroupType.EDUCATION, networkId, dialogUniqueIds
                )
                FilterType.TEST_CHANNEL -> messenger().getGroupsDialogsDisplayList(
                    GroupType.EXAM, networkId, dialogUniqueIds
                )
                FilterType.SURVEY_CHANNEL -> messenger().getGroupsDialogsDisplayList(
                    GroupType.SURVEY, networkId, dialogUniqueIds
                )
                FilterType.FORM -> messenger().getGroupsDialogsDisplayList(
                    GroupType.FORM, networkId, dialogUniqueIds
                )
                FilterType.SHOP -> messenger().getGroupsDialogsDisplayList(
                    GroupType.SHOP, networkId, dialogUniqueIds
                )
                FilterType.FORUM -> messenger().getGroupsDialogsDisplayList(
                    GroupType.FORUM, networkId, dialogUniqueIds
                )
                // Custom filters pass their peer ids and the recreate flag to the messenger.
                FilterType.CUSTOM -> {
                    if (needRecreateList) {
                        // Remembered so that discarding changes in canGoBack can reset the
                        // selection.
                        listHasChanged = true
                    }
                    messenger().getCustomFiltersDialogsDisplayList(
                        filterId, peerIds, networkId, dialogUniqueIds, needRecreateList,
                    )
                }
            }
            // Binding again thisDisplayList
            val res = view
            if (res != null) {
                // Binds the new list to the already inflated views; without a view, only the
                // listener and state are refreshed.
                afterViewInflate(res, thisDisplayList)
            }
            updateListener()
            updateHeader()
            updateFooter()
            checkEmpty()
        }
    }

    /**
     * Generate the list of pinned dialogs for Home, Network and Share tabs
     */
    protected fun generatePinnedDialogsList() {
        // Avoid pinned dialogs reloading during filter settings saving
        if (isFriezed) return

        // Replaces the whole list object with the stored pins for networkId, which means home when
        // networkId is 0.
        pinnedDialogModels = messenger().getPinnedDialogs(networkId)
    }

    /**
     * This method create the pinnedDialogsView
     * or update its state reloading the pinnedDialogs for Home, Network and Share tabs
     */
    private fun addOrUpdatePinnedDialogsView() {
        // The header view is created lazily, once, and only while an activity is attached. Each
        // call then adds it as a header and binds it again.
        if (pinnedDialogsView == null) {
            if (activity == null) {
                return
            }
            pinnedDialogsView = PinnedDialogsView(requireActivity())
            pinnedDialogsView!!.setCallBack(object : PinnedDialogsView.CallBack {
                override fun onDialogClick(dialog: Dialog) {
                    // The header routes taps and "more" to the same hooks as list rows.
                    this@BaseDialogFragment.onItemClick(dialog)
                }

                override fun onMoreClick(dialog: Dialog) {
                    this@BaseDialogFragment.onItemLongClick(dialog)
                }

                // Drops entries equal to the moved model and appends it, then saves without
                // waiting for the result.
                override fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel) {
                    pinnedDialogModels.removeAll { it == pinnedDialogModel }
                    pinnedDialogModels.add(pinnedDialogModel)
                    execute(savePinnedDialog())
                }
            })
        }
        addHeaderView(pinnedDialogsView!!)
        updatePinnedDialogsView()
    }

    /**
     * This method update the pinnedDialogsView for the Home and Network Tabs
     * using filter informations as special filterId and filterType
     */
    private fun updatePinnedDialogsView() {
        // Only Home, and a nonzero network where the user has the edit-admin right, may pin chats;
        // every other case is false. The "more" button is hidden for Share, and source must be
        // non-null here.
        if (pinnedDialogsView != null) {
            // Check if we can edit pinned chats
            val canPinChats = when (source) {
                DialogsSource.Home -> true
                DialogsSource.Network -> {
                    if (networkId == 0) {
                        false
                    } else {
                        val group: GroupVM? = groups().getOrNull(networkId.toLong())
                        if (group != null) {
                            group.isCanEditAdmins.get() as Boolean
                        } else {
                            false
                        }
                    }
                }
                else -> false
            }

            pinnedDialogsView!!.bind(
                networkId,
                pinnedDialogModels,
                currentFilterId,
                currentFilterType,
                currentCustomFilterPeerIds,
                source!!,
                shouldShowMoreBtn = source != DialogsSource.Share,
                canPinChats
            )
        }
    }

    /**
     * Falls back to ALL while no adapter exists, for example during onCreateView on first
     * creation.
     */
    protected val currentFilterType: FilterType
        get() = if (filtersAdapter != null) {
            filtersAdapter!!.getCurrentFilterType()
        } else {
            FilterType.ALL
        }

    /**
     * Falls back to the default ALL filter id under the same condition.
     */
    private val currentFilterId: Long
        get() = if (filtersAdapter != null) {
            filtersAdapter!!.getCurrentFilterId()
        } else {
            FilterVM.getDefaultFiltersId(FilterType.ALL)
        }

    /**
     * This method return the array of custom filter peer ids
     *
     * @return Array<Long>
     */
    private val currentCustomFilterPeerIds: Array<Long>?
        get() = filtersAdapter?.getCurrentCustomFilterPeerIds()

    /**
     * This method checks if the dialogId is contained into the pinned chats list.
     *
     * @return true if dialogId is into array
     */
    protected fun isDialogPinned(dialog: Dialog): Boolean {
        // Builds a probe with sort key 0 and the current filter id. Whether it matches a stored
        // pin with another sort key depends on PinnedDialogModel's equality.
        return pinnedDialogModels.contains(
            PinnedDialogModel(dialog.peer.uniqueId, 0, currentFilterId)
        )
    }

    /**
     * Refused while a connection is being established. The pin gets the sort key
     * JavaUtil.getSortKey(0L) and replaces any equal entry; after a successful save the current
     * list reloads.
     */
    protected fun pinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val model = PinnedDialogModel(
            dialog.peer.uniqueId, JavaUtil.getSortKey(0L), currentFilterId
        )
        pinnedDialogModels.removeAll { it == model }
        pinnedDialogModels.add(model)
        execute(savePinnedDialog()).then { _ -> reloadCurrentList() }
    }

    /**
     * Same connection check. It removes equal entries for the current filter and reloads after a
     * successful save.
     */
    protected fun unpinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val model = PinnedDialogModel(dialog.peer.uniqueId, 0L, currentFilterId)
        pinnedDialogModels.removeAll { it == model }

        execute(savePinnedDialog()).then { _ -> reloadCurrentList() }
    }

    /**
     * This method save pinned chats using the correct implementation for Home and Network Tabs
     */
    private fun savePinnedDialog(): Promise<Void> {
        // Serializes the pins. An empty list is stored as an empty string, and a non-empty list
        // that fails to serialize yields a failed promise without writing anything.
        val isArrayEmpty = pinnedDialogModels.isEmpty()
        var rawJson = ""
        if (!isArrayEmpty) {
            rawJson = try {
                Gson().toJson(pinnedDialogModels)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        return if (isArrayEmpty || rawJson.isNotEmpty()) {
            // Network pins are stored per network. The write is skipped when the stored JSON is
            // non-empty and identical, and the setter's promise is returned otherwise.
            if (networkId != 0) {
                val oldValue = messenger().getNetworkPinnedDialogsRawJson(networkId)
                // An empty list still writes: rawJson "" against a stored "" fails the non-empty
                // test, so "" is written again.
                if (!oldValue.isNullOrEmpty() && oldValue == rawJson) {
                    Promise.success(null)
                } else {
                    messenger().setNetworkPinnedDialogsRawJson(networkId, rawJson)
                }
            } else {
                val finalRawJson = rawJson
                // Home pins resolve only once a SettingsChanged event arrives after the write, or
                // at once if the stored value already matches.
                Promise { resolver: PromiseResolver<Void> ->
                    val oldVal = messenger().getPinnedDialogsRawJson()
                    if (oldVal.isNullOrEmpty() || oldVal != finalRawJson) {
                        // The subscription is made before setPinnedDialogsRawJson, so the event
                        // from that write cannot arrive unheard.
                        messenger().events.subscribe(object : BusSubscriber {
                            override fun onBusEvent(event: Event) {
                                if (event is SettingsChanged) {
                                    val o = this
                                    // The subscriber removes itself 1000 ms later on the main
                                    // thread. Further SettingsChanged events in that window call
                                    // result again, and exceptions from the resolver are
                                    // swallowed.
                                    Runtime.postDelayedToMainThread({
                                        o.unsubscribeSelf()
                                    }, 1000L)

                                    try {
                                        resolver.result(null)
                                    } catch (_: Exception) {
                                    }
                                }
                            }

                            fun unsubscribeSelf() {
                                try {
                                    messenger().events.unsubscribe(this)
                                } catch (_: Exception) {
                                }
                            }
                        }, "settings_changed")

                        messenger().setPinnedDialogsRawJson(finalRawJson)
                    } else {
                        resolver.result(null)
                    }
                }
            }
        } else {
            // Reached only when a non-empty list failed to serialize.
            Promise.failure(RuntimeException())
        }
    }

    /**
     * This method reloads the list of filters and the current chat list
     */
    protected fun reloadFilters() {
        // Skip reloading while filter settings are being saved
        if (isFriezed) return

        // Runs on the main thread: the adapter rebuilds its filter list without updating its
        // source, then the current list is reselected.
        Runtime.postToMainThread {
            filtersAdapter?.initList(needUpdate = true, needUpdateSource = false)
            reloadCurrentList()
        }
    }

    /**
     * This method reload current chat list
     */
    protected fun reloadCurrentList() {
        // Skip reloading while filter settings are being saved
        if (isFriezed) return

        // Reselects the adapter's own current filter without recreating the display list, then
        // rebinds the pinned header with the current pins.
        filtersAdapter?.setCurrentFilter(
            currentFilterType,
            currentFilterId,
            currentCustomFilterPeerIds,
            needRecreateDisplayList = false
        )
        updatePinnedDialogsView()
    }

    /**
     * Only FiltersChanged is handled; the pin reread is posted to the main thread, and
     * reloadFilters posts its own work there too.
     */
    override fun onBusEvent(event: Event?) {
        if (event is FiltersChanged) {
            // the filter editor drops the pins of the filters it deleted: read the stored pins anew
            Runtime.postToMainThread { generatePinnedDialogsList() }
            reloadFilters()
        }
    }

    /**
     * Nothing here; subclasses may override.
     */
    protected open fun onItemClick(item: Dialog) {
        //noop
    }

    /**
     * Returns false, so a long click is not consumed unless a subclass says so.
     */
    protected open fun onItemLongClick(dialog: Dialog): Boolean {
        return false
    }

    /**
     * The getType string equals the key passed to subscribe in onCreateView, which is how Home
     * receives it.
     */
    class FiltersChanged : Event() {
        companion object {
            const val EVENT = "filters_has_changed"
        }
        override fun getType(): String { return EVENT }
    }
}
