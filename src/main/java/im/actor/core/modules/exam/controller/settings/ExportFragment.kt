/*
 * Exports the submissions of the exam picked by the fragment's peer to spreadsheet files in the
 * public Downloads folder, and lets the user open or share a file once it exists. Setup builds the
 * .xls and .csv paths from the English app name, the group's name and the peer id. Each export
 * button hands a writer to export, which checks storage permissions, shows a cancellable
 * ProgressDialog and runs the writer on Dispatchers.IO in a GlobalScope job. The exportToExcel
 * extension reads questions, the info-page schema and submissions, writes a two-row header and one
 * row per submission, and hands progress, completion or failure to the main thread. onDestroyView
 * cancels the running job and drops the view binding, so the binding may only be read between
 * onCreateView and onDestroyView.
 */
package im.actor.core.modules.exam.controller.settings

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.util.StringUtil
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.File
import java.io.Writer
import java.math.BigDecimal
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.VerticalAlignment
import jxl.write.Colour
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableWorkbook
import jxl.write.WriteException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The exam module is passed to EntityFragment, and the peer and module members used throughout
 * pick which exam is exported.
 */
class ExportFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {
    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView, so
     * binding throws if it is read outside that window.
     */
    private var _binding: SettingsExportFragmentBinding? = null
    private val binding get() = _binding!!

    init {
        setTitle(R.string.settings_export)
    }

    /**
     * Links to files from earlier exports; they are assigned in init, so they must not be read
     * before onViewCreated.
     */
    internal lateinit var openFileExcel: TextView
    internal lateinit var openFileCSV: TextView
    /**
     * The running export, kept so the progress dialog's cancel callback and onDestroyView can stop
     * it.
     */
    private var exportJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsExportFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Builds Downloads/<English app name>_<sanitized group name>_<peer id>.xls; for a group
        // named Maths with peer id 42 the name ends in _Maths_42.xls. The CSV path repeats the
        // lookup so both files share one stem.
        val excelFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .toString() + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + FileUtil.replaceIllegalFileName(
            ActorSDKMessenger.groups().getOrNull(peer.getPeerId().toLong())?.name?.get()
        ) + "_" + peer.getPeerId() + ".xls"
        val excelFile = File(excelFileName)
        val csvFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .toString() + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + FileUtil.replaceIllegalFileName(
            ActorSDKMessenger.groups().getOrNull(peer.getPeerId().toLong())?.name?.get()
        ) + "_" + peer.getPeerId() + ".csv"
        val csvFile = File(csvFileName)
        openFileExcel = binding.openExcelFile
        openFileCSV = binding.openCSVFile
        openFileExcel.text = excelFileName
        openFileCSV.text = csvFileName
        openFileExcel.setOnClickListener { openFile(excelFileName) }
        openFileCSV.setOnClickListener { openFile(csvFileName) }
        // The open links only appear when a file from an earlier export is already on disk.
        openFileExcel.visibility = if (excelFile.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (csvFile.exists()) View.VISIBLE else View.GONE
        // the full writers: a header, then each submission's row with every question's answer
        binding.exportExcel.setOnClickListener { export { exportToExcel(excelFileName, it) } }
        // The CSV button takes the same path through export with the .csv name.
        binding.exportCSV.setOnClickListener { export { exportToCsv(csvFileName, it) } }
    }

    /**
     * Shared entry for both buttons. Without both storage permissions it opens the disclosure
     * screen and returns, so the user must tap again after granting them. Otherwise the dialog's
     * cancel callback cancels the job and dismisses the dialog, and the writer runs on the IO
     * dispatcher with the dialog for progress.
     */
    private fun export(writer: suspend (ProgressDialog) -> Unit) {
        if (!hasPermissions()) return
        val dialog = ProgressDialog(requireContext()) { d -> exportJob?.cancel(); d.dismiss() }
        exportJob = GlobalScope.launch(Dispatchers.IO) { writer(dialog) }
    }

