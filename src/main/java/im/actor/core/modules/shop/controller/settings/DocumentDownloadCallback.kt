/*
 * Handles the local state of a product's document: it shows a downloading toast while progress is
 * reported, opens the file through an intent once it exists locally, and starts the download when
 * it is missing.
 */
package im.actor.core.modules.shop.controller.settings

import im.actor.core.entity.FileReference
import im.actor.core.entity.content.DocumentContent
import im.actor.core.viewmodel.FileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger

class DocumentDownloadCallback(private val fragment: EditProductFragment,
                               private val doc: DocumentContent,
                               private val location : FileReference) : FileCallback {

    override fun onDownloading(progress: Float) {
        // The toast is shown on every progress report, not just the first.
        fragment.toast(R.string.downloading)
    }

    override fun onDownloaded(reference: FileSystemReference?) {
        // With a null reference nothing opens and no message is shown.
        if (reference!=null)
            fragment.startActivity(Intents.openDoc(fragment.context,doc.name, reference.descriptor))
    }

    override fun onNotDownloaded() {
        ActorSDKMessenger.messenger().startDownloading(location)
        fragment.toast(R.string.downloading)
    }

}
