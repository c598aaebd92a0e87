/*
 * Wraps each column implementation of this folder as an ExportColumn: a suspending function from a
 * list and a task to one cell's text, which may be null. Some factories return the column object
 * itself, and others create it once and capture it in a lambda. In both cases every call of one
 * returned column shares that object's state. The last three helpers forward export progress,
 * completion and failure to their update functions.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * The columns of the CSV export, each a function that renders one cell of a task; they hand out
 * the column classes and functions of this folder.
 */
internal typealias ExportColumn = suspend (taskList: TaskListModel, task: TaskModel) -> String?

// The counter starts at the given row number and advances once per written row.
internal fun rowNumberColumn(start: Int): ExportColumn = ExportRowNumberColumn(Ref.IntRef().apply { element = start })

internal fun listNameColumn(): ExportColumn = TaskListTitleColumn()

internal fun statusColumn(statuses: Array<String>): ExportColumn = StatusColumn(statuses)

internal fun taskColumn(): ExportColumn = TaskTitleColumn()

internal fun descriptionColumn(): ExportColumn = DescriptionColumn()

/**
 * One instance is created per factory call and captured, so every row goes through the same
 * object.
 */
internal fun creationDateColumn(): ExportColumn = CsvCreatedDateColumn().let { column -> { taskList, task -> column(taskList, task) } }

internal fun creationDowColumn(): ExportColumn = CsvDayOfWeekColumn().let { column -> { taskList, task -> column(taskList, task) } }

internal fun creationTimeColumn(): ExportColumn = CsvTimeColumn().let { column -> { taskList, task -> column(taskList, task) } }

internal fun startDateColumn(): ExportColumn = StartDateColumn()

internal fun startDowColumn(): ExportColumn = ExportStartDayOfWeekColumn()

internal fun startTimeColumn(): ExportColumn = ExportStartTimeColumn()

internal fun dueDateColumn(): ExportColumn = DueDateColumn()

internal fun dueDowColumn(): ExportColumn = ExportDueDayOfWeekColumn()

internal fun dueTimeColumn(): ExportColumn = ExportDueTimeColumn()

internal fun weightColumn(): ExportColumn = ExportWeightColumn()

internal fun budgetColumn(): ExportColumn = ExportBudgetColumn()

internal fun estimatedTimeColumn(): ExportColumn = ExportEstimatedTimeColumn()

internal fun spentTimeColumn(): ExportColumn = ExportSpentTimeColumn()

internal fun progressColumn(): ExportColumn = ExportProgressColumn()

/**
 * The two-argument call resolves to a different function of the same name, not back to this
 * zero-argument factory.
 */
internal fun checklistProgressColumn(): ExportColumn = { taskList, task -> checklistProgressColumn(taskList, task) }

// The checklist items, each with its check mark, in one cell.
internal fun checklistColumn(): ExportColumn = { taskList, task -> checklistSummaryColumn(taskList, task) }

internal fun assigneeColumn(): ExportColumn = { taskList, task -> memberNamesColumn(taskList, task) }

internal fun tagsColumn(): ExportColumn = { taskList, task -> tagsColumn(taskList, task) }

/**
 * The four-argument call goes to a different customFieldColumn, with the fragment and form element
 * bound in.
 */
internal fun customFieldColumn(fragment: ProjectExportPickerFragment, element: BaseFormElement<*>): ExportColumn =
    { taskList, task -> customFieldColumn(fragment, element, taskList, task) }

/**
 * The Int is wrapped in a new IntRef, so changes made through it never reach the caller's value.
 */
internal fun exportProgress(progressDialog: ProgressDialog, total: Int, progress: Int, fragment: ProjectExportPickerFragment) =
    exportProgressUpdate(progressDialog, total, Ref.IntRef().apply { element = progress }, fragment)

internal fun finishExport(progressDialog: ProgressDialog, fragment: ProjectExportPickerFragment) =
    exportDoneUpdate(progressDialog, fragment)

internal fun showExportError(progressDialog: ProgressDialog, fragment: ProjectExportPickerFragment) =
    exportErrorUpdate(progressDialog, fragment)
