/*
 * Exports a group's finance transactions to two files in the public Downloads folder: a UTF-8 CSV
 * and an Excel sheet with one check column per tag. The view builds both file paths from the
 * English app name, the sanitized group name and the peer id, and shows a link to each file that
 * already exists. Each export first checks storage permissions, then runs in a GlobalScope
 * coroutine that reads the report summary, sorts its transactions newest first and writes rows
 * while posting progress to the main thread. Running jobs are kept in exportJobs and cancelled
 * when the view is destroyed; tapping a file link offers to open or share it.
 */
package im.actor.core.modules.finance.controller.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableWorkbook
import jxl.write.WriteException
import jxl.write.thinBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.math.BigDecimal

class ExportFragment : EntityFragment<FinanceModule>(messenger().financeModule, true) {

    init {
        setTitle(R.string.settings_export)
    }

    private lateinit var openFileCSV: TextView
    private lateinit var openFileExcel: TextView
    /**
     * Holds every export job launched from this view, so onDestroyView can cancel them all;
     * finished jobs stay in the list until then.
     */
    private val exportJobs = ArrayList<Job>()

    /**
     * Returns true only when both read and write storage permissions are granted. Otherwise it
     * opens the disclosure screen for both and returns false, so the caller stops and the user has
     * to tap export again after granting.
     */
    private fun hasPermissions(): Boolean {
        return if (
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            val permissions = arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
            startActivity(PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions))
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.settings_export_fragment, container, false)
        // Path example: Downloads + "/" + English app name + "_" + sanitized group name + "_" +
        // peerId + ".xls". The export writes to this exact path, and the link below opens it.
        val excelTitle = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + "/" +
                LayoutUtil.getEnglishString(context, R.string.app_name)) + "_" +
                FileUtil.replaceIllegalFileName(groups().getOrNull(peer.peerId.toLong())?.name?.get()) + "_" + peer.peerId + ".xls"
        val excelFile = File(excelTitle)

        // Built the same way as the Excel path, with a .csv extension.
        val csvTitle = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" +
                LayoutUtil.getEnglishString(context, R.string.app_name) + "_" +
                FileUtil.replaceIllegalFileName(groups().getOrNull(peer.peerId.toLong())?.name?.get()) + "_" +
                peer.peerId + ".csv"
        val csvFile = File(csvTitle)

        openFileExcel = view.findViewById(R.id.openExcelFile)
        openFileCSV = view.findViewById(R.id.openCSVFile)

        openFileExcel.text = excelTitle
        openFileCSV.text = csvTitle
        openFileExcel.setOnClickListener { openFile(excelTitle) }
        openFileCSV.setOnClickListener { openFile(csvTitle) }

        // A link is shown only when a file from an earlier export already exists; each export
        // makes its link visible once it succeeds.
        openFileExcel.visibility = if (excelFile.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (csvFile.exists()) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.exportExcel).setOnClickListener { exportToExcel(excelTitle) }
        view.findViewById<View>(R.id.exportCSV).setOnClickListener { exportToCSV(csvTitle) }

        return view
    }

    /**
     * Cancels running exports before the view goes away, so their later main-thread steps do not
     * touch views that no longer exist.
     */
    override fun onDestroyView() {
        exportJobs.forEach { it.cancel() }
        exportJobs.clear()
        super.onDestroyView()
    }

    /**
     * Shows a bottom sheet with Open and Share. Each item's tag is an Action name, and the click
     * handler turns the clicked item's tag back into an Action.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val modalSheet = ContextMenu(requireContext())
        modalSheet.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        modalSheet.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
        modalSheet.showBottomSheet { _, _, _, id ->
            modalSheet.btmSheetDlg.dismiss()
            when (Action.valueOf(modalSheet.getItem(id.toInt()).tag)) {
                Action.OPEN -> {
                    // Opening can fail, for example when no app handles the file type, so the
                    // error becomes a toast instead of a crash.
                    try {
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }
                Action.SHARE -> {
                    requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
                }
            }
        }
    }

    /**
     * Writes one header line, then one line per transaction with twelve comma-separated fields:
     * date, time, sender, transaction date, transaction time, out amount, in amount, category,
     * title, source, tags and the first assignee. Every field passes through convert.
     */
    private fun exportToCSV(filename: String) {
        if (!hasPermissions()) {
            return
        }
        // Declared before the dialog so the dialog's cancel callback can reach the job that is
        // assigned to it below.
        var job: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            job?.cancel()
            it.dismiss()
        }

        // GlobalScope is not tied to this fragment, so the job is cancelled when the view is
        // destroyed, before the later main-thread steps touch the fragment's views and resources.
        job = GlobalScope.launch {
            // Kept outside the try block so the catch block can close a writer that was opened
            // before the failure.
            var csvWriter: BufferedWriter? = null
            try {
                val summary = module.getReportSummaryVM(peer)
                val transactions = summary?.transactions?.get()
                val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))
                csvWriter = writer
                // Byte order mark so spreadsheet apps detect UTF-8
                writer.write("\uFEFF")
                // The header array is taken as a whole; it is expected to have at least seven
                // entries, because indices 5 and 6 are format strings filled with the currency
                // title.
                val columnNames = resources.getStringArray(R.array.finance_export_headers)

                for (i in columnNames.indices) {
                    if (i == 5 || i == 6) {
                        val str = String.format(columnNames[i],
                                Formatter.getCurrencyTitle(module.getCurrency(peer)))
                        writer.write(str)
                    } else {
                        writer.write(columnNames[i])
                    }
                    // Adds a comma after every header except the last, so the header line has no
                    // trailing comma.
                    if (i != columnNames.size - 1) {
                        writer.append(',')
                    }
                }
                writer.append('\n')
                var progress = 0
                transactions?.let {
                    if (it.size > 1) {
                        // Sorts the fetched list in place by date, newest first; the Excel export
                        // sorts the same way.
                        it.sortByDescending { transaction -> transaction.date }
                    }
                    for (tran in it) {
                        writer.append(convert(messenger().formatter.formatDateOnlyFull(tran.date)))
                        writer.append(',')
                        writer.append(convert(messenger().formatter.formatTime(tran.date)))
                        writer.append(',')
                        writer.append(convert(tran.sender_user.completeName.get()))
                        writer.append(',')
                        writer.append(convert(messenger().formatter.formatDateOnlyFull(tran.transaction_date)))
                        writer.append(',')
                        writer.append(convert(messenger().formatter.formatTime(tran.transaction_date)))
                        writer.append(',')
                        // An OUT transaction puts its amount in the first amount column and "0" in
                        // the second. Any other type does the opposite, so each row has exactly
                        // one non-zero amount.
                        if (tran.type == TransactionContent.Type.OUT) {
                            writer.append(convert(tran.amount.toString()))
                            writer.append(',')
                            writer.append(convert("0"))
                            writer.append(',')
                        } else {
                            writer.append(convert("0"))
                            writer.append(',')
                            writer.append(convert(tran.amount.toString()))
                            writer.append(',')
                        }
                        // A missing category is written as the localized "other" text.
                        if (tran.category == null) {
                            writer.append(convert(getString(R.string.other)))
                        } else {
                            writer.append(convert(tran.category.title))
                        }
                        writer.append(',')
                        writer.append(convert(tran.title))
                        writer.append(',')
                        // A missing source is written as a quoted single space, not an empty
                        // field.
                        if (tran.source == null) {
                            writer.append(convert(" "))
                        } else {
                            writer.append(convert(tran.source.title))
                        }
                        writer.append(',')
                        // Tags are joined with "|", for example tags A and B give "A|B". A null
                        // list gives a quoted space, while an empty list gives an empty field
                        // through convert.
                        if (tran.tags == null) {
                            writer.append(convert(" "))
                        } else {
                            writer.append(convert(tran.tags?.joinToString("|") { tagVM -> tagVM.title }))
                        }
                        writer.append(',')
                        // Only the first assignee is exported; with no assignees the field is a
                        // quoted space.
                        if (tran.assignee_users.size != 0) {
                            writer.append(convert(tran.assignee_users[0].completeName.get()))
                        } else {
                            writer.append(convert(" "))
                        }
                        writer.append('\n')

                        progress++

                        withContext(Dispatchers.Main) {
                            progressDialog.setProgress(it.size, progress, getString(R.string.progress_exporting))
                        }
                    }
                }
                // The writer is closed here on success. If an exception is thrown, the catch
                // block closes it.
                writer.close()
                withContext(Dispatchers.Main) {
                    progressDialog.complete()
                    progressDialog.dismiss()
                    openFileCSV.visibility = View.VISIBLE
                    toast(R.string.done)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                // runCatching keeps a failure while closing from hiding the original error, which
                // has already been recorded.
                runCatching { csvWriter?.close() }
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.error)
                }
            }
        }.also { exportJobs.add(it) }
    }

    /**
     * Turns a value into one quoted CSV field. Null or empty input gives an empty field with no
     * quotes. Text that starts with =, +, -, @, tab or carriage return and does not parse as a
     * number gets a leading apostrophe, so spreadsheet apps do not read it as a formula.
     * "=SUM(A1)" becomes "'=SUM(A1)", while "-5" is left alone. Embedded quotes are doubled, so
     * a"b becomes "a""b".
     */
    private fun convert(value: String?): String{
        if (StringUtil.isNullOrEmpty(value)) {
            return ""
        }
        var text = value!!
        if (text[0] in "=+-@\t\r" && text.toBigDecimalOrNull() == null) {
            text = "'$text"
        }
        return "\"" + text.replace("\"", "\"\"") + "\""
    }

    /**
     * Builds a single sheet. Rows 0 and 1 hold the headers, and transaction rows start at row 2.
     * Columns 0 to 12 hold fixed fields, and each tag of the group then gets one column that holds
     * a check mark when the transaction carries that tag.
     */
    private fun exportToExcel(filename: String) {
        if (!hasPermissions()) {
            return
        }
        var job: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            job?.cancel()
            it.dismiss()
        }

        job = GlobalScope.launch {
            var excelWorkbook: WritableWorkbook? = null
            try {
                val summary = module.getReportSummaryVM(peer)
                val transactions = summary?.transactions?.get()
                val file = File(filename)

                // Any earlier export at this path is deleted before the new workbook is created.
                if (file.exists()) {
                    file.delete()
                }

                val wb = Workbook.createWorkbook(File(filename))
                excelWorkbook = wb
                // The sheet is named after the group, or after the localized finance text when the
                // group or its name is not available.
                val groupName = groups().getOrNull(peer.peerId.toLong())?.name?.get() ?: getString(R.string.finance)
                val sheet = wb.createSheet(groupName, 0)

                val spreadsheetFormat = Formats()

                val columnNames = resources.getStringArray(R.array.finance_export_excel_headers)

                // Writes every header except the last, which is the tag header. Each of these
                // headers is merged across rows 0 and 1 so it covers both header rows, and its
                // column width is set to 20.
                for (i in 0 until columnNames.size - 1) {
                    when(i) {
                        // In the sheet, date and transaction date each take three columns (date,
                        // weekday, time), so the two amount headers sit at 7 and 8. In the CSV
                        // they sit at 5 and 6, so the sheet has a header array of its own, whose
                        // 14th entry (index 13) is the tag header.
                        7, 8 -> {
                            val str = String.format(columnNames[i],
                                    Formatter.getCurrencyTitle(module.getCurrency(peer)))
                            sheet.addCell(Label(i, 0, str, spreadsheetFormat.titleFormat))
                        }
                        else -> {
                            sheet.addCell(Label(i, 0, columnNames[i], spreadsheetFormat.titleFormat))
                        }
                    }
                    sheet.mergeCells(i, 0, i , 1)
                    sheet.setColumnView(i, 20)
                }

                val tags = module.getTags(peer) ?: listOf()

                // The tag header is written only when the group has tags. It is merged across one
                // column per tag on row 0, and the tag titles go below it on row 1. With fourteen
                // headers and three tags, it spans columns 13 to 15, and the titles land in 13, 14
                // and 15.
                if (tags.isNotEmpty()) {
                    sheet.addCell(Label(columnNames.size - 1, 0, columnNames.last(),
                            spreadsheetFormat.tagHeaderFormat))

                    sheet.mergeCells(columnNames.size - 1, 0,
                            columnNames.size - 1 + tags.size - 1, 0)

                    tags.forEachIndexed { index, tagVM ->
                        sheet.addCell(Label(index + columnNames.size - 1, 1,
                                tagVM.title, spreadsheetFormat.tagTitleFormat))
                    }
                }

                var progress = 0

                // Formatted zero placed in whichever amount column a transaction does not use.
                val emptyStr = LayoutUtil.formatNumber(0)

                transactions?.let {
                    if (it.size > 1) {
                        it.sortByDescending { transaction -> transaction.date }
                    }
                    // Row i + 2 skips the two header rows, so the newest transaction lands in row
                    // 2.
                    for ((i, transaction) in transactions.withIndex()) {
                        val row = i + 2

                        sheet.addCell(Label(0, row,
                                messenger().formatter.formatDateGeneric(transaction.date), spreadsheetFormat.format))

                        sheet.addCell(Label(1, row,
                                messenger().formatter.formatDayOfWeek(transaction.date), spreadsheetFormat.format))

                        sheet.addCell(Label(2, row,
                                messenger().formatter.formatTime(transaction.date), spreadsheetFormat.format))

                        sheet.addCell(Label(3, row,
                                transaction.sender_user.completeName.get(), spreadsheetFormat.format))

                        sheet.addCell(Label(4, row,
                                messenger().formatter.formatDateGeneric(transaction.transaction_date),
                                spreadsheetFormat.format))

                        sheet.addCell(Label(5, row,
                                messenger().formatter.formatDayOfWeek(transaction.transaction_date),
                                spreadsheetFormat.format))

                        sheet.addCell(Label(6, row,
                                messenger().formatter.formatTime(transaction.transaction_date),
                                spreadsheetFormat.format))

                        // Unlike the CSV, a transaction that is not OUT goes in column 8 and an
                        // OUT transaction goes in column 7. The amount is formatted through
                        // BigDecimal.
                        if (transaction.type != TransactionContent.Type.OUT) {
                            sheet.addCell(Label(7, row, emptyStr,
                                    spreadsheetFormat.format))
                            sheet.addCell(Label(8, row,
                                    LayoutUtil.formatNumber(
                                            BigDecimal(transaction.amount).toString()),
                                    spreadsheetFormat.format))
                        } else {
                            sheet.addCell(Label(7, row,
                                    LayoutUtil.formatNumber(
                                            BigDecimal(transaction.amount).toString()),
                                    spreadsheetFormat.format))
                            sheet.addCell(Label(8, row, emptyStr,
                                    spreadsheetFormat.format))
                        }

                        // A missing category or source gives an empty cell here, unlike the
                        // "other" text and space used in the CSV.
                        sheet.addCell(Label(9, row, transaction.category?.title ?: "",
                                spreadsheetFormat.format))

                        sheet.addCell(Label(10, row, transaction.title,
                                spreadsheetFormat.format))

                        sheet.addCell(Label(11, row, transaction.source?.title ?: "",
                                spreadsheetFormat.format))

                        if (transaction.assignee_users.size == 0) {
                            sheet.addCell(Label(12, row, "",
                                    spreadsheetFormat.format))
                        } else {
                            sheet.addCell(Label(12, row, transaction.assignee_users[0].completeName.get(),
                                    spreadsheetFormat.format))
                        }

                        // Tag columns start at 13, matching the tag header. Membership uses the
                        // tag list's contains, and every tag column gets a cell, empty or checked,
                        // so each bordered cell is drawn.
                        tags.forEachIndexed { index, tagVM ->
                            if (transaction.tags?.contains(tagVM) == true) {
                                sheet.addCell(Label(index + 13,  row, "✔",
                                        spreadsheetFormat.format))
                            } else {
                                sheet.addCell(Label(index + 13,  row, "",
                                        spreadsheetFormat.format))
                            }
                        }

                        progress++

                        withContext(Dispatchers.Main) {
                            progressDialog.setProgress(it.size, progress, getString(R.string.progress_exporting))
                        }
                    }
                }

                // Freezes the two header rows so they stay in view while scrolling.
                sheet.settings.verticalFreeze = 2
                // Gives the header rows and every data row the same height: with five
                // transactions, rows 0 to 6 are set. With no transactions, only the two header
                // rows are set.
                for (i in 0..(transactions?.size ?: 0) + 1) {
                    sheet.setRowView(i, 600)
                }

                // The workbook is only written at write(); close() then releases it. If anything
                // fails before this point, the catch block closes the workbook without writing it.
                wb.write()
                wb.close()
                withContext(Dispatchers.Main) {
                    progressDialog.complete()
                    progressDialog.dismiss()
                    openFileExcel.visibility = View.VISIBLE
                    toast(R.string.done)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                runCatching { excelWorkbook?.close() }
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.error)
                }
            }
        }.also { exportJobs.add(it) }
    }

    /**
     * Creates the four cell formats used by the sheet, all with the thinBorder extension applied
     * and the same font family at size 10. Data cells use a plain font and no background. Column
     * headers and the tag header share a white-coloured font on blue and sea green backgrounds,
     * and tag titles use a black-coloured font on light grey. The constructor can throw
     * WriteException; inside the export's try block this ends in the error toast.
     */
    inner class Formats @Throws(WriteException::class) constructor() {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            val dataFont = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val tagTitleFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
            val axisFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)

            format = WritableCellFormat(dataFont).thinBorder()
            titleFormat = WritableCellFormat(axisFont).thinBorder()
            tagHeaderFormat = WritableCellFormat(axisFont).thinBorder()
            tagTitleFormat = WritableCellFormat(tagTitleFont).thinBorder()

            // Every format is centred both ways, so merged header cells show their text in the
            // middle of the merged area.
            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE

            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.background = Colour.BLUE
            tagHeaderFormat.background = Colour.SEA_GREEN
            tagTitleFormat.background = Colour.GREY_25_PERCENT
        }
    }

    /**
     * Its names are used as the bottom-sheet item tags in openFile and are read back with valueOf,
     * so renaming a constant changes both sides together.
     */
    enum class Action {
        OPEN, SHARE
    }
}
