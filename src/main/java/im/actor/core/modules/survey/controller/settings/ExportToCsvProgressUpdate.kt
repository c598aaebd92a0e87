/*
 * Lets background export code update the progress dialog on the main thread.
 */
package im.actor.core.modules.survey.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the current CSV export progress on the main thread.
internal suspend fun updateCsvExportProgress(
    progressDialog: ProgressDialog,
    total: Int,
    progressValue: Ref.IntRef,
    fragment: ExportFragment
) = withContext(Dispatchers.Main) {
    // Reads the counter when each update runs, so callers keep incrementing one shared Ref.IntRef
    // between updates.
    progressDialog.setProgress(
        total,
        progressValue.element,
        fragment.getString(R.string.progress_exporting)
    )
}
