/*
 * Mirrors a project group's task lists, tasks and tags, which travel as JSON message content, into
 * the local ProjectStorage database, and keeps project settings as group ext values. Incoming
 * changes reach the EntityModule overrides, which parse the JSON with JsonProcessor and upsert or
 * delete rows keyed by peer id and message random id, writing activity rows alongside. Outgoing
 * edits go the other way: entities are serialized and handed to addJson or updateJson, while
 * pending flags are written on a background coroutine. processFullAct turns a before/after JSON
 * pair into display-ready Act entries, reading lists, tags and users synchronously. Most settings
 * setters compare against their getter first and resolve at once when nothing would change.
 */
package im.actor.core.modules.project

import android.app.Activity
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.ServiceGroupAct
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.ActModel
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.controllers.conversation.messages.entity.Act
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registers as the entity module for GroupType.PROJECT with EntityStorage as its storage class;
 * all project rows live in ProjectStorage instead, reached through db().
 */
class ProjectModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.PROJECT, EntityStorage::class.java) {

    /**
     * Mutable scratch lists held on the module instance, so every caller that reaches this module
     * shares the same objects; nothing in this class reads or resets them.
     */
    var tempItemList: ElementEditListStorage = ElementEditListStorage()
    var tempTableItemList: ElementEditListStorage = ElementEditListStorage()

    /**
     * One project's filter selection keyed by projectPeerId. The list fields are val but hold
     * mutable ArrayLists, so callers change their contents in place, while the date ranges and
     * flags can be reassigned. Equality, as a data class, compares every field including list
     * contents.
     */
    data class ProjectFilter(
        val projectPeerId: Int,
        val filteredTags: ArrayList<TagModel> = arrayListOf(),
        val filteredStatus: ArrayList<Int> = arrayListOf(),
        val filteredAssignees: ArrayList<Int> = arrayListOf(),
        var filterDueDate: Pair<Long, Long> = Pair(0, 0),
        var filterCreateDate: Pair<Long, Long> = Pair(0, 0),
        var filterNewChanges: Boolean = false,
        var onlyShowExpiredTask: Boolean = false
    )
    /**
     * Shared across callers for the module's lifetime; nothing here keeps one entry per
     * projectPeerId, so lookups must cope with duplicates or absence.
     */
    val tempProjectsFilters: ArrayList<ProjectFilter> = arrayListOf()

    /**
     * Fetched anew on every call, so every DAO access in this module goes through
     * ProjectStorage.getDatabase().
     */
    private fun db(): ProjectStorage {
        return ProjectStorage.getDatabase()
    }

    /**
     * Change notifications are ignored here; rows are kept current by updateMessage, deleteMessage
     * and the archive methods instead.
     */
    override fun changes(peer: Peer, changeType: EntityModule.ChangeType, message: Message) {
    }

    /**
     * Writes one activity row per service message, keyed by peer id and rid, so a repeated rid
     * overwrites the earlier row instead of adding another.
     */
    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {
        if (content is ServiceGroupAct) {
            // A group act keeps its who, before, after and where values as they arrive, with the
            // text slot left null, so the entry is described by data rather than by formatted
            // text.
            db().actDao().insertOrUpdate(ActModel(peer.peerId, rid, content.who, null, content.before, content.after, content.where, date))
        } else {
            // Any other service content is formatted once into full text for GroupType.PROJECT and
            // given a language marker; the row then stores that text with zero, null and 0L in the
            // structured slots.
            val activity = LayoutUtil.addLangMarker(
                ActorSDKMessenger.messenger().formatter.formatFullServiceMessage(senderUid, content, GroupType.PROJECT)
            )
            db().actDao().insertOrUpdate(ActModel(peer.peerId, rid, 0, activity, null, null, 0L, date))
        }
    }

    /**
     * Archiving and unarchiving share one path that differs only in the flag written.
     */
    override fun archiveMessages(peer: Peer, rids: MutableList<Long>) {
        updateArchiveMessages(peer, rids, true)
    }

    override fun unarchiveMessages(peer: Peer, rids: MutableList<Long>) {
        updateArchiveMessages(peer, rids, false)
    }

