/*
 * Shows the count held in a shared, caller-mutated IntRef against the total in the progress
 * dialog, with the exporting label.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

internal fun updateExportProgress(
    progressDialog: ProgressDialog,
    total: Int,
    progressValue: Ref.IntRef,
    fragment: ExportFragment
) = progressDialog.setProgress(total, progressValue.element, fragment.getString(R.string.progress_exporting))
