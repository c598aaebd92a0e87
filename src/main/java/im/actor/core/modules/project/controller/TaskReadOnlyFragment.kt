/*
 * Shows one project task on a read-only screen and lets permitted users change its status, tick
 * checklist items, open its chat, and edit, duplicate, archive or delete it. onCreate reads the
 * peer's enabled special fields and the task id from the activity intent. onCreateView inflates
 * the layout and wires the chat entry, then a main-thread coroutine loads the task, computes
 * canEdit and runs the bind* methods; most of them reveal a section only when its field is enabled
 * and has a value. Status and checklist changes mutate model and persist it through update(). Two
 * display lists drive the unread badge and the attachment counter, and their listeners are
 * attached and detached around onResume, onPause and openChat.
 */
package im.actor.core.modules.project.controller

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.generic.mvvm.ListProcessor
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.AttachmentAdapter
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Passes true to EntityFragment together with the project module taken from the messenger, and
 * subscribes to the event bus so it can react to audio and voice playback events while resumed.
 */
class TaskReadOnlyFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true), BusSubscriber {

    /**
     * Loaded asynchronously inside the onCreateView coroutine, so any code that can run earlier,
     * such as onCreateOptionsMenu, must check isInitialized before touching it.
     */
    private lateinit var model: TaskModel
    /**
     * Names of the special fields enabled for this peer, such as "checklist", "progress" or
     * "startDate". Set in onCreate, and each bind method for an optional field returns early when
     * its name is absent.
     */
    private var supportedSpecialFields: List<String>? = null
    /**
     * Becomes true when the task's list cannot be found, and the title then switches to the
     * orphan-list string.
     */
    private var isOrphan: Boolean = false
    /**
     * When true, ticking checklist items never changes the task status.
     */
    private var isProgressPreferred: Boolean = false
    private var taskAttachmentAdapter: AttachmentAdapter? = null
    private var tagsAdapter: TaskTagAdapter? = null
    /**
     * Tags as bound at load time. startDuplication copies them into the new task.
     */
    private var tags: List<TagModel>? = null
    /**
     * Combined permission computed in the onCreateView coroutine. It gates the status button,
     * checklist editing, and the edit and delete menu items.
     */
    private var canEdit: Boolean = false
    private var statusModel: TaskStatus = TaskStatus.NOT_STARTED
    /**
     * Three states: null means no acceptance value, true means accepted, false means it must be
     * accepted again. It is derived in bindStatus and passed to the status picker only when
     * non-null.
     */
    private var isAcceptedTask: Boolean? = null
    private var checklistAdapter: TaskChecklistAdapter? = null
    /**
     * Attachment messages of this task. attachmentListListener is attached to it and refreshes the
     * file counter.
     */
    private var attachmentDisplayList: BindedDisplayList<Message>? = null
    /**
     * Child messages of this task's chat. messageListListener is attached to it and refreshes the
     * unread badge.
     */
    private var messageDisplayList: BindedDisplayList<Message>? = null
    /**
     * Read from the "PARAM_2" intent extra and defaults to 0. Later code casts it to Long, so it
     * must be set in onCreate before any view binding.
     */
    private var taskId : Long? = null

    /**
     * Assigned in bindShowChat. bindUnreadBadge writes to it from a main-thread coroutine.
     */
    lateinit var unreadBadge : AppCompatTextView

    init {
        // Placeholder title shown until the coroutine in onCreateView replaces it with the list's
        // title or the orphan-list string.
        setTitle(R.string.project_task_new_in_list)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        supportedSpecialFields = module.getSpecialFields(peer)
        // Only the presence of the names matters. For example, "progress" enabled without
        // "checklist" gives isProjects true and isTasks false, so progress is preferred even
        // without "preferedPercent".
        val isTasks = (supportedSpecialFields as List<String>).contains("checklist")
        val isProjects = (supportedSpecialFields as List<String>).contains("progress")
        isProgressPreferred = (supportedSpecialFields as List<String>).contains("preferedPercent")
                || isProjects && !isTasks

        taskId = requireActivity().intent.getLongExtra("PARAM_2", 0)

    }

