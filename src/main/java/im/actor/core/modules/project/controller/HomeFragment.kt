package im.actor.core.modules.project.controller

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItem
import im.actor.core.api.ApiBoolValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.TaskListProgress
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.core.modules.project.controller.dialogs.AssigneePicker
import im.actor.core.modules.project.controller.dialogs.DateRangePicker
import im.actor.core.modules.project.controller.dialogs.StatusPicker
import im.actor.core.modules.project.controller.dialogs.TagPicker
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class HomeFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, false), DisplayList.Listener, OnDatePickerJobDone {

    private var _binding: ProjectHomeFragmentBinding? = null
    internal val binding: ProjectHomeFragmentBinding get() = checkNotNull(_binding)

    private var isSupportChecklist: Boolean = false
    private var isSupportProgress: Boolean = false
    private var isProgressPreferred: Boolean = false
    private var isSupportDueDate: Boolean = false
    private var memberCanCreateTask: Boolean = true
    private var isImageHidden: Boolean = false
    private var isFirstTime = true
    private var columnCount = 0

    private var emojiKeyboard: EmojiKeyboard? = null

    private lateinit var projectFilters: ProjectModule.ProjectFilter
    internal lateinit var projectViewModel: ProjectViewModel
    private var fabCanBeShown = true
    private var isArchive = false
    private var unreadSet = emptySet<Long>()
    private var displayList: DisplayList<Message>? = null
    private var hasOrphanList = false

    private lateinit var taskListModelLiveData: LiveData<List<TaskListModel>>
    private lateinit var taskListModelArchiveLiveData: LiveData<List<TaskListModel>>
    private lateinit var orphanTaskModelLiveData: LiveData<List<TaskModel>>
    private lateinit var orphanTaskModelArchiveLiveData: LiveData<List<TaskModel>>

    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    private var isResumeBound = false

    /**
     * Bindings are kept through pause; onDestroyView unbinds them.
     */
    init {
        setUnbindOnPause(false)
    }

    /**
     * The FAB needs all three: this screen allows it, the user may create tasks (members if
     * allowed, or admins), and the archive is not shown.
     */
    internal val shouldShowFab: Boolean
        get() {
            if (!fabCanBeShown) return false
            if (!memberCanCreateTask && !groupVM.isCanEditAdmins.get()!!) return false
            if (isArchive) return false
            return true
        }

    private var isShowSimpleCard: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        val specialFields = module.getSpecialFields(peer)
        isSupportChecklist = specialFields.contains("checklist")
        isSupportProgress = specialFields.contains("progress")
        isProgressPreferred = specialFields.contains("preferedPercent") || (isSupportProgress && !isSupportChecklist)
        isSupportDueDate = specialFields.contains("dueDate")
        memberCanCreateTask = module.getMembersCanCreateTask(peer)
        isImageHidden = ActorSDKMessenger.messenger().preferences.getBool("project_settings_no_image_#peerId_android".replace("#peerId", peer.peerId.toString()), false)
        isShowSimpleCard = module.getShowSimpleCard(peer)
        projectFilters = module.tempProjectsFilters.firstOrNull { it.projectPeerId == peer.peerId }
                ?: ProjectModule.ProjectFilter(peer.peerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ProjectHomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    private fun init() {
        // Watches the member-can-create setting; the default is true when the value is missing or
        // not a bool, and the FAB is redrawn only when the value changes.
        bind(groupVM.ext) { value, valueModel ->
            if(value!=null){
                val canCreate = value.items.firstOrNull { it.key == "meta-project-member-can-create-task" }?.value as? ApiBoolValue
                val v = canCreate?.value() ?: true
                if(v != memberCanCreateTask){
                    memberCanCreateTask = v
                    if(shouldShowFab){
                        binding.projectAddItemFAB.showView()
                    }else{
                        binding.projectAddItemFAB.hideView()
                    }
                }
            }
        }

        binding.projectAddListTV.setTypeface(Fonts.bold())
        binding.projectStreamTV.setTypeface(Fonts.bold())

        projectViewModel = ViewModelProvider(this)[ProjectViewModel::class.java]

        if (groupVM.isCanEditAdmins.get()!! && !groupVM.isGuest.get()!!) {
            binding.projectStreamTV.gravity = (Gravity.START or Gravity.CENTER_VERTICAL)
            binding.projectAddListTV.visible()
        } else {
            binding.projectAddListTV.gone()
            binding.projectStreamTV.gravity = (Gravity.CENTER)
        }
        binding.projectStreamTV.setOnClickListener { startActivity(Intents.openChatDialog(peer, false, requireActivity(), true)) }
        binding.projectAddListTV.setOnClickListener { showCreateListView() }
        binding.projectCancelNewListIV.setOnClickListener { dismissCreateListView() }
        binding.projectSubmitNewListIV.setOnClickListener {
            if (!validate(binding.projectTitleNewListET, R.string.entity_req_title)) return@setOnClickListener

            // List creation is refused while connecting.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }

            val title = binding.projectTitleNewListET.text.toString()
            // A new list gets the sort key for position 0.
            module.addTaskList(peer, TaskList(title, JavaUtil.getSortKey(0)))
            dismissCreateListView()
        }

        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.projectTitleNewListET, false)
        emojiKeyboard?.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onDismiss() {
                binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)
            }

            override fun onShow() {
                binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_keyboard)
            }
        })
        binding.projectEmojiNewListIV.setOnClickListener {
            emojiKeyboard?.toggle()
        }
        binding.projectAddItemFAB.setOnClickListener {
            // The FAB adds to the focused column. When that is the orphan column, which always
            // sits last, the task goes to the column before it instead.
            if (binding.boardView.focusedColumn < binding.boardView.columnCount) {
                val focusedItemIndex = binding.boardView.focusedColumn
                val listItem = binding.boardView.getHeaderView(focusedItemIndex).tag as TaskListModel
                if (listItem.randomId != ORPHAN_RANDOM_ID) {
                    startActivity(ProjectIntents.newTask(requireActivity(), listItem.randomId))
                } else {
                    // This assumes the orphan column is never the only one; bindEmptyView hides
                    // the FAB in that case.
                    val listItem2 = binding.boardView.getHeaderView(binding.boardView.focusedColumn - 1).tag as TaskListModel
                    startActivity(ProjectIntents.newTask(requireActivity(), listItem2.randomId))
                }
            }
        }
        binding.boardView.setBoardEdge(Screen.dp(32f))
        binding.boardView.setColumnSpacing(Screen.dp(16f))
        binding.boardView.setColumnWidth(Screen.getWidth() - Screen.dp(80f))

        binding.boardView.setSnapToColumnsWhenScrolling(true)
        binding.boardView.setSnapToColumnWhenDragging(true)
        binding.boardView.setSnapDragItemToTouch(true)
        binding.boardView.setCustomColumnDragItem(MyColumnDragItem(requireActivity()))
        binding.boardView.setSnapToColumnInLandscape(false)
        binding.boardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)

        binding.boardView.setBoardListener(object : BoardView.BoardListener {
            override fun onItemDragStarted(column: Int, row: Int) {}

            override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {
                // The board reports -1 when a drag ends outside any column or row; such drops
                // change nothing.
                if (toColumn == -1 || toRow == -1) return
                if ((fromColumn != toColumn || fromRow != toRow)) {
                    val header = binding.boardView.getHeaderView(toColumn)
                    val headerItem: TaskListModel = header.tag as TaskListModel

                    val toAdapter = binding.boardView.getAdapter(toColumn) as ItemAdapter
                    // Nothing can be resolved in an empty target column, so the drop is ignored.
                    if (toAdapter.itemCount == 0) return
                    else {
                        val movedItem = toAdapter.getItem(toRow)

                        val previous = if (toRow > 0) toAdapter.getItem(toRow - 1) else null
                        val next = if (toRow < toAdapter.itemCount - 1) toAdapter.getItem(toRow + 1) else null

                        val previousKey = previous?.sort_key ?: (-Date().time)
                        val nextKey = next?.sort_key ?: (Date().time)

                        // Midpoint of the neighbouring task keys, e.g. 100 and 300 give 200. At
                        // either end of a column the current time (negated for the top) stands in,
                        // so a move to the top gets a key just above the negative bound and a move
                        // to the bottom a key just below now.
                        val key = (previousKey + nextKey) / 2

                        // The update is only sent when the list or key actually changed, so
                        // dropping a task back between the same neighbours costs no request.
                        if (movedItem.listId != headerItem.randomId || movedItem.sort_key != key) {
                            movedItem.listId = headerItem.randomId
                            movedItem.sort_key = key

                            lifecycleScope.launch(Dispatchers.Main) {
                                updateDraggedTaskTags(movedItem)
                            }
                        }
                    }
                }
            }

            var startPos = -1

            override fun onColumnDragStarted(position: Int) {
                startPos = position
            }

            override fun onColumnDragChangedPosition(oldPosition: Int, newPosition: Int) {
            }

            override fun onColumnDragEnded(position: Int) {
                // Dropping a column where it started needs no key change.
                if (startPos == position) return

                val header = binding.boardView.getHeaderView(position)
                val headerItem = header.tag as TaskListModel
                // A list not yet confirmed cannot take a key update, so the board is rebuilt to
                // put it back where it was.
                if (headerItem.isPending) {
                    bindBoardViewData()
                    return
                }

                val previousItem: TaskListModel? = if (position > 0) binding.boardView.getHeaderView(position - 1).tag as TaskListModel else null
                val nextItem: TaskListModel? = if (position < binding.boardView.columnCount - 1) binding.boardView.getHeaderView(position + 1).tag as TaskListModel else null

                var previous: TaskListModel? = previousItem
                var next: TaskListModel? = nextItem

                // A column dropped right after the orphan list is sorted as if it were placed before it
                if (previousItem != null && previousItem.randomId == ORPHAN_RANDOM_ID) {
                    // A column that started just before the orphan column and landed just after it
                    // has only swapped with the orphan, so the board is rebuilt from data instead
                    // of saving a new key.
                    if (startPos == position - 1) {
                        bindBoardViewData()
                        return
                    } else {
                        next = null
                        previous = if (position - 1 > 0) binding.boardView.getHeaderView(position - 1 - 1).tag as TaskListModel else null
                    }
                } else if (nextItem != null && nextItem.randomId == ORPHAN_RANDOM_ID) {
                    // The orphan column is never a sort neighbour; leaving next unset lets the
                    // upper bound fall back to the time default.
                    next = null
                }

                // Midpoint of the neighbouring column keys, e.g. neighbours 1000 and 3000 give
                // 2000. With no neighbour the missing bound is 0 or the current time, swapped
                // under RTL because the board is shown in stored order there and reversed
                // otherwise.
                val key = ((previous?.sortKey ?: if (LayoutUtil.isRTL()) Date().time else 0L) + (next?.sortKey ?: if (LayoutUtil.isRTL()) 0L else Date().time)) / 2
                if (headerItem.sortKey != key) {
                    headerItem.sortKey = key
                    module.updateTaskList(peer, headerItem)
                }
            }

            override fun onItemChangedColumn(oldColumn: Int, newColumn: Int) {
            }

            override fun onItemChangedPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int) {
            }

            override fun onFocusedColumnChanged(oldColumn: Int, newColumn: Int) {
            }
        })
        binding.boardView.setBoardCallback(object : BoardView.BoardCallback {
            override fun canDragItemAtPosition(column: Int, dragPosition: Int): Boolean {
                val itemAdapter: ItemAdapter = binding.boardView.getAdapter(column) as ItemAdapter
                val item = itemAdapter.getItem(dragPosition)

                // Pending tasks and any drag while connecting are refused; admins may then drag
                // anything. Other users are refused as guests, when only admins may reorder, or in
                // the archive; otherwise they may drag only tasks they sent or are listed on.
                return if (item.pending == 1 || GlobalUtils.isConnecting()) {
                    false
                } else if (groupVM.isCanEditAdmins.get()!!) {
                    true
                } else {
                    val justAdminCanReorder = this@HomeFragment.module.getJustAdminCanReorderTask(peer)
                    if (groupVM.isGuest.get()!! || justAdminCanReorder ||
                            isArchive) {
                    false
                    } else {
                        // member_user_ids is kept as a ", "-separated list of ids; each part is
                        // parsed with toInt, so a part that is not a number throws here.
                        val members: List<String>? = item.member_user_ids?.split(", ")

                        if (item.sender_user_id == ActorSDKMessenger.myUid() ||
                            members?.find { it.toInt() == ActorSDKMessenger.myUid() } != null) true else false
                    }
                }
            }

            override fun canDropItemAtPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int): Boolean {
                val toAdapter: ItemAdapter = binding.boardView.getAdapter(newColumn) as ItemAdapter
                val fromAdapter: ItemAdapter = binding.boardView.getAdapter(oldColumn) as ItemAdapter

                // A task may be dropped into the orphan column only if it came from the orphan
                // column too; any other target is allowed.
                val canDrop = !(toAdapter.isOrphanList && (!fromAdapter.isOrphanList || !toAdapter.isOrphanList))

                // When members may not move tasks across lists, drops are kept to the source
                // column.
                return if (!ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(peer))
                    canDrop && oldColumn == newColumn else canDrop
            }
        })

        if (groupVM.isCanEditAdmins.get()!!) {
            Tour.show(requireActivity(), "tour.project.settings", null)
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.projectSearchFL, ProjectSearchFragment()).commit()

        if (projectFilters.filterNewChanges) {
            updateUnreadSet()
        }

        taskListModelLiveData = projectViewModel.getTaskListsLive(peer, false)
        taskListModelArchiveLiveData = projectViewModel.getTaskListsLive(peer, true)
        orphanTaskModelLiveData = projectViewModel.getAllOrphanTasksLive(peer, false)
        orphanTaskModelArchiveLiveData = projectViewModel.getAllOrphanTasksLive(peer, true)

        bindBoardViewData()

        if (projectFilters.filterNewChanges) {
            bindDisplayList()
        }

        autoOpen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    internal fun dismissCreateListView() {
        binding.projectTitleNewListET.text?.clear()
        binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)
        binding.projectStreamLL.showView()

        binding.container.hideView()

        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, false)

        if (columnCount > 0) {
            fabCanBeShown = true
            if (shouldShowFab)
                binding.projectAddItemFAB.showView()
        }

        emojiKeyboard?.onBackPressed()
    }

    private fun showCreateListView() {
        binding.container.showView()
        binding.projectStreamLL.hideView()
        binding.projectAddItemFAB.hideView()
        fabCanBeShown = false

        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, true)
    }

    private fun bindBoardViewData() {
        binding.boardView.setDragEnabled(!isArchive)

        // All four sources are cleared before one is observed again; the board is rebuilt on
        // archive toggles and refused column drops, and old observers would otherwise pile up.
        taskListModelLiveData.removeObservers(viewLifecycleOwner)
        taskListModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)

        if (isArchive) {
            taskListModelArchiveLiveData.observe(viewLifecycleOwner) {
                // The guard drops a late emission from the other mode after isArchive has changed.
                if (!this.isArchive) return@observe
                // Lists come in stored order; outside RTL they are reversed so the board shows
                // them mirrored against the RTL layout.
                if (LayoutUtil.isRTL()) onListsChanged(it) else onListsChanged(it.reversed())
            }
        } else {
            taskListModelLiveData.observe(viewLifecycleOwner) {
                if (this.isArchive) return@observe
                if (LayoutUtil.isRTL()) onListsChanged(it) else onListsChanged(it.reversed())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isResumeBound) {
            isResumeBound = true
            bind(groupVM.isCanEditAdmins) { value ->
                GlobalScope.launch(Dispatchers.Main) {
                    if (value == true && shouldShowFab) binding.projectAddItemFAB.showView() else binding.projectAddItemFAB.hideView()
                }

                // Column headers can be dragged only by admins while connected, and never the orphan
                // header. Both bindings apply the same rule so either change brings it up to date.
                val canDrag = value == true && !GlobalUtils.isConnecting()
                for (i in 0 until columnCount) {
                    val item = binding.boardView.getHeaderView(i).tag as TaskListModel
                    binding.boardView.getHeaderView(i).isEnabled = canDrag && item.randomId != ORPHAN_RANDOM_ID
                }
            }

            bind(ActorSDKMessenger.messenger().globalState.isConnecting) { value ->
                val canDrag = value == false && groupVM.isCanEditAdmins.get()!!
                for (i in 0 until columnCount) {
                    val item = binding.boardView.getHeaderView(i).tag as TaskListModel
                    binding.boardView.getHeaderView(i).isEnabled = canDrag && item.randomId != ORPHAN_RANDOM_ID
                }
            }
        }

        val specialFields = module.getSpecialFields(peer)
        val isSupportProgress = specialFields.contains("progress")
        val isSupportCheckList = specialFields.contains("checklist")
        val isProgressPreferred = specialFields.contains("preferedPercent") || (isSupportProgress && !isSupportCheckList)

        val isSupportDueDate = specialFields.contains("dueDate")

        // Card layout depends on these flags, so adapters redraw only when one changed since the
        // last resume.
        if (this.isProgressPreferred != isProgressPreferred
            || this.isSupportChecklist != isSupportCheckList
            || this.isSupportProgress != isSupportProgress
        ) {
            this.isProgressPreferred = isProgressPreferred
            this.isSupportChecklist = isSupportCheckList
            this.isSupportProgress = isSupportProgress
            reload()
        }
        if (this.isSupportDueDate != isSupportDueDate) {
            this.isSupportDueDate = isSupportDueDate
            // The expired filter depends on due dates; when support for them changes an active
            // expired filter is cleared.
            if (projectFilters.onlyShowExpiredTask) {
                projectFilters.onlyShowExpiredTask = false
                saveFilters()
                onFilterChanged()
            }
        }

        val imageCheck = ActorSDKMessenger.messenger().preferences.getBool("project_settings_no_image_#peerId_android".replace("#peerId", peer.peerId.toString()), false)

        if (isImageHidden != imageCheck) {
            isImageHidden = imageCheck
            reload()
        }

        activity?.let { it.intent?.let { intent ->
            val messageSId = intent.getLongExtra("message_id_to_scroll", 0L)
            // The extra is reset to 0 at once, so the scroll target opens only once even if the
            // fragment resumes again.
            if (messageSId != 0L) {
                intent.putExtra("message_id_to_scroll", 0L)
                val message: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationEngine(peer).getValue(messageSId)
                if (message != null && activity != null)
                    startActivity(
                        ProjectIntents.openTaskAndScroll(
                            requireActivity(),
                            message.parentId!!,
                            message.rid
                        )
                    )
            }
        } }

        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        emojiKeyboard?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emojiKeyboard?.release()
        emojiKeyboard = null
        binder.unbindAll()
        isResumeBound = false
        unbindDisplayList()
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        emojiKeyboard?.onConfigurationChange()
    }

    fun onBackPressed(): Boolean {
        if (emojiKeyboard?.onBackPressed() == true) {
            return true
        } else if (binding.container.isVisible) {
            dismissCreateListView()
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.project_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.PROJECT.name)
                HelpIntents.openSubSystemHelp(activity, GroupType.PROJECT)
            }

            R.id.project_settings_show_images -> {
                item.isChecked = !item.isChecked
                isImageHidden = !item.isChecked
                ActorSDKMessenger.messenger().preferences.putBool("project_settings_no_image_#peerId_android".replace("#peerId", peer.peerId.toString()), isImageHidden)
                reload()
            }
            R.id.project_settings_simple_card ->{
                item.isChecked = !item.isChecked
                isShowSimpleCard = item.isChecked
                module.setShowSimpleCard(peer, isShowSimpleCard)
                reload()
            }

            R.id.project_filter_new_change -> {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    projectFilters.filterNewChanges = true
                    updateUnreadSet(true)
                    bindDisplayList()
                } else {
                    projectFilters.filterNewChanges = false
                    unbindDisplayList()
                }
                saveFilters()
                onFilterChanged()
            }

            R.id.project_filter_mine -> {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    projectFilters.filteredAssignees.add(ActorSDKMessenger.myUid())
                } else {
                    projectFilters.filteredAssignees.removeAll { it == ActorSDKMessenger.myUid() }
                }
                saveFilters()
                onFilterChanged()
            }

            R.id.project_filter_only_expired -> {
                item.isChecked = !item.isChecked
                projectFilters.onlyShowExpiredTask = item.isChecked
                saveFilters()
                onFilterChanged()
            }
            R.id.project_filter_tag -> {
                val tagPicker = TagPicker(requireContext(), peer, projectFilters.filteredTags)
                tagPicker.show {
                    projectFilters.filteredTags.clear()
                    projectFilters.filteredTags.addAll(tagPicker.getCheckedItems())
                    saveFilters()
                    onFilterChanged()
                }
            }
            R.id.project_filter_status -> {
                val statusPicker = StatusPicker(requireContext(), projectFilters.filteredStatus)
                statusPicker.show {
                    projectFilters.filteredStatus.clear()
                    projectFilters.filteredStatus.addAll(statusPicker.getCheckedItems())
                    saveFilters()
                    onFilterChanged()
                }
            }
            R.id.project_filter_assignee -> {
                val current = ArrayList<Int>(projectFilters.filteredAssignees)

                val assigneePicker = AssigneePicker(requireContext(), peer, current)
                assigneePicker.show {
                    projectFilters.filteredAssignees.clear()
                    projectFilters.filteredAssignees.addAll(assigneePicker.getCheckedItems())
                    saveFilters()
                    onFilterChanged()
                }
            }
            R.id.project_filter_due_date -> {
                val dueDatePicker = DateRangePicker(requireContext(), resources.getString(R.string.project_due_date), projectFilters.filterDueDate)
                dueDatePicker.setCallBack(object : OnDateRangePickerRequestPick {
                    override fun onPickFromDate() {
                        currentDatePickerCallback = object : OnDatePickerJobDone {
                            override fun onDatePicked(dateInMillis: Long) {
                                dueDatePicker.setFrom(dateInMillis)
                            }

                            override fun onDismissed() {
                            }
                        }
                        DatePickerFragment.create(if (dueDatePicker.getFrom() == 0L) Date().time else dueDatePicker.getFrom(), false).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onPickUntilDate() {
                        currentDatePickerCallback = object : OnDatePickerJobDone {
                            override fun onDatePicked(dateInMillis: Long) {
                                dueDatePicker.setUntil(dateInMillis)
                            }

                            override fun onDismissed() {
                            }
                        }
                        DatePickerFragment.create(if (dueDatePicker.getUntil() == 0L) Date().time else dueDatePicker.getUntil(), false).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onDateSubmitted(timeFrom: Long, timeUntil: Long) {
                        projectFilters.filterDueDate = Pair(timeFrom, timeUntil)
                        saveFilters()
                        onFilterChanged()
                    }
                })
                dueDatePicker.build()
                dueDatePicker.show()
            }

            R.id.project_filter_create_date -> {
                val createDatePicker = DateRangePicker(
                    requireContext(),
                    resources.getString(R.string.project_create_date),
                    projectFilters.filterCreateDate
                )
                createDatePicker.setCallBack(object : OnDateRangePickerRequestPick {
                    override fun onPickFromDate() {
                        currentDatePickerCallback = object : OnDatePickerJobDone {
                            override fun onDatePicked(dateInMillis: Long) {
                                createDatePicker.setFrom(dateInMillis)
                            }

                            override fun onDismissed() {
                            }
                        }
                        DatePickerFragment.create(
                            if (createDatePicker.getFrom() == 0L) Date().time else createDatePicker.getFrom(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onPickUntilDate() {
                        currentDatePickerCallback = object : OnDatePickerJobDone {
                            override fun onDatePicked(dateInMillis: Long) {
                                createDatePicker.setUntil(dateInMillis)
                            }

                            override fun onDismissed() {
                            }
                        }
                        DatePickerFragment.create(
                            if (createDatePicker.getUntil() == 0L) Date().time else createDatePicker.getUntil(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onDateSubmitted(timeFrom: Long, timeUntil: Long) {
                        projectFilters.filterCreateDate = Pair(timeFrom, timeUntil)
                        saveFilters()
                        onFilterChanged()
                    }
                })
                createDatePicker.build()
                createDatePicker.show()
            }

            // Reset clears this project's saved filter and puts in a fresh default.
            R.id.project_filter_remove -> {
                projectFilters = ProjectModule.ProjectFilter(peer.peerId)
                module.tempProjectsFilters.removeAll { it.projectPeerId == peer.peerId }
                item.isVisible = false
                onFilterChanged()
            }

            R.id.project_archive -> {
                // Toggling the archive sets isFirstTime again so the RTL scroll to the end runs
                // for the new board.
                isArchive = !isArchive
                if (this.isArchive) {
                    ActorSDKMessenger.messenger().onConversationOpen(peer, true)
                    binding.projectAddItemFAB.hideView()
                    binding.projectStreamLL.hideView()
                } else {
                    if (shouldShowFab)
                        binding.projectAddItemFAB.showView()
                    binding.projectStreamLL.showView()
                }
                isFirstTime = true
                bindBoardViewData()
                activity?.invalidateOptionsMenu()
            }
        }
        return true
    }

    /**
     * One filter entry per project: the old one is removed before the current one is added.
     */
    private fun saveFilters() {
        module.tempProjectsFilters.removeAll { it.projectPeerId == peer.peerId }
        module.tempProjectsFilters.add(projectFilters)
    }

    private fun onFilterChanged() {
        activity?.invalidateOptionsMenu()

        val numberOfLists = binding.boardView.columnCount
        for (i in 0 until numberOfLists) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.projectFilters = projectFilters
        }

        reloadAdaptersAndProgress()
    }

    private fun reloadAdaptersAndProgress() {
        val numberOfLists = binding.boardView.columnCount
        for (i in 0 until numberOfLists) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.let {
                it.reFilterTasks()
                val tasks = it.itemList
                updateTaskCounterAndBindProgress(i, tasks)
            }

        }
    }

    private fun reload() {
        val numberOfLists = binding.boardView.columnCount
        for (i in 0 until numberOfLists) binding.boardView.getAdapter(i).notifyDataSetChanged()
    }

    private fun isSeen(message: Message): Boolean {
        return (message.senderId == ActorSDKMessenger.myUid() || message.isSeenByMe)
    }

    private fun updateUnreadSet(needToApplyToAdapters: Boolean = false) {
        val items = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).items
        val messagesNotSeen = items.filter {
            it.parentId != null && it.parentId != 0L && !isSeen(it)
        }

        // Tasks are marked unread by parentId; messages with no parent or parent 0 are skipped,
        // and messages sent by this user are counted as seen.
        unreadSet = messagesNotSeen.map { it.parentId!! }.toSet()

        if (needToApplyToAdapters) {
            for (i in 0 until binding.boardView.columnCount) {
                (binding.boardView.getAdapter(i) as? ItemAdapter)?.unreadSet =
                    unreadSet
            }
        }
    }

    private fun bindDisplayList() {
        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList?.addListener(this)
    }

    private fun unbindDisplayList() {
        displayList?.removeListener(this)
        displayList = null
    }

    private val listTasksLives = arrayListOf<LiveData<List<TaskModel>>>()

    private fun onListsChanged(taskListItems: List<TaskListModel>) {
        if (taskListItems.isNotEmpty()) {
            binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_grey_with_night_support))
        } else {
            binding.root.setBackgroundResource(0)
        }

        val listItems = taskListItems.toMutableList()

        binding.boardView.clearBoard()

        // Observers from the previous rebuild are removed before columns are added again, so old
        // columns get no further updates.
        for (liveData in listTasksLives) {
            liveData.removeObservers(viewLifecycleOwner)
        }
        listTasksLives.clear()
        for ((i, item) in listItems.withIndex()) {
            addList(i, item)
        }

        val onListsChangedOrphan = Observer<List<TaskModel>> { taskItems ->
            if (taskItems.isEmpty()) {
                val tempItem = listItems.firstOrNull { it.randomId == ORPHAN_RANDOM_ID }
                if (tempItem != null) {
                    listItems.removeAll { it.randomId == ORPHAN_RANDOM_ID }
                    // The orphan column is always the last one added, so the last index removes
                    // it.
                    binding.boardView.removeColumn(binding.boardView.columnCount - 1)
                }
                hasOrphanList = false
            } else {
                val tempItem = listItems.firstOrNull { it.randomId == ORPHAN_RANDOM_ID }
                if (tempItem == null) {
                    val sortKey = if (LayoutUtil.isRTL()) Long.MIN_VALUE else Long.MAX_VALUE
                    val orphanItem = TaskListModel(
                        peer.peerId,
                        ORPHAN_RANDOM_ID,
                        getString(R.string.project_orphan_list),
                        sortKey,
                        false,
                        isArchive
                    )
                    listItems.add(orphanItem)
                    addList(listItems.size - 1, orphanItem)
                }
                hasOrphanList = true
            }

            // columnCount counts the orphan column as well; bindEmptyView and the header loops in
            // onResume rely on that.
            columnCount = listItems.size

            bindEmptyView()

            // Under RTL the lists are in stored order, so the first view scrolls to the last
            // column. isFirstTime keeps this to one scroll per board load or archive toggle.
            if (LayoutUtil.isRTL() && columnCount > 0 && isFirstTime) {
                binding.boardView.post {
                    binding.boardView.scrollToColumn(columnCount - 1, true)
                }
                isFirstTime = false
            }
        }

        // Only the orphan source for the current mode is observed, so a switch to or from the
        // archive does not leave both writing to the board.
        if (isArchive) {
            orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
            orphanTaskModelArchiveLiveData.observe(viewLifecycleOwner, onListsChangedOrphan)
            orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)
        } else {
            orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)
            orphanTaskModelLiveData.observe(viewLifecycleOwner, onListsChangedOrphan)
            orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        }
    }

    private fun bindEmptyView() {
        if (columnCount > 0) {
            binding.emptyPanel.hideView()
            binding.boardView.showView(true)

            if (columnCount == 1 && hasOrphanList) {
                binding.projectAddItemFAB.hideView()
                fabCanBeShown = false
            } else {
                if (groupVM.isGuest.get()!!) {
                    binding.projectAddItemFAB.hideView()
                    fabCanBeShown = false
                } else {
                    fabCanBeShown = true
                    if (shouldShowFab)
                        binding.projectAddItemFAB.showView()
                }
            }
        } else {
            binding.boardView.hideView()
            binding.projectAddItemFAB.hideView()
            fabCanBeShown = false
            binding.emptyPanel.showView(true)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu can be prepared before onCreate sets the filters, so it stays as it is until
        // then.
        if (!::projectFilters.isInitialized) return
        peer?.let { peer ->

            val helpItem = menu.findItem(R.id.project_help)
            helpItem?.isVisible = Brand.hasHelp()

            // The expired filter counts as active only while due dates are supported, as the item
            // is hidden otherwise.
            val allFilterNull = (projectFilters.filteredTags.isNullOrEmpty() &&
                    projectFilters.filteredStatus.isNullOrEmpty() &&
                    projectFilters.filteredAssignees.isNullOrEmpty() &&
                    projectFilters.filterNewChanges == false &&
                    projectFilters.filterDueDate == Pair(0L, 0L) &&
                    projectFilters.filterCreateDate == Pair(0L, 0L) &&
                    !(isSupportDueDate && projectFilters.onlyShowExpiredTask))
            if (allFilterNull) {
                menu.findItem(R.id.project_filter_remove).isVisible = false
                menu.findItem(R.id.project_filter).setIcon(R.drawable.ic_filter)
            } else {
                menu.findItem(R.id.project_filter_remove).isVisible = true
                menu.findItem(R.id.project_filter).setIcon(R.drawable.ic_filter_active)
            }

            if (isArchive) {
                menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive_active)
            } else {
                menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive)
            }

            menu.findItem(R.id.project_filter_mine).isChecked = projectFilters.filteredAssignees.contains(ActorSDKMessenger.myUid())

            menu.findItem(R.id.project_filter_new_change).isChecked = projectFilters.filterNewChanges
            menu.findItem(R.id.project_filter_only_expired).also {
                it.isVisible = isSupportDueDate
                it.isChecked = projectFilters.onlyShowExpiredTask
            }

            menu.findItem(R.id.project_settings_show_images).isChecked = !isImageHidden
            menu.findItem(R.id.project_settings_simple_card).isChecked = isShowSimpleCard
        }
    }

    private fun autoOpen() {
        val autoOpenTaskId = requireActivity().intent.getLongExtra("AUTO_OPEN_TASK_ID", 0)
        if (autoOpenTaskId != 0L) {
            startActivity(ProjectIntents.openTask(requireActivity(), autoOpenTaskId))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun addList(index: Int, list: TaskListModel) {
        val isOrphan = list.randomId == ORPHAN_RANDOM_ID
        val model = ItemAdapter(peer, requireActivity(), projectFilters, unreadSet, isOrphan)
        val binding = ProjectBoardListHeaderBinding.inflate(layoutInflater)
        binding.root.tag = list
        binding.title.text = list.title

        val builder = ColumnProperties.Builder.newBuilder(model)
            .setHasFixedItemSize(false)
            .setHeader(binding.root)
        if (isOrphan) {
            builder.setColumnBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.background_grey_with_night_support))
        }
        // Columns can be dragged only by their header, and never for the orphan column or in the
        // archive.
        if (!isOrphan && !isArchive) {
            builder.setColumnDragView(binding.root)
        }
        this.binding.boardView.addColumn(
            builder.build()
        )

        val params = binding.root.layoutParams as LinearLayout.LayoutParams
        params.setMargins(Screen.dp(0f), Screen.dp(8f), Screen.dp(0f), Screen.dp(0f))
        binding.root.layoutParams = params

        val canEdit = groupVM.isCanEditAdmins.get()!!

        binding.root.isEnabled = canEdit && !isOrphan

        binding.projectListHeaderOptionIV.visibility = if (canEdit && !isOrphan) View.VISIBLE else View.GONE
        binding.projectListHeaderOptionIV.setOnClickListener { view ->
            GlobalScope.launch(Dispatchers.Main) {
                addListMenu(list, view, model)
            }
        }

        // Orphan columns reuse the shared orphan LiveData that also decides whether the column
        // exists; other lists get their own per-list source.
        val tasksData = if (list.randomId == ORPHAN_RANDOM_ID) {
            if (isArchive) orphanTaskModelArchiveLiveData else orphanTaskModelLiveData
        } else projectViewModel.getListTasksLive(peer, list.randomId, isArchive)

        // Kept so onListsChanged can remove this observer on the next rebuild.
        listTasksLives.add(tasksData)
        tasksData.observe(viewLifecycleOwner, Observer { taskItems ->
            showSimpleCardRecommenderDialog(taskItems.size)
            val tasks = taskItems.toMutableList()
            model.setItemList(tasks)

            updateTaskCounterAndBindProgress(index, taskItems)

        })
        val recyclerView = this.binding.boardView.getRecyclerView(index)
        // Bottom padding with clipToPadding off lets the last card scroll above the FAB.
        recyclerView.setPadding(0, 0, 0, Screen.dp(128f))
        recyclerView.clipToPadding = false
    }

    internal fun showSimpleCardRecommenderDialog(size: Int) {
        // Offers simple cards each time a list reaches a multiple of the threshold beyond the last
        // offer, e.g. 100, then 200. The last multiple is stored per project, so the offer is not
        // repeated for the same size, even after a restart.
        if (size != 0 && size % SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD == 0 && !isShowSimpleCard && size > lastRecommendedSize) {
            lastRecommendedSize = (size / SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD) * SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.project_settings_simple_card_hint)
                .setCancelable(true)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    isShowSimpleCard = true
                    module.setShowSimpleCard(peer, isShowSimpleCard)
                    reload()
                }
                .setNegativeButton(R.string.dialog_no, null)
                .showSafe()
        }
    }

    /**
     * Kept in preferences per peer, so the value outlives the fragment.
     */
    private var lastRecommendedSize: Int
        get() = ActorSDKMessenger.messenger().preferences.getInt("simple-card-last-recommended-size-#peerId".replace("#peerId", peer.peerId.toString()), 0)
        set(size) = ActorSDKMessenger.messenger().preferences.putInt("simple-card-last-recommended-size-#peerId".replace("#peerId", peer.peerId.toString()), size)

    /**
     * Header index and list index must agree; an index the board no longer holds, such as during a
     * rebuild, is caught and logged, not thrown.
     */
    internal fun updateTaskCounterAndBindProgress(index: Int, tasks: List<TaskModel>) {
        try {
            binding.boardView.getHeaderView(index).findViewById<TaskListProgress>(R.id.progress).bind(tasks)
            val header = binding.boardView.getHeaderView(index)
            if (tasks.isNotEmpty()) {
                header.findViewById<TextView>(R.id.task_counter).text =
                    LayoutUtil.formatNumber(tasks.size)
                header.findViewById<TextView>(R.id.task_counter).visible()
            } else {
                header.findViewById<TextView>(R.id.task_counter).gone()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Each message list change recomputes the unread set and refilters every column, so tasks
     * filtered by new changes stay current.
     */
    override fun onCollectionChanged() {
        updateUnreadSet(true)
        reloadAdaptersAndProgress()
    }

    companion object {
        /**
         * Fake list id for the column of tasks with no list; real list ids are taken never to be
         * 1.
         */
        const val ORPHAN_RANDOM_ID = 1L
        const val SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD = 100
    }

    class MyColumnDragItem(context: Context) :
        DragItem(context, R.layout.empty_layout) {

        init {
            this.setSnapToTouch(false)
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            val anim = dragView.animate()
            anim.scaleX(0.95F).scaleY(0.95F).start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            val anim = dragView.animate()
            anim.scaleX(1F).scaleY(1F).start()
        }
    }

    /**
     * The fragment forwards the picker result to the range end that asked for it, then clears the
     * callback so a later result cannot set the wrong end.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
}
