/*
 * Turns exam results and time spans into localized text. formatTestResults counts answered and
 * correct answers by matching each answer's q_id to a question's randomId. It sums the scores of
 * the correct ones as BigDecimal and fills a string resource, adding a penalty-weighted percentage
 * in some cases. formatDuration splits milliseconds into hours and minutes. Both pass their text
 * through LayoutUtil.formatNumber.
 */
package im.actor.core.modules.education.util

import android.content.Context
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal

class Formatter {
    companion object {

        fun formatTestResults(context: Context, model: EduExamSubmissionModel, questions: List<EduExamQuestionModel>, shouldShowPercent: Boolean): String {
            // Choice questions are those with q_type 1. Their count alone is the total shown in
            // the report and the basis of the percentage.
            val onlyChoices = questions.filter { it.q_type == 1 }

            // The percentage appears only when the caller asks for it and every question in the
            // list is a choice question.
            val showPercentage = shouldShowPercent && onlyChoices.size == questions.size

            // An answer counts as answered only when its c_id is neither null nor blank.
            val answeredQuestions = model.answers.filter {
                it.c_id.isNullOrBlank().not()
            }

            // An answer is correct when its c_id equals the first entry of the matching question's
            // correct_ids; later entries are never compared. An answer with no matching question
            // is never correct, since its non-blank c_id is compared with null.
            val c_ids = answeredQuestions.filter { answer ->
                val currentQuestion = questions.find { question -> question.randomId == answer.q_id }

                val correctAnswer = currentQuestion?.correct_ids?.firstOrNull()
                answer.c_id == correctAnswer
            }


            // Each correct answer adds its question's score, converted to BigDecimal through its
            // string form. A question that cannot be found adds zero.
            var score = BigDecimal.valueOf(0)
            c_ids.forEach { submitedQuestion ->
                val currentQuestion =
                    questions.find { question -> question.randomId == submitedQuestion.q_id }
                val curScore = currentQuestion?.let {
                    BigDecimal(it.score.toString())
                } ?: BigDecimal.ZERO
                score += curScore
            }

            var result =
                LayoutUtil.formatNumber(
                    context.getString(
                        R.string.exam_report_answered_question_test,
                        onlyChoices.size,
                        answeredQuestions.size,
                        c_ids.size,
                        (answeredQuestions.size - c_ids.size),
                        score
                    )
                )

            if (showPercentage) {
                // Each correct answer earns 3 points and each wrong one costs 1, out of 3 per
                // choice question; unanswered questions cost nothing. Example: 10 choice
                // questions, 8 answered, 6 correct gives (18 - 2) * 100 / 30 = 53.33.
                val x = ((c_ids.size * 3 - (answeredQuestions.size - c_ids.size)) * 100).toFloat() / (onlyChoices.size * 3).toFloat()
                result += "\n${LayoutUtil.formatNumber(context.getString(
                    R.string.exam_report_answered_question_test_percent,
                    x
                ))}%"
            }
            return result
        }
        /**
         * diff is in milliseconds, and seconds, minutes and hours are each rounded down. Example:
         * 3,720,000 ms gives 1 hour and 2 minutes, as minutes excludes the full hours.
         */
        fun formatDuration(context: Context, diff: Long): String {
            val seconds = diff / 1000
            val minutes = seconds / 60 % 60
            val hours = seconds / 3600
            return LayoutUtil.formatNumber(when {
                minutes == 0L && hours == 0L -> context.getString(
                    R.string.duration_sec_hint,
                    seconds.toString()
                )
                hours == 0L -> context.getString(
                    R.string.duration_min_hint,
                    minutes.toString()
                )
                // Here hours is not zero, so this branch runs only when the minutes left over
                // after the full hours are zero.
                minutes == 0L -> context.getString(
                    R.string.duration_hrs_hint,
                    hours.toString()
                )
                else -> context.getString(
                    R.string.duration_min_hrs_hint,
                    hours.toString(),
                    minutes.toString()
                )
            })
        }
    }
}
