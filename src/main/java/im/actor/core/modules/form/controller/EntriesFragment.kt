/*
 * Shows the submissions of a form-backed group as a list that can be filtered, searched, forwarded
 * one at a time, or bulk-selected and deleted. Data flows from FormViewModel LiveData (entry
 * models, sender ids, a scroll-to-top signal) into updateList and the sender picker. The message
 * DisplayList listener asks the view model to refresh whenever the conversation changes. Selection
 * mode is state shared between the adapter's selection set, the two menu-item lists and the
 * selected-count label, so the delete and back paths reset them together. The binding must exist
 * before init runs, and the menu lists stay empty until onCreateOptionsMenu fills them.
 */
package im.actor.core.modules.form.controller

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryAdapter
import im.actor.core.modules.form.view.viewmodel.FormFilterType
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements DisplayList.Listener so onCollectionChanged fires on message changes, and
 * OnMemberPicked so the sender picker can hand back the chosen user ids.
 */
class EntriesFragment : EntityFragment<FormModule>(
    ActorSDKMessenger.messenger().formModule,
    true
), DisplayList.Listener, OnMemberPicked {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so callbacks that may fire late must run while the view exists.
     */
    private var _binding: FormEntriesBinding? = null
    private val binding get() = _binding!!
    private var adapter: EntryAdapter? = null
    /**
     * Message list for this peer; registered in init and unregistered in onDestroyView, so its
     * callbacks stop once the view is gone.
     */
    private var displayList: DisplayList<Message>? = null
    
    /**
     * Assigned in initUi, either to the sheet already held by childFragmentManager or to a new
     * one.
     */
    lateinit var forwardFragment: ForwardFragment
    /**
     * Set in init and consumed by updateList, so the layout animation plays only for the first
     * non-empty list after each view creation.
     */
    private var needCollectionAnimation = false
    private var viewModel: FormViewModel? = null
    /**
     * Holds the delete and select-all items; these are shown only in selection mode, while
     * defaultMenu holds search and sender filter, which show the rest of the time.
     */
    private val selectionMenu = arrayListOf<MenuItem>()
    private val defaultMenu = arrayListOf<MenuItem>()
    /**
     * Sender ids that have at least one entry, taken from viewModel.allSenderIds and passed to the
     * picker as the candidates it can offer.
     */
    private val userIdListHaveEntryModel = arrayListOf<Int>()
    /**
     * Current sender filter, passed back to the picker so it reopens with these users preselected;
     * clearFilter empties it.
     */
    private val userIdSelected = arrayListOf<Int>()

    init {
        setTitle(R.string.form_submissions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormEntriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated because init uses binding and viewLifecycleOwner, which
        // exist only from this point.
        init()
    }

    private fun init() {
        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList!!.addListener(this)
        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives a
        // recreated view while the observers below rebind to the new viewLifecycleOwner.
        viewModel = ViewModelProvider(this).get(FormViewModel::class.java)
        needCollectionAnimation = true
        initUi()
        initRcy()
        // The load starts before the observers subscribe; LiveData still delivers the latest value
        // to an observer that subscribes later.
        viewModel?.initialLoad(peer)
        subscribeObserverEntryModels()
        subscribeObserverNotChangeFilter()
        subscribeObserverAllSenderIds()
    }

    private fun initUi() {
        setTitle(R.string.form_submissions)

        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial) R.drawable.official_empty_form else R.drawable.ic_logo_form
            )
        )

        // Only the image is shown on the empty screen; the text stays hidden.
        binding.entryEmptyTextTV.gone()

        binding.count.typeface = Fonts.medium()

        // The forward sheet is added once with commitNow and reused when the view is recreated.
        // forwardFragment is then usable
        // synchronously, before any long-click can call onForwardMessage. The state-loss variant
        // lets the add proceed even after state is saved.
        val existingForward = childFragmentManager.findFragmentById(R.id.forwardSheet) as? ForwardFragment
        // The sheet container stays hidden until a forward is started from a long-click.
        binding.forwardSheet.gone()
        if (existingForward != null) {
            forwardFragment = existingForward
        } else {
        forwardFragment = ForwardFragment()
        forwardFragment.arguments = Bundle().apply {
            putBoolean("isForwardingForm", true)
        }
        childFragmentManager
            .beginTransaction()
            .add(R.id.forwardSheet, forwardFragment)
            .commitNowAllowingStateLoss()
        }

        binding.formEntryFilterContainerLL.visible()
        // The ALL tab is styled as active by default, matching the view model's unfiltered initial
        // load.
        updateFilterTextStyle(FormFilterType.ALL)

        binding.formEntryFilterAllTV.setOnClickListener {
            // The tab style is updated before the filter request, so the highlighted tab changes
            // at once, whatever the filter takes.
            updateFilterTextStyle(FormFilterType.ALL)
            viewModel?.filterByAll()
        }

        binding.formEntryFilterNewTV.setOnClickListener {
            updateFilterTextStyle(FormFilterType.NEW)
            viewModel?.filterByNew()
        }
    }

    private fun initRcy() {
        // Read once for the adapter; onClick reads the flag again, so a permission change affects
        // opening an entry but not how existing rows are built.
        val isAdmin = groupVM.isCanEditAdmins.get()!!
        val eventListener = object : EntryAdapter.EventListener {
            override fun onClick(model: EntryModel, isPending: Boolean) {
                val admin = groupVM.isCanEditAdmins.get()!!
                // Opens the entry with timeline access if the user can edit admins or the form
                // settings allow reading the timeline.
                startActivity(
                    FormIntents.openEntry(
                        activity,
                        model.randomId,
                        isPending,
                        admin || module.getSettings(peer).can_read_timeline,
                        model.senderId
                    )
                )
            }

            override fun onLongClick(model: EntryModel): Boolean {
                return onLongClickEntryItem(model)
            }

            override fun onSelectionChanged() {
                updateSelectedCount()
            }
        }
        adapter = EntryAdapter(peer, isAdmin, eventListener)
        binding.formEntryCollectionRV.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@EntriesFragment.adapter
        }
        changeElevationDuringScroll(binding.formEntryCollectionRV, binding.divider)
    }

    /**
     * Returns false without consuming the long-click for pending entries, entries without data, or
     * forms with a blank schema. Otherwise it shows a sheet whose options are indexed 0 (forward
     * with sender), 1 (forward without sender) and 2 (select or deselect).
     */
    private fun onLongClickEntryItem(model: EntryModel): Boolean {
        if (model.isPending || model.data == null) {
            return false
        }
        val schema = module.getSchema(peer)
        if (schema.isNullOrBlank()) {
            return false
        }

        val menu = ContextMenu(context, R.color.md_black_1000)
        menu.addItem(R.string.form_forward_with_sender_info, R.drawable.ic_forward)
        menu.addItem(R.string.form_forward_without_sender_info, R.drawable.ic_forward)
        // The third option's label follows the entry's current membership in the selection.
        if (adapter?.selection?.contains(model) == true) {
            menu.addItem(R.string.form_deselect, R.drawable.ic_check)
        } else {
            menu.addItem(R.string.form_select, R.drawable.ic_check)
        }
        menu.showBottomSheet { _, _, option, _ ->
            menu.btmSheetDlg.dismiss()
            when (option) {
                0, 1 -> {
                    var senderId: Int? = null
                    var date: Long? = null
                    // Only option 0 carries senderId and date; for option 1 both stay null, so the
                    // forwarded content has no sender info.
                    if (option == 0) {
                        senderId = model.senderId
                        date = model.date
                    }
                    // Captured now, while the view exists; reading viewLifecycleOwner inside the
                    // later callback would throw if the view had been destroyed by then.
                    val viewScope = viewLifecycleOwner.lifecycleScope
                    ActorSDKMessenger.messenger().moduleContext.messagesModule
                        .getConversationEngine(peer)
                        .getChildren(
                            model.randomId
                        ) { children, _, _ ->
                            val attachments = hashMapOf<Long, DocumentContent>()
                            // Collects child messages whose ext attachment value is the text
                            // "file" and whose content is a document, keyed by engineId, so the
                            // forward carries the entry's files.
                            for (message in children) {
                                val rawValue =
                                    GlobalUtils.getExtValue(message.ext, "attachment")
                                if (rawValue != null && "file" == (rawValue as ApiStringValue).text && message.content is DocumentContent) {
                                    attachments[message.engineId] = message.content as DocumentContent
                                }
                            }
                            val formSchema = module.getSchema(peer)!!
                            // The schema is merged with the entry's stored values and parsed into
                            // element objects; their values are rewritten into display text below
                            // before export.
                            val entries = FormBuilder.extractElementFromJson(
                                Formatter.mergeJson(
                                    formSchema,
                                    model.data ?: ""
                                )
                            )
                            // The children callback may run off the main thread. Storage lookups
                            // and the view work for the forward sheet are therefore hopped onto
                            // Main via the view's lifecycleScope. That ties them to the view, not
                            // to the fragment.
                            viewScope.launch(Dispatchers.Main) {
                                entries.forEach { entry ->
                                    when (entry.type) {
                                        // divisions field
                                        BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                            // Division ids are replaced by their titles, joined
                                            // with ", "; two divisions titled A and B become "A,
                                            // B".
                                            if (!entry.value.isBlank()) {
                                                val divisions =
                                                    DivisionsStorage.getDatabase().getDivisionsNonPromise(
                                                        entry.value
                                                    )
                                                val valueDisplay = divisions.joinToString(", ") {
                                                    it.title
                                                }
                                                entry.value = valueDisplay
                                            }
                                        }

                                        // cascade field
                                        BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                            if (!entry.value.isBlank()) {
                                                val database = FormStorage.getDatabase()
                                                val cascadeField =
                                                    database.cascadeDao()
                                                        .get(peer.peerId, entry.tag)
                                                // The stored value is a bracketed id list; for
                                                // example "[3, -, 7]" splits into "3", "-" and "7",
                                                // the "-" placeholder is dropped, and ids 3 and 7
                                                // are mapped to cascade item names from this form's
                                                // cascade field.
                                                val values = entry.value.removeSurrounding("[", "]")
                                                    .split(", ")
                                                    .filter { it != "-" }
                                                    .map { it.toLong() }
                                                    .map { cascadeField?.getById(it)?.name }

                                                entry.setValue(values.joinToString(", "))
                                            }
                                        }
                                    }
                                }
                                val value = FormBuilder.exportToJson(entries, false).toString()
                                // The group's current name is used as the forwarded form's title,
                                // next to the exported values, the schema, the optional sender
                                // info and the attachments.
                                val content = ForwardedFormContent.create(
                                    ActorSDKMessenger.groups().get(peer.peerId).name.get(),
                                    value,
                                    formSchema,
                                    senderId,
                                    date,
                                    attachments
                                )
                                binding.forwardSheet.visible()
                                // The listener hides the container again when the forward sheet
                                // closes itself.
                                forwardFragment.hideListener = ForwardFragment.HideListener {
                                    binding.forwardSheet.gone()
                                }
                                // The forward sheet receives a synthetic message with zero ids,
                                // the current time, the local user as sender and SENT state,
                                // wrapping the built content.
                                forwardFragment.onForwardMessage(
                                    arrayOf(
                                        Message(
                                            0L,
                                            0L,
                                            System.currentTimeMillis(),
                                            ActorSDKMessenger.messenger().myUid(),
                                            MessageState.SENT,
                                            null,
                                            null,
                                            content,
                                            null
                                        )
                                    ), null, peer
                                )
                            }
                        }

                }

                else -> {
                    // select or deselect the entry
                    adapter?.let {
                        // Entering selection mode swaps the toolbar from the default items to the
                        // selection items before the entry is toggled.
                        it.isInSelectionMode = true
                        selectionMenu.forEach { item ->
                            item.isVisible = true
                        }
                        defaultMenu.forEach { item ->
                            item.isVisible = false
                        }
                        if (it.selection?.contains(model) == true) {
                            it.selection?.remove(model)
                        } else {
                            it.selection?.add(model)
                        }

                        binding.selectedCount.visible()
                        // Redraws all rows, since entering selection mode can change how every row
                        // is shown, not just the toggled one.
                        it.notifyDataSetChanged()
                        updateSelectedCount()
                    }
                }
            }
        }
        // The long-click counts as consumed once the sheet is shown, even if the user then
        // dismisses it.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        inflater.inflate(R.menu.form_builder, menu)
        inflater.inflate(R.menu.form_builder_multiselect, menu)
        // Three menu resources go into one menu; the save and duplicate items from the builder
        // menu do not apply to the list of entries.
        menu.findItem(R.id.formMenuSaveIT).isVisible = false
        menu.findItem(R.id.duplicate).isVisible = false
        // The lists are cleared first because the menu can be created again; stale MenuItem
        // references from an earlier menu would otherwise be toggled too.
        selectionMenu.clear()
        selectionMenu.add(menu.findItem(R.id.delete))
        selectionMenu.add(menu.findItem(R.id.select_all))
        selectionMenu.forEach {
            it.isVisible = false
        }
        val searchItem = menu.findItem(R.id.search_item)
        defaultMenu.clear()
        defaultMenu.add(searchItem)
        defaultMenu.add(menu.findItem(R.id.filter_senders))
        defaultMenu.forEach {
            it.isVisible = true
        }
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters on every keystroke; submitting adds nothing, and returning true marks
                // the event handled.
                viewModel?.filterByQuery(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            // With nothing selected, only a toast is shown; otherwise deletion waits for a yes in
            // the dialog.
            if (adapter?.selection?.isEmpty() == true) {
                toast(R.string.toast_form_entries_selected_empty)
            } else {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.dialog_are_you_sure)
                    .setPositiveButton(R.string.dialog_yes
                    ) { _, _ ->
                        module.deleteMessages(
                            peer,
                            adapter?.selection?.map { it.randomId }?.toLongArray()
                        )
                        adapter?.isInSelectionMode = false
                        adapter?.selection?.clear()
                        adapter?.notifyDataSetChanged()
                        selectionMenu.forEach {
                            it.isVisible = false
                        }
                        defaultMenu.forEach {
                            it.isVisible = true
                        }
                        binding.selectedCount.gone()
                    }
                    .setNegativeButton(R.string.dialog_no, null).show()
            }
            return true
        } else if (item.itemId == R.id.select_all) {
            // Acts as a toggle over the items currently shown; with 3 items all selected it clears
            // them, and with 2 of 3 selected it selects all 3.
            val itemList = adapter?.items ?: setOf()
            adapter?.selection?.let {
                if (it.containsAll(itemList)) {
                    it.removeAll(itemList.toSet())
                } else {
                    it.addAll(itemList)
                }
            }
            adapter?.notifyDataSetChanged()
            updateSelectedCount()
            return true
        } else if (item.itemId == R.id.filter_senders) {
            // Opens the sender picker; the result comes back through onPicked.
            pickMember()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateFilterTextStyle(filterType: FormFilterType) {
        // The active tab gets the primary text color and the medium font, and the other tab gets
        // gray and the light font.
        if (filterType == FormFilterType.ALL) {
            binding.formEntryFilterAllTV.setTextColor(ActorStyle.getTextPrimaryColor(binding.formEntryFilterAllTV.context))
            binding.formEntryFilterAllTV.typeface = Fonts.medium()
            binding.formEntryFilterNewTV.setTextColor(Color.GRAY)
            binding.formEntryFilterNewTV.typeface = Fonts.light()
        } else {
            binding.formEntryFilterNewTV.setTextColor(ActorStyle.getTextPrimaryColor(binding.formEntryFilterNewTV.context))
            binding.formEntryFilterNewTV.typeface = Fonts.medium()
            binding.formEntryFilterAllTV.setTextColor(Color.GRAY)
            binding.formEntryFilterAllTV.typeface = Fonts.light()
        }
    }

    /**
     * Replaces the adapter's items, updates the count label, and swaps between the list and the
     * empty screen.
     */
    private fun updateList(entries: List<EntryModel>) {
        adapter?.items = entries
        binding.count.text = getString(R.string.count, entries.size)

        if (entries.isEmpty()) {
            binding.formEntryCollectionRV.gone()
            binding.entryEmptyScreenLL.visible()
        } else {
            binding.formEntryCollectionRV.visible()
            binding.entryEmptyScreenLL.gone()
            // The flag is cleared before the animation is scheduled, so later updates in the same
            // view do not replay it.
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.formEntryCollectionRV.scheduleLayoutAnimation()
            }
        }
    }

    fun updateSelectedCount() {
        // The count shows the size of the adapter's selection and is refreshed after every toggle,
        // select-all or selection change reported by the adapter.
        binding.selectedCount.text =
            getString(R.string.selected_count, adapter?.selection?.size)
    }

    /**
     * While in selection mode, back only leaves selection mode and returns false to stop
     * navigation; in every other case it returns true, so navigation goes ahead.
     */
    override fun canGoBack(): Boolean {
        adapter?.let {
            if (it.isInSelectionMode) {
                it.isInSelectionMode = false
                it.selection?.clear()
                it.notifyDataSetChanged()
                selectionMenu.forEach {
                    it.isVisible = false
                }
                binding.selectedCount.gone()
                defaultMenu.forEach {
                    it.isVisible = true
                }
                return false
            }
            return true
        }
        return true
    }

    override fun onCollectionChanged() {
        // Changes that arrive while the fragment is not visible are ignored here; a visible change
        // refreshes the view model and resets the filter tab and the sender selection.
        if (isVisible) {
            viewModel?.apply {
                refresh()
            }
            clearFilter()
        }
    }

    private fun clearFilter() {
        // Only the stored sender ids and the tab style are reset here; the view model's refresh
        // handles the data.
        userIdSelected.clear()
        updateFilterTextStyle(FormFilterType.ALL)
    }

    private fun subscribeObserverEntryModels() {
        // All observers bind to viewLifecycleOwner, so they stop at onDestroyView, before the
        // binding is nulled.
        viewModel?.entryModels?.observe(viewLifecycleOwner) {
            updateList(it)
        }
    }

    private fun subscribeObserverNotChangeFilter() {
        viewModel?.notChangeFilter?.observe(viewLifecycleOwner) {
            // Every emission scrolls the list back to its first row, whatever value it carries.
            binding.formEntryCollectionRV.smoothScrollToPosition(0)
        }
    }

    private fun subscribeObserverAllSenderIds() {
        viewModel?.allSenderIds?.observe(viewLifecycleOwner) {
            // The candidate list is replaced wholesale on each emission, not merged.
            userIdListHaveEntryModel.apply {
                clear()
                addAll(it)
            }
        }
    }

    private fun pickMember() {
        // The keyboard from the search field is hidden before the picker dialog is shown.
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)
        PickSenderMemberFragment.create(
            groupVM.id,
            userIdSelected,
            userIdListHaveEntryModel,
        ).show(childFragmentManager, "PickGroupMembersFragment")
    }

    override fun onPicked(selectedUser: List<Int>?) {
        // A null result leaves both the view model's filter and the stored selection unchanged.
        selectedUser?.let {
            // The filter is applied first, and the ids are then stored so the next pick starts
            // from them.
            viewModel?.filterBySenderId(it)
            userIdSelected.apply {
                clear()
                addAll(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, and the DisplayList listener is removed so later
        // collection changes do not reach this view.
        _binding = null
        displayList?.removeListener(this)
    }
}
