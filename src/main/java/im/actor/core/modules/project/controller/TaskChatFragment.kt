package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Chat view over the child messages of one task, hiding service messages unless the menu toggle
 * shows them.
 */
class TaskChatFragment : EntityChatFragment<ProjectModule>(
    ActorSDKMessenger.messenger()
        .projectModule, true
), DisplayList.AndroidChangeListener<Message?> {

    private var taskId: Long = 0
    private var chatHistoryList: ListEngine<Message>? = null
    private var displayList: BindedDisplayList<Message>? =
        null
    private var hideServiceMessages = true
    private var titleJob: Job? = null

    init {
        setTitle(R.string.project_task)
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // A missing "parent_id" extra leaves taskId at 0, which is then used as the child key.
        taskId = requireActivity().intent.getLongExtra("parent_id", 0)

        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, taskId)
        chatHistoryList =
            ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationChildEngine(peer, taskId)
        // Registered here and removed in onDestroy, so every ADD while the fragment lives passes
        // through onCollectionChanged.
        displayList?.addAndroidListener(this)
        // Every current child is reported as seen on open, including service messages that will be
        // hidden.
        ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer)
            .getChildren(taskId) { messages, _, _ ->
                module.seenMessages(
                    peer,
                    messages
                )
            }

        // Runs on the main thread so setTitle touches the view from the UI thread; the title stays
        // generic when no task is found.
        titleJob = GlobalScope.launch(Dispatchers.Main) {
            val task = module.getTask(peer, taskId)
            if (null != task) {
                setTitle(task.title)
            }
        }
    }

    /**
     * Re-reads all children and rewrites the child engine: kept messages are upserted, rejected
     * ones removed by rid, so flipping the toggle both restores and hides.
     */
    private fun loadHistory() {
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId)
        engine.getChildren(taskId) { initialList, _, _ ->
            val filteredList: MutableList<Message> = initialList.filter { filter(it) }.toMutableList()
            module.seenMessages(peer, initialList)
            chatHistoryList?.addOrUpdateItems(filteredList)
            // Set difference by equality; with hiding off nothing is subtracted and the remove
            // gets an empty array.
            chatHistoryList?.removeItems(initialList.subtract(filteredList).map { it.rid }.toLongArray())
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.hide_service_messages, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.show_service_messages -> {
                item.isChecked = !item.isChecked

                // Checked means shown, so hiding is the inverse of the new check state.
                hideServiceMessages = !item.isChecked

                loadHistory()
            }
        }

        // Consumes every menu item, including ones this fragment did not inflate.
        return true
    }

    /**
     * Only ADD changes are screened; each added item that fails the filter is removed from the
     * engine by rid right after insertion.
     */
    override fun onCollectionChanged(modification: AndroidListUpdate<Message?>) {
        modification.changes.filter { x: ChangeDescription<Message?> -> x.operationType == ChangeDescription.OperationType.ADD }
            .forEach {
                val filtered = it.items.filter { x: Message? -> !filter(x) }//remove service if need
                chatHistoryList?.removeItems(filtered.map { it!!.rid }.toLongArray())
            }
    }


    /**
     * Throws on a null message only while hiding is on; with hiding off everything passes.
     */
    private fun filter(it: Message?): Boolean {
        return if (hideServiceMessages) !(it!!.content is ServiceContent) else true
    }

    override fun onDestroy() {
        super.onDestroy()
        displayList?.removeAndroidListener(this)
        titleJob?.cancel()
    }
}