    /**
     * For each rid, loads the message from the conversation engine and takes raw JSON from
     * JsonContent or EntityContent; any other content gives an empty string and is skipped. Only
     * task lists and tasks are rewritten with the new flag, and tags are left untouched.
     */
    private fun updateArchiveMessages(peer: Peer, rids: MutableList<Long>, isArchived: Boolean) {
        rids.forEach { rid ->
            val message = context().messagesModule.getConversationEngine(peer).getValue(rid) as Message
            // if is create task or task list
            val json = when (message.content) {
                is JsonContent -> (message.content as JsonContent).rawJson
                is EntityContent<*> -> (message.content as EntityContent<*>).rawJson
                else -> ""
            }
            // Empty JSON means the message carries no project entity, so no parse is attempted.
            if (json.isNotEmpty()) {
                val entity = JsonProcessor.parse(json)
                when (entity) {
                    is TaskList -> {
                        db().taskListDao().insertOrUpdate(TaskListModel.create(peer.peerId, rid, entity, isArchived = isArchived))
                    }
                    is Task -> {
                        // The task row is rebuilt from the message's date and sender with pending
                        // set to 0, so toggling the archive flag also clears any pending marker on
                        // that row.
                        db().taskDao().insertOrUpdate(TaskModel.create(peer.peerId, rid, message.date, message.senderId, pending = 0, entity, isArchived = isArchived))
                    }
                }
            }
        }
    }

    /**
     * Upserts the row for the parsed entity and, for lists and tasks, an activity row under the
     * same rid. A LOAD change counts as on-server even when the message flag says otherwise. For
     * example, a task seen during LOAD with isOnServer false is stored with pending 0, while a
     * local unsent one is stored with pending 1.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: EntityModule.ChangeType) {
        val isOnServer = type == EntityModule.ChangeType.LOAD || message.isOnServer
        val entity = JsonProcessor.parse(rawJson)

        when (entity) {
            is TaskList -> {
                // Task lists take pending as a boolean, the inverse of isOnServer, while tasks
                // below take it as 1 or 0.
                val listModel = TaskListModel.create(peer.peerId, message.rid, entity, isOnServer.not(), message.isArchived);
                db().taskListDao().insertOrUpdate(listModel)
                // add Action
                val activity = LayoutUtil.addLangMarker(
                    ActorSDKMessenger.messenger().formatter.appendedSenderName(
                        message.senderId,
                        AndroidContext.getContext().getString(im.actor.sdk.R.string.project_act_create_list, listModel.title)
                    )
                )
                // The "created list" text is written on every update of this message, but because
                // the row is keyed by the same rid it replaces the earlier one rather than piling
                // up.
                db().actDao().insertOrUpdate(ActModel(peer.peerId, message.rid, message.senderId, activity, null, null, message.rid, message.date))
            }
            is Tag -> {
                // Tags get a row but no activity entry.
                db().tagDao()
                    .insertOrUpdate(TagModel.create(peer.peerId, message.rid, entity))
            }
            is Task -> {
                // On SENT the stored task date is set from the message first; the following upsert
                // carries message.date as well.
                if (type == EntityModule.ChangeType.SENT) {
                    db().taskDao().updateTaskDate(peer.peerId, message.rid, message.date)
                }
                val taskModel = TaskModel.create(peer.peerId, message.rid, message.date, message.senderId, if (isOnServer) 0 else 1, entity, message.isArchived);
                db().taskDao().insertOrUpdate(taskModel)
                // add Action
                val activity = LayoutUtil.addLangMarker(
                    ActorSDKMessenger.messenger().formatter.appendedSenderName(
                        message.senderId,
                        AndroidContext.getContext().getString(im.actor.sdk.R.string.project_act_create_task, taskModel.title)
                    )
                )
                // As with lists, the "created task" activity shares the message rid and is
                // overwritten on each later update.
                db().actDao().insertOrUpdate(ActModel(peer.peerId, message.rid, message.senderId, activity, null, null, message.rid, message.date))
            }
        }
    }

    /**
     * The raw JSON only picks which table to delete from; the row itself is found by peer id and
     * rid, and unrecognized entities are ignored. Activity rows for the rid are not touched here.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val entity = JsonProcessor.parse(rawJson)

        when (entity) {
            is Task -> {
                db().taskDao().delete(peer.peerId, rid)
            }
            is TaskList -> {
                db().taskListDao().delete(peer.peerId, rid)
            }
            is Tag -> {
                db().tagDao().delete(peer.peerId, rid)
            }
        }
    }

    /**
     * A null peer does nothing; otherwise ProjectStorage drops everything it holds for that peer
     * id.
     */
    override fun delete(peer: Peer?) {
        peer?.let {
            db().delete(it.peerId)
        }
    }

