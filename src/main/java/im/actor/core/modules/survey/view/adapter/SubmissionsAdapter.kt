/*
 * Shows survey submissions through a ListAdapter, which diffs submitted lists by randomId. Each
 * row shows the sender's name and avatar, the start time, the duration once an end time exists,
 * and a status icon. Tapping the row opens that submission. Tapping the avatar opens the sender's
 * profile. The activity passed in is used both to format durations and to start those screens.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import kotlinx.android.synthetic.main.survey_submission_item.view.*

class SubmissionsAdapter(val activity: Activity) : ListAdapter<SubmissionModel, SubmissionsAdapter.ViewHolder>(COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.survey_submission_item, parent)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val submission = getItem(position)
        if (submission != null) {
            holder.bind(submission)
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            // Runs once per holder, so binds only rebind the user and do not re-initialise the
            // avatar view.
            itemView.surveySubmissionItemAV.init(Screen.dp(40f), 18f)
        }

        fun bind(model: SubmissionModel) {
            // The cast throws if the lookup returns anything other than a UserVM.
            val user = ActorSDKMessenger.users().get(model.senderId) as UserVM

            itemView.surveySubmissionItemTitleTV.text = user.completeName.get()
            itemView.surveySubmissionItemStartTV.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)

            val endTime = model.endTime
            // The value passed on is end minus start. For example, start 1000 and end 61000 pass
            // 60000 to formatDuration. Both the label and the value are shown or hidden on every
            // bind, so recycled rows stay consistent.
            if (endTime != null) {
                itemView.surveySubmissionItemDurationTV.text = Formatter.formatDuration(activity, endTime - model.startTime)
                itemView.surveySubmissionItemDurationTitleTV.visibility = View.VISIBLE
                itemView.surveySubmissionItemDurationTV.visibility = View.VISIBLE
            } else {
                itemView.surveySubmissionItemDurationTitleTV.visibility = View.GONE
                itemView.surveySubmissionItemDurationTV.visibility = View.GONE
            }

            itemView.surveySubmissionItemAV.bind(user)
            // Listeners are replaced on each bind, so they capture this row's model rather than an
            // earlier one.
            itemView.surveySubmissionItemAV.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(itemView.context, model.senderId)
            }

            itemView.setOnClickListener {
                activity.startActivity(SurveyIntents.openSubmission(activity, model.randomId))
            }

            // Status 0 and 1 get fixed icons. Any other status shows done only when passed is
            // exactly true, and canceled when passed is false or null.
            itemView.surveySubmissionItemStatusIV.setImageResource(
                    when (model.status) {
                        0 -> R.drawable.task_status_doing
                        1 -> R.drawable.task_status_stopped
                        else -> {
                            if (model.passed == true) {
                                R.drawable.task_status_done
                            } else {
                                R.drawable.task_status_canceled
                            }
                        }
                    }
            )
        }

    }

    companion object {

        /**
         * Items are matched by randomId and their contents are compared with ==, so a row is
         * rebound only when equality reports a difference.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<SubmissionModel>() {
            override fun areItemsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean = oldItem.randomId == newItem.randomId
            override fun areContentsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean = oldItem == newItem
        }
    }

}
