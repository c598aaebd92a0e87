/*
 * Forwards CSV export progress counts to a progress dialog, labelled with the localized exporting
 * string.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal fun ExportFragment.updateCsvProgress(progressDialog: ProgressDialog, total: Int, progressValue: Int) {
    // Total goes before the current value.
    progressDialog.setProgress(total, progressValue, getString(R.string.progress_exporting))
}
