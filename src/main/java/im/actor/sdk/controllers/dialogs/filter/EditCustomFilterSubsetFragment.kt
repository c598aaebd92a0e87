/*
 * Lets the user choose which dialogs belong to a custom filter and hands the edited filter back to
 * the caller. onCreate reads "network_id" and a JSON FilterVM from the launching intent, then
 * seeds selectedPeers from its peer ids. onCreateView builds the dialog display list, a
 * non-draggable filter strip and a selectable pinned-dialogs header. The list adapter and the
 * header both check and uncheck against the one shared selectedPeers list. Picking a filter in the
 * strip swaps the display list through changeDisplayList. The "next" menu item writes the
 * selection back into the FilterVM, returns it as a JSON extra with RESULT_OK, and finishes.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ListProcessor
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.controllers.dialogs.view.PinnedDialogsView
import im.actor.sdk.controllers.dialogs.view.SelectableDialogHolder
import im.actor.sdk.controllers.dialogs.view.SelectableDialogsAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView

import java.util.ArrayList

class EditCustomFilterSubsetFragment :
    DisplayListFragment<Dialog, SelectableDialogHolder>() {

    /**
     * This runs at construction, before onCreate reads the intent, so this title is only a
     * default; a FilterVM that parses replaces it with its own title.
     */
    init {
        setTitle(R.string.editFilterSubset)
        setHomeAsUp(true)
        setRootFragment(true)
        setUnbindOnPause(true)
    }

    /**
     * 0 selects the home dialog lists and DialogsSource.Home; any other value selects the network
     * lists and DialogsSource.Network.
     */
    private var networkId: Int = 0
    private var pinnedDialogsView: PinnedDialogsView? = null
    /**
     * Replaced in onCreateView by the messenger's pinned dialogs for networkId, then mapped to
     * pinned ids for whichever filter is current.
     */
    private var pinnedDialogModels: ArrayList<PinnedDialogModel> = ArrayList()
    /**
     * Holds peer uniqueIds and is shared by the list adapter and the pinned header, so a check
     * made in either one shows in both. setChecked appends without testing for a duplicate, and
     * removeChecked drops every copy.
     */
    private var selectedPeers: ArrayList<Long> = ArrayList()
    /**
     * Stays null when the extra is missing or empty; next() then finishes without setting a
     * result.
     */
    private var filterVM: FilterVM? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // If there is no activity or intent, nothing is read: networkId stays 0 and filterVM stays
        // null.
        activity?.intent?.let { intent ->
            networkId = intent.getIntExtra("network_id", 0)

            val filterVMString = intent.getStringExtra("custom_filter_vm")
            // This return leaves onCreate itself, because let is inline, so the title and
            // selection are not touched.
            if (filterVMString.isNullOrEmpty()) return

            // A parse failure shows a toast, finishes the activity and leaves onCreate early.
            this.filterVM = try {
                Gson().fromJson<FilterVM>(filterVMString, FilterVM::class.java)
            } catch (e: Exception) {
                toast(R.string.dialog_try_again)
                finishActivity()
                return
            }

            this.filterVM?.let { filterVM ->

                setTitle(filterVM.title)

                // peerIds can be null for a filter with no peers; next() writes null back when
                // nothing is selected, so that case round-trips.
                val peerIds = filterVM.peerIds
                if (peerIds != null) {
                    selectedPeers.addAll(peerIds)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The pinned models must load first because the list factory needs the pinned ids.
        // filtersAdapter is still null here, so getCurrentFilterId returns the default ALL id.
        pinnedDialogModels = messenger().getPinnedDialogs(networkId)
        thisDisplayList =
            if (networkId != 0) messenger().getNetworkDialogsDisplayList(
                networkId,
                pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId())
            ) else messenger().getHomeDialogsDisplayList(pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId()))

        // A processor is installed only when the list has none. It indexes users() for every
        // dialog with a nonzero senderId, which loads those sender models, and returns null, so no
        // processed value is kept.
        if (thisDisplayList?.listProcessor == null) {
            thisDisplayList?.setListProcessor(object  : ListProcessor<Dialog> {
                override fun process(items: List<Dialog>, previous: Any?): Any? {
                    for (dialog in items) { // load senders' user models
                        if (dialog.senderId != 0) users()[dialog.senderId]
                    }
                    return null
                }
            })
        }

        val root = inflate(inflater, container, R.layout.filters_edit_subset_fragment, thisDisplayList)

        val context = requireContext()

        filtersAdapter = FiltersAdapter(
            context,
            object : FiltersCallBack {
                override fun changeDisplayList(
                    filterId: Long,
                    filterType: FilterType,
                    customFilterPeerIds: Array<Long>?,
                    needRecreateList: Boolean
                ) {
                    // needRecreateList is ignored; each filter change builds a new display list.
                    this@EditCustomFilterSubsetFragment.changeDisplayList(filterId, filterType, customFilterPeerIds)
                }

                override fun changeFiltersVisibility(visible: Boolean) {
                    // The strip is looked up from root on every call instead of being cached.
                    val filtersView = root.findViewById<HorizontalDragListView>(R.id.filters)

                    if (visible) {
                        filtersView.visible()
                    } else {
                        filtersView.gone()
                    }
                }

                // Editing, change and removal callbacks do nothing on this screen; only list
                // switching, strip visibility and scrolling are handled.
                override fun openEditFilterSubset(filterVm: FilterVM) {
                }

                override fun onFiltersChanged() {
                }

                override fun onRemoveCustomFilter(networkId: Long) {
                }

                override fun scrollFilterToPosition(position: Int) {
                    root.findViewById<HorizontalDragListView>(R.id.filters)?.recyclerView?.smoothScrollToPosition(
                        position
                    )
                }

                override fun scrollListToPosition(position: Int) {
                    collection?.smoothScrollToPosition(position)
                }
            },
            networkId,
            false,
            false,
            false,
            false,
            null
        )

        // Dragging is turned off, so the user cannot reorder filters from this screen.
        root.findViewById<HorizontalDragListView>(R.id.filters).setDragEnabled(false)
        root.findViewById<HorizontalDragListView>(R.id.filters).setAdapter(filtersAdapter!!, false)

        // This runs after filtersAdapter exists, so the header binds with the adapter's current
        // filter rather than the fallback.
        addOrUpdatePinnedDialogsView()

        return root
    }

    override fun onCollectionChanged() {
        super.onCollectionChanged()
        // Only the home list hides the strip until appStateVM reports dialogs loaded; on network
        // lists its visibility is left as it was.
        if (networkId == 0) {
            if (messenger().appStateVM.isDialogsLoaded()) {
                view?.findViewById<View>(R.id.filters)?.visible()
            } else {
                view?.findViewById<View>(R.id.filters)?.gone()
            }
        }

        // The result is ignored here.
        checkEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The header view object is kept after unbind; the next onCreateView reuses it, adds it as
        // a header again and rebinds it.
        pinnedDialogsView?.unbind()

        filtersAdapter?.unbind()
    }

    override fun onCreateAdapter(
        displayList: BindedDisplayList<Dialog>,
        activity: Activity
    ): BindedListAdapter<Dialog, SelectableDialogHolder> {

        SelectableDialogsAdapter(
            displayList,
            if (networkId != 0) DialogsSource.Network else DialogsSource.Home,
            object : SelectableDialogsAdapter.CheckedCallBacks {
                override fun isChecked(dialog: Dialog): Boolean {
                    return false
                }

                override fun setChecked(dialog: Dialog) {

                }

                override fun removeChecked(dialog: Dialog) {

                }
            }
        )

        // The returned adapter ties each row's check state to selectedPeers.
        return SelectableDialogsAdapter(
            displayList,
            if (networkId != 0) DialogsSource.Network else DialogsSource.Home,
            object : SelectableDialogsAdapter.CheckedCallBacks {
                override fun isChecked(dialog: Dialog): Boolean {
                    // A row counts as checked when its peer's uniqueId is in selectedPeers, for
                    // example when onCreate seeded that id from filterVM.peerIds.
                    return selectedPeers.contains(dialog.peer.uniqueId)
                }

                override fun setChecked(dialog: Dialog) {
                    selectedPeers.add(dialog.peer.uniqueId)
                }

                override fun removeChecked(dialog: Dialog) {
                    // removeAll drops every copy of the id, which also clears duplicates left by
                    // setChecked.
                    selectedPeers.removeAll { it == dialog.peer.uniqueId }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val activity = this.activity ?: return

        // With no FilterVM from the intent there is nothing to return, so the activity just
        // closes.
        if (filterVM == null) {
            finishActivity()
            return
        }
        // An empty selection is stored as null, not an empty array; for example [12, 40] becomes a
        // two-element array.
        if (selectedPeers.isNotEmpty()) {
            filterVM?.peerIds = selectedPeers.toTypedArray()
        } else {
            filterVM?.peerIds = null
        }

        // If serialization throws, no result is set, yet the activity still finishes below.
        try {
            val intent = Intent()
            intent.putExtra("custom_filter_vm", Gson().toJson(filterVM))
            activity.setResult(Activity.RESULT_OK, intent)
        } catch (e: Exception) {
        }

        finishActivity()
    }

    private var thisDisplayList: BindedDisplayList<Dialog>? = null

    private var filtersAdapter: FiltersAdapter? = null

    /**
     * Detaches this fragment from the old list before replacing it. Pinned ids are recomputed for
     * the new filterId. ALL picks the home or network list by networkId; NETWORK and CHAT take no
     * networkId; every group type goes through getGroupsDialogsDisplayList with its own GroupType.
     */
    private fun changeDisplayList(filterId: Long, filter: FilterType, customFilterPeerIds: Array<Long>?) {
        thisDisplayList?.removeListener(this)
        val pinnedDialogIds = pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
        thisDisplayList =  when(filter) {
            FilterType.ALL -> {
                if (networkId == 0) messenger().getHomeDialogsDisplayList(pinnedDialogIds)
                else messenger().getNetworkDialogsDisplayList(networkId, pinnedDialogIds)
            }
            FilterType.UNREAD ->  messenger().getUnreadDialogsDisplayList(networkId, pinnedDialogIds)
            FilterType.NETWORK -> messenger().getNetworksDialogsDisplayList(pinnedDialogIds)
            FilterType.CHAT -> messenger().getPrivateDialogsDisplayList(pinnedDialogIds)
            FilterType.GROUP -> messenger().getGroupsDialogsDisplayList(GroupType.GROUP, networkId, pinnedDialogIds)
            FilterType.CHANNEL -> messenger().getGroupsDialogsDisplayList(GroupType.CHANNEL, networkId, pinnedDialogIds)
            FilterType.PROJECT -> messenger().getGroupsDialogsDisplayList(GroupType.PROJECT, networkId, pinnedDialogIds)
            FilterType.MEETING_BOX -> messenger().getGroupsDialogsDisplayList(GroupType.MEETING, networkId, pinnedDialogIds)
            FilterType.WORKGROUP -> messenger().getGroupsDialogsDisplayList(GroupType.WORKGROUP, networkId, pinnedDialogIds)
            FilterType.LEDGER -> messenger().getGroupsDialogsDisplayList(GroupType.FINANCE, networkId, pinnedDialogIds)
            FilterType.EDUCATION_CHANNEL -> messenger().getGroupsDialogsDisplayList(GroupType.EDUCATION, networkId, pinnedDialogIds)
            FilterType.TEST_CHANNEL -> messenger().getGroupsDialogsDisplayList(GroupType.EXAM, networkId, pinnedDialogIds)
            FilterType.SURVEY_CHANNEL -> messenger().getGroupsDialogsDisplayList(GroupType.SURVEY, networkId, pinnedDialogIds)
            FilterType.FORM -> messenger().getGroupsDialogsDisplayList(GroupType.FORM, networkId, pinnedDialogIds)
            FilterType.SHOP -> messenger().getGroupsDialogsDisplayList(GroupType.SHOP, networkId, pinnedDialogIds)
            FilterType.FORUM -> messenger().getGroupsDialogsDisplayList(GroupType.FORUM, networkId, pinnedDialogIds)
            FilterType.CUSTOM -> messenger().getCustomFiltersDialogsDisplayList(
                filterId,
                customFilterPeerIds,
                networkId,
                pinnedDialogIds,
                false
            )
        }
        // The new list is bound to the view only when a view exists; otherwise only the field
        // changes.
        view?.let { afterViewInflate(it, thisDisplayList) }

        // The listener, header and empty check run again so they follow the new list and filter.
        updateListener()
        updateHeader()
        checkEmpty()
    }

    private fun getCurrentFilterId(): Long {
        // Until filtersAdapter exists, the default ALL filter id is used.
        return filtersAdapter?.getCurrentFilterId() ?: FilterVM.getDefaultFiltersId(FilterType.ALL)
    }

    private fun getCurrentFilterType(): FilterType {
        return filtersAdapter?.getCurrentFilterType() ?: FilterType.ALL
    }

    private fun getCurrentCustomFilterPeerIds(): Array<Long>? {
        return filtersAdapter?.getCurrentCustomFilterPeerIds()

    }

    private fun updateHeader() {
        addOrUpdatePinnedDialogsView()
    }

    /**
     * Creates the header once, and only while an activity is attached. Its click and reorder
     * callbacks do nothing. In selectable mode it shares selectedPeers with the list adapter.
     * After that it is always added as a header and rebound.
     */
    private fun addOrUpdatePinnedDialogsView() {
        if (pinnedDialogsView == null) {
            if (activity == null) return
            pinnedDialogsView = PinnedDialogsView(requireActivity()).apply {
                setCallBack(object : PinnedDialogsView.CallBack {
                    override fun onDialogClick(dialog: Dialog) {

                    }

                    override fun onMoreClick(dialog: Dialog) {

                    }

                    override fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel) {

                    }
                })

                setIsSelectable(true)
                setSelectableCallBack(object : PinnedDialogsView.CheckedCallBacks {
                    override fun isChecked(dialog: Dialog): Boolean {
                        return selectedPeers.contains(dialog.peer.uniqueId)
                    }

                    override fun setChecked(dialog: Dialog) {
                        selectedPeers.add(dialog.peer.uniqueId)
                    }

                    override fun removeChecked(dialog: Dialog) {
                        selectedPeers.removeAll { it == dialog.peer.uniqueId }
                    }
                })
            }
        }

        addHeaderView(pinnedDialogsView)
        updatePinnedDialogsView()
    }

    private fun updatePinnedDialogsView() {
        // Binds with the filter the strip currently shows, so the pinned row follows each filter
        // change.
        pinnedDialogsView?.bind(
            networkId,
            pinnedDialogModels,
            getCurrentFilterId(),
            getCurrentFilterType(),
            getCurrentCustomFilterPeerIds(),
            if (networkId == 0)
                DialogsSource.Home
            else
                DialogsSource.Network,
            false,
            false
        )
    }

    /**
     * The list counts as non-empty if there is a footer, any pinned id is left for the current
     * filter, or the display list has items. For CUSTOM, a pinned id counts only if it is in the
     * filter's peers: with peers [5, 7] and pinned ids [7, 9], only 7 stays, so the result is
     * true.
     */
    private fun checkEmpty(): Boolean {
        var notEmpty = hasFooter()

        val pinnedForCurrentFilter = pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId())
            ?.filter {
                if (getCurrentFilterType() == FilterType.CUSTOM) {
                    val customPeers = getCurrentCustomFilterPeerIds()

                    // A CUSTOM filter whose peer list is null or empty keeps no pinned ids.
                    return@filter !customPeers.isNullOrEmpty() && customPeers.contains(it)
                }

                true
            }
        if (pinnedForCurrentFilter != null) {
            notEmpty = notEmpty || pinnedForCurrentFilter.isNotEmpty()
        }

        thisDisplayList?.let {
            notEmpty = notEmpty || it.size > 0
        }

        return notEmpty
    }
}