    /**
     * Projects add no group shortcuts; the array is always empty.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

    suspend fun getAllTaskList(peer: Peer) = db().taskListDao().getAll(peer.peerId)

    suspend fun getTaskList(peer: Peer, random_id: Long) = db().taskListDao().get(peer.peerId, random_id)

    /**
     * Blocking variant used by processFullAct, which runs outside a coroutine.
     */
    fun getTaskListSync(peer: Peer, random_id: Long) = db().taskListDao().getSync(peer.peerId, random_id)

    /**
     * Serializes the list and sends it as a new JSON message; the overload below passes a
     * caller-chosen rid to addJson.
     */
    fun addTaskList(peer: Peer, model: TaskList) { addJson(peer, JsonProcessor.toJson(model)) }

    fun addTaskList(peer: Peer, model: TaskList, rid: Long) { addJson(peer, JsonProcessor.toJson(model), rid) }

    /**
     * Marks the caller's model as pending, mutating the passed object, before rebuilding a
     * TaskList from it and sending it as an update to the message with that randomId.
     */
    fun updateTaskList(peer: Peer, taskListModel: TaskListModel): Promise<Void> {
        taskListModel.isPending = true
        return updateJson(peer, JsonProcessor.toJson(TaskList.create(taskListModel)), taskListModel.randomId)
    }

    fun updateTaskListPending(peer: Peer, randomId: Long, isPending: Boolean) {
        // Fire-and-forget on GlobalScope: the method returns before the write happens, and there
        // is no ordering against other writes to the same row.
        GlobalScope.launch { db().taskListDao().updateTaskListPending(peer.peerId, randomId, isPending) }
    }

    suspend fun getTask(peer: Peer, randomId: Long) = db().taskDao().get(peer.peerId, randomId)

    /**
     * Matching rules live in the DAO query; this only scopes the search to the peer.
     */
    suspend fun getTasksByTitleAndDesc(peer: Peer, query: String): List<TaskModel> {
        return db().taskDao().getByTitleAndDesc(peer.peerId, query)
    }

    suspend fun getTasksByTitleAndDescAndTaskNumber(peer: Peer, query: String): List<TaskModel> {
        return db().taskDao().getByTitleAndDescAndTaskNumber(peer.peerId, query)
    }

    suspend fun getTasksByList(peer: Peer, listId: Long): List<TaskModel> {
        return db().taskDao().getListTasks(peer.peerId, listId)
    }

    fun addTask(peer: Peer, model: Task) { addJson(peer, JsonProcessor.toJson(model)) }

    fun addTask(peer: Peer, model: Task, rid: Long) { addJson(peer, JsonProcessor.toJson(model), rid) }

