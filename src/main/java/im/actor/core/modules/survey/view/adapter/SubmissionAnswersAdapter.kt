/*
 * Lists every survey question for one peer, each with that peer's matching answer from the
 * supplied list. The questions are fetched once when the adapter is built. Each bind looks up the
 * answer by question id. Rows with a usable answer are shown at full opacity and call the callback
 * with their question when tapped. Unanswered rows are dimmed to half opacity and are not
 * clickable. Holders are recycled, so bind resets visibility, click listeners, icon and text color
 * on every call.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible
import kotlinx.android.synthetic.main.survey_submission_answer_item.view.*

class SubmissionAnswersAdapter(private val peer: Peer, private val answers: ArrayList<Answer>, private val callback: (Question) -> Unit) : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {

    val module: SurveyModule = ActorSDKMessenger.messenger().surveyModule
    // Read from the survey module only at construction. Later changes show only if items is
    // reassigned and the adapter is notified.
    var items: ArrayList<Question> = module.getQuestions(peer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.survey_submission_answer_item, parent)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = items[position]

        holder.bind(question)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Captured from the freshly inflated layout before any bind changes them. Multiple-choice
         * rows restore this icon and text color after a rate, yes/no or descriptive bind has
         * replaced them on the same recycled holder.
         */
        private val defaultTypeIcon = itemView.surveyQuestionTypeIV.drawable
        private val defaultAnswerColors = itemView.surveyAnswerTV.textColors

        fun bind(question: Question) {
            // Linear scan for the first answer with this question's id. It is null when the
            // question has no answer.
            val answer: Answer? = answers.firstOrNull { it.q_id == question.id }
            val context = itemView.context

            itemView.surveyQuestionTV.text = question.title

            // Both branches set the visibility, so a recycled holder never keeps the previous
            // row's correction.
            if (answer != null && answer.admin_comment != null) {
                itemView.surveyCorrectionTV.visibility = View.VISIBLE
                itemView.surveyCorrectionTV.text = answer.admin_comment
                if (LayoutUtil.inNightMode(context)) {
                    itemView.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_500))
                } else {
                    itemView.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_900))
                }
            } else {
                itemView.surveyCorrectionTV.visibility = View.GONE
            }

            itemView.surveyAnswerFV.visibility = View.GONE

            when (question.q_type) {
                // question answered by picking one of its choices
                Question.TYPE_MULTIPLE_CHOICE -> {
                    // A null or blank choice id counts as unanswered. Clearing the listener stops
                    // a recycled row from firing the old callback.
                    if (answer != null && !answer.c_id.isNullOrBlank()) {
                        itemView.alpha = 1f

                        itemView.setOnClickListener {
                            callback(question)
                        }
                    } else {
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener(null)
                    }

                    itemView.surveyQuestionTypeIV.setImageDrawable(defaultTypeIcon)
                    itemView.surveyAnswerTV.setTextColor(defaultAnswerColors)

                    val answerCId = answer?.c_id

                    if (answer != null && answerCId != null) {
                        // Shows "-" when choices is null or no choice has the answered id. A blank
                        // c_id passes the null check above but still lands here and usually shows
                        // "-".
                        val choice = question.choices?.firstOrNull { it.id == answerCId }
                        val answerTitle = choice?.title ?: "-"
                        itemView.surveyAnswerTV.text = answerTitle
                    } else {
                        itemView.surveyAnswerTV.text = "-"
                    }
                }

                Question.TYPE_RATE, Question.TYPE_YES_NO, Question.TYPE_DESCRIPTIVE -> {
                    // A file id alone also counts as an answer. Such a row is clickable, but it
                    // shows "-" when its text is null.
                    if (answer != null && (!answer.text.isNullOrBlank() || answer.f_id != null)) {
                        itemView.alpha = 1f

                        itemView.setOnClickListener {
                            callback(question)
                        }
                    } else {
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener(null)
                    }

                    answer?.admin_score?.toString()

                    // All three of these question types use the star icon.
                    itemView.surveyQuestionTypeIV.setImageResource(R.drawable.ic_star_white_24dp)

                    // Ensure TextView appears
                    itemView.surveyAnswerTV.visible()
                    // A null text shows "-". An empty string is shown as-is.
                    itemView.surveyAnswerTV.text = answer?.text ?: "-"

                    // Answer color depends on night mode
                    if (LayoutUtil.inNightMode(context)) {
                        itemView.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    } else {
                        itemView.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                    }
                }
            }
        }
    }

}
