package im.actor.core.modules.survey.controller.settings

import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * The steps the survey exports call by name: the work itself (the fragment's CSV and Excel
 * writers, run off the main thread) and what they show on the main thread while and after they
 * write.
 */
internal suspend fun exportToCsvCoroutine(filename: String, fragment: ExportFragment, progressDialog: ProgressDialog) =
    fragment.exportToCSV(filename, progressDialog)

internal suspend fun exportToExcelCoroutine(filename: String, fragment: ExportFragment, progressDialog: ProgressDialog) =
    fragment.exportToExcel(filename, progressDialog)

internal fun exportToCsvProgress(progressDialog: ProgressDialog, total: Int, completed: Int, fragment: ExportFragment) =
    ExportProgressUpdate(progressDialog, total, Ref.IntRef().apply { element = completed }, fragment).run()

/** The fragment closes the dialog and offers the file once the CSV export returns: here the bar is filled. */
internal fun exportToCsvFinished(progressDialog: ProgressDialog, fragment: ExportFragment) =
    progressDialog.complete()

internal fun drawRowProgress(progressDialog: ProgressDialog, total: Int, rows: Ref.IntRef, fragment: ExportFragment) =
    ExportProgressUpdate(progressDialog, total, rows, fragment).run()

internal fun exportSuccessUi(progressDialog: ProgressDialog, fragment: ExportFragment) =
    ExportCompleteUpdate(progressDialog, fragment).run()

internal fun exportErrorUi(progressDialog: ProgressDialog, fragment: ExportFragment) =
    ExportErrorUpdate(progressDialog, fragment).run()
