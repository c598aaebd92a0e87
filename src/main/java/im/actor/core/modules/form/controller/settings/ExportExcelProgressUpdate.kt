/*
 * Runnable that shows the current export count in the progress dialog, with the entry list size as
 * the total.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.storage.EntryModel
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

class ExportExcelProgressUpdate(
    private val progressDialog: ProgressDialog,
    private val entries: List<EntryModel>,
    private val progressValue: Ref.IntRef,
    private val fragment: ExportFragment
) : Runnable {
    override fun run() {
        // The counter is a shared IntRef that is read only when this runs, so the dialog reflects
        // how far the exporter has got at that moment.
        progressDialog.setProgress(
            entries.size,
            progressValue.element,
            fragment.getString(R.string.progress_exporting)
        )
    }
}
