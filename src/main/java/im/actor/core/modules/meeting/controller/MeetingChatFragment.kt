/*
 * Shows the chat thread of one meeting inside a conversation, optionally hiding service messages.
 * onCreate reads the meeting id from the activity intent, gets a display list and a child list
 * engine for that meeting, empties the engine and registers this fragment as a change listener.
 * loadHistory fetches the meeting's child messages, marks the kept ones as seen, and writes them
 * to the child engine while removing the rest. The menu toggle and the change listener both use
 * filter with the shared hideServiceMessages flag, so toggling it and reloading changes which
 * messages the engine holds.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class MeetingChatFragment : EntityChatFragment<MeetingModule>(
    ActorSDKMessenger.messenger().meetingModule,
    true
),DisplayList.AndroidChangeListener<Message> {


    private var conversation: ListEngine<Message>? = null
    private var chatHistoryList: ListEngine<Message>? = null
    private var displayList: BindedDisplayList<Message>? = null
    private var meetingId: Long = 0
    /**
     * Starts true, so service messages are hidden until the menu item is checked.
     */
    private var hideServiceMessages = true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing "PARAM_2" extra gives meeting id 0.
        meetingId = this.requireActivity().intent.getLongExtra("PARAM_2", 0)

        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer,meetingId)


        conversation = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        chatHistoryList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer,meetingId)
        // Starts the child engine empty, so it holds only what loadHistory writes.
        chatHistoryList?.clear()

        displayList?.addAndroidListener (this)

    }
    fun onActive() {

            loadHistory()
    }
    private fun loadHistory() {
        val conversationEngine = ActorSDKMessenger.messenger().getModuleContext().messagesModule.getConversationEngine(peer)
        // The callback gets all child messages of the meeting; the read and received ids are not
        // used.
        conversationEngine.getChildren (meetingId) { items, lastReadId, lastReceivedId ->
            val filtered = items.filter { filter(it) }.toList();

            module.seenMessages(peer, filtered)

            chatHistoryList?.addOrUpdateItems(filtered)
            // Removes every fetched message that failed the filter by rid. Example: 5 fetched, 2
            // of them service messages while hiding, so 3 are added or updated and 2 rids are
            // removed.
            chatHistoryList?.removeItems(items.subtract(filtered.asIterable()).map { it.rid }.toLongArray())
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.hide_service_messages, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.show_service_messages) {
            item.isChecked = !item.isChecked
            // A checked item means service messages are shown, so the hide flag is its inverse.
            hideServiceMessages = !item.isChecked
            loadHistory()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {


        // Only ADD changes are checked; updates and removals pass through untouched.
        modification.changes.filter { it.operationType == ChangeDescription.OperationType.ADD }.forEach {

            // Drops newly added messages that fail the filter, so service messages that arrive
            // after loadHistory stay hidden too.
            chatHistoryList?.removeItems(it.items.filter { !filter(it) }.map { it.rid }.toLongArray())
        }
    }

    private fun filter(message: Message) : Boolean {
        // True when hiding is off, or when the message is not a ServiceContent.
        return !hideServiceMessages || message.content !is ServiceContent
    }
    override fun onDestroy() {
        super.onDestroy()
        // Matches the addAndroidListener call in onCreate, so the display list does not keep a
        // reference to a destroyed fragment.
        displayList?.removeAndroidListener(this)
    }
}
