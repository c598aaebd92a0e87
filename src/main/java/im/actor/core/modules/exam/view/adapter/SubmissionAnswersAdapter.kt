/*
 * Shows a read-only review of one submission, with one row per question of the peer's exam paired
 * with the submitted answer whose q_id matches. The questions are loaded once from ExamModule when
 * the adapter is created, and the answers come from the constructor. A row with an answer is fully
 * opaque and clickable, passing its question to the callback. A row without one is dimmed to half
 * opacity and has its click listener removed. Text and file questions show the admin-given score,
 * while choice questions get their score from correct_ids.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionAnswerItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class SubmissionAnswersAdapter(private val peer: Peer, private val answers: ArrayList<Answer>, private val callback: (Question) -> Unit) : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {

    val module: ExamModule = ActorSDKMessenger.messenger().examModule
    /**
     * Fetched only once, at construction. Later changes in the module show up only if this is
     * reassigned and the adapter is notified.
     */
    var items: ArrayList<Question> = module.getQuestions(peer)

    inner class ViewHolder(private val itemBinding: ExamSubmissionAnswerItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(question: Question) {
            // Takes the first answer for this question. If none exists, answer is null and the row
            // is treated as unanswered.
            val answer = answers.firstOrNull {
                it.q_id == question.id
            }

            val context = itemView.context

            itemBinding.examQuestionTV.text = question.title

            // A correction is shown only when admin_comment is non-null. It uses a lighter red in
            // night mode so it stays readable on a dark background.
            if (answer?.admin_comment != null) {
                itemBinding.examCorrectionTV.visibility = View.VISIBLE
                itemBinding.examCorrectionTV.text = answer.admin_comment
                if (LayoutUtil.inNightMode(context)) {
                    itemBinding.examCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_500))
                } else {
                    itemBinding.examCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_900))
                }
            } else {
                itemBinding.examCorrectionTV.visibility = View.GONE
            }

            // Reset on every bind because holders are recycled. Only the type 3 branch touches
            // this view again.
            itemBinding.examAnswerFV.visibility = View.GONE

            // type 1 is answered by picking a choice, type 3 by a file, types 0 and 2 by text
            when (question.q_type) {
                // Any q_type outside 0 to 3 matches no branch. That row then keeps the alpha,
                // click listener, texts and icon from whatever question the recycled holder showed
                // last.
                0, 2, 3 -> {
                    // Counts as answered if the text is not blank or a file id exists, whichever
                    // of the three types the question is.
                    if (answer != null && (!answer.text.isNullOrBlank() || answer.f_id != null)) {
                        itemBinding.root.alpha = 1f
                        itemBinding.root.setOnClickListener {
                            callback.invoke(question)
                        }
                    } else {
                        itemBinding.root.alpha = 0.5f
                        itemBinding.root.setOnClickListener(null)
                    }

                    // A missing answer or a null admin_score shows "0". For example, admin_score 4
                    // on a question worth 10 passes "4" and "10" to the format string.
                    val scoreStr = answer?.admin_score?.toString() ?: "0"
                    itemBinding.examScoreTV.text = context.getString(R.string.exam_total_score_from, LayoutUtil.formatNumber(scoreStr), LayoutUtil.formatNumber(question.score.toString()))

                    if (question.q_type == 3) {
                        itemBinding.examQuestionTypeIV.setImageResource(R.drawable.picker_empty_folder)
                        itemBinding.examAnswerTV.gone()
                        // Receives a null file id when there is no answer.
                        itemBinding.examAnswerFV.setFile(peer, answer?.f_id, false)
                    } else {
                        itemBinding.examQuestionTypeIV.setImageResource(R.drawable.ic_mode_edit_white_24dp)
                        itemBinding.examAnswerTV.visible()
                        itemBinding.examAnswerTV.text = answer?.text ?: "-"
                    }

                    // Applied on type 3 rows too, even though the text view is hidden there.
                    if (LayoutUtil.inNightMode(context)) {
                        itemBinding.examAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    } else {
                        itemBinding.examAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                    }
                }
                1 -> {
                    itemBinding.examAnswerTV.visible()
                    // Only a non-blank choice id makes the row clickable.
                    if (answer != null && !answer.c_id.isNullOrBlank()) {
                        itemBinding.root.alpha = 1f
                        itemBinding.root.setOnClickListener {
                            callback.invoke(question)
                        }
                    } else {
                        itemBinding.root.alpha = 0.5f
                        itemBinding.root.setOnClickListener(null)
                    }

                    // This only checks for null. A blank c_id skips the "-" branch and goes
                    // through the lookup, while the row stays dimmed.
                    if (answer?.c_id != null) {
                        // If no choice has this id, or choices is null, the answer shows "-".
                        val selectedChoice = question.choices?.firstOrNull { it.id == answer.c_id }
                        itemBinding.examAnswerTV.text = selectedChoice?.title ?: "-"

                        // Choice questions are scored automatically: full score when the picked
                        // choice is one of the correct ids, otherwise 0.
                        if (question.correct_ids?.contains(answer.c_id) == true) {
                            // Both numbers are question.score, so a question worth 5 reads 5 from
                            // 5.
                            itemBinding.examScoreTV.text = context.getString(R.string.exam_total_score_from, LayoutUtil.formatNumber(question.score.toString()), LayoutUtil.formatNumber(question.score.toString()))
                            itemBinding.examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_check, R.color.md_green_400, context))
                        } else {
                            itemBinding.examScoreTV.text = context.getString(R.string.exam_total_score_from, LayoutUtil.formatNumber(0), LayoutUtil.formatNumber(question.score.toString()))
                            itemBinding.examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_clear_white_24dp, R.color.md_red_400, context))
                        }
                    } else {
                        // No choice was picked, so the row shows a red cross and 0 out of the
                        // question's score.
                        itemBinding.examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_clear_white_24dp, R.color.md_red_400, context))
                        itemBinding.examAnswerTV.text = "-"
                        itemBinding.examScoreTV.text = context.getString(R.string.exam_total_score_from, LayoutUtil.formatNumber(0), LayoutUtil.formatNumber(question.score.toString()))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ExamSubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is indexed directly, so the count and the list must stay in step; getItemCount
        // reads the same list.
        holder.bind(items[position])
    }
}
