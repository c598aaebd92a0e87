package im.actor.core.modules.survey.controller.settings

import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * What the CSV export shows on the main thread: the count of questions written, then the end.
 */
internal fun exportToCsvProgress(progressDialog: ProgressDialog, total: Int, completed: Int, fragment: ExportFragment) =
    ExportProgressUpdate(progressDialog, total, Ref.IntRef().apply { element = completed }, fragment).run()

internal fun exportToCsvFinished(progressDialog: ProgressDialog, fragment: ExportFragment) =
    ExportCompleteUpdate(progressDialog, fragment).run()