    /**
     * Offers Open and Share in a bottom sheet; each item is tagged with an Action name, which
     * Action.valueOf turns back into the enum when the item is picked.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())
        menu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
        menu.showBottomSheet { _: AdapterView<*>?, _: View?, _: Int, l: Long ->
            menu.btmSheetDlg.dismiss()
            // The long id from the click is turned into an index to fetch the chosen item and read
            // its tag.
            when (Action.valueOf(menu.getItem(l.toInt()).tag)) {
                // Starting an activity for the file can throw, and that failure is shown as a
                // toast instead of crashing the screen.
                Action.OPEN -> try {
                    startActivity(Intents.openDoc(context, filename, filename))
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(R.string.toast_unable_open)
                }

                Action.SHARE -> requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
            }
        }
    }

    private fun exportToCSV(filename: String) {
        if (!hasPermissions()) return
        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) { d -> exportJob?.cancel(); d.dismiss() }
        exportJob = GlobalScope.launch(Dispatchers.IO) {
            val questions: ArrayList<Question> = module.getQuestions(peer)
            val submissions: List<SubmissionModel> = module.getSubmissions(peer)
            val total = submissions.size
            var progressValue = 0
            File(filename).bufferedWriter().use { writer ->
                for (submission in submissions) {
                    safeWrite(writer, getTotalScoreEarned(submission, questions).toString())
                    writer.append('\n')
                    progressValue++
                    withContext(Dispatchers.Main) {
                        updateCsvProgress(dialog, total, progressValue)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                openFileCSV.visibility = View.VISIBLE
            }
        }
    }

    internal fun getTotalScoreEarned(model: SubmissionModel, questions: ArrayList<Question>): BigDecimal {
        // Manually graded points
        val adminScore = model.answersList.sumOf { it.admin_score?.toBigDecimal() ?: BigDecimal.ZERO }
        // Points of answers matching one of the question's correct choices
        val correctScore = model.answersList
            .filter { !it.c_id.isNullOrBlank() }
            .filter { questions.find { q -> q.id == it.q_id }?.correct_ids?.contains(it.c_id) == true }
            .sumOf { questions.find { q -> q.id == it.q_id }?.score?.toBigDecimal() ?: BigDecimal.ZERO }
        // Sum of auto-graded and manually graded points. For example, two correct answers on
        // 2-point questions plus an admin_score of 1.5 gives 5.5. An answer whose q_id matches no
        // question adds nothing.
        return correctScore.add(adminScore)
    }

    /**
     * Writes one CSV field through convert and returns the writer so calls can be chained with
     * next.
     */
    internal fun safeWrite(writer: Writer, str: String?): Writer {
        writer.write(convert(str))
        return writer
    }

    /**
     * Writes the field separator and returns the writer for chaining, as in next(safeWrite(w, a)).
     */
    internal fun next(writer: Writer): Writer {
        writer.append(',')
        return writer
    }

    /**
     * Quotes a field after number formatting and doubles every embedded quote, so commas and
     * quotes inside a value stay within one CSV field; a null or empty value becomes an empty,
     * unquoted field.
     */
    private fun convert(value: String?): String {
        return if (!StringUtil.isNullOrEmpty(value)) "\"" + LayoutUtil.formatNumber(value)?.replace("\"", "\"\"") + "\"" else ""
    }

    private fun exportToExcel(filename: String) {
        if (!hasPermissions()) return
        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) { d -> exportJob?.cancel(); d.dismiss() }
        exportJob = GlobalScope.launch(Dispatchers.IO) {
            val questions: ArrayList<Question> = module.getQuestions(peer)
            val submissions: List<SubmissionModel> = module.getSubmissions(peer)
            val total = submissions.size
            var progressValue = 0
            val formats = Formats()
            val workbook = Workbook.createWorkbook(File(filename))
            val sheet = workbook.createSheet(getString(R.string.settings_export), 0)
            for ((row, submission) in submissions.withIndex()) {
                sheet.addCell(Label(0, row, getTotalScoreEarned(submission, questions).toString(), formats.format))
                progressValue++
                withContext(Dispatchers.Main) {
                    dialog.setProgress(total, progressValue, getString(R.string.progress_exporting))
                }
            }
            workbook.write()
            workbook.close()
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                openFileExcel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Turns a stored info-form value into display text by element type: 7 and 8 go through the
     * date and time pickers' representation, 11 shows the localized "no" when blank, and 21 looks
     * the value up in DivisionsStorage and joins the division titles with ", ". Any other type is
     * returned as stored.
     */
    internal fun getFieldValue(field: BaseFormElement<*>): String {
        var value: String = field.value
        when (field.type) {
            7 -> {
                val date = FormElementPickerDate.createInstance()
                date.setValue(value)
                value = date.getRepresentation()
            }

            8 -> {
                val time = FormElementPickerTime.createInstance()
                time.setValue(value)
                value = time.getRepresentation()
            }

            11 -> if (value.isBlank()) {
                value = getString(R.string.dialog_no)
            }

            21 -> {
                val divList = DivisionsStorage.getDatabase().getDivisionsExport(value)
                value = StringUtil.joinString(", ", divList.map { it.title })
            }
        }
        return value
    }

    /**
     * Both read and write storage permissions must be granted; otherwise the disclosure activity
     * is started for both and false is returned, so no export begins in that call.
     */
    private fun hasPermissions(): Boolean {
        return when {
            ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED -> true
            else -> {
                val permissionsNeeded = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                startActivity(PermissionDisclosureActivity.launch(requireContext(), permissionsNeeded, permissionsNeeded, permissionsNeeded))
                false
            }
        }
    }

    override fun onDestroyView() {
        // The export is cancelled before its later steps touch the fragment's views and resources.
        exportJob?.cancel()
        super.onDestroyView()
        // From here on the binding is gone, and any later read of binding throws.
        _binding = null
    }

    /**
     * Info-form element types 0, 13, 14, 15 and 17 get no column in the export; every other type
     * does.
     */
    internal fun isSupported(type: Int): Boolean {
        return type != 0 && type != 15 && type != 13 && type != 14 && type != 17
    }

    /**
     * Tags for the open-file menu; their names are stored as the menu items' tags.
     */
    enum class Action {
        OPEN, SHARE
    }

    /**
     * Cell styles for the workbook, all centred both ways in 10-point Segoe UI Semilight: format
     * for data cells, titleFormat bold white on blue for fixed and info headers, tagHeaderFormat
     * bold white on sea green for question numbers, tagTitleFormat bold black on grey for question
     * sub-headers. Building them can throw jxl's WriteException.
     */
    inner class Formats @Throws(WriteException::class) constructor() {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val titleFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
            val headerFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)
            format = WritableCellFormat(font)
            titleFormat = WritableCellFormat(headerFont)
            tagHeaderFormat = WritableCellFormat(headerFont)
            tagTitleFormat = WritableCellFormat(titleFont)
            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagHeaderFormat.setAlignment(Alignment.CENTRE)
            tagHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagTitleFormat.setAlignment(Alignment.CENTRE)
            tagTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }
}

