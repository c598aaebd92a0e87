/*
 * Runnable for a failed Excel export that closes the progress dialog and then shows an error
 * toast.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportExcelFailed(
    private val progressDialog: ProgressDialog,
    private val fragment: ExportFragment
) : Runnable {
    override fun run() {
        progressDialog.dismiss()
        fragment.toast(R.string.error)
    }
}
