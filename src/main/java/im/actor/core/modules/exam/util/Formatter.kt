/*
 * Turns raw numbers into localized text. formatDuration picks a template by the size of a
 * millisecond span, and formatTestResults scores a submission's answers against the questions to
 * fill a report. Both run the result through LayoutUtil.formatNumber.
 */
package im.actor.core.modules.exam.util

import android.content.Context
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal

class Formatter {

    companion object {

        /**
         * diff is in milliseconds and each unit truncates: 45,000 gives 45 seconds, 90,000 gives 1
         * minute with the 30 seconds dropped, 5,400,000 gives 1 hour 30 minutes, and 7,200,000
         * gives 2 hours.
         */
        fun formatDuration(context: Context, diff: Long): String {
            val sec: Long = diff / 1000
            val min: Long = sec / 60
            val hrs: Long = min / 60

            val hint = when {
                min == 0L && hrs == 0L -> context.getString(R.string.duration_sec_hint, sec.toString())
                hrs == 0L -> context.getString(R.string.duration_min_hint, min.toString())
                min % 60 == 0L -> context.getString(R.string.duration_hrs_hint, hrs.toString())
                else -> context.getString(R.string.duration_min_hrs_hint, hrs.toString(), (min % 60).toString())
            }

            return LayoutUtil.formatNumber(hint)
        }

        fun formatTestResults(
            context: Context,
            model: SubmissionModel,
            questions: ArrayList<Question>,
            shouldShowPercent: Boolean,
        ): String {
            val quests = questions.filter { it.q_type == 1 }
            val eligible = shouldShowPercent && quests.size == questions.size
            // Only answers with a chosen c_id count, so blank choices are neither right nor wrong.
            val answers = model.answersList.filter { it.c_id.isNullOrBlank().not() }
            // A question with several right choices accepts any of them.
            val corrects = answers.filter { answer ->
                questions.find { it.id == answer.q_id }?.correct_ids?.contains(answer.c_id) == true
            }

            // Each score goes through toString into BigDecimal so that the decimals add up
            // exactly.
            val score = corrects
                .map { answer ->
                    questions.find { it.id == answer.q_id }?.let { question ->
                        question.score.toString().toBigDecimal()
                    } ?: BigDecimal.ZERO
                }
                .fold(BigDecimal.valueOf(0)) { acc: BigDecimal, score: BigDecimal ->
                    acc.add(score)
                }

            var result = LayoutUtil.formatNumber(
                context.getString(
                    R.string.exam_report_answered_question_test,
                    quests.size,
                    answers.size,
                    corrects.size,
                    answers.size - corrects.size,
                    score
                )
            )

            // For example, 10 questions with 6 right and 2 wrong give 100 × (18 − 2) / 30 ≈ 53.3.
            // The result goes negative when there are more than three wrong answers per right one,
            // and an empty list gives NaN because the division is done in Float.
            if (eligible) {
                // each correct answer counts three points, each wrong one takes one away
                val percent: Float =
                    100f * (corrects.size * 3 - (answers.size - corrects.size)) / (quests.size * 3)
                result += "\n" + LayoutUtil.formatNumber(
                    context.getString(
                        R.string.exam_report_answered_question_test_percent,
                        percent
                    )
                ) + "%"
            }

            return result;
        }
    }
}
