package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * Shows how many tasks are done out of total, under the exporting label.
 */
internal fun exportProgressUpdate(
    progressDialog: ProgressDialog,
    total: Int,
    progressValue: Ref.IntRef,
    fragment: ProjectExportPickerFragment
) {
    // Reads the shared counter's current element, so the caller must increment it first.
    progressDialog.setProgress(
        total,
        progressValue.element,
        fragment.getString(R.string.progress_exporting)
    )
}
