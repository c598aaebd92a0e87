/*
 * Writes an exam's submissions to a UTF-8 CSV file: a header row of fixed titles plus three
 * columns per question, then one row per submission with its number, sender name, start time,
 * duration, status, total score and each question's answer, score and comment. Questions come from
 * the exam module and submissions from the view model, both for the fragment's peer. After each
 * row, the progress dialog is updated on the main thread. At the end exportToCsvDone runs; any
 * exception instead closes the writer, is logged and sent to Crashlytics, and leads to
 * exportToCsvFailed.
 */
package im.actor.core.modules.exam.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.ProgressDialog
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the progress, done and failed callbacks switch to Dispatchers.Main; the file writes run on
 * the caller's dispatcher.
 */
internal suspend fun ExportFragment.exportToCsv(
    filename: String?,
    progressDialog: ProgressDialog
) {
    // Nullable and declared outside the try so the catch block can close a writer that was already
    // opened.
    var writer: BufferedWriter? = null
    try {
        // csv
        writer = BufferedWriter(
            OutputStreamWriter(
                FileOutputStream(filename), "UTF-8"
            )
        )

        // utf8 mark, so when open file by Excel, all text is displayed correctly.
        safeWrite(writer, "\uFEFF")

        // number of submissions written so far
        var percent = 0

        // write titles
        val module = module as ExamModule
        val mPeer = peer
        // A null peer throws here and ends in the failed path below.
        val questions = module.getQuestions(mPeer!!)

        // Each score goes through its string form into BigDecimal, so scores 2.5 and 1.5 sum
        // exactly to 4.0 for the header.
        var totalScore = BigDecimal.valueOf(0)
        for (question in questions) {
            totalScore = totalScore.add(BigDecimal(question.score.toString()))
        }

        val titles = resources.getStringArray(R.array.exam_export_titles)
        for (i in titles.indices) {
            // The title at index 5 is a format string that receives the exam's total score; every
            // other title is written as is.
            if (i == 5) {
                next(safeWrite(writer, String.format(titles[i], formatNumber(totalScore.toString()))))
                continue
            }
            next(safeWrite(writer, titles[i]))
        }
        // Each question adds three header columns (title, score hint, comment hint), matching the
        // three cells written per question in every row.
        for (question in questions) {
            next(safeWrite(writer, question.title))
            next(
                safeWrite(
                    writer, String.format(
                        getString(R.string.exam_question_score_from_hint),
                        formatNumber(question.score.toString())
                    )
                )
            )
            next(safeWrite(writer, getString(R.string.exam_question_comment_hint)))
        }
        writer.newLine()


        // write datas
        val viewModel = ViewModelProvider(this).get(ExamViewModel::class.java)
        val submissions = viewModel.getSubmissionsSuspend(peer!!)
        val statuses = listOf(
            getString(R.string.exam_status_doing),
            getString(R.string.exam_status_finish),
            getString(R.string.exam_status_success),
            getString(R.string.exam_status_failure)
        )
        for (i in submissions.indices) {
            val submission = submissions[i]

            // no
            next(safeWrite(writer, formatNumber(i + 1)))

            // full name
            val uid: Long = submission.senderId.toLong()
            // An unknown sender gives an empty name cell.
            val user = users().getOrNull(uid)
            next(
                safeWrite(
                    writer, user?.getCompleteName()?.get() ?: ""
                )
            )

            // start time
            next(
                safeWrite(
                    writer, messenger().getFormatter()
                        .formatDateFull(
                            submission.startTime
                        )
                )
            )

            // duration
            val endTime = submission.endTime
            // A submission with no end time gets no duration text.
            if (endTime == null) {
                next(writer)
            } else {
                val duration = endTime - submission.startTime
                next(safeWrite(writer, Formatter.formatDuration(requireContext(), duration)))
            }

            // status
            var status = statuses[submission.status]
            // Status 2 with passed == false is shown as failure, while passed null keeps the
            // success label; a status outside 0 to 3 throws and ends the export as failed.
            if (submission.status == 2) {
                if (submission.passed == false) {
                    status = statuses[3]
                }
            }
            next(safeWrite(writer, status))

            // score
            next(
                safeWrite(
                    writer, formatNumber(
                        getTotalScoreEarned(submission, questions).toString()
                    )
                )
            )

            // each answers
            val answers = submission.answersList
            // The first answer whose q_id equals the question id is used; with none, the text and
            // comment cells are empty.
            for (question in questions) {
                var answer: Answer? = null
                for (ans in answers) {
                    if (ans.q_id == question.id) {
                        answer = ans
                        break
                    }
                }
                var answerText = answer?.text ?: ""
                var score =
                    formatNumber(if (answer?.admin_score != null) answer.admin_score.toString() else "")
                // For type 1 questions with a chosen id, the cell shows that choice's title and
                // the score is computed instead of taken from admin_score: with correct_ids [3, 5]
                // and score 2, choice 5 gives 2 and choice 4 gives 0. Without a chosen id, the
                // free text and admin score are kept.
                if (question.q_type == 1) {
                    if (answer != null) {
                        val choiceId = answer.c_id
                        if (choiceId != null) {
                            answerText = question.choices?.firstOrNull { it.id == choiceId }?.title ?: ""

                            // full score only when the chosen id is one of the correct ids
                            score = if (question.correct_ids?.contains(choiceId) == true) {
                                formatNumber(question.score.toString())
                            } else {
                                formatNumber(0)
                            }
                        }
                    }
                }
                next(safeWrite(writer, answerText))
                next(safeWrite(writer, score))
                next(safeWrite(writer, answer?.admin_comment ?: ""))
            }
            writer.newLine()
            // percent counts finished rows, so after 3 of 10 submissions the dialog receives 10
            // and 3.
            percent++

            // notify progress
            withContext(Dispatchers.Main) {
                exportToCsvProgress(
                    progressDialog,
                    submissions.size,
                    percent
                )
            }
        }
        // Closing flushes the buffered rows to the file before the open button is shown.
        writer.close()

        // done
        withContext(Dispatchers.Main) { exportToCsvDone(progressDialog) }
    } catch (e: Exception) {
        // runCatching keeps an error from closing the writer from skipping the logging and the
        // failed callback.
        runCatching { writer?.close() }
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)

        // failed
        withContext(Dispatchers.Main) { exportToCsvFailed(progressDialog) }
    }
}
