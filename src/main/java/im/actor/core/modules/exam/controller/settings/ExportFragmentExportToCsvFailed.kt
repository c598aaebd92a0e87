/*
 * Dismisses the progress dialog and shows an error toast after a failed export.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal suspend fun ExportFragment.exportToCsvFailed(progressDialog: ProgressDialog) {
    progressDialog.dismiss()
    toast(R.string.error)
}
