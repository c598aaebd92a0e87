/*
 * Closes the progress dialog after a failed export and shows an error toast.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal fun exportErrorUpdate(
    progressDialog: ProgressDialog,
    fragment: ProjectExportPickerFragment
) {
    progressDialog.dismiss()
    fragment.toast(R.string.error)
}
