/*
 * Finishes a successful export by completing and closing the progress dialog, revealing the
 * fragment's open-file view, then toasting done.
 */
package im.actor.core.modules.survey.controller.settings

import android.view.View

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportCompleteUpdate (
    private val progressDialog: ProgressDialog,
    val fragment: ExportFragment
) {

    fun run() {
        progressDialog.complete()
        progressDialog.dismiss()
        fragment.openFileExcel.visibility = View.VISIBLE
        fragment.toast(R.string.done)
    }
}
