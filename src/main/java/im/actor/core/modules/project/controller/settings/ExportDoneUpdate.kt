/*
 * Finishes a successful export: marks the progress dialog complete and closes it, reveals the CSV
 * path container on the fragment, then shows a done toast.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal fun exportDoneUpdate(
    progressDialog: ProgressDialog,
    fragment: ProjectExportPickerFragment
) {
    progressDialog.complete()
    progressDialog.dismiss()
    fragment.binding.projectExportPickerPathCsvContainerLL.visibility =
        View.VISIBLE
    fragment.toast(R.string.done)
}
