/*
 * Converts raw values into localized display strings for the survey screens. A millisecond span
 * becomes a seconds, minutes, hours or hours-and-minutes phrase, and a submission becomes a pair
 * of counts: multiple-choice questions and answers given.
 */
package im.actor.core.modules.survey.util

import android.content.Context
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

class Formatter {


    companion object {

        /**
         * diff is in milliseconds, and leftover seconds are dropped once the span reaches a
         * minute, so 90000 ms shows as one minute.
         */
        fun formatDuration(context: Context, diff: Long): String {
            val seconds = diff / 1000
            // Minutes are taken modulo 60 because whole hours are reported separately. For
            // example, 5430000 ms gives minutes 30 and hours 1, which selects the
            // hours-and-minutes string.
            val minutes = seconds / 60 % 60
            val hours = seconds / 3600

            fun sec() = seconds.toString()

            fun min() = minutes.toString()

            fun hrs() = hours.toString()
            return LayoutUtil.formatNumber(when {
                minutes == 0L && hours == 0L -> context.getString(R.string.duration_sec_hint, sec())
                hours == 0L -> context.getString(R.string.duration_min_hint, min())
                minutes == 0L -> context.getString(R.string.duration_hrs_hint, hrs())
                else -> context.getString(R.string.duration_min_hrs_hint, hrs(), min())
            })
        }


        fun formatSurveyResults(context: Context, model: SubmissionModel, questions: ArrayList<Question>): String {
            // Only multiple-choice questions are counted, and an answer counts only when it
            // carries a non-blank c_id.
            val qLength = questions.filter { it.q_type == Question.TYPE_MULTIPLE_CHOICE }.size
            val aLength = model.answersList.filter { !it.c_id.isNullOrBlank() }.size
            return LayoutUtil.formatNumber(context.getString(R.string.survey_report_answered_question_test, qLength, aLength))
        }

    }
}