/**
 * Writes the full export workbook, replacing any earlier file at that path. It runs on the IO
 * dispatcher via export and switches to the main thread only for the progress, done and error
 * callbacks; an exception thrown while writing ends in the catch block.
 */
suspend fun ExportFragment.exportToExcel(filename:String, progressDialog: ProgressDialog) {
    // Holds the workbook only while it is open, so the catch block closes it at most once; it is
    // set back to null after a normal close.
    var openWorkbook: WritableWorkbook? = null
    try {
        val file = File(filename)
        if (file.exists()) {
            file.delete()
        }
        val workbook = Workbook.createWorkbook(File(filename))
        openWorkbook = workbook
        val groupVM = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
        // The sheet is named after the group, or after the generic exam string when the group is
        // not loaded.
        var sheetName = groupVM?.name?.get() ?: getString(im.actor.sdk.R.string.exam)

        val sheet = workbook.createSheet(sheetName, 0)
        // Freezes the two header rows so they stay in view while scrolling.
        sheet.settings.verticalFreeze = 2

        val formats = Formats()

        var progressCount = 0

        var rowCount = 0

        // Init table header
        var maximumScore = BigDecimal.valueOf(0)
        val questions = module.getQuestions(peer)

        // The maximum score is the sum of all question scores; questions worth 2, 3 and 1.5 give
        // 6.5, which goes into the score column's title.
        for (question in questions) {
            maximumScore = maximumScore.add(BigDecimal(question.score.toString()))
        }

        // Index fieldSize - 1, that is 5, is the score title, which holds a format placeholder for
        // the maximum score; columns 0 to 5 are the fixed fields written for each row below.
        val fieldSize = 6;
        val titleArray = resources.getStringArray(im.actor.sdk.R.array.exam_export_titles)

        titleArray.forEachIndexed { i, title ->
            if (i == fieldSize - 1) {
                val formatted = String.format(title, LayoutUtil.formatNumber(maximumScore.toString()))
                sheet.addCell(Label(i, rowCount, formatted, formats.titleFormat))
            } else {
                sheet.addCell(Label(i, rowCount, title, formats.titleFormat))
            }

            // Each fixed title spans header rows 0 and 1.
            sheet.mergeCells(i, rowCount, i, rowCount + 1)
        }

        // Init info form
        val formSchema = module.getInfoPageSchema(peer)
        // Only supported element types get columns; the filtered schema is also serialized so each
        // submission's info can be merged into it below.
        val formSchemaExtracted = formSchema
            ?.filter {
                isSupported(it.type)
            }

        val schema = Gson().toJson(formSchemaExtracted)
        // Info columns start right after the fixed titles, and the question blocks start after the
        // info columns.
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
            // Each question takes three columns starting at titles + info fields + 3*i; with 6
            // titles and 2 info fields, question 0 uses columns 8 to 10 and question 1 uses 11 to
            // 13. Row 0 holds the merged question number, and row 1 holds the title, the score
            // hint and the examiner comment heading.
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

        // Header rows get a fixed height of 600, as each data row does below.
        sheet.setRowView(0, 600)
        sheet.setRowView(1, 600)

        // Init answer sheet

        val answers = ViewModelProvider(this).get(ExamViewModel::class.java).getSubmissionsSuspend(peer)
        val total = answers.size
        // answer.status picks the label directly, with one override: status 2 with passed == false
        // shows the failure label at index 3, while status 2 with passed true or null stays at
        // index 2. A status outside 0 to 3 throws and ends in the catch block.
        val statusArray = listOf(
            getString(im.actor.sdk.R.string.exam_status_doing),
            getString(im.actor.sdk.R.string.exam_status_finish),
            getString(im.actor.sdk.R.string.exam_status_success),
            getString(im.actor.sdk.R.string.exam_status_failure)
        )
        for ((index, answer) in answers.withIndex()) {
            // Data rows start below the two header rows
            rowCount = index + 2

            // Column 0 is a 1-based row number, so the first submission shows 1.
            sheet.addCell(Label(0, rowCount, LayoutUtil.formatNumber(index + 1), formats.format))
            // A sender who is not found leaves the name cell empty.
            sheet.addCell(Label(1, rowCount, ActorSDKMessenger.users().getOrNull(answer.senderId)?.completeName?.get() ?: "", formats.format))
            sheet.addCell(Label(2, rowCount, ActorSDKMessenger.messenger().formatter.formatDateFull(answer.startTime), formats.format))
            // The duration is endTime minus startTime, and the cell is empty while the submission
            // has no end time.
            sheet.addCell(Label(3, rowCount,
                answer.endTime?.run {
                    Formatter.formatDuration(requireContext(), (this - answer.startTime))
                } ?: "", formats.format))

            sheet.addCell(Label(4, rowCount,
                statusArray[
                    if (answer.status == 2 && answer.passed == false) 3
                    else answer.status
                ], formats.format))
            sheet.addCell(Label(5, rowCount,
                LayoutUtil.formatNumber(getTotalScoreEarned(answer, questions).toString()), formats.format))

            // info form
            val infoJsonSubmission = FormBuilder.extractElementFromJson(im.actor.core.modules.form.util.Formatter.mergeJson(schema, answer.info))
            // Merged elements are placed by position, starting at the first info column, and
            // getFieldValue renders each value.
            infoJsonSubmission?.forEachIndexed { i, element ->
                sheet.addCell(Label(titleArray.size + i, rowCount, LayoutUtil.formatNumber(getFieldValue(element)), formats.format))
            }
            // answer
            val answerList = answer.answersList
            // Every question gets its three cells even when it is unanswered, in which case
            // selection, score and comment are all blank.
            questions.forEachIndexed { i, question ->
                val currentAnswer = answerList.find { it.q_id == question.id }
                // By default the cells show the answer's text and its admin_score as the earned
                // score.
                var selection = currentAnswer?.run { text ?: "" } ?: ""
                var rawScore = currentAnswer?.admin_score?.toString() ?: ""
                var earnedScore = LayoutUtil.formatNumber(rawScore)

                // For q_type 1 the selected choice id decides the score: the full question score
                // if it is one of the correct ids, otherwise zero. When no c_id was recorded,
                // the text and admin_score values are kept.
                if (question.q_type == 1) {
                    // Example: for a question worth 2, a c_id in correct_ids writes 2 and any
                    // other c_id writes 0; a c_id that matches no choice leaves the selection cell
                    // empty but is still scored.
                    currentAnswer?.c_id?.let { id ->
                        selection = question.choices?.find { it.id == id }?.title ?: ""
                        if (question.correct_ids?.contains(id) == true) {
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

            // Each data row uses the same height as the header rows.
            sheet.setRowView(rowCount, 600)

            // Progress is counted after the row is written and reported on the main thread along
            // with this fragment.
            progressCount++

            withContext(Dispatchers.Main) {
                showProgress(progressDialog, total, progressCount, this@exportToExcel)
            }
        }

        // Nothing reaches the file until write; close then releases it, and openWorkbook is
        // cleared so the catch block does not close it again.
        workbook.write()
        workbook.close()
        openWorkbook = null

        withContext(Dispatchers.Main) {
            showExportDone(progressDialog, this@exportToExcel)
        }

    } catch (ex: Exception) {
        // Closing is wrapped so that a second failure while closing cannot replace the exception
        // being reported.
        runCatching { openWorkbook?.close() }
        ex.printStackTrace()
        // The error is printed, recorded in Crashlytics and then shown through the dialog on the
        // main thread.
        FirebaseCrashlytics.getInstance().recordException(ex)
        withContext(Dispatchers.Main) {
            showExportError(progressDialog, this@exportToExcel)
        }
    }
}
