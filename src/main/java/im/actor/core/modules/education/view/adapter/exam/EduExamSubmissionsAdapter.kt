/*
 * Shows exam submissions as RecyclerView rows, each with the sender's name and avatar, start time,
 * an optional duration, a status icon, a pending state and a "new" badge. Replacing the adapter's
 * list rebinds every row. Each ViewHolder subscribes to the child message display list for its
 * submission's exam under the adapter's peer, so any change to that collection recomputes whether
 * the submission's message is unseen. Tapping a row calls onClick, and tapping the avatar opens
 * the sender's profile.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EduExamSubmissionsAdapter(
    private val peer: Peer,
    private val onClick: (model: EduExamSubmissionModel) -> Unit) :
    RecyclerView.Adapter<EduExamSubmissionsAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, so all rows are rebound. No per-item diff is
     * computed.
     */
    var items: List<EduExamSubmissionModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns null when the position is past the end, so onBindViewHolder skips binding instead of
     * throwing.
     */
    private fun getItem(position: Int): EduExamSubmissionModel? {
        return if (position < items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.exam_submission_item, parent)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    /**
     * Implements DisplayList.Listener so collection changes in the bound exam's message list
     * refresh the badge through onCollectionChanged.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DisplayList.Listener {

        /**
         * Read by updateNewBadge. It is null until the first bind, and while it is null
         * updateNewBadge does nothing.
         */
        private var currentModel: EduExamSubmissionModel? = null
        /**
         * The list this holder is currently listening to. It is swapped on each bind so that a
         * recycled holder tracks the new exam.
         */
        var displayList: BindedDisplayList<Message>? = null

        init {
            itemView
                .findViewById<AvatarView>(R.id.examSubmissionItemAV)
                .init(Screen.dp(40f), 18f)
        }

        fun bind(model: EduExamSubmissionModel) {
            currentModel = model

            // The cast assumes the users collection returns a UserVM for every senderId. Otherwise
            // a ClassCastException is thrown.
            val vm = ActorSDKMessenger.users().get(model.senderId) as UserVM

            itemView
                .findViewById<AppCompatTextView>(R.id.examSubmissionItemTitleTV)
                .text = vm.completeName.get()

            itemView
                .findViewById<AppCompatTextView>(R.id.examSubmissionItemStartTV)
                .text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)

            // The duration shows only once endTime is set. For example, startTime 1000 and endTime
            // 61000 pass 60000 to formatDuration. Both of its views are hidden while endTime is
            // null.
            if (model.endTime != null) {
                itemView
                    .findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTV)
                    .text = Formatter.formatDuration(itemView.context, model.endTime!! - model.startTime)
                itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTitleTV).visible()
                itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTV).visible()
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTitleTV).gone()
                itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTV).gone()
            }

            itemView.findViewById<AvatarView>(R.id.examSubmissionItemAV).bind(vm)
            itemView.findViewById<AvatarView>(R.id.examSubmissionItemAV).setOnClickListener {
                ActorSDKLauncher.startProfileActivity(itemView.context, model.senderId)
            }

            itemView.setOnClickListener {
                onClick.invoke(model)
            }

            // Status 0 shows the doing icon and 1 shows the stopped icon. Any other status shows
            // done only when passed is true, so status 2 with passed null or false shows canceled.
            itemView.findViewById<AppCompatImageView>(R.id.examSubmissionItemStatusIV).setImageResource(
                when (model.status) {
                    0 -> R.drawable.task_status_doing
                    1 -> R.drawable.task_status_stopped
                    else -> when {
                        model.passed == true -> R.drawable.task_status_done
                        else -> R.drawable.task_status_canceled
                    }
                }
            )

            // Detaches this holder from the previous exam's list before it subscribes to the list
            // for model.examId.
            displayList?.removeListener(this)
            val newDisplayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, model.examId)
            displayList = newDisplayList
            displayList!!.addListener(this)
            // When the row is attached, the listener is added and the badge is refreshed now.
            // Otherwise a one-shot attach listener does both and then unregisters itself.
            if (ViewCompat.isAttachedToWindow(itemView)) {
                displayList?.let {
                    it.addListener(this)
                    updateNewBadge()
                }
            } else {
                itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(v: View?) {
                    }

                    override fun onViewAttachedToWindow(v: View?) {
                        itemView.removeOnAttachStateChangeListener(this);
                        displayList?.let {
                            it.addListener(this@ViewHolder)
                            updateNewBadge()
                        }
                    }

                })
            }

            // When the row is not attached, the subscription is removed right away. When it is
            // attached, a one-shot detach listener removes it once the row leaves the window.
            if (!ViewCompat.isAttachedToWindow(itemView)) {
                displayList?.removeListener(this)
            } else {
                itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View?) {

                    }

                    override fun onViewDetachedFromWindow(v: View?) {
                        itemView.removeOnAttachStateChangeListener(this);
                        displayList?.removeListener(this@ViewHolder)
                    }

                })
            }

            // Refreshes the badge regardless of the attach branch, so it reflects the new model
            // immediately.
            updateNewBadge()

            // A pending submission is dimmed to half alpha, disabled and marked with the pending
            // icon. A non-pending one gets full alpha and is enabled again, because recycled views
            // keep their old state.
            if (model.isPending) {
                itemView.alpha = 0.5f
                itemView.isEnabled = false
                itemView.findViewById<AppCompatImageView>(R.id.examSubmissionItemPendingIV).visible()
            } else {
                itemView.alpha = 1f
                itemView.isEnabled = true
                itemView.findViewById<AppCompatImageView>(R.id.examSubmissionItemPendingIV).gone()
            }
        }

        fun updateNewBadge() {
            val model = currentModel ?: return

            // Looks up the submission's message by randomId in the exam's child conversation
            // engine. It is new only if another user sent it and it is not seen by the current
            // user. A missing message counts as not new.
            val isNew = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, model.examId)
                .getValue(model.randomId)?.let {
                    it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe
                } ?: false

            // The lookup runs on the calling thread, while the visibility change is posted to the
            // main dispatcher because collection callbacks may arrive off the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                if (isNew) {
                    itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemNewBadge).visible()
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemNewBadge).gone()
                }
            }
        }

        /**
         * Any change in the subscribed message list recomputes the badge for the current model.
         */
        override fun onCollectionChanged() {
            updateNewBadge()
        }
    }
}
