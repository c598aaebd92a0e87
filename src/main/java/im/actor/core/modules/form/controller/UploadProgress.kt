/*
 * Sets the shared progress dialog to the uploaded share of the queue, reading counters from Ref
 * boxes the caller keeps changing; it does nothing while the fragment is hidden or the dialog is
 * null.
 */
package im.actor.core.modules.form.controller

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

class UploadProgress(
    private val fragment: EntryPagesEditorFragment,
    private val progressDialog: Ref.ObjectRef<ProgressDialog?>,
    private val progressSum: Ref.FloatRef,
    private val maxQueueSize: Ref.IntRef
) {
    operator fun invoke() {
        // Percentage of the queue uploaded so far
        if (fragment.isVisible) progressDialog.element?.setProgress(
            100,
            (progressSum.element / maxQueueSize.element * 100).toInt(),
            fragment.getString(R.string.form_uploading)
        )
    }
}
