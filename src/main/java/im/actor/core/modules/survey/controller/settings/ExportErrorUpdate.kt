/*
 * On a failed export, closes the progress dialog without completing it and shows an error toast.
 */
package im.actor.core.modules.survey.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportErrorUpdate (
    private val progressDialog: ProgressDialog,
    val fragment: ExportFragment
) {
    fun run() {
        progressDialog.dismiss()
        fragment.toast(R.string.error)
    }

}