    /**
     * Returns the inflated view at once. Task loading and most binding happen later, after the
     * main-thread coroutine runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val lv = inflater.inflate(R.layout.project_task_read_only_fragment, container, false) as View
        val statusOptions = resources.getStringArray(R.array.project_task_status_options)
        val taskStatusVMList: MutableList<TaskStatusVM> = mutableListOf()
        for (i in statusOptions.indices) {
            val statusTitle = statusOptions[i]
            val statusFromIndex = Formatter.getTaskStatusFromIndex(i)
            val icon = Formatter.getTaskStatusIcon(statusFromIndex)
            val taskStatus = TaskStatusVM(
                status = statusFromIndex,
                title = statusTitle,
                drawable = icon
            )
            taskStatusVMList.add(taskStatus)
        }
        // Runs before the task loads, because it needs only peer and taskId and must register the
        // message list listener early.
        bindShowChat(lv)

        // Dispatchers.Main queues this block, so it runs after onCreateView has returned lv, and
        // the bind calls write into a view that is already attached.
        GlobalScope.launch(Dispatchers.Main){

        // A missing task (null) closes the activity and stops the coroutine before model is read.
        val maybeTask = module.getTask(peer,taskId as Long)
        if(maybeTask!=null){
            model = maybeTask
        }else{
            this@TaskReadOnlyFragment.finishActivity()
            return@launch
        }
        // The task's list title becomes the screen title. If the list lookup gives no title, the
        // task is treated as orphaned.
        val btTitle = module.getTaskList(peer, model.listId)?.title
        if (btTitle != null) {
            this@TaskReadOnlyFragment.title = btTitle
        } else {
            isOrphan = true
            this@TaskReadOnlyFragment.setTitle(R.string.project_orphan_list)
        }
        // Reports the task as seen by the current user as soon as it is loaded.
        module.seen(peer, taskId!!)

        var isSender = (model.sender_user_id == myUid())
        val uid = ActorSDKMessenger.myUid()
        var isAssignee = false
        // member_user_ids is a bracketed, comma-plus-space string. For example, "[12, 34]" becomes
        // "12, 34" and then ["12", "34"], and each entry is compared with the current uid. Entries
        // that do not parse as Int are skipped.
        model.member_user_ids?.replace("[", "")?.replace("]", "")?.split(", ")?.forEach { userId ->
            val memberId = userId.toIntOrNull()
            if (memberId != null) {
                if (memberId == uid) isAssignee = true
            }
        }

        // Permission check
        canEdit = (isSender || isAssignee || groupVM.isCanEditAdmins.get()!!)
        // Guests can never edit, even if they are the sender, an assignee or an admin.
        if (!groupVM.isGuest.get() && canEdit) {
            canEdit = true
        } else {
            canEdit = false
        }
        // A task still waiting on a pending server operation is read-only for everyone.
        if (model.pending == 1) {
            canEdit = false
        }

        // Non-admins lose edit rights once a task is Done or Canceled and has been accepted.
        // Admins keep them, so they can reopen it.
        if (!groupVM.isCanEditAdmins.get()) {
            val isDoneOrCanceled =
                (model.status == TaskStatus.DONE.value || model.status == TaskStatus.CANCELED.value)
            if (isDoneOrCanceled && model.accepted == true) {
                canEdit = false
            }
        }
        // These calls need model and canEdit, so they must stay after the permission block.
        bindNo(lv)
        bindDetails(lv)
        bindTitle(lv)
        bindDescription(lv)
        // Brackets are stripped here, and bindMembers splits on ", ", the same format parsed
        // above.
        bindMembers(lv, (model.member_user_ids)?.replace("[", "")?.replace("]", ""))
        bindTag(lv, model.getTags())
        bindStartDate(lv)
        bindDueDate(lv)
        bindEstimatedTime(lv)
        bindSpentTime(lv)
        bindWeight(lv)
        bindBudget(lv)
        bindProgress(lv)
        bindCheckList(lv)
        bindAttachment(lv)
        bindSpecialFields(lv)
        // Status binding waits until the view lifecycle is at least RESUMED, so requireContext and
        // the button styling run on a visible screen.
        viewLifecycleOwner.whenResumed{
            bindStatus(lv, model.status, model.accepted)
        }
        // Rebuilds the options menu now that model is set. onCreateOptionsMenu skips inflation
        // until then.
        requireActivity().invalidateOptionsMenu()
        }

        return lv
    }

    /**
     * Shows the task number prefixed with "#", formatted by LayoutUtil. The label is hidden when
     * num is null.
     */
    private fun bindNo(lv: View) {
        val tvNo = lv.findViewById<AppCompatTextView>(R.id.projectTaskNoTV)
        val no = model.num
        if (no != null) {
            tvNo.visible()
            tvNo.text = "#" + LayoutUtil.formatNumber(no)
        } else {
            tvNo.gone()
        }
    }

    /**
     * Builds the "created by … at …" line. The date uses the Persian calendar when
     * LayoutUtil.isFA() is true and "yyyy-MM-dd HH:mm" otherwise. An unknown sender shows as "?".
     */
    private fun bindDetails(lv: View) {
        val senderUser = ActorSDKMessenger.users().getOrNull(model.sender_user_id.toLong())
        val date = if (LayoutUtil.isFA()) {
            PersianCalendar(model.date).persianLongDateAndTime
        } else {
            android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", Date(model.date)).toString()
        }
        val tvDetails = lv.findViewById<AppCompatTextView>(R.id.projectTaskDetailsTV)
        tvDetails.text =
            getString(R.string.project_task_details, senderUser?.completeName?.get() ?: "?",
                LayoutUtil.formatNumber(date))
    }

