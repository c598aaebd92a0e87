/*
 * Writes a survey's results to a UTF-8 CSV file, one row per question, with each answer option's
 * percentage and count, and reports progress and completion on the main thread. A header row comes
 * first, sized from the question with the most choices. Answers are then counted per question type
 * into a sorted map and written out. Any exception closes the writer, is logged and reported, and
 * ends with the dialog dismissed and an error toast.
 */
package im.actor.core.modules.survey.controller.settings

import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.TreeMap
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExportFragment.exportToCSV(filename: String, progressDialog: ProgressDialog) {
    var writer: BufferedWriter? = null
    try {
        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))

        // A UTF-8 byte order mark first, so spreadsheet programs detect the encoding of non-ASCII
        // titles.
        writer.safeWrite("\uFEFF")

        var completed = 0

        // The header width is the largest choice count over all questions, or 0 when there are
        // none; with questions of 3 and 5 choices, five choice/percent/count column groups are
        // written.
        val answerCount = (module as SurveyModule).getQuestions(peer).map {
            it.choices ?: listOf()
        }.map { it.size }.maxOrNull() ?: 0

        writer.safeWrite(getString(R.string.survey_export_question_title)).next()
        for (i in 0 until answerCount) {
            writer.safeWrite(getString(R.string.survey_export_choice_title)).next()
            writer.safeWrite(getString(R.string.survey_export_percent)).next()
            writer.safeWrite(getString(R.string.survey_export_count)).next()
        }
        writer.newLine()

        // writing content
        val questions = (module as SurveyModule).getQuestions(peer)
        val questionCount = questions.size
        for (question in questions) { // iterating over questions
            writer.safeWrite(question.title).next()

            // Answers from all submissions are flattened, and only those whose q_id matches this
            // question are kept.
            val answers =
                (module as SurveyModule).getSubmissions(peer).flatMap { it.answersList }
                    .filter { it.q_id == question.id } // getting answers for question

            // TreeMap keeps keys in string order, so options are written in key order, not in the
            // order the question lists them.
            val counts = TreeMap<String, Int>()
            val totalAnswers = when (question.q_type) {
                Question.TYPE_RATE -> {
                    var c = 0
                    for (a in answers) {
                        // Answers without a rating are skipped and do not count toward the total.
                        val key = a.rate ?: continue
                        c++
                        counts.put(key, (counts[key] ?: 0) + 1)
                    }

                    // The keys "0.0" through "5.0" are added with count 0, so every rating from 0
                    // to 5 gets a column even when nobody picked it.
                    for (i in 0..5) {
                        if (!counts.containsKey(i.toDouble().toString())) {
                            counts[i.toDouble().toString()] = 0
                        }
                    }

                    c
                }
                Question.TYPE_MULTIPLE_CHOICE -> {
                    var c = 0
                    for (a in answers) {
                        val key = a.c_id ?: continue
                        c++
                        counts.put(key, (counts[key] ?: 0) + 1)
                    }

                    // Unchosen options are added with 0; a null choices list throws here, and the
                    // catch block handles it.
                    for (choice in question.choices!!) {
                        if (!counts.containsKey(choice.id)) {
                            counts[choice.id] = 0
                        }
                    }

                    c
                }
                Question.TYPE_YES_NO -> {
                    // Yes/no answers are counted under localized labels
                    val yes = getString(R.string.dialog_yes)
                    val no = getString(R.string.dialog_no)

                    var c = 0
                    for (a in answers) {
                        // Only the exact string "true" counts as yes; any other non-null value
                        // counts as no.
                        val key = a.is_yes ?: continue
                        c++

                        if (key == "true") {
                            counts.put(yes, (counts[yes] ?: 0) + 1)
                        } else {
                            counts.put(no, (counts[no] ?: 0) + 1)
                        }
                    }

                    if (!counts.containsKey(yes)) {
                        counts[yes] = 0
                    }

                    if (!counts.containsKey(no)) {
                        counts[no] = 0
                    }

                    c
                }
                Question.TYPE_DESCRIPTIVE -> {
                    var c = 0
                    for (a in answers) {
                        // Text is trimmed before use as a key, so answers that differ only in
                        // surrounding whitespace are counted together.
                        val key = a.text?.trim() ?: continue
                        c++
                        counts.put(key, (counts[key] ?: 0) + 1)
                    }

                    c
                }
                else -> 0
            }

            for (count in counts) {
                // Multiple-choice keys are choice ids, written as the choice title when one
                // matches, otherwise as the raw id.
                val title = when (question.q_type) {
                    Question.TYPE_MULTIPLE_CHOICE -> {
                        (question.choices?.firstOrNull { it.id == count.key })?.title ?: count.key
                    }
                    else -> count.key
                }

                writer.safeWrite(title).next()

                // A zero total gives 0 percent instead of calling percent; otherwise the result is
                // rounded to the nearest whole number.
                val percent = if (totalAnswers == 0) 0 else EntityUtils.percent(totalAnswers, count.value).roundToInt()
                writer.safeWrite("%" + LayoutUtil.formatNumber(percent)).next()
                writer.safeWrite(LayoutUtil.formatNumber(count.value)).next()
            }

            writer.newLine()

            completed++

            withContext(Dispatchers.Main) {
                // Progress is updated once per question, on the main thread, after that question's
                // row is finished.
                exportToCsvProgress(progressDialog, questionCount, completed, this@exportToCSV)
            }
        }

        // The writer is closed here on success; on an exception the catch block closes it.
        writer.close()

        withContext(Dispatchers.Main) {
            // Completion is reported only after the file has been closed.
            exportToCsvFinished(progressDialog, this@exportToCSV)
        }
    } catch (e: Exception) {
        // runCatching keeps a failure while closing from replacing the original exception.
        runCatching { writer?.close() }
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        withContext(Dispatchers.Main) {
            progressDialog.dismiss()
            this@exportToCSV.toast(R.string.error)
        }
    }
}