    /**
     * The task is rebuilt from the stored model plus the given tags, then sent as an update to the
     * message identified by model.randomId.
     */
    fun updateTask(peer: Peer, model: TaskModel, tags: List<TagModel>?): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Task.create(model, tags)), model.randomId)
    }

    fun updateTaskPending(peer: Peer, randomId: Long, isPending: Boolean) {
        // Same fire-and-forget pattern as updateTaskListPending.
        GlobalScope.launch { db().taskDao().updateTaskPending(peer.peerId, randomId, isPending) }
    }

    /**
     * A null randomId returns null without touching the database; the sync variant below behaves
     * the same way.
     */
    suspend fun getTag(peer: Peer, randomId: Long?) = randomId?.let { db().tagDao().get(peer.peerId, it) }

    fun getTagSync(peer: Peer, randomId: Long?) = randomId?.let { db().tagDao().getSync(peer.peerId, it) }

    suspend fun getTags(peer: Peer) = db().tagDao().getAll(peer.peerId)

    /**
     * A TagModel is converted back to a Tag entity before serialization; the other overloads take
     * the entity directly.
     */
    fun addTag(peer: Peer, model: TagModel) { addJson(peer, JsonProcessor.toJson(Tag.create(model))) }

    fun addTag(peer: Peer, model: Tag) { addJson(peer, JsonProcessor.toJson(model)) }

    fun addTag(peer: Peer, model: Tag, rid: Long) { addJson(peer, JsonProcessor.toJson(model), rid) }

    fun updateTag(peer: Peer, model: TagModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(model)), model.randomId)
    }

    /**
     * Returns an empty list when beforeJson is null or empty, or when it parses to neither a Task
     * nor a TaskList. A null afterJson is read as a deletion and yields one "delete_task" Act. An
     * empty diff yields one "new_task" Act, and otherwise one Act per changed key in the form key,
     * title, old display value, new display value. Any exception is printed and the Acts built so
     * far are returned.
     */
    fun processFullAct(peer: Peer, beforeJson: String?, afterJson: String?, senderId: Int, isFull: Boolean): ArrayList<Act> {
        val list = ArrayList<Act>()
        if (!StringUtil.isNullOrEmpty(beforeJson)) {
            val beforeObj = JsonProcessor.parse(beforeJson!!);
            if (beforeObj is Task) {
                try {
                    // Deletion case: the before JSON is parsed again as a Task to name the removed
                    // task.
                    if (afterJson == null) {
                        val taskModel = JsonProcessor.parse(beforeJson) as Task
                        list.add(Act("delete_task", taskModel._title, taskModel._title, ""))
                        return list
                    }
                    val afterObj = JsonProcessor.parse(afterJson) as Task
                    // Keys come from Task.diff; the paired value is used only for "list", where it
                    // is the new list id.
                    val diff = afterObj.diff(beforeObj)
                    // An unchanged pair is reported as a new task, with an empty old value and the
                    // title as the new one.
                    if (diff.isEmpty()) {
                        list.add(Act("new_task", afterObj._title, "", afterObj._title))
                    } else {
                        diff.forEach { (key, value) ->
                            when (key) {
                                "title" -> {
                                    list.add(Act(key, afterObj._title, beforeObj._title, afterObj._title))
                                }
                                "desc" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._description), getOrNothing(afterObj._description)))
                                }
                                "start_date" -> {
                                    // Dates are shown in full date-and-time form, and a missing
                                    // date shows as an empty string on that side.
                                    list.add(Act(key, afterObj._title, if (beforeObj._start_date != null) ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(beforeObj._start_date!!) else "",
                                        if (afterObj._start_date != null) ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(afterObj._start_date!!) else ""))
                                }
                                "due_date" -> {
                                    list.add(Act(key, afterObj._title, if (beforeObj._due_date != null) ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(beforeObj._due_date!!) else "",
                                        if (afterObj._due_date != null) ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(afterObj._due_date!!) else ""))
                                }
                                "list" -> {
                                    // Both list titles are read synchronously from the database on
                                    // the calling thread: the old one from the before task's list
                                    // id, the new one from the diff value.
                                    list.add(Act(key, afterObj._title, getTaskListSync(peer, beforeObj._list_id).title, getTaskListSync(peer, value as Long).title))
                                }
                                "sort_key" -> {
                                    // Reordering records no positions: the old slot holds the task
                                    // title and the new slot a localized sort message.
                                    list.add(Act(key, afterObj._title, afterObj._title, AndroidContext.getContext().getString(im.actor.sdk.R.string.project_act_sort)))
                                }
                                "budget" -> {
                                    // Budgets are formatted as prices, then passed through
                                    // getOrNothing, which also applies number formatting.
                                    list.add(Act(key, afterObj._title, getOrNothing(LayoutUtil.formatPrice(beforeObj._budget)), getOrNothing(LayoutUtil.formatPrice(afterObj._budget))))
                                }
                                "progress" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._progress), getOrNothing(afterObj._progress)))
                                }
                                "members" -> {
                                    val beforeMemberNames = arrayListOf<String>()
                                    beforeObj.member_user_ids?.forEach {
                                        // Member ids are resolved to full names through the users
                                        // collection and joined with "/"; for two members the
                                        // result is "NameA/NameB".
                                        beforeMemberNames.add((ActorSDKMessenger.users().get(it) as UserVM).completeName.get())
                                    }
                                    val afterMemberNames = arrayListOf<String>()
                                    afterObj.member_user_ids?.forEach {
                                        afterMemberNames.add((ActorSDKMessenger.users().get(it) as UserVM).completeName.get())
                                    }

                                    list.add(Act(key, afterObj._title, StringUtil.joinString("/", beforeMemberNames), StringUtil.joinString("/", afterMemberNames)))
                                }
                                "tags" -> {
                                    val beforeTags = arrayListOf<String>()
                                    beforeObj._tag_ids?.forEach {
                                        // Tag titles come from synchronous lookups; a tag id with
                                        // no stored row makes the !! throw, which ends the loop in
                                        // the catch below and returns the Acts gathered so far.
                                        beforeTags.add(getTagSync(peer, it)!!.title)
                                    }
                                    val afterTags = arrayListOf<String>()
                                    afterObj._tag_ids?.forEach {
                                        afterTags.add(getTagSync(peer, it)!!.title)
                                    }

                                    list.add(Act(key, afterObj._title, StringUtil.joinString("/", beforeTags), StringUtil.joinString("/", afterTags)))
                                }
                                "weight" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._weight), getOrNothing(afterObj._weight)))
                                }
                                "spent_time" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._spent_time), getOrNothing(afterObj._spent_time)))
                                }
                                "estimated_time" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._estimated_time), getOrNothing(afterObj._estimated_time)))
                                }
                                "status" -> {
                                    // Status is recorded as its numeric value, not as a label.
                                    list.add(Act(key, afterObj._title, beforeObj._status.value.toString(), afterObj._status.value.toString()))
                                }
                                "accepted" -> {
                                    // Acceptance is flattened to "1" or "0", with a null flag
                                    // counted as "0".
                                    list.add(Act(key, afterObj._title, if (beforeObj.admin_accepted == true) "1" else "0", if (afterObj.admin_accepted == true) "1" else "0"))
                                }
                                "checklist" -> {
                                    list.add(Act(key, afterObj._title, getOrNothing(beforeObj._checklist), getOrNothing(afterObj._checklist)))
                                }
                                "custom_fields" -> {
                                    // Custom field changes are recorded by key only, with both
                                    // values empty.
                                    list.add(Act(key, afterObj._title, "", ""))
                                }
                                else -> {
                                    // Any other key puts the key name itself in the new-value
                                    // slot.
                                    list.add(Act(key, afterObj._title, "", key))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Swallows parse, cast and lookup failures so the caller always gets a list
                    // back.
                    e.printStackTrace()
                }
            } else if (beforeObj is TaskList) {
                try {
                    if (afterJson == null) {
                        val beforeModel = JsonProcessor.parse(beforeJson) as TaskList
                        list.add(Act("delete_task", beforeModel.title, beforeModel.title, ""))
                        return list
                    }
                    val afterModel = JsonProcessor.parse(afterJson) as TaskList
                    // Only a title change gets before and after values for lists; other keys fall
                    // to the generic entry.
                    val diff = afterModel.diff(beforeObj)
                    if (diff.isEmpty()) {
                        list.add(Act("new_task", afterModel.title, "", afterModel.title))
                    } else {
                        diff.forEach { (key, _) ->
                            when (key) {
                                "title" -> {
                                    list.add(Act(key, afterModel.title, beforeObj.title, afterModel.title))
                                }
                                else -> {
                                    list.add(Act(key, afterModel.title, "", key))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return list
    }

    /**
     * Null becomes an empty string; anything else goes through toString and then number
     * formatting, so a progress of 50 shows as that number in the formatter's style.
     */
    private fun getOrNothing(obj: Any?): String {
        return if (obj != null) LayoutUtil.formatNumber(obj.toString()) else ""
    }

    /*
             * Project Settings
             */

    fun setStatus(peer: Peer, status: ProjectStatus): Promise<Void> {
        // The comparison uses getStatus, which defaults to NotStarted, so setting NotStarted on a
        // project with no stored status writes nothing.
        if (getStatus(peer) != status) {
            return addExt(peer, "meta-status", ApiLongValue(status.value.toLong()))
        } else {
            return Promise.success(null)
        }
    }

    fun getStatus(peer: Peer): ProjectStatus {
        // The stored ext must be an ApiLongValue holding the status's numeric value, as setStatus
        // writes it.
        val cVal = getExt(peer, "meta-status")?.let { ProjectStatus.parse((it as ApiLongValue).value.toInt()) }
        return cVal ?: ProjectStatus.NotStarted
    }

    fun setStartDate(peer: Peer, date: Long): Promise<Void> {
        // getStartDate falls back to the current time when nothing is stored, so with no stored
        // value almost any date differs and gets written.
        if (getStartDate(peer) != date) {
            return addExt(peer, "meta-start-date", ApiLongValue(date))
        } else {
            return Promise.success(null)
        }
    }

    fun getStartDate(peer: Peer): Long {
        val cVal = getExt(peer, "meta-start-date")?.let { (it as ApiLongValue).value }
        // With no ext stored this returns a fresh current time on each call, not a fixed value.
        return cVal ?: Date().time
    }

    fun setDueDate(peer: Peer, date: Long): Promise<Void> {
        if (getDueDate(peer) != date) {
            return addExt(peer, "meta-due-date", ApiLongValue(date))
        } else {
            return Promise.success(null)
        }
    }

    fun getDueDate(peer: Peer): Long {
        val cVal = getExt(peer, "meta-due-date")?.let { (it as ApiLongValue).value }
        // Same fallback as the start date: the current time when nothing is stored.
        return cVal ?: Date().time
    }

    fun setShowSimpleCard(peer: Peer, showSimple: Boolean) {
        // Kept in local preferences, not as a group ext, so it is per device; for peer id 42 the
        // key becomes project_settings_simple_card_42_android.
        ActorSDKMessenger.messenger().preferences.putBool("project_settings_simple_card_#peerId_android".replace("#peerId", peer.peerId.toString()), showSimple)
    }

    fun getShowSimpleCard(peer: Peer): Boolean {
        return ActorSDKMessenger.messenger().preferences.getBool("project_settings_simple_card_#peerId_android".replace("#peerId", peer.peerId.toString()), false)
    }

    fun setSpecialFields(peer: Peer, fields: List<String>): Promise<Void> {
        // Unlike most setters, this writes on every call without comparing to the current value;
        // the fields are stored as one comma-joined string.
        return addExt(peer, "meta-special-fields", ApiStringValue(StringUtil.joinString(",", fields)))
    }

    fun getSpecialFields(peer: Peer): List<String> {
        // A stored value is split back on commas; with nothing stored, dueDate, checklist and
        // taskListShow are shown by default.
        return getExt(peer, "meta-special-fields")?.let { listOf(*StringUtil.split((it as ApiStringValue).text, ",")) } ?: listOf("dueDate", "checklist", "taskListShow")
    }

    fun setMembersCanReorderTask(peer: Peer, canReorder: Boolean): Promise<Void> {
        if (getMembersCanReorderTask(peer) != canReorder) {
            return addExt(peer, "meta-project-member-can-reorder-task", ApiBoolValue(canReorder))
        } else {
            return Promise.success(null)
        }
    }

    /**
     * Shares one ext key with the members setting and stores the inverse. A write happens only
     * when the current members value equals the request: stored true with adminCanReorder true
     * writes false, while stored false with the same request does nothing.
     */
    fun setJustAdminCanReorderTask(peer: Peer, adminCanReorder: Boolean): Promise<Void> {
        if (getMembersCanReorderTask(peer) == adminCanReorder) {
            return addExt(peer, "meta-project-member-can-reorder-task", ApiBoolValue(!adminCanReorder))
        } else {
            return Promise.success(null)
        }
    }

    fun getMembersCanReorderTask(peer: Peer): Boolean {
        // The safe cast means a missing value or one of another type both read as the default
        // true.
        return (getExt(peer, "meta-project-member-can-reorder-task") as? ApiBoolValue)?.value() ?: true
    }

    fun getJustAdminCanReorderTask(peer: Peer): Boolean {
        // The inverse of the members getter over the same key; the default false matches that
        // getter's default true.
        return (getExt(peer, "meta-project-member-can-reorder-task") as? ApiBoolValue)?.let { !it.value() } ?: false
    }

    fun setGuestCanSendMessage(peer: Peer, canSendMessage: Boolean): Promise<Void> {
        if (getGuestCanSendMessage(peer) != canSendMessage) {
            return addExt(peer, "meta-project-guest-can-send-message", ApiBoolValue(canSendMessage))
        } else {
            return Promise.success(null)
        }
    }

    fun getGuestCanSendMessage(peer: Peer): Boolean {
        // Unlike the member permissions, guest messaging defaults to off.
        return (getExt(peer, "meta-project-guest-can-send-message") as? ApiBoolValue)?.value() ?: false
    }

    fun setMembersCanCreateTask(peer: Peer, canCreateTask: Boolean): Promise<Void> {
        if (getMembersCanCreateTask(peer) != canCreateTask) {
            return addExt(peer, "meta-project-member-can-create-task", ApiBoolValue(canCreateTask))
        } else {
            return Promise.success(null)
        }
    }

    fun setJustAdminCanCreateTask(peer: Peer, adminCanCreateTask: Boolean): Promise<Void> {
        // Same inverse pattern as the reorder setting: the stored value is written as the negation
        // of adminCanCreateTask.
        if (getMembersCanCreateTask(peer) == adminCanCreateTask) {
            return addExt(peer, "meta-project-member-can-create-task", ApiBoolValue(!adminCanCreateTask))
        } else {
            return Promise.success(null)
        }
    }

    fun getMembersCanCreateTask(peer: Peer): Boolean {
        return (getExt(peer, "meta-project-member-can-create-task") as? ApiBoolValue)?.value() ?: true
    }

    fun getJustAdminCanCreateTask(peer: Peer): Boolean {
        // Defaults to false, matching getMembersCanCreateTask's default true.
        return (getExt(peer, "meta-project-member-can-create-task") as? ApiBoolValue)?.let { !it.value() } ?: false
    }

    fun setMembersCanChangeTaskList(peer: Peer, canChangeTaskList: Boolean): Promise<Void> {
        if (getMembersCanChangeTaskList(peer) != canChangeTaskList) {
            return addExt(peer, "meta-project-member-can-change-task-list", ApiBoolValue(canChangeTaskList))
        } else {
            return Promise.success(null)
        }
    }

    fun getMembersCanChangeTaskList(peer: Peer): Boolean {
        // Members may change task lists by default; there is no admin-only counterpart for this
        // key.
        return (getExt(peer, "meta-project-member-can-change-task-list") as? ApiBoolValue)?.value() ?: true
    }

    fun setMembersCanChangeStatus(peer: Peer, canChangeStatus: Boolean): Promise<Void> {
        if (getMembersCanChangeStatus(peer) != canChangeStatus) {
            return addExt(peer, "meta-project-member-can-change-status", ApiBoolValue(canChangeStatus))
        } else {
            return Promise.success(null)
        }
    }

    fun getMembersCanChangeStatus(peer: Peer): Boolean {
        // Members may change status by default.
        return (getExt(peer, "meta-project-member-can-change-status") as? ApiBoolValue)?.value() ?: true
    }

    fun setProjectProgressSetting(peer: Peer, value: String?): Promise<Void> {
        // Skips the write when the new value equals the stored one, including null against an
        // absent value; a null that differs removes the ext instead of storing an empty value.
        if (JavaUtil.equalsE(getProjectProgressSetting(peer), value).not()) {
            return if (value == null) {
                removeExt(peer, "meta-project-progress-setting")
            } else {
                addExt(peer, "meta-project-progress-setting", ApiStringValue(value))
            }
        } else {
            return Promise.success(null)
        }
    }

    fun getProjectProgressSetting(peer: Peer): String? {
        // Returns null when nothing is stored; a stored value must be an ApiStringValue.
        return getExt(peer, "meta-project-progress-setting")?.let { (it as ApiStringValue).text }
    }

    fun setCustomFields(peer: Peer, schema: String?): Promise<Void> {
        // Same pattern as the progress setting: unchanged schemas resolve at once, and null
        // removes the stored schema.
        if (JavaUtil.equalsE(getCustomFields(peer), schema).not()) {
            return if (schema == null) {
                removeExt(peer, "meta-custom-fields")
            } else {
                addExt(peer, "meta-custom-fields", ApiStringValue(schema))
            }
        } else {
            return Promise.success(null)
        }
    }

    fun getCustomFields(peer: Peer): String? {
        // The schema is returned as the raw stored string; no parsing happens here.
        return getExt(peer, "meta-custom-fields")?.let { (it as ApiStringValue).text }
    }
}