    private fun bindTitle(lv: View) {
        val tvTitle = lv.findViewById<AppCompatTextView>(R.id.titleTV)
        tvTitle.text = model.title
        tvTitle.typeface = Fonts.bold()
    }

    /**
     * Empty or null descriptions leave the container hidden. Otherwise the text collapses to 5
     * lines with a resize control.
     */
    private fun bindDescription(lv: View) {
        if (model.description.isNullOrEmpty()) return
        val tvDescription = lv.findViewById<AppCompatTextView>(R.id.description)
        tvDescription.text = model.description
        tvDescription.typeface = Fonts.bold()
        tvDescription.makeTextViewResizable(5)
        val container = lv.findViewById<LinearLayout>(R.id.descriptionContainer)
        container.visible()
    }

    /**
     * Each comma-separated id is looked up as a user and shown in a flex-wrapping list. Remove and
     * add callbacks do nothing, and a tap on an avatar opens that user's profile.
     */
    private fun bindMembers(lv: View, mids: String?) {
        if (mids.isNullOrBlank()) return
        val adapter = SelectableUsersAdapter(
            mids.split(", ").map { ActorSDKMessenger.users().get(it.toLong()) }.toMutableList(),
            object : SelectableUsersAdapter.SelectableUserEvents {
                override fun onRemoveClick(user: UserVM) {
                }

                override fun onAvatarClick(user: UserVM) {
                    im.actor.sdk.ActorSDKLauncher.startProfileActivity(
                        this@TaskReadOnlyFragment.activity as Context?,
                        user.id
                    )
                }
                override fun addMember() {
                }
            },
            false,
            true
        )
        lv.findViewById<RecyclerView>(R.id.members).apply {
            this.adapter = adapter
            layoutManager = FlexboxLayoutManager(this.context)
        }

        val container = lv.findViewById<LinearLayout>(R.id.membersContainer)
        container.visible()
    }

    /**
     * Stores the list before the empty check, so tags stays in step with the model even when
     * nothing is shown. Tag clicks do nothing.
     */
    fun bindTag(lv: View, tagList: List<TagModel>?) {
        tags = tagList
        if (tagList.isNullOrEmpty()) return
        tagsAdapter = TaskTagAdapter(tagList.toMutableList(), object : TaskTagAdapter.TagsEvents {
            override fun onTagClick(tag: TagModel) {
            }
        }, false)
        lv.findViewById<RecyclerView>(R.id.tags).apply {
            this.adapter = tagsAdapter
            layoutManager = FlexboxLayoutManager(this.context)
        }

        val container = lv.findViewById<LinearLayout>(R.id.tagsContainer)
        container.visible()
    }

