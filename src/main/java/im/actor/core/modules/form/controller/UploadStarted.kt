/*
 * Resets the shared progress dialog to 0 of 100 with the uploading text, but only while the
 * fragment is visible and the dialog exists.
 */
package im.actor.core.modules.form.controller

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

class UploadStarted(private val fragment: EntryPagesEditorFragment, private val progressDialog: Ref.ObjectRef<ProgressDialog?>) {
    operator fun invoke() {
        if (fragment.isVisible) progressDialog.element?.setProgress(100, 0, fragment.getString(R.string.form_uploading))
    }
}
