/*
 * Shows the message thread attached to one form entry. First, onCreate uses the group's admin flag
 * and the peer's timeline settings to decide whether to attach a receiver id or mark the intent
 * "force_guest". It then binds a child display list and a child history engine, both keyed by the
 * entry id. loadHistory reads the entry's children from the conversation engine, optionally marks
 * them seen, and writes the filtered ones into chatHistoryList while removing the rest.
 * onCollectionChanged and the options menu both apply the same hideServiceMessages rule, so
 * messages added later or after a toggle stay consistent.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.form.FormModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Implementing the Android change listener lets the bound display list push change batches to
 * onCollectionChanged.
 */
class EntryChatFragment : EntityChatFragment<FormModule>(
    ActorSDKMessenger.messenger().formModule, true
), DisplayList.AndroidChangeListener<Message> {

    /**
     * Read from the "PARAM_2" extra after super.onCreate. It is 0 when the extra is absent, and it
     * is the parent key for every child list below.
     */
    private var formEntryId: Long = 0
    private var userId: Int? = null
    private var displayList: BindedDisplayList<Message>? = null
    private var conversation: ListEngine<Message>? = null
    private var chatHistoryList: ListEngine<Message>? = null
    /**
     * Starts true, so service messages are filtered out until the menu item is checked.
     */
    private var hideServiceMessages = true

    override fun onCreate(saveInstance: Bundle?) {
        val vmGroup = ActorSDKMessenger.groups()[Peer.fromUniqueId(
            requireActivity().intent.getLongExtra(
                "chat_peer", 0
            )
        ).peerId]

        userId = requireActivity().intent.getIntExtra("rec_user_id", 0)

        // The receiver id is kept only when the group allows editing admins, the extra is non-zero
        // and the settings allow reading the timeline. Otherwise userId is nulled and the extra is
        // removed, so later readers of the intent see no receiver.
        if (vmGroup.isCanEditAdmins.get() && userId != 0) {

            if (module.getSettings(
                    Peer.fromUniqueId(
                        requireActivity().intent.getLongExtra(
                            "chat_peer", 0
                        )
                    )
                ).can_read_timeline
            ) addToExtra(
                ApiMapValueItem(
                    "receiver-id",
                    ApiLongValue(userId!!.toLong())
                )
            ) else {
                userId = null
                requireActivity().intent.removeExtra("rec_user_id")
            }

        } else {
            userId = null
            requireActivity().intent.removeExtra("rec_user_id")
        }

        // A user who can neither edit admins nor write the timeline gets "force_guest". The extra
        // is put before super.onCreate runs.
        if (!vmGroup.isCanEditAdmins.get() && !module.getSettings(
                Peer.fromUniqueId(
                    requireActivity().intent.getLongExtra(
                        "chat_peer", 0
                    )
                )
            ).can_write_timeline
        ) {
            requireActivity().intent.putExtra("force_guest", true)
        }

        super.onCreate(saveInstance)
        formEntryId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        displayList =
            ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, formEntryId)
        conversation =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                peer
            )

        chatHistoryList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(
            peer,
            formEntryId
        )

        // Empties this entry's child history, so the list holds only what loadHistory later
        // writes.
        chatHistoryList?.clear()
        displayList?.addAndroidListener(this)
    }

    fun onActive(
        needSeen: Boolean = false,
        onlySeenServiceMessage: Boolean = false
    ) {
        loadHistory(needSeen = needSeen, onlySeenServiceMessage = onlySeenServiceMessage)
    }

    /**
     * Example: with hiding on and children [text A, service S], A is added or updated and S's rid
     * is removed. Seen marking uses the unfiltered messages, so hidden service messages can still
     * be marked seen.
     */
    private fun loadHistory(needSeen: Boolean = false, onlySeenServiceMessage: Boolean = false) {
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
            peer
        ).getChildren(
            formEntryId
        ) { messages, lastLoadedRid, lastReadRid ->
            val filterMessages =
                messages.filter { filter(it) }
            if (needSeen) {
                if (onlySeenServiceMessage) {
                    module.seenMessages(
                        peer,
                        messages.filter { it.content is ServiceContent })
                } else {
                    module.seenMessages(peer, messages)
                }
            }
            chatHistoryList?.addOrUpdateItems(filterMessages)
            chatHistoryList?.removeItems(
                messages.subtract(filterMessages).map { it.rid }.toLongArray()
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.hide_service_messages, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.show_service_messages) {
            item.isChecked = !item.isChecked
            // A checked item means show, so the hide flag is its inverse. The reload also marks
            // the messages seen.
            hideServiceMessages = !item.isChecked
            loadHistory(needSeen = true)
        }
        return true
    }

    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        // Only ADD operations are checked. Any added item that fails filter is removed again by
        // rid, so the hide setting also holds for messages that arrive after loading.
        val insertOps = modification.changes.filter { it ->
            it.operationType == ChangeDescription.OperationType.ADD
        }

        for (insertOp in insertOps) {
            val filterMessages =
                insertOp.items.filter { !filter(it) }
            chatHistoryList?.removeItems(filterMessages.map { it.rid }.toLongArray())
        }
    }

    /**
     * Returns false only for ServiceContent while hiding is on. When hiding is off, every message
     * passes.
     */
    private fun filter(content: Message): Boolean {
        if (hideServiceMessages) {
            return content.content !is ServiceContent
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener that onCreate added, so change batches stop after destruction.
        displayList?.removeAndroidListener(this)
    }
}
