/*
 * Finishes a successful export in the picker fragment by closing the progress dialog, showing the
 * Excel path container and showing a done toast.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

internal class ExportCompleted(
        private val progressDialog: ProgressDialog,
        private val fragment: ProjectExportPickerFragment
) {
    operator fun invoke() = fragment.run {
        progressDialog.complete()
        progressDialog.dismiss()
        binding.projectExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        toast(R.string.done)
    }
}