    /**
     * Restyles the status button for statusId and, when needUpdate is true, writes the status to
     * model and persists it. With needUpdate true and a connection still being set up, it shows a
     * toast and returns before changing any state. lv defaults to the fragment's view and may be
     * null after the view is destroyed.
     */
    fun bindStatus(lv: View? = view, statusId: Int, isAccepted: Boolean?, needUpdate: Boolean = false) {
        if (lv == null) return
        if (needUpdate && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        statusModel = TaskStatus.parse(statusId)
        // Example: an admin moves an accepted task (isAccepted true) to Doing. The task is no
        // longer Done or Canceled, so isAcceptedTask becomes false and it must be accepted again.
        // In every other case the passed value is kept.
        isAcceptedTask = if (groupVM.isCanEditAdmins.get() && statusModel != TaskStatus.DONE && statusModel != TaskStatus.CANCELED && isAccepted == true) {
            // admin user changed status from Done/Canceled status to another status.
            // so accept will be reset to false and task should be accepted again.
            false
        } else {
            isAccepted
        }

        val tvStatus = lv.findViewById<AppCompatButton>(R.id.projectStatusBT)
        tvStatus.typeface = Fonts.bold()
        tvStatus.setTextColor(
            ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(statusModel)))
        tvStatus.text = Formatter.getTaskStatusTitle(statusModel)

        // The icon uses the isAccepted argument, not the isAcceptedTask value computed above.
        val statusIcon = Formatter.getTaskStatusIcon(statusModel, isAccepted)
        // The icon sits on the start side in right-to-left layouts and on the end side otherwise.
        if (LayoutUtil.isRTL()) {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0)
        } else {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusIcon, 0)
        }
        // Night mode uses one fixed tint. Otherwise the tint depends on the status.
        if (LayoutUtil.inNightMode(requireContext())) {
            ViewCompat.setBackgroundTintList(tvStatus, ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.material_night_light_blue)))
        } else {
            ViewCompat.setBackgroundTintList(tvStatus, ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), Formatter.getTaskStatusBackgroundColor(statusModel))))
        }
        // Read-only users see the status but cannot open the picker.
        tvStatus.isEnabled = canEdit

        // Reads statusModel when clicked, so the picker starts from the latest status bound here,
        // not the one from the first bind.
        tvStatus.setOnClickListener { pickStatus(statusModel.value) }

        if (needUpdate) {
            model.status = statusId
            // admin user changed status from Done/Canceled to another status.
            if (groupVM.isCanEditAdmins.get()) {
                // if accept was null(by admin) and now should be accepted again.
                // then value will updates and is false.
                // status changed to something another than Done/Canceled
                // so accept will be set to null. and task should be accepted again.
                val accepted = if (isAcceptedTask == null && model.accepted != null) false
                else if (isAcceptedTask == false) {
                    // currently this status done/canceled = accept(null) exists
                    // and in last status(changedEvent time) this accept is false
                    if (model.accepted == null) null
                    else isAcceptedTask
                } else isAcceptedTask
                model.accepted = accepted
            }
            // Sends the whole model, status included, through module.updateTask.
            update()
        }
    }

    /**
     * Opens the status picker dialog only for users with canEdit, and non-admins also need the
     * group setting that lets members change status. The current status, the acceptance flag when
     * known and the peer id go to the dialog as arguments.
     */
    private fun pickStatus(selectedStatusId: Int) {
        if (canEdit) {
            if (!groupVM.isCanEditAdmins.get()) {
                if (!module.getMembersCanChangeStatus(peer)) {
                    return
                }
            }
            if (peer != null) {
                val bundle = Bundle()
                bundle.putInt("selected_status_id", selectedStatusId)
                isAcceptedTask?.let {
                    bundle.putBoolean("is_accepted", isAcceptedTask as Boolean)
                }
                bundle.putInt("peer_id", peer.peerId)
                val taskPickStatusFragment = TaskPickStatusFragment()
                taskPickStatusFragment.arguments = bundle
                taskPickStatusFragment.show(childFragmentManager, "StatusPicker")
            }
        }
    }


    /**
     * Shown only when "startDate" is enabled and a non-zero start date exists. The date view is
     * disabled so it cannot be changed here.
     */
    private fun bindStartDate(lv: View) {
        if (!supportedSpecialFields!!.contains("startDate")) return
        if (model.start_date == null || model.start_date == 0L) return
        val ovSD = lv.findViewById<OvalValueView>(R.id.startDate)
        ovSD.isEnabled = false
        ovSD.isTimeEnable = true
        ovSD.date = model.start_date!!
        val sdHint = lv.findViewById<AppCompatTextView>(R.id.startDateHint)
        sdHint.typeface = Fonts.bold()

        val container = lv.findViewById<LinearLayout>(R.id.startDateContainer)
        container.visible()
    }

    /**
     * Same rules as the start date: "dueDate" must be enabled and due_date must be non-null and
     * non-zero.
     */
    private fun bindDueDate(lv: View) {
        if (!supportedSpecialFields!!.contains("dueDate")) return
        if (model.due_date == null || model.due_date == 0L) return
        val ovDD = lv.findViewById<OvalValueView>(R.id.dueDate)
        ovDD.isEnabled = false
        ovDD.isTimeEnable = true
        ovDD.date = model.due_date!!
        val ddHint = lv.findViewById<AppCompatTextView>(R.id.dueDateHint)
        ddHint.typeface = Fonts.bold()
        val container = lv.findViewById<LinearLayout>(R.id.dueDateContainer)
        container.visible()
    }


    /**
     * A zero estimate is still shown. Only null hides it, unlike the date and progress fields.
     */
    private fun bindEstimatedTime(lv: View) {
        if (!supportedSpecialFields!!.contains("estimatedTime")) return
        if (model.estimated_time == null) return
        val tvET = lv.findViewById<AppCompatTextView>(R.id.estimatedTime)
        tvET.text = LayoutUtil.formatNumber(model.estimated_time.toString())
        tvET.typeface = Fonts.bold()
        val etHint = lv.findViewById<AppCompatTextView>(R.id.estimatedTimeHint)
        etHint.typeface = Fonts.bold()
        val container = lv.findViewById<LinearLayout>(R.id.estimatedTimeContainer)
        container.visible()
    }

    private fun bindSpentTime(lv: View) {
        if (!supportedSpecialFields!!.contains("spentTime")) return
        if (model.spent_time == null) return
        val tvST = lv.findViewById<AppCompatTextView>(R.id.spentTime)
        tvST.text = LayoutUtil.formatNumber(model.spent_time.toString())
        tvST.typeface = Fonts.bold()
        val stHint = lv.findViewById<AppCompatTextView>(R.id.spentTimeHint)
        stHint.typeface = Fonts.bold()
        val container = lv.findViewById<LinearLayout>(R.id.spentTimeContainer)
        container.visible()
    }

    /**
     * Only null hides the weight. Zero is shown.
     */
    private fun bindWeight(lv: View) {
        if (!supportedSpecialFields!!.contains("weight")) return
        if (model.weight == null) return
        val tvW = lv.findViewById<AppCompatTextView>(R.id.weight)
        tvW.text = LayoutUtil.formatNumber(model.weight.toString())
        tvW.typeface = Fonts.bold()
        val wHint = lv.findViewById<AppCompatTextView>(R.id.weightHint)
        wHint.typeface = Fonts.bold()
        val container = lv.findViewById<LinearLayout>(R.id.weightContainer)
        container.visible()
    }

    /**
     * The budget goes through LayoutUtil.formatPrice, not formatNumber like the other numeric
     * fields.
     */
    private fun bindBudget(lv: View) {
        if (!supportedSpecialFields!!.contains("budget")) return
        if (model.budget == null) return
        val tvB = lv.findViewById<AppCompatTextView>(R.id.budget)
        tvB.text = LayoutUtil.formatPrice(model.budget!!)
        tvB.typeface = Fonts.bold()
        val bHint = lv.findViewById<AppCompatTextView>(R.id.budgetHint)
        bHint.typeface = Fonts.bold()
        val container = lv.findViewById<LinearLayout>(R.id.budgetContainer)
        container.visible()
    }

    /**
     * A progress of 0 hides the section, the same as null. The seek bar is disabled and the label
     * reads "%" followed by the value.
     */
    private fun bindProgress(lv: View) {
        if (!supportedSpecialFields!!.contains("progress")) return
        if (model.progress == null || model.progress == 0) return
        val sbProgress = lv.findViewById<SeekBar>(R.id.progress)
        sbProgress.isEnabled = false
        sbProgress.progress = model.progress!!
        val pPercent = lv.findViewById<AppCompatTextView>(R.id.progressPercent)
        pPercent.text = LayoutUtil.formatNumber("%" + model.progress!!)

        val pTitle = lv.findViewById<AppCompatTextView>(R.id.progressTitle)
        pTitle.typeface = Fonts.bold()

        val container = lv.findViewById<LinearLayout>(R.id.progressContainer)
        container.visible()
    }

    /**
     * Binds the checklist whenever "checklist" is enabled, but shows its container only when the
     * adapter has items. Items can be ticked only when canEdit is true.
     */
    private fun bindCheckList(lv: View) {
        if (!supportedSpecialFields!!.contains("checklist")) return
        val checklistModel = model.checklist
        val callback = object : TaskChecklistAdapter.TaskChecklistEvents {
            override fun onAdded(model: ChecklistVM) {
            }

            override fun onRemoved(model: ChecklistVM) {
            }

            // Each tick recomputes the completion percent. Unless progress is preferred, the task
            // moves to Done at 100 and to Doing below 100, for admins or when members may change
            // status. The updated checklist is then persisted with one update().
            override fun onChecked(model: ChecklistVM) {
                // if progress selected for check list then status shouldn't be updated
                val percent = Formatter.getChecklistProgress(checklistAdapter!!.checklist)
                if (!isProgressPreferred) {
                    if (groupVM.isCanEditAdmins.get() || module.getMembersCanChangeStatus(peer)) {
                        if (percent == 100) {
                            // needUpdate is false so bindStatus only restyles. The status is
                            // copied to the model just below, and one update() after it saves both
                            // changes.
                            bindStatus(
                                lv = lv, statusId = TaskStatus.DONE.value,
                                isAccepted = isAcceptedTask, needUpdate = false
                            )
                        } else {
                            bindStatus(
                                lv = lv, statusId = TaskStatus.DOING.value,
                                isAccepted = isAcceptedTask, needUpdate = false
                            )
                        }
                        this@TaskReadOnlyFragment.model.status = statusModel.value
                    }
                }
                val pPercent = lv.findViewById<AppCompatTextView>(R.id.checkListPercent)
                pPercent.text = LayoutUtil.formatNumber("%$percent")
                // The inner model parameter shadows the fragment's model, so the task is reached
                // through the outer this.
                checklistAdapter?.let {
                    this@TaskReadOnlyFragment.model.checklist = it.checklist
                    update()
                }
            }
        }
        // The booleans are passed positionally, and only the canEdit argument comes from this
        // fragment's state.
        checklistAdapter = TaskChecklistAdapter(checklistModel, false, canEdit, true, callback)
        // Drag is disabled in both directions, so items keep their stored order.
        lv.findViewById<DragListView>(R.id.checklist)?.apply {
            setCanDragHorizontally(false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setDragEnabled(false)
            setAdapter(checklistAdapter, true)
        }

        // Initial percent label before any tick. onChecked refreshes it later.
        val percent = Formatter.getChecklistProgress(checklistAdapter!!.checklist)
        val pPercent = lv.findViewById<AppCompatTextView>(R.id.checkListPercent)
        pPercent.text = LayoutUtil.formatNumber("%$percent")

        val pTitle = lv.findViewById<AppCompatTextView>(R.id.checkListTitle)
        pTitle.typeface = Fonts.bold()

        if (checklistAdapter!!.itemCount > 0) {
            lv.findViewById<LinearLayout>(R.id.checklistContainer).visible()
        }
    }


    /**
     * Sets up the attachment list and its adapter, then rebuilds the task's child message engine
     * from the conversation engine. A tap on an attachment opens the task chat scrolled to that
     * message's rid.
     */
    private fun bindAttachment(lv: View) {
        attachmentDisplayList = messenger().getAttachmentDisplayList(peer, taskId as Long)
        attachmentDisplayList!!.addAndroidListener(attachmentListListener)

        // Installs a chat list processor only if the display list has none yet.
        if (attachmentDisplayList!!.listProcessor == null) {
            attachmentDisplayList!!.listProcessor = ChatListProcessor(peer, getContext()) as ListProcessor<Message>
        }

        taskAttachmentAdapter = AttachmentAdapter(peer,
            attachmentDisplayList!!, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK"){
            openChat(it.rid)
        }
        lv.findViewById<RecyclerView>(R.id.attachment)?.adapter = taskAttachmentAdapter

        // The child engine is cleared and refilled with the task's non-service children. Service
        // messages are collected by subtract and removed by rid. For example, with children {A, S,
        // B} and S a service message, A and B are added and S's rid is removed.
        val attachChildList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId as Long)
        attachChildList.clear()
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        engine.getChildren(taskId as Long) { items, _, _ ->
            val engineList = items.filter { filter(it) }
            attachChildList?.addOrUpdateItems(engineList)
            if (attachChildList != null) {
                val removedMessages = items.subtract(engineList)
                val removedIds = removedMessages.map { it.rid }.toLongArray()
                attachChildList.removeItems(removedIds)
            }
        }

        val tvCounter = lv.findViewById<AppCompatTextView>(R.id.attachCounter)
        tvCounter.typeface = Fonts.bold()
    }


    /**
     * Shown only when the peer defines a custom-field schema. The adapter receives the admin flag
     * and the elements produced by load.
     */
    private fun bindSpecialFields(lv: View){
        val customFields = module.getCustomFields(peer)
        if (!StringUtil.isNullOrEmpty(customFields)) {
            lv.findViewById<RecyclerView>(R.id.collection).apply{
                this.visible()
                lv.findViewById<View>(R.id.collectionDivider).visible()
                this.adapter =
                    EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get()!!, null, load(customFields!!))
            }
        }

    }

    /**
     * Merges the peer's schema with this task's stored custom field values and keeps only elements
     * visible to this user. Elements marked forAdmin are dropped for non-admins.
     */
    private fun load(schema: String): List<BaseFormElement<*>> {
        val list : MutableList<BaseFormElement<*>> = mutableListOf()
        FormBuilder.extractElementFromJson(im.actor.core.modules.form.util.Formatter.mergeJson(schema, model.custom_fields))!!.forEach {
            if (groupVM.isCanEditAdmins.get() || !it.forAdmin()) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Registers the message list listener that drives the unread badge and makes the chat row open
     * the task chat.
     */
    private fun bindShowChat(lv: View) {
        unreadBadge = lv.findViewById(R.id.unreadBadge)
        messageDisplayList = messenger().getChildMessageDisplayList(peer, taskId as Long)
        messageDisplayList!!.addAndroidListener(messageListListener)
        val root = lv.findViewById<LinearLayout>(R.id.showChatContainer)
        root.findViewById<ConstraintLayout>(R.id.showChatBg).setOnClickListener {
            openChat()
        }
        root.findViewById<AppCompatTextView>(R.id.showChat).typeface = Fonts.bold()
        root.findViewById<AppCompatTextView>(R.id.unreadBadge).typeface = Fonts.bold()

        root.visible()
    }

    /**
     * A messageIdToScroll of 0 means open the chat without scrolling. Listeners are detached
     * first, and onResume attaches them again when the user comes back.
     */
    private fun openChat(messageIdToScroll: Long = 0 ) {
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)

        // Rebuilds the child engine with the same service-message filtering as bindAttachment. The
        // chat activity starts only inside the callback, after the engine is refilled.
        val attachChildList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId as Long)
        attachChildList.clear()
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        engine.getChildren(taskId as Long) { items, _, _ ->
            val engineList = items.filter { filter(it) }

            attachChildList?.addOrUpdateItems(engineList)
            if (attachChildList != null) {
                val removedMessages = items.subtract(engineList)
                val removedIds = removedMessages.map { it.rid }.toLongArray()
                attachChildList.removeItems(removedIds)
            }

            // Skipped when the fragment is no longer attached to an activity.
            activity?.let { ctx ->

                if (messageIdToScroll!=0L){
                    ctx.startActivity(
                        ProjectIntents.openTaskChatAndScroll(
                            requireActivity(), taskId as Long,
                            messageIdToScroll))
                }else{
                    ctx.startActivity(
                        ProjectIntents.openTaskChat(
                            requireActivity(), taskId as Long
                        ))
                }
            }
        }
    }

    /**
     * Treats every message whose content is not ServiceContent as user-visible. This decides what
     * enters the child engine and what counts as unread.
     */
    private fun filter(message: Message): Boolean =
        when (message.content) {
            is ServiceContent ->  false
            else -> true
        }

    /**
     * Counts the task's child messages not sent by the user and not yet seen, excluding service
     * messages. With needSeen true, unseen service messages are marked seen, so they never count
     * as unread.
     */
    private fun bindUnreadBadge(needSeen: Boolean = false) {

        val engine =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        engine.getChildren(taskId as Long) { items, _, _ ->
            val messageList = items.filter { !isSeen(it) }
            val count = messageList.filter { filter(it) }.size

            // Example: 5 unseen children, 2 of them service messages. The badge shows 3, and with
            // needSeen the 2 service messages are marked seen.
            if (needSeen) {
                val seenList = messageList.filter { !filter(it) }
                if (seenList.isNotEmpty()) {
                    module.seenMessages(peer, seenList)
                }
            }

            // The badge is updated through a main-thread coroutine, because it is written from
            // inside the getChildren callback.
            GlobalScope.launch(Dispatchers.Main) {
                if (count > 0) {
                    unreadBadge.text = LayoutUtil.formatNumber(count)
                    unreadBadge.visible()
                } else {
                    unreadBadge.gone()
                }
            }
        }
    }

    /**
     * A user's own messages always count as seen.
     */
    private fun isSeen(m: Message): Boolean = m.senderId == myUid() || m.isSeenByMe

    /**
     * Posted to the main thread because it runs from display list listeners as well as onResume.
     * It does nothing when the view is gone, and hides the attachment section when there is no
     * adapter or no items.
     */
    private fun bindAttachmentCounter() {


        view?.let {
            im.actor.runtime.Runtime.postToMainThread {
                taskAttachmentAdapter?.let { adapter ->
                    val count = adapter.itemCount
                    if (count == 0) {
                        it.findViewById<LinearLayout>(R.id.attachmentContainer).gone()
                    } else {
                        it.findViewById<LinearLayout>(R.id.attachmentContainer).visible()
                        // The label combines the count and the files string, for example "3" plus
                        // the localized word, formatted by LayoutUtil.
                        it.findViewById<AppCompatTextView>(R.id.attachCounter).text =
                            LayoutUtil.formatNumber("$count ${it.context.resources.getString(R.string.project_files)}")
                    }
                } ?: run {
                    it.findViewById<LinearLayout>(R.id.attachmentContainer).gone()
                }


            }
        }
    }

    /**
     * Asks for confirmation. Only the positive button starts duplication.
     */
    private fun duplicate() {
        AlertDialog.Builder(requireActivity() as Context)
            .setMessage(getString(R.string.project_alert_duplicate_task))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_yes) { dialog, which -> startDuplication() }
            .show()
    }

    /**
     * Builds a new task from the current model and the tags stored at bind time. The minimal sort
     * key from JavaUtil.getSortKeyMin(0) is set before module.addTask.
     */
    private fun startDuplication() {
        val task = Task.create(model, tags)
        task._sort_key = JavaUtil.getSortKeyMin(0)
        module.addTask(peer, task)
        toast(R.string.project_alert_task_duplicated)
    }


    /**
     * Marks the task pending before deleting its message, then closes the screen.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity() as Context)
            .setMessage(getString(R.string.project_alert_delete_task))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                module.updateTaskPending(peer, taskId!!, true)
                module.deleteMessages(peer, longArrayOf(taskId as Long))
                finishActivity()
            }
            .show()

    }

    /**
     * Launches the editor for this task and closes the read-only screen.
     */
    private fun openEditor() {
        startActivity(ProjectIntents.editTask(requireActivity(), taskId as Long))
        finishActivity()
    }


    /**
     * Sends the adapter's tags only when it holds at least one tag. Otherwise null is passed along
     * with the model.
     */
    private fun update() {
        execute(module.updateTask(peer, model, if (tagsAdapter!=null && tagsAdapter!!.getTagCount()>0) tagsAdapter!!.items else null))
    }

    /**
     * Uses model.randomId, not taskId. Marks the task pending, then archives or unarchives its
     * message depending on the current state, and closes the screen.
     */
    private fun toggleArchive() {
        module.updateTaskPending(peer, model.randomId, true)
        if (model.isArchived) {
            messenger().unarchiveMessages(peer, longArrayOf(model.randomId))
        } else {
            messenger().archiveMessages(peer, longArrayOf(model.randomId))
        }
        finishActivity()
    }

    override fun onResume() {
        super.onResume()

        // A non-zero "message_id_to_scroll" extra opens the chat scrolled to that message. The
        // extra is reset to 0 first, so the next resume does not open the chat again.
        val findMessageId = activity?.intent?.getLongExtra("message_id_to_scroll", 0)?:0
        if (findMessageId != 0L){
            activity?.intent?.putExtra("message_id_to_scroll", 0)
            openChat(findMessageId)
        }

        // Paired with the unsubscribe in onPause, so bus events reach this fragment only while it
        // is resumed.
        ActorSDKMessenger.messenger().events.subscribe(this)
        showPlayDialog()
        showPlayVoiceDialog(peer, 0)

        // Re-attaches what onPause and openChat detached, then refreshes the badge with needSeen
        // true and recounts attachments.
        taskAttachmentAdapter?.resume()
        attachmentDisplayList?.addAndroidListener(attachmentListListener)
        messageDisplayList?.addAndroidListener(messageListListener)
        bindUnreadBadge(true)
        bindAttachmentCounter()


    }

    /**
     * Detaches everything onResume attaches, so list changes and bus events stop updating the
     * screen while it is paused.
     */
    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().events.unsubscribe(this)
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu only after the task has loaded. invalidateOptionsMenu in the coroutine
        // calls this again once model is set.
        if (isVisible && this::model.isInitialized) {
            inflater.inflate(R.menu.task_frag_read_only_menu, menu)
            val isAdmin = groupVM.isCanEditAdmins.get() as Boolean
            val isSender = (model.sender_user_id == myUid())
            val isPending = (model.pending == 1)

            val isCanEdit = canEdit
            // Delete needs canEdit and also sender or admin rights, so an assignee who can edit
            // cannot delete.
            val isCanDelete = canEdit && (isSender || isAdmin)

            val archiveMenuItem = menu.findItem(R.id.archive)
            // Archive is admin-only and hidden while the task is pending. Its icon shows the
            // current archive state.
            archiveMenuItem.isVisible = !isPending && isAdmin
            archiveMenuItem.setIcon(if (model.isArchived) R.drawable.ic_archive_active else R.drawable.ic_archive)
            // Duplicate is hidden for pending or archived tasks. Otherwise admins, and non-guests
            // when members may create tasks, can see it.
            menu.findItem(R.id.duplicate).isVisible =
                !isPending && (!model.isArchived && (isAdmin || !groupVM.isGuest.get() && module.getMembersCanCreateTask(peer)))
            menu.findItem(R.id.edit).isVisible = isCanEdit && !model.isArchived
            menu.findItem(R.id.delete).isVisible = isCanDelete
        }

        super.onCreateOptionsMenu(menu, inflater)

    }

    /**
     * Returns true for the four task actions and passes any other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.archive) {
            toggleArchive()
        } else if (item.itemId == R.id.edit) {
            openEditor()
        } else if (item.itemId == R.id.delete) {
            delete()
        } else if (item.itemId == R.id.duplicate) {
            duplicate()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Refreshes the unread badge on list changes only while the fragment is visible.
     */
    private val messageListListener = DisplayList.AndroidChangeListener<Message> { list ->
        if (isVisible){
            bindUnreadBadge()
        }
    }

    /**
     * Refreshes the attachment counter on list changes only while the fragment is visible.
     */
    private val attachmentListListener = DisplayList.AndroidChangeListener<Message> { list ->
        if (isVisible){
            bindAttachmentCounter()
        }
    }

    /**
     * Shows the matching music or voice player dialog on the main thread when playback starts
     * elsewhere.
     */
    override fun onBusEvent(event: Event?) {
        if (event is AudioView.MusicPlay) {
            im.actor.runtime.Runtime.postToMainThread {
                showPlayDialog()
            }
        } else if (event is VoiceView.VoicePlay) {
            im.actor.runtime.Runtime.postToMainThread {
              showPlayVoiceDialog(peer, 0)
            }
        }
    }

}
