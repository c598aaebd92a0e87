/*
 * Per-page callback that reports progress in the dialog and then advances the shared counter,
 * which ExportPdfPageRender also reads to number its pages.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.storage.EntryModel
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

class ExportPdfPageProgress(
    private val progressDialog: ProgressDialog,
    private val entries: List<EntryModel>,
    private val progressValue: Ref.IntRef,
    private val fragment: ExportFragment
) : () -> Unit {

    override fun invoke() {
        progressDialog.setProgress(
            entries.size,
            progressValue.element,
            fragment.getString(R.string.progress_exporting)
        )
        // The increment happens after the report. With 5 entries, the first call shows 0 against 5
        // and leaves the counter at 1.
        progressValue.element++
    }
}
