/*
 * Small wrappers that forward export progress, completion, failure and CSV progress to
 * ExportFragment's handlers.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * What the exports show on the main thread: the count reached, the end, a failure.
 */
internal fun showProgress(progressDialog: ProgressDialog, total: Int, progressCount: Int, fragment: ExportFragment) =
    updateExportProgress(progressDialog, total, Ref.IntRef().apply { element = progressCount }, fragment)

/**
 * Both the completion and failure paths hand the same dialog and fragment on unchanged.
 */
internal fun showExportDone(progressDialog: ProgressDialog, fragment: ExportFragment) = completeExport(progressDialog, fragment)

internal fun showExportError(progressDialog: ProgressDialog, fragment: ExportFragment) = failExport(progressDialog, fragment)

/**
 * The CSV progress total and value are passed through as given.
 */
internal fun ExportFragment.exportToCsvProgress(progressDialog: ProgressDialog, total: Int, progressValue: Int) =
    updateCsvProgress(progressDialog, total, progressValue)
