/*
 * Runnable for a finished Excel export. It completes and closes the progress dialog, then shows
 * the Excel button labelled with the filename. Tapping the button opens that file.
 */
package im.actor.core.modules.form.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportExcelFinished(
    private val progressDialog: ProgressDialog,
    private val fragment: ExportFragment,
    private val filename: String
) : Runnable {
    override fun run() {
        progressDialog.complete()
        progressDialog.dismiss()
        fragment.openFileExcel.text = filename
        // The listener captures the filename, so each finished export rebinds the button to its
        // own file.
        fragment.openFileExcel.setOnClickListener {
            fragment.openFile(filename)
        }
        fragment.openFileExcel.visibility = View.VISIBLE
        fragment.toast(R.string.done)
    }
}
