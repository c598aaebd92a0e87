/*
 * Pushes the export count into the progress dialog against a fixed total, with an exporting label.
 * The count is read from a shared IntRef on every run, so the caller can advance it between runs.
 */
package im.actor.core.modules.survey.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

import kotlin.jvm.internal.Ref

class ExportProgressUpdate(
    private val progressDialog: ProgressDialog,
    private val total: Int,
    private val progressValue: Ref.IntRef,
    private val fragment: ExportFragment
) {

    fun run() {
        progressDialog.setProgress(
            total,
            progressValue.element,
            fragment.getString(R.string.progress_exporting)
        )
    }
}
