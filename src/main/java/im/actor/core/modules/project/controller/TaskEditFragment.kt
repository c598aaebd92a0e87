/*
 * Builds a task form whose real state lives in private fields, not in the views. onCreate reads
 * the list and task ids and the group's special fields. onCreateView wires the views and starts a
 * coroutine that loads the task, or the selectable lists for a new one, and binds every section.
 * Picker results land in those fields, and each is followed by a rebind of its section. save()
 * gathers the fields and the view text, then either changes the loaded TaskModel and updates it or
 * adds a new Task, and finishes the activity.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectTaskEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.picker.PickGroupMembersFragment
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Creates a task in a list (activity extra PARAM_1: the list id) or edits one (PARAM_2: the task
 * id): title, description, list, status, tags, members, dates, the group's special fields and the
 * checklist. Pickers shown from here report back through the On...Picked interfaces.
 */
class TaskEditFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true),
    OnTagPicked, OnMemberPicked, OnDatePickerJobDone {

    /**
     * Backing field for the view binding; it is null before onCreateView and after onDestroyView,
     * and reading binding then throws.
     */
    private var _binding: ProjectTaskEditFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * After onCreate this holds the PARAM_2 extra, which getLongExtra turns into 0 when absent, so
     * 0 rather than null marks a new task.
     */
    var taskId: Long? = null
    /**
     * The loaded task when editing; save() writes the edited values into this same object before
     * updating it, and onBackPressed compares its title.
     */
    var model: TaskModel? = null
    /**
     * Starts as the PARAM_1 extra; bindModel replaces it with the task's own list, and a new task
     * cannot be saved while it is 0.
     */
    var listId: Long = 0
    var taskLists: List<TaskListModel>? = null
    var unreadBadge: AppCompatTextView? = null

    /**
     * Names of the group's enabled special fields; they decide which containers show and whether
     * progress is saved.
     */
    private var specialFields: List<String> = listOf()
    /**
     * Status and accepted mirror the last value shown or picked; accepted stays null until a task
     * or picker supplies one, and while null IS_ACCEPTED is left out of the status picker's
     * arguments.
     */
    private var status: Int = TaskStatus.NOT_STARTED.value
    private var accepted: Boolean? = null
    private var tags: List<TagModel> = listOf()
    /**
     * Member user ids; on the task they are stored as one string joined by ", " and parsed back in
     * bindModel.
     */
    private var members: ArrayList<Int> = arrayListOf()
    /**
     * Dates in milliseconds; bindModel and pickDate treat null and 0 alike as unset.
     */
    private var startDate: Long? = null
    private var dueDate: Long? = null
    /**
     * Remembers which date the open picker is for, since onDatePicked receives only the date.
     */
    private var pickingDueDate = false
    private var checklistAdapter: TaskChecklistAdapter? = null
    /**
     * Set once save() has sent the task, so onBackPressed lets the back press through.
     */
    private var saved = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        listId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        taskId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // Read here, before onCreateView, because bindSpecialFieldsVisibility needs them when the
        // views are built.
        specialFields = module.getSpecialFields(peer)
        setTitle(if (taskId != 0L) R.string.project_task_edit else R.string.project_task_new)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProjectTaskEditFragmentBinding.inflate(inflater, container, false)
        unreadBadge = binding.unreadBadge
        // The badge, chat and attachment sections are not used in this form; the status button
        // stays hidden until bindStatus shows it.
        unreadBadge?.gone()
        binding.showChatContainer.gone()
        binding.attachmentContainer.gone()
        binding.projectStatusBT.gone()
        bindSpecialFieldsVisibility()

        binding.tagsContainer.setOnClickListener { pickTags() }
        binding.emptyTag.setOnClickListener { pickTags() }
        binding.emptyMembers.setOnClickListener { pickMembers() }
        binding.emptyStartDate.setOnClickListener { pickDate(false) }
        binding.emptyDueDate.setOnClickListener { pickDate(true) }
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The percent sign goes first, e.g. progress 40 shows "%40".
                binding.progressPercent.text = "%$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // The watcher is given the add button together with the primary and grey colours; the
        // button itself starts disabled.
        binding.checklistItem.addTextChangedListener(ChecklistTextWatcher(binding.addChecklistItem,
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_primary)),
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_border))))
        binding.addChecklistItem.isEnabled = false
        binding.addChecklistItem.setOnClickListener {
            // Whitespace-only text adds nothing; a new item goes at the end (position itemCount),
            // then the field is cleared and the percentage recomputed.
            val text = binding.checklistItem.text?.toString()?.trim()
            if (!text.isNullOrEmpty()) {
                checklistAdapter?.addItem(checklistAdapter!!.itemCount, ChecklistVM(text))
                binding.checklistItem.setText("")
                bindChecklistPercent()
            }
        }

        // If a task id no longer loads, the screen closes before anything else is bound; otherwise
        // details, members and the checklist are bound after the task or the list selector.
        lifecycleScope.launch {
            if (taskId != null && taskId != 0L) {
                model = module.getTask(peer, taskId!!)
                if (model == null) {
                    finishActivity()
                    return@launch
                }
                // bindModel fills members, dates and status first, because the bind calls that
                // follow read them.
                bindModel(model!!)
            } else {
                // Only a new task offers a list selector; an edited task keeps its own list, and
                // bindModel hides the selector.
                bindTaskLists()
            }
            bindTaskDetails()
            bindMembers()
            // A new task has no model, so null is passed as its checklist.
            bindChecklist(model?.checklist)
        }
        return binding.root
    }

    private fun bindSpecialFieldsVisibility() {
        // Each container shows only if its field name is among the special fields; for example,
        // without "budget" the budget container is gone.
        fun show(field: String, v: View) = if (specialFields.contains(field)) v.visible() else v.gone()
        show("startDate", binding.startDateContainer)
        show("dueDate", binding.dueDateContainer)
        show("estimatedTime", binding.estimatedTimeContainer)
        show("spentTime", binding.spentTimeContainer)
        show("weight", binding.weightContainer)
        show("budget", binding.budgetContainer)
        show("progress", binding.progressContainer)
        show("checklist", binding.checklistContainer)
        // The date text views start hidden; set dates are later passed to them through
        // DatePickerJobCallback.
        binding.startDate.gone()
        binding.dueDate.gone()
    }

    private suspend fun bindTaskLists() {
        // Archived lists are not offered; with none left the selector is hidden and listId keeps
        // the intent's value.
        val lists = module.getAllTaskList(peer).filter { !it.isArchived }
        taskLists = lists
        if (lists.isEmpty()) {
            binding.listSelectorContainer.gone()
            return
        }
        binding.listSelectorContainer.visible()
        binding.listSelectorSP.adapter = ArrayAdapter(requireContext(),
            R.layout.support_simple_spinner_dropdown_item, lists.map { it.title })
        binding.listSelectorSP.onItemSelectedListener = TaskListSelectedListener(this)
        // Preselects the PARAM_1 list; if that id is not among the lists (for example 0 or
        // archived), the first list is selected.
        val index = lists.indexOfFirst { it.randomId == listId }
        binding.listSelectorSP.setSelection(if (index == -1) 0 else index)
    }

    private fun bindModel(task: TaskModel) {
        binding.listSelectorContainer.gone()
        listId = task.listId
        binding.titleET.setText(task.title)
        binding.description.setText(task.description)
        status = task.status
        accepted = task.accepted
        // For example "12, 7, x" becomes [12, 7]: parts that are not integers are dropped, and a
        // null string gives an empty list.
        members = task.member_user_ids?.split(", ")?.mapNotNull { it.toIntOrNull() }
            ?.let { ArrayList(it) } ?: arrayListOf()
        startDate = task.start_date
        dueDate = task.due_date
        // A stored 0 counts as unset and leaves the empty placeholder in place.
        startDate?.let { if (it != 0L) DatePickerJobCallback(binding.startDate, binding.emptyStartDate).onDatePicked(it) }
        dueDate?.let { if (it != 0L) DatePickerJobCallback(binding.dueDate, binding.emptyDueDate).onDatePicked(it) }
        task.estimated_time?.let { binding.estimatedTime.setText(it.toString()) }
        task.spent_time?.let { binding.spentTime.setText(it.toString()) }
        task.weight?.let { binding.weight.setText(it.toString()) }
        // The stored budget is a Long and is shown through a BigDecimal; save() reads it back with
        // toLong().
        task.budget?.let { binding.budget.value = BigDecimal.valueOf(it) }
        task.progress?.let { binding.progress.progress = it }
    }

    internal fun bindTag(tagList: List<TagModel>?) {
        // A null list clears the tags; this field is what save() sends, and an empty list shows
        // the placeholder instead of chips.
        tags = tagList ?: listOf()
        if (tags.isEmpty()) {
            binding.tagsNotEmptyContainer.gone()
            binding.emptyTag.visible()
            return
        }
        binding.emptyTag.gone()
        binding.tagsNotEmptyContainer.visible()
        // Both the add chip and a click on a tag reopen the tag picker, which gets the ids of the
        // current tags.
        binding.tags.adapter = TaskTagAdapter(tags.toMutableList(), object : TaskTagAdapter.TagsEvents {
            override fun addTag(selectedTag: List<TagModel>) {
                pickTags()
            }

            override fun onTagClick(model: TagModel) {
                pickTags()
            }
        }, true)
        binding.tags.layoutManager = FlexboxLayoutManager(requireContext())
    }

    /**
     * Shows the status button for the given status; accepted is kept to be saved with it.
     */
    fun bindStatus(status: Int, accepted: Boolean?) {
        // Stored before the button is drawn; pickStatus and save() read these fields.
        this.status = status
        this.accepted = accepted
        val taskStatus = TaskStatus.parse(status)
        binding.projectStatusBT.apply {
            text = Formatter.getTaskStatusTitle(taskStatus)
            setTextColor(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(taskStatus)))
            // The icon also depends on accepted, so the same status can show different icons.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, Formatter.getTaskStatusIcon(taskStatus, accepted), 0)
            setOnClickListener { pickStatus() }
            visible()
        }
    }

    private fun bindMembers() {
        // Called again after each pick or removal, and rebuilds the adapter from members each
        // time; an empty list shows the placeholder.
        if (members.isEmpty()) {
            binding.members.gone()
            binding.emptyMembers.visible()
            return
        }
        binding.emptyMembers.gone()
        binding.members.visible()
        binding.members.adapter = SelectableUsersAdapter(
            members.map { ActorSDKMessenger.users().get(it.toLong()) as UserVM }.toMutableList(),
            object : SelectableUsersAdapter.SelectableUserEvents {
                override fun onAvatarClick(user: UserVM) {
                    ActorSDKLauncher.startProfileActivity(activity, user.id)
                }

                override fun onRemoveClick(user: UserVM) {
                    // Removing a chip drops that id from members and redraws the whole row.
                    members.remove(user.id)
                    bindMembers()
                }

                override fun addMember() {
                    pickMembers()
                }
            }, true, false)
        binding.members.layoutManager = FlexboxLayoutManager(requireContext())
    }

    private fun bindChecklist(checklist: String?) {
        // The adapter gets the stored checklist string; any check, add or remove refreshes the
        // percentage, which reads the adapter's checklist back.
        checklistAdapter = TaskChecklistAdapter(checklist, true, true, true,
            object : TaskChecklistAdapter.TaskChecklistEvents {
                override fun onChecked(model: ChecklistVM) = bindChecklistPercent()
                override fun onAdded(model: ChecklistVM) = bindChecklistPercent()
                override fun onRemoved(model: ChecklistVM) = bindChecklistPercent()
            })
        binding.checklist.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.checklist.setAdapter(checklistAdapter, false)
        binding.checklist.setCanDragHorizontally(false)
        bindChecklistPercent()
    }

    private fun bindChecklistPercent() {
        // For example "%50"; before bindChecklist the adapter is null, and null is passed for the
        // checklist.
        binding.checkListPercent.text = "%" + Formatter.getChecklistProgress(checklistAdapter?.checklist)
    }

    private fun pickTags() {
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        // Passes the peer, the admin flag and the ids of the current tags; the result arrives in
        // onTagPicked.
        bundle.putBoolean("isAdmin", groupVM.isCanEditAdmins.get())
        bundle.putLongArray("selectedTagIds", tags.map { it.randomId }.toLongArray())
        val picker = TaskPickTagFragment()
        picker.arguments = bundle
        picker.show(childFragmentManager, "TagPicker")
    }

    private fun pickMembers() {
        // The picker gets the current members; its result replaces them in onPicked.
        PickGroupMembersFragment.create(peer.peerId, members).show(childFragmentManager, "MemberPicker")
    }

    private fun pickStatus() {
        val bundle = Bundle()
        bundle.putInt(TaskPickStatusFragment.SELECTED_STATUS_ID, status)
        // Only a known accepted value is passed.
        accepted?.let { bundle.putBoolean(TaskPickStatusFragment.IS_ACCEPTED, it) }
        bundle.putInt(TaskPickStatusFragment.PEER_ID, peer.peerId)
        val picker = TaskPickStatusFragment()
        picker.arguments = bundle
        picker.show(childFragmentManager, "StatusPicker")
    }

    private fun pickDate(due: Boolean) {
        // The target is recorded before the picker is shown so that onDatePicked stores into the
        // right field; an unset date opens the picker at the current time.
        pickingDueDate = due
        val current = (if (due) dueDate else startDate) ?: 0L
        DatePickerFragment.create(if (current == 0L) System.currentTimeMillis() else current, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    override fun onTagPicked(tags: List<TagModel>?) {
        bindTag(tags)
    }

    override fun onPicked(selectedUser: List<Int>?) {
        // A null result clears all members.
        members = ArrayList(selectedUser.orEmpty())
        bindMembers()
    }

    override fun onDatePicked(dateInMillis: Long) {
        if (pickingDueDate) {
            dueDate = dateInMillis
            DatePickerJobCallback(binding.dueDate, binding.emptyDueDate).onDatePicked(dateInMillis)
        } else {
            startDate = dateInMillis
            DatePickerJobCallback(binding.startDate, binding.emptyStartDate).onDatePicked(dateInMillis)
        }
    }

    /**
     * Dismissing the date picker leaves both dates as they were.
     */
    override fun onDismissed() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only the "next" item is shown, and onOptionsItemSelected treats it as save.
        menu.findItem(R.id.next).isVisible = true
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.forward).isVisible = false
        menu.findItem(R.id.pdf).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Checks run in order: first a non-blank title, then the connection; either failure shows
        // a toast and keeps the screen open.
        val title = binding.titleET.text?.toString()?.trim()
        if (title.isNullOrEmpty()) {
            toast(R.string.entity_req_title)
            return
        }
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An empty description is saved as null; time and weight text that does not parse (empty
        // or not a number) becomes null; the budget is null only when its text is empty.
        val description = binding.description.text?.toString()?.trim()?.ifEmpty { null }
        val estimated = binding.estimatedTime.text?.toString()?.toIntOrNull()
        val spent = binding.spentTime.text?.toString()?.toIntOrNull()
        val weight = binding.weight.text?.toString()?.toDoubleOrNull()
        val budget = if (binding.budget.text.isNullOrEmpty()) null else binding.budget.value.toLong()
        // Progress is saved only when the progress special field is on; otherwise it is null.
        val progress = if (specialFields.contains("progress")) binding.progress.progress else null
        val checklist = checklistAdapter?.checklist
        val current = model
        // Editing changes the loaded model in place and passes it with the current tags to
        // updateTask through execute; members become "12, 7" style text, or null when none.
        if (current != null) {
            current.title = title
            current.description = description
            current.status = status
            current.accepted = accepted
            current.member_user_ids = if (members.isEmpty()) null else members.joinToString(", ")
            current.start_date = startDate
            current.due_date = dueDate
            current.estimated_time = estimated
            current.spent_time = spent
            current.weight = weight
            current.budget = budget
            current.progress = progress
            current.checklist = checklist
            execute(module.updateTask(peer, current, tags))
        } else {
            // A new task needs a list id; it is added with members and tag ids as arrays (null
            // when empty), sort key 0 and the collected fields.
            if (listId == 0L) {
                toast(R.string.entity_req_title)
                return
            }
            module.addTask(peer, Task(title, description, TaskStatus.parse(status), listId,
                if (members.isEmpty()) null else members.toIntArray(),
                if (tags.isEmpty()) null else tags.map { it.randomId }.toLongArray(),
                JavaUtil.getSortKey(0), null, null, startDate, dueDate, weight, budget,
                estimated, spent, progress, checklist))
        }
        // Marking saved keeps onBackPressed from asking again while the activity closes.
        saved = true
        finishActivity()
    }

    /**
     * Leaving with a changed title and nothing saved asks whether to save; true means the back
     * press is handled here.
     */
    fun onBackPressed(): Boolean {
        // Only the title is compared: there is no prompt after a save, once the view is gone, or
        // when the title is blank or equals the loaded task's; for a new task any non-blank title
        // prompts. Cancel leaves without saving, and Save runs save(), which stays on screen if a
        // check fails.
        if (saved || _binding == null || binding.titleET.text.isNullOrBlank() ||
            binding.titleET.text.toString() == model?.title) {
            return false
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.alert_save_changes)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> finishActivity() }
            .setPositiveButton(R.string.dialog_save) { _, _ -> save() }
            .show()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so nothing holds the destroyed view.
        unreadBadge = null
        _binding = null
    }
}
