/*
 * Closes the export progress dialog and shows an error toast when an export fails.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal fun failExport(progressDialog: ProgressDialog, fragment: ExportFragment) {
    progressDialog.dismiss()
    fragment.toast(R.string.error)
}
