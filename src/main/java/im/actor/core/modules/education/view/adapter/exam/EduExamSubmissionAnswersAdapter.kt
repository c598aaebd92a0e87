/*
 * Lists each exam question together with the student's answer, which is found by matching the
 * answer's q_id against the question's randomId. The question's q_type picks the layout. For types
 * 0, 2 and 3 the row shows the admin score, and type 3 adds a file view. Type 1 is scored by
 * comparing the chosen choice id with the first correct id, and gets a check or cross icon. Rows
 * without a usable answer are dimmed and cannot be tapped, and tapping any other row passes the
 * question to the callback.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView

/**
 * Rows follow questions, and a question with no entry in answers is drawn as unanswered.
 */
class EduExamSubmissionAnswersAdapter(
        private val peer: Peer,
        private val answers: ArrayList<EduExamAnswer>,
        private val questions: List<EduExamQuestionModel>,
        private val callback: (EduExamQuestionModel) -> Unit
) : RecyclerView.Adapter<EduExamSubmissionAnswersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.education_exam_submission_answer_item, parent))
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        fun bind(question: EduExamQuestionModel) {
            val context = itemView.context
            // A linear search runs on every bind, and it yields null when the student left the
            // question unanswered.
            val answer = answers.find { it.q_id == question.randomId }
            itemView.findViewById<TextView>(R.id.eduExamQuestionTV).text = question.title
            // A correction line appears only when the admin wrote a comment, shown in lighter red
            // in night mode and darker red otherwise.
            if (answer != null && answer.admin_comment != null) {
                itemView.findViewById<TextView>(R.id.eduExamCorrectionTV).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.eduExamCorrectionTV).text = answer.admin_comment
                if (LayoutUtil.inNightMode(context)) {
                    itemView.findViewById<TextView>(R.id.eduExamCorrectionTV).setTextColor(getColorCompat(context, R.color.md_red_500))
                } else {
                    itemView.findViewById<TextView>(R.id.eduExamCorrectionTV)
                            .setTextColor(getColorCompat(context, R.color.md_red_900))
                }
            } else {
                itemView.findViewById<TextView>(R.id.eduExamCorrectionTV).visibility = View.GONE

            }
            // This is reset on each bind because holders are reused between rows.
            itemView.findViewById<FileView>(R.id.eduExamAnswerFV).visibility = View.GONE
            when (question.q_type) {
                // text-like answers: 0, 2 and 3 (3 is answered with a file)
                0, 2, 3 -> {
                    // && binds tighter than ||, so a row is active when its text is not blank or
                    // when it has a file id. Blank text "  " with no file gives a dimmed row.
                    if (answer?.text != null && answer.text?.isNotBlank() == true || answer?.f_id != null) {
                        itemView.alpha = 1f
                        itemView.setOnClickListener { callback(question) }
                    } else {
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener(null)
                    }
                    // A missing admin_score shows as zero: with no score and a question worth 5,
                    // the text is built from "0" and "5".
                    itemView.findViewById<TextView>(R.id.eduExamScoreTV)
                            .text = context.getString(R.string.exam_total_score_from,
                            LayoutUtil.formatNumber(answer?.admin_score?.toString() ?: "0"),
                            LayoutUtil.formatNumber(question.score.toString())
                    )
                    // Type 3 answers are files, so the text view is hidden and the file id is
                    // handed to the file view.
                    if (question.q_type == 3) {
                        itemView.findViewById<AppCompatImageView>(R.id.eduExamQuestionTypeIV)
                                .setImageResource(R.drawable.picker_empty_folder)
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV)
                                .gone()
                        itemView.findViewById<FileView>(R.id.eduExamAnswerFV)
                                .setFile(peer, answer?.f_id, false)
                    } else {
                        itemView.findViewById<AppCompatImageView>(R.id.eduExamQuestionTypeIV)
                                .setImageResource(R.drawable.ic_mode_edit_white_24dp)
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV)
                                .visible()
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV)
                                .text = answer?.text ?: "-"
                    }
                    // The color is applied even when the text view is hidden for file answers.
                    if (LayoutUtil.inNightMode(context)) {
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV).setTextColor(getColorCompat(context, R.color.md_blue_500))
                    } else {
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV).setTextColor(getColorCompat(context, R.color.md_blue_900))
                    }
                }
                // single choice answer
                1 -> {
                    // Only a non-blank choice id makes the row active.
                    if (answer?.c_id != null && answer.c_id!!.isNotBlank()) {
                        itemView.alpha = 1f
                        itemView.setOnClickListener { callback(question) }
                    } else {
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener(null)
                    }
                    itemView.findViewById<TextView>(R.id.eduExamAnswerTV).visible()
                    // A non-null but blank c_id still enters this branch, and its title lookup
                    // finds nothing and falls back to "-".
                    if (answer?.c_id != null) {
                        itemView.findViewById<TextView>(R.id.eduExamAnswerTV)
                                .text = question.choices?.find { it.id == answer.c_id }?.title ?: "-"

                        // Only the first correct id is compared: with correct_ids [a, b], choosing
                        // b scores 0.
                        if (answer.c_id == question.correct_ids?.firstOrNull()) {
                            itemView.findViewById<TextView>(R.id.eduExamScoreTV)
                                    .text = context.getString(R.string.exam_total_score_from,
                                    LayoutUtil.formatNumber(question.score.toString()),
                                    LayoutUtil.formatNumber(question.score.toString())
                            )

                            itemView.findViewById<AppCompatImageView>(R.id.eduExamQuestionTypeIV)
                                    .setImageDrawable(
                                            ActorStyle.tintDrawableColorRes(
                                                    R.drawable.ic_check,
                                                    R.color.md_green_400,
                                                    context
                                            )
                                    )
                        } else {
                            itemView.findViewById<TextView>(R.id.eduExamScoreTV)
                                    .text = context.getString(R.string.exam_total_score_from,
                                    LayoutUtil.formatNumber(0),
                                    LayoutUtil.formatNumber(question.score.toString())
                            )

                            itemView.findViewById<AppCompatImageView>(R.id.eduExamQuestionTypeIV)
                                    .setImageDrawable(
                                            ActorStyle.tintDrawableColorRes(
                                                    R.drawable.ic_clear_white_24dp,
                                                    R.color.md_red_400,
                                                    context
                                            )
                                    )
                        }
                        // Returning here skips the no-answer rendering below, which would
                        // otherwise overwrite the icon, answer text and score.
                        return
                    }
                    // With no choice id, the row gets a cross, a dash and a zero score.
                    itemView.findViewById<AppCompatImageView>(R.id.eduExamQuestionTypeIV)
                            .setImageDrawable(
                                    ActorStyle.tintDrawableColorRes(
                                            R.drawable.ic_clear_white_24dp,
                                            R.color.md_red_400,
                                            context
                                    )
                            )
                    itemView.findViewById<TextView>(R.id.eduExamAnswerTV).text = "-"
                    itemView.findViewById<TextView>(R.id.eduExamScoreTV)
                            .text = context.getString(R.string.exam_total_score_from,
                            LayoutUtil.formatNumber(0),
                            LayoutUtil.formatNumber(question.score.toString())
                    )
                }
            }

        }

    }
}
