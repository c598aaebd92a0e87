/*
 * Pushes the current exported count against the total into the progress dialog, together with the
 * exporting label.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

internal fun exportProgressUpdate(
    progressDialog: ProgressDialog,
    total: Int,
    progressValue: Ref.IntRef,
    fragment: ProjectExportPickerFragment
) {
    progressDialog.setProgress(
        total,
        progressValue.element,
        fragment.getString(R.string.progress_exporting)
    )
}

/**
 * Keeps the IntRef itself, not its value, so each invoke reads the count the exporter has written
 * into element since construction.
 */
internal class ExportProgressUpdate(
        private val progressDialog: ProgressDialog,
        private val total: Int,
        private val progressValue: Ref.IntRef,
        private val fragment: ProjectExportPickerFragment
) {
    operator fun invoke() = progressDialog.setProgress(total, progressValue.element, fragment.getString(R.string.progress_exporting))
}
