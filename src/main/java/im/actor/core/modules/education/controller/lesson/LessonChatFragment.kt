/*
 * Shows one lesson's messages inside a chat as a filtered child conversation. On creation it reads
 * the lesson id from the activity intent and passes receiver and visibility items to addToExtra.
 * It then clears the lesson's child list engine and refills it with the parent conversation's
 * children that pass a visibility filter. Later additions to the child display list go through the
 * same filter, and rejected ones are deleted from the child engine. The listener registered in
 * onCreate is removed in onDestroy.
 */
package im.actor.core.modules.education.controller.lesson

import android.os.Bundle
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.education.EducationModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.util.ActorSDKMessenger

class LessonChatFragment : EntityChatFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, false), DisplayList.AndroidChangeListener<Message> {

    private var lessonId = 0L
    private var displayList: BindedDisplayList<Message>? = null
    private var conversation: ListEngine<Message>? = null
    private var chatHistoryList: ListEngine<Message>? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // If the intent has no "parent_id" extra, lessonId stays 0.
        lessonId = requireActivity().intent.getLongExtra("parent_id", 0L)

        receiverUserId?.let {
            // A receiver id of 0 counts as no receiver, so no receiver-id item is added.
            if (it != 0) addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(it.toLong())))
        }
        forcePublic?.let {
            if (it) addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        }

        // A null forcePublic counts as false, so isEducationChild is true unless public mode was
        // forced.
        isEducationChild = !(forcePublic ?: false)

        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, lessonId)
        conversation = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        chatHistoryList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, lessonId)
        // Clearing first means the child engine holds only what loadHistory lets through.
        chatHistoryList?.clear()
        displayList?.addAndroidListener(this)

        loadHistory()
    }

    // Removes newly added messages that the current user is not allowed to see
    override fun onCollectionChanged(modification: AndroidListUpdate<Message>?) {
        modification?.changes?.let { changes: MutableList<ChangeDescription<Message>> ->
            changes.filter { it.operationType == ChangeDescription.OperationType.ADD }.forEach { addChange ->
                addChange.items.let { changedItems ->
                    val filteredItems = if ((receiverUserId ?: 0) != 0) {
                        // With a receiver set, a message passes if the receiver sent it, it is
                        // marked public, or it is addressed to that receiver.
                        changedItems.filter {
                            (receiverUserId != null && it.senderId == receiverUserId) || it.ext.isPublic || it.ext.isForReceiverUserId
                        }
                    } else {
                        // With no receiver, a user who can edit admins keeps only public messages,
                        // and anyone else keeps all of them.
                        if (groupVM.isCanEditAdmins.get()) changedItems.filter { it.ext.isPublic } else changedItems
                    }

                    // The rejected items' rids are removed from the child engine; for example,
                    // three added messages with one public message under admin rights remove two.
                    val itemsToRemove = changedItems.subtract(filteredItems)
                    chatHistoryList?.removeItems(itemsToRemove.map { it.rid }.toLongArray())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        displayList?.removeAndroidListener(this)
    }

    private fun loadHistory() {
        // This filter matches the one in onCollectionChanged, so changing only one makes the
        // loaded history and live updates disagree.
        conversation?.getChildren(lessonId) { items, _, _ ->
            val filteredItems = if ((receiverUserId ?: 0) != 0) {
                items.filter {
                    (receiverUserId != null && it.senderId == receiverUserId) || it.ext.isPublic || it.ext.isForReceiverUserId
                }
            } else {
                if (groupVM.isCanEditAdmins.get()) items.filter { it.ext.isPublic } else items
            }
            // Only the filtered messages are marked seen, and this happens before they are stored.
            module.seenMessages(peer, filteredItems)
            chatHistoryList?.addOrUpdateItems(filteredItems)
        }
    }

    private val ApiMapValue?.isPublic
        get() = if (this == null) false else {
            // A missing "is-public" key or a null value reads as false.
            items.firstOrNull { it.key == "is-public" }?.let { (it.value as ApiBoolValue?)?.value() } ?: false
        }

    private val ApiMapValue?.isForReceiverUserId
        get() = if (this == null) false else {
            // A missing "receiver-id" gives 0, which never matches; the Long is narrowed to Int
            // before it is compared with receiverUserId.
            val value = items.firstOrNull { it.key == "receiver-id" }?.let { (it.value as ApiLongValue?)?.value?.toInt() } ?: 0

            if (value != 0) {
                receiverUserId != null && receiverUserId == value
            } else false
        }
}
