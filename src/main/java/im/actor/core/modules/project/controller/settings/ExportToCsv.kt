/*
 * Writes a project's tasks to a UTF-8 CSV file at the given path: one header row, then one row per
 * task. Columns are built as pairs of a title and a renderer. Fixed columns come first, then
 * columns switched on by the project's special fields, then assignee and tags, then supported
 * custom form fields that have a tag. Tasks are read through ProjectViewModel list by list,
 * filtered by the fragment's creation and due date ranges. Progress, completion and errors go to
 * the dialog on the main dispatcher; on failure a partially written file is closed and deleted.
 */
package im.actor.core.modules.project.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ProgressDialog
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportToCsv(
    filename: String, fragment: ProjectExportPickerFragment, progressDialog: ProgressDialog
) {
    // Holds the writer so the catch block can close it; it stays null if opening the file fails,
    // so in that case no file is deleted.
    var openWriter: BufferedWriter? = null
    try {
        val bufferedWriter =
            BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))
        openWriter = bufferedWriter

        // UTF-8 BOM
        with(fragment) { bufferedWriter.safeWrite("\uFEFF") }

        // peer!! throws if the fragment has no peer, and that exception lands in the catch block
        // below like any other failure.
        val specialFields = messenger().projectModule.getSpecialFields(fragment.peer!!)

        // Missing custom fields become an empty string before parsing, and only elements whose
        // type the fragment supports can become columns.
        val customFields = messenger().projectModule.getCustomFields(fragment.peer!!) ?: ""
        val formElements =
            FormBuilder.extractElementFromJson(customFields).filter { fragment.isSupported(it.type) }

        // These localized status texts are handed to statusColumn to render each task's status
        // cell.
        val taskStatuses =
            fragment.resources.getStringArray(R.array.project_task_status_options)

        // Each column pairs a header title with a function that renders its cell for a task
        val allColumns = mutableListOf<Pair<String, suspend (taskList: TaskListModel, task: TaskModel) -> String?>>()

        // rowNumberColumn receives this starting value of 1.
        var rowNumber = 1

        allColumns.add(Pair(fragment.getString(R.string.project_row), rowNumberColumn(rowNumber)))
        allColumns.add(Pair(fragment.getString(R.string.project_list), listNameColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_status), statusColumn(taskStatuses)))
        allColumns.add(Pair(fragment.getString(R.string.project_task), taskColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_task_desc), descriptionColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_task_creation_date), creationDateColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_task_creation_dow), creationDowColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_task_creation_time), creationTimeColumn()))

        // Each optional group is added only when the special fields contain its key. The order of
        // these additions fixes the column order in both the header and every data row.
        if (specialFields.contains("startDate")) {
            allColumns.add(Pair(fragment.getString(R.string.project_start_date), startDateColumn()))
            allColumns.add(Pair(fragment.getString(R.string.project_start_dow), startDowColumn()))
            allColumns.add(Pair(fragment.getString(R.string.project_start_time), startTimeColumn()))
        }

        if (specialFields.contains("dueDate")) {
            allColumns.add(Pair(fragment.getString(R.string.project_due_date), dueDateColumn()))
            allColumns.add(Pair(fragment.getString(R.string.project_due_dow), dueDowColumn()))
            allColumns.add(Pair(fragment.getString(R.string.project_due_time), dueTimeColumn()))
        }

        if (specialFields.contains("weight")) {
            allColumns.add(Pair(fragment.getString(R.string.project_task_weight), weightColumn()))
        }

        if (specialFields.contains("budget")) {
            allColumns.add(Pair(fragment.getString(R.string.project_task_budget), budgetColumn()))
        }

        if (specialFields.contains("estimatedTime")) {
            allColumns.add(Pair(fragment.getString(R.string.project_task_estimated_time), estimatedTimeColumn()))
        }

        if (specialFields.contains("spentTime")) {
            allColumns.add(Pair(fragment.getString(R.string.project_task_spent_time), spentTimeColumn()))
        }

        if (specialFields.contains("progress")) {
            allColumns.add(Pair(fragment.getString(R.string.project_task_progress), progressColumn()))
        }

        if (specialFields.contains("checklist")) {
            allColumns.add(
                Pair(
                    fragment.getString(R.string.project_task_checklist_progress),
                    checklistProgressColumn()
                )
            )
            allColumns.add(Pair(fragment.getString(R.string.project_task_checklist), checklistColumn()))
        }

        allColumns.add(Pair(fragment.getString(R.string.project_assignee), assigneeColumn()))
        allColumns.add(Pair(fragment.getString(R.string.project_task_tags), tagsColumn()))

        // Custom field columns use the element's title as header; elements without a tag get no
        // column.
        formElements.forEach { formElement ->
            if (formElement.tag != null) {
                allColumns.add(Pair(formElement.title, customFieldColumn(fragment, formElement)))
            }
        }

        // Writing header
        allColumns.forEach { column ->
            with(fragment) { bufferedWriter.safeWrite(column.first) }
            // Every header cell, including the last, is followed by a comma. Data rows do the
            // same, so each line ends with a trailing comma and the column counts match.
            bufferedWriter.append(',')
        }
        bufferedWriter.newLine()

        // Writing tasks
        var progress = 0
        // The ViewModel is scoped to the fragment, so it is shared with the fragment's other users
        // of ProjectViewModel.
        val viewModel = ViewModelProvider(fragment)[ProjectViewModel::class.java]
        // This total is used only as the denominator of the progress display; it is narrowed to
        // Int when reported.
        val totalTasks = viewModel.getTaskCountWithCreationAndDueDateFilter(
            fragment.peer!!,
            fragment.creationStartDate,
            fragment.creationEndDate,
            fragment.dueStartDate,
            fragment.dueEndDate
        )

        // An empty list selection means every task list of the project is exported.
        val tasksInLists = if (fragment.filteredTaskLists.isEmpty())
            viewModel.getTaskLists(fragment.peer!!)
        else
            fragment.filteredTaskLists

        tasksInLists.forEach { taskList ->
            val taskModels = viewModel.getListTasksWithCreationAndDueDateFilter(
                fragment.peer!!,
                taskList.randomId,
                fragment.creationStartDate,
                fragment.creationEndDate,
                fragment.dueStartDate,
                fragment.dueEndDate
            )

            // progress counts rows across all lists, not within one list. For example, with two
            // lists of 3 tasks each, the last row reports 6.
            taskModels.forEach { taskModel ->

                allColumns.forEach { column ->
                    val value = column.second(taskList, taskModel)
                    // A null cell is written as a single space so the column still holds a value;
                    // cell text is quoted, its quotes doubled.
                    if (value == null) bufferedWriter.write(" ") else with(fragment) { bufferedWriter.safeWrite(value) }
                    bufferedWriter.append(',')
                }
                bufferedWriter.newLine()

                progress++
                withContext(Dispatchers.Main) {
                    // For example, after the 5th row of 20 tasks, the dialog is told 5 of 20.
                    exportProgress(progressDialog, totalTasks.toInt(), progress, fragment)
                }
            }
        }

        // The writer is closed here on the success path; if a column throws, the catch block
        // closes it and removes the partial file.
        bufferedWriter.close()
        // Cleared so that if finishExport throws, the catch block does not close the writer again
        // or delete the finished file.
        openWriter = null

        withContext(Dispatchers.Main) {
            finishExport(progressDialog, fragment)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Only a file that this call opened is closed and deleted; the inner catch keeps a failing
        // close from skipping the delete.
        if (openWriter != null) {
            try {
                openWriter.close()
            } catch (ignored: Exception) {
            }
            File(filename).delete()
        }
        // The exception is recorded after cleanup and before the error is shown on the main
        // dispatcher.
        FirebaseCrashlytics.getInstance().recordException(e)
        withContext(Dispatchers.Main) {
            showExportError(progressDialog, fragment)
        }
    }
}
