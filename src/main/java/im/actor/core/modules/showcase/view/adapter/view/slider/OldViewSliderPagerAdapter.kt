/*
 * Shows showcase slide images in a banner slider. For each slide it looks up the conversation
 * message whose id is the slide's imageId and takes that message's document file. Once the
 * messenger reports the file downloaded, it loads the local file into the slide's ImageView with
 * Coil. Binding is driven by callbacks, so each image appears only after onDownloaded fires.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import java.io.File
import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class OldViewSliderPagerAdapter(
    private val peer: Peer,
    private val slides: List<RowItemModel>
) : SliderAdapter() {

    override fun getItemCount(): Int = slides.size

    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder?) {
        imageSlideViewHolder?.let {
            // Every slide must carry an imageId; a null one makes the non-null assertion throw
            // while binding.
            bindImage(it.imageView, peer, slides[position].imageId!!)
            it.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Returns without binding when the conversation engine has no value for fileId. The value's
     * content is cast to DocumentContent, so any other content type throws.
     */
    private fun bindImage(imageView: ImageView, peer: Peer, fileId: Long = 0L) {
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getValue(fileId)?.apply {
            val fileContent = content as DocumentContent
            // Only remote files are handled; any other source leaves the view as it was.
            when (val fileSource = fileContent.source) {
                is FileRemoteSource -> {
                    ActorSDKMessenger.messenger().bindFile(fileSource.fileReference, true,
                        object : FileVMCallback {
                            override fun onNotDownloaded() {}
                            override fun onDownloading(progress: Float) {}
                            override fun onDownloaded(reference: FileSystemReference) {
                                // Coil and the view are used inside postToMainThread, so the load
                                // runs on the main thread whichever thread delivers the callback.
                                Runtime.postToMainThread {
                                    val file = File(reference.descriptor)
                                    Coil.imageLoader(imageView.context).enqueue(
                                        ImageRequest.Builder(imageView.context)
                                            .data(file)
                                            .target(imageView)
                                            .build()
                                    )
                                }
                            }
                        })
                }
            }
        }
    }
}
