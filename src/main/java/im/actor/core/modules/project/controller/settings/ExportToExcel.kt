/*
 * Runs as a suspend function. It builds an ordered list of entries and computes every task's cells
 * in a first pass, reporting progress on the main thread. It then derives each entry's column
 * span, writes the headers and the task blocks with jxl, and closes the workbook. Entries with an
 * empty header take one column and one merged cell per task, while the others spread their rows
 * and values across their columns. Completion and failure are reported on the main dispatcher.
 */
package im.actor.core.modules.project.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.File
import jxl.Workbook
import jxl.write.Label
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes every task of the selected lists to an Excel sheet. Each entry fills one column, or, for
 * members, tags and the checklist, as many columns as its widest task needs; a task takes as many
 * rows as its tallest entry (the checklist has a row of titles and a row of marks), single values
 * spanning them all. The two header rows stay frozen. Any exception ends the export with an error.
 */
internal suspend fun exportExcelWork(
    filename: String, fragment: ProjectExportPickerFragment, progressDialog: ProgressDialog
) {
    // Held outside the try so the catch can close a half-written workbook; it is cleared after a
    // successful close so it is not closed twice.
    var openWorkbook: WritableWorkbook? = null
    try {
        val file = File(filename)
        // Any earlier file at this path is removed first.
        if (file.exists()) {
            file.delete()
        }

        // A null peer throws here and ends in the error path.
        val peer = fragment.peer!!
        val specialFields = messenger().projectModule.getSpecialFields(peer)
        // Missing custom fields parse from an empty string; only element types the fragment
        // supports are kept.
        val customFields = messenger().projectModule.getCustomFields(peer) ?: ""
        val formElements =
            FormBuilder.extractElementFromJson(customFields).filter { fragment.isSupported(it.type) }
        val taskStatuses = fragment.resources.getStringArray(R.array.project_task_status_options)

        // Entries in the CSV export's order; custom fields come last, with their own header colour.
        val entries = mutableListOf<ExportEntry>()
        // One counter starting at 1 numbers the tasks in the order they are computed, across all
        // lists.
        entries.add(ExportSingle(fragment.getString(R.string.project_row), rowNumberColumn(1)))
        if (specialFields.contains("taskNum")) {
            val num = ExcelNumColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_num)) { l, t -> num(l, t) })
        }
        entries.add(ExportSingle(fragment.getString(R.string.project_list), listNameColumn()))
        entries.add(ExportSingle(fragment.getString(R.string.project_status), statusColumn(taskStatuses)))
        entries.add(ExportSingle(fragment.getString(R.string.project_task), taskColumn()))
        entries.add(ExportSingle(fragment.getString(R.string.project_task_desc), descriptionColumn()))
        val date = DateColumn()
        entries.add(ExportSingle(fragment.getString(R.string.project_task_creation_date)) { l, t -> date.invoke(l, t) })
        entries.add(ExportSingle(fragment.getString(R.string.project_task_creation_dow), creationDowColumn()))
        entries.add(ExportSingle(fragment.getString(R.string.project_task_creation_time), creationTimeColumn()))
        if (specialFields.contains("startDate")) {
            entries.add(ExportSingle(fragment.getString(R.string.project_start_date), startDateColumn()))
            entries.add(ExportSingle(fragment.getString(R.string.project_start_dow), startDowColumn()))
            entries.add(ExportSingle(fragment.getString(R.string.project_start_time), startTimeColumn()))
        }
        if (specialFields.contains("dueDate")) {
            entries.add(ExportSingle(fragment.getString(R.string.project_due_date), ExportDueDateColumn()))
            entries.add(ExportSingle(fragment.getString(R.string.project_due_dow), dueDowColumn()))
            entries.add(ExportSingle(fragment.getString(R.string.project_due_time), dueTimeColumn()))
        }
        if (specialFields.contains("weight")) {
            val weight = ExcelWeightColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_weight)) { l, t -> weight(l, t) })
        }
        if (specialFields.contains("budget")) {
            val budget = ExcelBudgetColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_budget)) { l, t -> budget(l, t) })
        }
        if (specialFields.contains("estimatedTime")) {
            val estimated = EstimatedTimeColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_estimated_time)) { l, t -> estimated.invoke(l, t) })
        }
        if (specialFields.contains("spentTime")) {
            val spent = SpentTimeColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_spent_time)) { l, t -> spent.invoke(l, t) })
        }
        if (specialFields.contains("progress")) {
            val progress = ProgressColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_progress)) { l, t -> progress.invoke(l, t) })
        }
        if (specialFields.contains("checklist")) {
            val checklistProgress = ChecklistProgressColumn()
            entries.add(ExportSingle(fragment.getString(R.string.project_task_checklist_progress)) { l, t -> checklistProgress.invoke(l, t) })
            val checklist = ChecklistColumns()
            entries.add(ExportEntry(fragment.getString(R.string.project_task_checklist), emptyList()) { l, t -> checklist.invoke(l, t) })
        }
        val members = ExcelMembersColumn()
        entries.add(ExportEntry(fragment.getString(R.string.project_assignee), emptyList()) { l, t -> members(l, t) })
        val tags = ExcelTagsColumn()
        entries.add(ExportEntry(fragment.getString(R.string.project_task_tags), emptyList()) { l, t -> tags(l, t) })
        // Entries before this index get the constant header format, and custom fields get the
        // variable one.
        val constantCount = entries.size
        formElements.forEach { formElement ->
            if (formElement.tag != null) {
                val column = CustomFieldColumn(fragment, formElement)
                entries.add(ExportSingle(formElement.title ?: "") { l, t -> column.invoke(l, t) })
            }
        }

        // First pass: every task's cells, so the width of the many-column entries is known before
        // anything is written.
        val viewModel = ViewModelProvider(fragment)[ProjectViewModel::class.java]
        // This count only sets the progress total; the tasks themselves are fetched list by list
        // with the same creation and due date filters.
        val totalTasks = viewModel.getTaskCountWithCreationAndDueDateFilter(
            peer, fragment.creationStartDate, fragment.creationEndDate,
            fragment.dueStartDate, fragment.dueEndDate
        )
        // An empty filter means every task list of the project.
        val tasksInLists = if (fragment.filteredTaskLists.isEmpty())
            viewModel.getTaskLists(peer)
        else
            fragment.filteredTaskLists
        val taskCells = mutableListOf<List<List<List<String>>>>()
        // A shared counter, advanced per task and passed by reference to the progress update.
        val progressValue = Ref.IntRef()
        tasksInLists.forEach { taskList: TaskListModel ->
            val taskModels = viewModel.getListTasksWithCreationAndDueDateFilter(
                peer, taskList.randomId, fragment.creationStartDate, fragment.creationEndDate,
                fragment.dueStartDate, fragment.dueEndDate
            )
            taskModels.forEach { taskModel: TaskModel ->
                taskCells.add(entries.map { it.inv(taskList, taskModel) })
                progressValue.element++
                withContext(Dispatchers.Main) {
                    exportProgressUpdate(progressDialog, totalTasks.toInt(), progressValue, fragment)
                }
            }
        }

        // A single entry is one column; a many-column entry is as wide as its widest row, at least one.
        val widths = entries.mapIndexed { index, entry ->
            if (entry.header.isEmpty()) 1
            else maxOf(1, taskCells.maxOfOrNull { cells -> cells[index].maxOfOrNull { it.size } ?: 0 } ?: 0)
        }
        // The start column of each entry; for example widths [1, 1, 3, 2] give [0, 1, 2, 5, 7],
        // and the last of these is the total, so lastColumn is 6.
        val startColumns = widths.runningFold(0) { start, width -> start + width }
        val lastColumn = startColumns.last() - 1

        val workbook = Workbook.createWorkbook(file)
        openWorkbook = workbook
        // The sheet takes the group's name, or the app name when the group or its name is missing.
        val sheetName = groups().getOrNull(peer.peerId.toLong())?.name?.get()
            ?: fragment.getString(R.string.app_name)
        val sheet: WritableSheet = workbook.createSheet(sheetName, 0)
        val formats = fragment.Formats()

        // Header: a single entry's title spans both header rows; a many-column entry's header
        // spans its columns, numbered below it.
        entries.forEachIndexed { index, entry ->
            val start = startColumns[index]
            if (entry.header.isEmpty()) {
                val format = if (index < constantCount) formats.constantHeaderFormat else formats.variableHeaderFormat
                // The title spans rows 0 and 1, in the constant or variable colour according to
                // constantCount.
                sheet.addCell(Label(start, 0, entry.titles.first(), format))
                sheet.mergeCells(start, 0, start, 1)
                sheet.setColumnView(start, 20)
            } else {
                sheet.addCell(Label(start, 0, entry.header, formats.tagHeaderFormat))
                // Row 0 holds the merged header, and row 1 names each column from titles, falling
                // back to 1-based numbers: with no titles and width 3 the columns are numbered 1,
                // 2 and 3.
                sheet.mergeCells(start, 0, start + widths[index] - 1, 0)
                for (i in 0 until widths[index]) {
                    val title = entry.titles.getOrNull(i) ?: LayoutUtil.formatNumber(i + 1)
                    sheet.addCell(Label(start + i, 1, title, formats.tagTitleFormat))
                    sheet.setColumnView(start + i, 15)
                }
            }
        }
        // Rows 0 and 1 stay in view while scrolling.
        sheet.settings.verticalFreeze = 2

        // Tasks: each block is as tall as its tallest entry and outlined.
        var row = 2
        taskCells.forEach { cells ->
            val height = maxOf(1, cells.maxOf { it.size })
            cells.forEachIndexed { index, rows ->
                val start = startColumns[index]
                if (entries[index].header.isEmpty()) {
                    // Single entries write only their first value, and an empty result writes "".
                    sheet.addCell(Label(start, row, rows.firstOrNull()?.firstOrNull() ?: "", formats.format))
                    if (height > 1) sheet.mergeCells(start, row, start, row + height - 1)
                } else {
                    rows.forEachIndexed { i, values ->
                        values.forEachIndexed { j, value ->
                            sheet.addCell(Label(start + j, row + i, value, formats.format))
                        }
                    }
                }
            }
            // The outline covers every column from 0 to lastColumn over the block's rows.
            fragment.drawBorder(sheet, 0, row, lastColumn, row + height - 1)
            row += height
        }

        // Writing must come before close, which ends the workbook.
        workbook.write()
        workbook.close()
        openWorkbook = null

        withContext(Dispatchers.Main) {
            // The completion object is built and invoked on the main thread.
            ExportCompleted(progressDialog, fragment)()
        }
    } catch (e: Exception) {
        try {
            // A failing close is ignored so that the original exception is the one reported.
            openWorkbook?.close()
        } catch (ignored: Exception) {
        }
        e.printStackTrace()
        // The exception is recorded in Crashlytics before the failure is shown on the main thread.
        FirebaseCrashlytics.getInstance().recordException(e)
        withContext(Dispatchers.Main) {
            ExportFailed(progressDialog, fragment)()
        }
    }
}
