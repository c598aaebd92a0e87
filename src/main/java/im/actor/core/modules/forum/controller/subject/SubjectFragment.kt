/*
 * Shows one forum subject as a chat thread of the child messages stored under a parent id, and
 * lets group admins mark one message as the subject's question and one as its best answer.
 * onCreate reads the subject id, binds a child display list, clears the child history engine and
 * refills it from the parent conversation's children, keeping only messages that pass filter.
 * onViewCreated observes the subject; each emission stores it, redraws the badges and rebuilds the
 * two pinned headers. Context menu actions and header close buttons change questionId or answerId
 * on that stored subject and send it through module.updateItem. Later additions to the list are
 * checked in onCollectionChanged, so messages the filter rejects are removed again.
 */
package im.actor.core.modules.forum.controller.subject

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessageBadgeView
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.view.CallBacks
import im.actor.sdk.controllers.conversation.view.ChatHeaderView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class SubjectFragment : EntityChatFragment<ForumModule>(ActorSDKMessenger.messenger().forumModule, true),
    DisplayList.AndroidChangeListener<Message> {
    /**
     * Read from the "parent_id" intent extra in onCreate; it is 0 when the extra is missing.
     */
    private var subjectId: Long = 0
    /**
     * Stays null until the first subject emission, and every menu handler returns false while it
     * is null.
     */
    private var subject: ItemModel? = null
    private var displayList: BindedDisplayList<Message>? = null
    private var chatHistoryList: ListEngine<Message>? = null
    /**
     * While true, filter rejects every message whose content is ServiceContent.
     */
    private var hideServiceMessages = true

    init {
        setTitle(R.string.forum_subject)
        setHasOptionsMenu(true)
        setUnbindOnPause(false)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        subjectId = requireActivity().intent.getLongExtra("parent_id", 0)
        // The display list and the child engine are keyed by the same peer and subjectId, so rows
        // come from what loadHistory writes into the engine.
        displayList = messenger().getChildMessageDisplayList(peer, subjectId)
        chatHistoryList = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, subjectId)
            ?.also { it.clear() }
        // Registered before loadHistory, so additions made during the load also reach
        // onCollectionChanged.
        displayList?.addAndroidListener(this)
        loadHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(
            ForumViewModel::class.java
        )
        viewModel.getSubjectLive(peer, subjectId).observe(viewLifecycleOwner, {
            // A null subject closes the screen instead of leaving an empty thread open.
            if (it == null) {
                finishActivity()
                return@observe
            }
            setTitle(it.title)
            subject = it
            // Badges depend on questionId and answerId, so every row is redrawn when the subject
            // changes.
            messageAdapter?.notifyDataSetChanged()
            updateQuestionHeader(subject!!.questionId)
            updateAnswerHeader(subject!!.answerId)
        })

        // Keeps the close buttons of both headers in step with the admin flag as it changes.
        bind(groupVM.isCanEditAdmins) { b ->
            (getHeaderWithTag(QUESTION_HEADER_TAG) as? ChatHeaderView)?.setCloseVisibility(b)
            (getHeaderWithTag(ANSWER_HEADER_TAG) as? ChatHeaderView)?.setCloseVisibility(b)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.forum_subject_fragment_menu, menu)
        val menuItem = menu.findItem(R.id.forum_subject_edit)
        // The flag is read once, when the menu is built.
        menuItem.isVisible = groupVM.isCanEditAdmins.get()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.forum_subject_edit -> {
            startActivity(
                ForumIntents.openEditItem(
                    requireActivity(),
                    ForumConstants.ForumItemType.SUBJECT.ordinal,
                    subjectId
                )
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun shouldShowContextMenuItem(
        message: Message,
        itemAction: MessageMenuItemAction
    ): Boolean {
        val subject: ItemModel = subject ?: return false
        // Guests and members without admin rights get no question or answer actions.
        if (groupVM.isGuest.get() || !groupVM.isCanEditAdmins.get()) {
            return false
        }
        // A message holds at most one role: SET items are hidden on a message that is already the
        // question or the answer, and UNSET items show only on the current holder. Example:
        // questionId = 5, answerId = null, message rid 5 gives QUESTION_SET false, QUESTION_UNSET
        // true, ANSWER_SET false and ANSWER_UNSET false.
        when (itemAction) {
            MessageMenuItemAction.QUESTION_SET -> {
                if (subject.questionId != null && message.rid == subject.questionId) {
                    return false
                }
                if (subject.answerId != null && message.rid == subject.answerId) {
                    return false
                }
            }
            MessageMenuItemAction.QUESTION_UNSET -> {
                if (subject.questionId == null || message.rid != subject.questionId) {
                    return false
                }
            }
            MessageMenuItemAction.ANSWER_SET -> {
                if (subject.answerId != null && message.rid == subject.answerId) {
                    return false
                }
                if (subject.questionId != null && message.rid == subject.questionId) {
                    return false
                }
            }
            MessageMenuItemAction.ANSWER_UNSET -> {
                if (subject.answerId == null || message.rid != subject.answerId) {
                    return false
                }
            }
            else -> return false
        }
        return true
    }

    override fun onContextMenuItemClicked(
        message: Message,
        itemAction: MessageMenuItemAction
    ): Boolean {
        val subject: ItemModel = subject ?: return false
        when (itemAction) {
            MessageMenuItemAction.QUESTION_SET -> {
                // The stored subject is changed in place before the update runs, and the adapter
                // is redrawn only after the update's then callback runs.
                subject.questionId = message.rid
                execute(module.updateItem(peer, subject)).then { messageAdapter?.notifyDataSetChanged() }
                return true
            }
            MessageMenuItemAction.QUESTION_UNSET -> {
                removeQuestion()
                return true
            }
            MessageMenuItemAction.ANSWER_SET -> {
                subject.answerId = message.rid
                execute(module.updateItem(peer, subject)).then { messageAdapter?.notifyDataSetChanged() }
                return true
            }
            MessageMenuItemAction.ANSWER_UNSET -> {
                removeAnswer()
                return true
            }
            else -> return false
        }
    }

    override fun getMessageBadge(message: Message, index: Int): View? {
        // Returns nothing while the fragment has no context, because the badge view needs one.
        if(context == null) return null
        val mid = message.rid
        // The question is checked first, so a rid that matched both ids would get the question
        // badge.
        return if (subject != null && subject!!.questionId != null && mid == subject!!.questionId) {
            val res = MessageBadgeView(requireContext())
            res.bind(getString(R.string.forum_question), R.color.material_blue_primary)
            res.textSize = ActorStyle.getTextSizeNano(context)
            res.setTextColor(Color.WHITE)
            res
        } else if (subject != null && subject!!.answerId != null && mid == subject!!.answerId) {
            val res = MessageBadgeView(requireContext())
            res.bind(getString(R.string.forum_best_answer), R.color.material_green_primary)
            res.textSize = ActorStyle.getTextSizeNano(context)
            res.setTextColor(Color.WHITE)
            res
        } else {
            super.getMessageBadge(message, index)
        }
    }

    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        // Newly added items rejected by the filter are removed from the chat history
        modification.changes.filter {
            it.operationType == ChangeDescription.OperationType.ADD
        }.forEach { operation ->
            val rejected = operation.items.filterNot(this::filter)
            chatHistoryList?.removeItems(rejected.map(Message::getRid).toLongArray())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addAndroidListener in onCreate.
        displayList?.removeAndroidListener(this)
    }

    private fun loadHistory() {
        messenger().moduleContext.messagesModule.getConversationEngine(peer)
            ?.getChildren(subjectId) { data, _, _ ->
                val changed = data.filter(::filter)
                module.seenMessages(peer, changed)
                chatHistoryList?.addOrUpdateItems(changed)
                // With nothing kept, every rid in data is removed; otherwise subtract keeps the
                // messages of data that are not in changed, using Message equality.
                chatHistoryList?.removeItems(if (changed.isEmpty()) data.map(Message::getRid)
                    .toLongArray() else data.subtract(changed).map(
                    Message::getRid).toLongArray())
            }
    }

    private fun filter(message: Message): Boolean {
        val serviceMessage: Boolean = message.content is ServiceContent;
        if (hideServiceMessages && serviceMessage) {
            return false;
        }
        return true;
    }

    /**
     * The header is created once per tag and reused on later subject emissions; gone hides it
     * without removing it.
     */
    private fun updateQuestionHeader(questionID: Long?) {
        (getHeaderWithTag(QUESTION_HEADER_TAG)
            ?: ChatHeaderView(requireContext()).also {
                addHeader(it, QUESTION_HEADER_TAG)
            }).also {
            if (questionID == null) {
                it.gone()
            } else {
                // The message is looked up in the child engine, so a question not yet loaded there
                // hides the header until the next subject emission.
                val message = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, subjectId)
                    .getValue(questionID)
                if (message == null) {
                    it.gone()
                    return
                } else {
                    (it as ChatHeaderView).visible()
                    // The close button is shown only for admins, matching the binding set in
                    // onViewCreated.
                    it.setCloseVisibility(groupVM.isCanEditAdmins.get())
                }
                // No caption is passed for the question header, unlike the answer header, which
                // gets the best answer label.
                it.setMessage(
                    message,
                    peer,
                    R.drawable.ic_question,
                    R.color.material_primary,
                    null,
                    object : CallBacks {
                        override fun onCloseClicked(peer: Peer, message: Message?) {
                            removeQuestion()
                        }

                        override fun onContentClick(peer: Peer, message: Message?) {
                            // Tapping the header's content scrolls the thread to the pinned
                            // message.
                            message?.let { onScrollToMessage(it) }
                        }
                    })
            }
        }
    }

    /**
     * Same flow as updateQuestionHeader, but for answerId, with the check icon and green colour.
     */
    private fun updateAnswerHeader(answerID: Long?) {
        (getHeaderWithTag(ANSWER_HEADER_TAG)
            ?: ChatHeaderView(requireContext()).also {
                addHeader(it, ANSWER_HEADER_TAG)
            }).also {
            if (answerID == null) {
                it.gone()
            } else {
                // A best answer missing from the child engine hides the header until the subject
                // is emitted again.
                val message = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, subjectId)
                    .getValue(answerID)
                if (message == null) {
                    it.gone()
                    return
                } else {
                    (it as ChatHeaderView).visible()
                    it.setCloseVisibility(groupVM.isCanEditAdmins.get())
                }
                it.setMessage(
                    message,
                    peer,
                    R.drawable.ic_check,
                    R.color.material_green_primary,
                    getString(R.string.forum_best_answer),
                    object : CallBacks {
                        override fun onCloseClicked(peer: Peer, message: Message?) {
                            // The close button clears the answer through the same path as the
                            // ANSWER_UNSET menu item.
                            removeAnswer()
                        }

                        override fun onContentClick(peer: Peer, message: Message?) {
                            message?.let { onScrollToMessage(it) }
                        }
                    })
            }
        }
    }

    /**
     * Shared by the QUESTION_UNSET menu item and the question header's close button.
     */
    private fun removeQuestion() {
        val subject = subject ?: return
        // Setting the id to null both clears the badge and makes QUESTION_SET available again on
        // every message.
        subject.questionId = null
        execute(module.updateItem(peer, subject)).then { messageAdapter?.notifyDataSetChanged() }
    }

    private fun removeAnswer() {
        val subject = subject ?: return
        // Clearing answerId frees every message for ANSWER_SET again.
        subject.answerId = null
        execute(module.updateItem(peer, subject)).then { messageAdapter?.notifyDataSetChanged() }
    }

    companion object {
        /**
         * Tags identify the two headers for getHeaderWithTag and addHeader, so each header is
         * created only once.
         */
        const val ANSWER_HEADER_TAG = "ANSWER_HEADER_TAG"
        const val QUESTION_HEADER_TAG = "QUESTION_HEADER_TAG"
    }
}
