package im.actor.core.modules.exam.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.File
import java.math.BigDecimal
import jxl.Workbook
import jxl.write.Label
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExportFragment.exportToExcel(filename:String, progressDialog: ProgressDialog) {
    try {
        val file = File(filename)
        // Any earlier export at the same path is removed before a new workbook is created there.
        if (file.exists()) {
            file.delete()
        }
        val workbook = Workbook.createWorkbook(File(filename))
        val groupVM = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
        var sheetName = groupVM?.name?.get() ?: getString(im.actor.sdk.R.string.exam)

        val sheet = workbook.createSheet(sheetName, 0)
        // This freeze keeps the two header rows visible while scrolling.
        sheet.settings.verticalFreeze = 2

        val formats = Formats()

        var progressCount = 0

        var rowCount = 0

        // Init table header
        var maximumScore = BigDecimal.valueOf(0)
        val questions = (module as ExamModule).getQuestions(peer)

        for (question in questions) {
            // Going through the score's string form into BigDecimal keeps decimal scores exact, so
            // 0.1 + 0.2 adds up to 0.3.
            maximumScore = maximumScore.add(BigDecimal(question.score.toString()))
        }

        val fieldSize = 6;
        val titleArray = resources.getStringArray(im.actor.sdk.R.array.exam_export_titles)

        titleArray.forEachIndexed { i, title ->
            if (i == fieldSize - 1) {
                val formatted = String.format(title, LayoutUtil.formatNumber(maximumScore.toString()))
                sheet.addCell(Label(i, rowCount, formatted, formats.titleFormat))
            } else {
                sheet.addCell(Label(i, rowCount, title, formats.titleFormat))
            }

            // Each fixed title is merged over both header rows. Questions use the second row for
            // their sub-titles instead.
            sheet.mergeCells(i, rowCount, i, rowCount + 1)
        }

        // Init info form
        val formSchema = (module as ExamModule).getInfoPageSchema(peer)
        val formSchemaExtracted = formSchema
            ?.filter {
                isSupported(it.type)
            }

        // The filtered schema is serialized once and merged with every submission's info below.
        val schema = Gson().toJson(formSchemaExtracted)
        val totalInfoFields = formSchemaExtracted?.size ?: 0
        formSchemaExtracted?.forEachIndexed { i, element ->
            sheet.addCell(Label(titleArray.size + i, rowCount, element.title, formats.titleFormat))
            sheet.mergeCells(titleArray.size + i, rowCount, titleArray.size + i, rowCount + 1)
            sheet.setColumnView(titleArray.size + i, 20)
        }

        // Init column size
        sheet.setColumnView(0, 10)
        sheet.setColumnView(1, 30)
        sheet.setColumnView(2, 20)
        sheet.setColumnView(3, 20)
        sheet.setColumnView(4, 20)
        sheet.setColumnView(5, 15)
        // init questions
        questions.forEachIndexed { i, question ->
            val colStart = titleArray.size + totalInfoFields + i*3
            sheet.addCell(Label(colStart, rowCount, String.format(getString(im.actor.sdk.R.string.exam_question_num), LayoutUtil.formatNumber(i + 1)), formats.tagHeaderFormat))
            val colEnd = titleArray.size + totalInfoFields + i*3 + 2
            sheet.mergeCells(colStart, rowCount, colEnd, rowCount)

            sheet.addCell(Label(colStart, rowCount + 1, question.title, formats.tagTitleFormat))
            sheet.addCell(Label(colStart + 1, rowCount + 1, String.format(getString(im.actor.sdk.R.string.exam_question_score_from_hint), LayoutUtil.formatNumber(question.score.toString())), formats.tagTitleFormat))
            sheet.addCell(Label(colEnd, rowCount + 1, getString(im.actor.sdk.R.string.exam_examiner_comment), formats.tagTitleFormat))

            sheet.setColumnView(colStart, 40)
            sheet.setColumnView(colStart + 1, 15)
            sheet.setColumnView(colEnd, 30)
        }

        sheet.setRowView(0, 600)
        sheet.setRowView(1, 600)

        // Init answer sheet

        val answers = ViewModelProvider(this).get(ExamViewModel::class.java).getSubmissionsSuspend(peer)
        val total = answers.size
        val statusArray = listOf(
            getString(im.actor.sdk.R.string.exam_status_doing),
            getString(im.actor.sdk.R.string.exam_status_finish),
            getString(im.actor.sdk.R.string.exam_status_success),
            getString(im.actor.sdk.R.string.exam_status_failure)
        )
        for ((index, answer) in answers.withIndex()) {
            // Data rows start below the two header rows
            rowCount = index + 2

            sheet.addCell(Label(0, rowCount, LayoutUtil.formatNumber(index + 1), formats.format))
            sheet.addCell(Label(1, rowCount, ActorSDKMessenger.users().getOrNull(answer.senderId)?.completeName?.get() ?: "", formats.format))
            sheet.addCell(Label(2, rowCount, ActorSDKMessenger.messenger().formatter.formatDateFull(answer.startTime), formats.format))
            sheet.addCell(Label(3, rowCount,
                answer.endTime?.run {
                    Formatter.formatDuration(requireContext(), (this - answer.startTime))
                } ?: "", formats.format))

            // Index 3 is the failure label, so a finished submission (status 2) that did not pass
            // is shown as failure. Any other status indexes statusArray directly, so it must stay
            // within 0..3 or the lookup throws and the whole export fails.
            sheet.addCell(Label(4, rowCount,
                statusArray[
                    if (answer.status == 2 && answer.passed == false) 3
                    else answer.status
                ], formats.format))
            sheet.addCell(Label(5, rowCount,
                LayoutUtil.formatNumber(getTotalScoreEarned(answer, questions).toString()), formats.format))

            // info form
            val infoJsonSubmission = FormBuilder.extractElementFromJson(im.actor.core.modules.form.util.Formatter.mergeJson(schema, answer.info))
            infoJsonSubmission?.forEachIndexed { i, element ->
                sheet.addCell(Label(titleArray.size + i, rowCount, LayoutUtil.formatNumber(getFieldValue(element)), formats.format))
            }
            // answer
            val answerList = answer.answersList
            questions.forEachIndexed { i, question ->
                val currentAnswer = answerList.find { it.q_id == question.id }
                var selection = currentAnswer?.run { text ?: "" } ?: ""
                var rawScore = currentAnswer?.admin_score?.toString() ?: ""
                var earnedScore = LayoutUtil.formatNumber(rawScore)

                // For q_type 1 the selected choice id decides the score: the full question score
                // if it equals the first correct id, otherwise zero. When no c_id was recorded,
                // the text and admin_score values are kept.
                if (question.q_type == 1) {
                    currentAnswer?.c_id?.let { id ->
                        selection = question.choices?.find { it.id == id }?.title ?: ""
                        var correctId = question.correct_ids?.get(0)
                        if (id == correctId) {
                            earnedScore = LayoutUtil.formatNumber(question.score.toString())
                        } else {
                            earnedScore = LayoutUtil.formatNumber(0)
                        }
                    }
                }
                sheet.addCell(Label(titleArray.size + totalInfoFields + i*3, rowCount, selection, formats.format))
                sheet.addCell(Label(titleArray.size + totalInfoFields + i*3 + 1, rowCount, earnedScore, formats.format))
                sheet.addCell(Label(titleArray.size + totalInfoFields + i*3 + 2, rowCount, currentAnswer?.admin_comment ?: "", formats.format))
            }

            sheet.setRowView(rowCount, 600)

            progressCount++

            withContext(Dispatchers.Main) {
                showProgress(progressDialog, total, progressCount, this@exportToExcel)
            }
        }

        // The sheet is written only after every row is filled. Any failure before this point skips
        // the write and shows the error instead.
        workbook.write()
        workbook.close()

        withContext(Dispatchers.Main) {
            showExportDone(progressDialog, this@exportToExcel)
        }

    } catch (ex: Exception) {
        ex.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(ex)
        withContext(Dispatchers.Main) {
            showExportError(progressDialog, this@exportToExcel)
        }
    }
}
