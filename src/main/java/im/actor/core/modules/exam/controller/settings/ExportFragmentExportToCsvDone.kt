/*
 * Finishes and dismisses the progress dialog, reveals the button for opening the CSV and shows a
 * done toast.
 */
package im.actor.core.modules.exam.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal suspend fun ExportFragment.exportToCsvDone(progressDialog: ProgressDialog) {
    // done
    progressDialog.complete()
    progressDialog.dismiss()

    // open file
    openFileCSV.visibility = View.VISIBLE
    toast(R.string.done)
}
