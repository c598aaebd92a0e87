/*
 * Ends a failed export by dismissing the picker fragment's progress dialog and showing an error
 * toast.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal class ExportFailed(
        private val progressDialog: ProgressDialog,
        private val fragment: ProjectExportPickerFragment
) {
    operator fun invoke() = fragment.run {
        progressDialog.dismiss()
        toast(R.string.error)
    }
}
