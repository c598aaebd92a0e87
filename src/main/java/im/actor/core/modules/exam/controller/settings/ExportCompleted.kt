/*
 * Finishes a successful export by completing and closing the progress dialog, showing the
 * open-file control and a done toast.
 */
package im.actor.core.modules.exam.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal fun completeExport(progressDialog: ProgressDialog, fragment: ExportFragment) {
    progressDialog.complete()
    progressDialog.dismiss()
    fragment.openFileExcel.visibility = View.VISIBLE
    fragment.toast(R.string.done)
}
