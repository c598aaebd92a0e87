/*
 * Lists the questions of one peer's survey, each with a type icon and title, and opens that
 * question's result screen when tapped. The list is read once from the survey module when the
 * adapter is built, so later changes show up only in a new adapter.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils

class ResultAdapter(val peer: Peer, val activity: Activity) : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    private val module: SurveyModule = ActorSDKMessenger.messenger().surveyModule
    private val items = module.getQuestions(peer)


    override fun getItemCount(): Int { return items.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.survey_result_item, parent)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(model: Question) {
            // A type outside these four sets no icon, so the row keeps whatever icon the layout or
            // an earlier binding left.
            when(model.q_type){
                Question.TYPE_RATE -> itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV).setImageResource(R.drawable.ic_star_white_24dp)
                Question.TYPE_MULTIPLE_CHOICE -> itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV).setImageResource(R.drawable.ic_check_circle_black_24dp)
                Question.TYPE_YES_NO -> itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV).setImageResource(R.drawable.ic_toggle_switch_black_24dp)
                Question.TYPE_DESCRIPTIVE -> itemView.findViewById<AppCompatImageView>(R.id.surveyQuestionTypeIV).setImageResource(R.drawable.ic_list)
            }
            itemView.findViewById<TextView>(R.id.surveyQuestionTitleTV).text = model.title
            // Descriptive questions open their own result screen; every other type goes to the
            // general one, and both are keyed by the question id.
            itemView.setOnClickListener { if (model.q_type == Question.TYPE_DESCRIPTIVE) activity.startActivity(SurveyIntents.openDescriptiveQuestionResult(activity, model.id)) else activity.startActivity(SurveyIntents.openQuestionResult(activity, model.id))}
        }
    }
}
