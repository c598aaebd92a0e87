/*
 * Builds an Excel workbook that summarises the survey answers collected in this group. Questions
 * come from SurveyModule, and the answers from all submissions are flattened and filtered per
 * question. They are then tallied into a sorted TreeMap according to the question type and written
 * as label, percent and count cells. Header pairs are added last, once the widest question is
 * known. Progress, success and error UI updates are switched to the main thread, and the workbook
 * is closed on success and, when still open, after a failure.
 */
package im.actor.core.modules.survey.controller.settings

import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.File
import java.util.TreeMap
import jxl.Workbook
import jxl.write.Label
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends and runs the sheet building on the caller's dispatcher, moving to Dispatchers.Main only
 * for dialog updates; any exception ends in the error UI instead of propagating.
 */
internal suspend fun ExportFragment.exportToExcel(filename: String, progressDialog: ProgressDialog) {
    // Holds the workbook only while it is open, so the catch block knows whether a close is still
    // needed.
    var openWorkbook: WritableWorkbook? = null
    try {
        val file = File(filename)
        // Removes any earlier export at this path before a new workbook is created there.
        if (file.exists()) {
            file.delete()
        }

        // Create a workbook object
        val workbook = Workbook.createWorkbook(File(filename))
        openWorkbook = workbook
        // The group's name becomes the sheet name, falling back to the localized survey string
        // when the group is missing or has no name.
        val group = (ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)
        var groupName = group?.name?.get()
        if (groupName == null) {
            groupName = getString(R.string.survey)
        }
        val sheet: WritableSheet = workbook.createSheet(groupName, 0)
        val formats = Formats()
        // Each question takes two rows, starting below the two header rows
        var current: Int
        val rowHeightTitle = 600
        val rowHeightQuestion = 1200

        // Column 0 holds the question number and column 1 the title; both headers span rows 0 and
        // 1.
        sheet.addCell(Label(0, 0, getString(R.string.survey_export_row), formats.titleFormat))
        sheet.mergeCells(0, 0, 0, 1)
        sheet.setColumnView(0, 20)

        // Question title
        sheet.addCell(Label(1, 0, getString(R.string.survey_export_question_title), formats.titleFormat))
        sheet.mergeCells(1, 0, 1, 1)
        sheet.setColumnView(1, 40)

        // Freezes the two header rows so they stay visible while scrolling through questions.
        sheet.settings.verticalFreeze = 2
        sheet.setRowView(0, rowHeightTitle)
        sheet.setRowView(1, rowHeightTitle)
        current = 2

        val questions: List<Question> = (module as SurveyModule).getQuestions(peer)
        val maxRow = questions.size
        var maxCol = 0
        var row = 0
        for (question in questions) {
            val countValues: MutableMap<String?, Int>
            // Each question takes two rows below the headers, e.g. the fourth question (row 3)
            // fills rows 8 and 9.
            var cellRowStart = row * 2 + current
            var cell = Label(0, cellRowStart, LayoutUtil.formatNumber(row + 1), formats.format)
            sheet.addCell(cell)
            sheet.mergeCells(0, cellRowStart, 0, cellRowStart + 1)

            var title2 = LayoutUtil.formatNumber(question.title)
            cell = Label(1, cellRowStart, title2, formats.format)
            sheet.addCell(cell)
            sheet.mergeCells(1, cellRowStart, 1, cellRowStart + 1)
            countValues = TreeMap()
            // Answers from every submission are pooled and then narrowed to those whose q_id
            // matches this question.
            val submissions: List<SubmissionModel> =
                (module as SurveyModule).getSubmissions(peer)
            val answerList: MutableList<Answer> = ArrayList<Answer>()
            for (s in submissions) {
                answerList.addAll(s.answersList)
            }
            val filteredAnswers = answerList.filter { answer -> answer.q_id == question.id }
            val questionTypeId = question.q_type
            // Counts only answers that carry a value for this question type; it is the denominator
            // for the percentages.
            var size = 0
            // Count answers
            when (questionTypeId) {
                Question.TYPE_RATE -> {
                    for (answer in filteredAnswers) {
                        val rateValue = answer.rate ?: continue
                        size++
                        countValues[rateValue] = countValues.getOrElse(rateValue, { 0 }) + 1
                    }
                    // Ensures every key from "0.0" to "5.0" appears, with 0 when nobody chose it;
                    // the TreeMap orders keys as strings.
                    for (i in 0..5) {
                        val key = i.toDouble().toString()
                        if (!countValues.containsKey(key)) {
                            countValues[key] = 0
                        }
                    }
                }

                Question.TYPE_MULTIPLE_CHOICE -> {
                    for (answer in filteredAnswers) {
                        val choiceId: String? = answer.c_id ?: continue
                        size++
                        countValues[choiceId] = countValues.getOrElse(choiceId, { 0 }) + 1
                    }
                    // Every declared choice gets a column even with no votes; null choices throw
                    // here and end in the error UI.
                    for (choice in question.choices!!) {
                        if (!countValues.containsKey(choice.id)) {
                            countValues[choice.id] = 0
                        }
                    }

                }

                Question.TYPE_YES_NO -> {
                    val trueValue = getString(R.string.dialog_yes)
                    val falseValue = getString(R.string.dialog_no)
                    for (answer in filteredAnswers) {
                        val isYes = answer.is_yes
                        if (isYes == null) {
                            continue
                        }
                        size++
                        val d = if (isYes == "true") trueValue else falseValue
                        countValues[d] = countValues.getOrElse(d, { 0 }) + 1
                    }
                    // Both localized labels are always present, so a yes/no question always has
                    // two value columns.
                    if (!countValues.containsKey(trueValue)) {
                        countValues[trueValue] = 0
                    }

                    if (!countValues.containsKey(falseValue)) {
                        countValues[falseValue] = 0
                    }
                }

                // Identical texts after trimming share one count; nothing is pre-filled, so a
                // question without text answers gets no value columns.
                Question.TYPE_DESCRIPTIVE -> {
                    for (answer in filteredAnswers) {
                        val textValue = answer.text ?: continue
                        size++
                        countValues[textValue.trim()] = countValues.getOrElse(textValue.trim(), { 0 }) + 1
                    }
                }
            }
            // get the max column
            maxCol = maxOf(maxCol, countValues.size)
            cellRowStart = row * 2 + current
            var index = 0
            // Iteration follows TreeMap key order; for multiple choice that is the order of choice
            // ids, not of titles.
            for ((key, value) in countValues) {
                // set label
                var stringValue = key
                if (questionTypeId == Question.TYPE_MULTIPLE_CHOICE) {
                    // Shows the choice title when the id matches a declared choice, otherwise the
                    // raw id.
                    stringValue = question.choices?.firstOrNull { choice -> choice.id == key }?.title ?: key
                }
                // Value number index uses columns index*2+2 and index*2+3, e.g. index 1 uses
                // columns 4 and 5; the label spans both on the top row.
                cell = Label(index * 2 + 2, cellRowStart, LayoutUtil.formatNumber(stringValue), formats.format)
                sheet.addCell(cell)
                sheet.mergeCells(index * 2 + 2, cellRowStart, index * 2 + 3, cellRowStart) // columnStart, rowStart, columnEnd, rowEnd
                var percent = 0
                // With no counted answers the percent stays 0 rather than dividing by zero.
                if (size != 0) {
                    percent = EntityUtils.percent(size, value).roundToInt()
                }
                // "%%%s" yields a literal percent sign before the number, e.g. "%40".
                title2 = String.format("%%%s", LayoutUtil.formatNumber(percent))
                cell = Label(index * 2 + 2, cellRowStart + 1, title2, formats.format)
                sheet.addCell(cell)

                cell = Label(index * 2 + 3, cellRowStart + 1, LayoutUtil.formatNumber(value), formats.format)
                sheet.addCell(cell)

                index += 1
            }
            // draw table
            sheet.drawBorder(0, row * 2 + current, index * 2 + 1, row * 2 + current + 1)
            sheet.setRowView(current + row * 2, rowHeightQuestion)
            sheet.setRowView(current + row * 2 + 1, rowHeightTitle)
            row++

            withContext(Dispatchers.Main) {
                // Row has already been incremented, so it reports how many of maxRow questions are
                // done.
                drawRowProgress(progressDialog, maxRow, Ref.IntRef().apply { element = row}, this@exportToExcel)
            }
        }

        // Writes the "choice / percent / count" header pair for each value column pair up to
        // maxCol.
        for (i in 0..<maxCol) {
            val startColumnIdx = i * 2 + 2
            val endColumnIdx = i * 2 + 2 + 1
            sheet.setColumnView(startColumnIdx, 20)
            sheet.setColumnView(endColumnIdx, 20)
            // set choice title
            sheet.addCell(
                Label(
                    startColumnIdx, 0,
                    getString(R.string.survey_export_choice_title),
                    formats.tagHeaderFormat
                )
            )
            sheet.mergeCells(startColumnIdx, 0, endColumnIdx, 0) // columnStart, rowStart, columnEnd, rowEnd

            sheet.addCell(
                Label(
                    startColumnIdx, 1,
                    getString(R.string.survey_export_percent),
                    formats.tagTitleFormat
                )
            )
            sheet.addCell(
                Label(
                    endColumnIdx, 1,
                    getString(R.string.survey_export_count),
                    formats.tagTitleFormat
                )
            )
        }
        // All sheets and cells added. Now write out the workbook
        workbook.write()
        workbook.close()
        // Cleared after a successful close so the catch block does not close the workbook twice.
        openWorkbook = null

        withContext(Dispatchers.Main) {
            exportSuccessUi(progressDialog, this@exportToExcel)
        }
    } catch (
        e: Exception,
    ) {
        // A failure while closing is ignored so that the original exception is the one logged and
        // reported.
        runCatching { openWorkbook?.close() }
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        withContext(Dispatchers.Main){
            exportErrorUi(progressDialog, this@exportToExcel)
        }
    }
}
