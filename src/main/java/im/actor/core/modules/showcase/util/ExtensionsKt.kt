/*
 * Binds an ImageView to a file tracked by the messenger, so the view stays invisible until the
 * file is downloaded and then shows it through Coil. It also stores a showcase document as a
 * pending local message. bind builds a FileReference directly when id, hash, name and size are all
 * given. Otherwise it looks up a message by imageId in the peer's conversation engine and uses
 * that message's remote document source. Each view's FileVM is kept in a shared weak map, so the
 * next bind on the same view first detaches the previous binding. addDocMessage writes straight
 * into the same conversation engine that bind reads from.
 */
@file:JvmName("ExtensionsKt")

package im.actor.core.modules.showcase.util

import android.widget.ImageView

import coil.imageLoader
import coil.request.ImageRequest

import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

import java.io.File
import java.util.WeakHashMap

/**
 * Keys are held weakly, so a view that is no longer referenced elsewhere drops out of the map
 * together with its FileVM. Each view holds at most one binding at a time.
 */
private val fileBindings = WeakHashMap<ImageView, FileVM>()

fun ImageView.bind(
    imageId: Long?,
    accessHash: Long?,
    fileName: String?,
    fileSize: Long?,
    peer: Peer,
    isEdit: Boolean
) {
    // Detaching first stops callbacks from the old file from changing a reused view after it has
    // been bound to a different image.
    fileBindings.remove(this)?.detach()
    // A null imageId hides the view and leaves no binding behind.
    if (imageId == null) {
        this.invisible()
        return
    }
    // If any one of hash, name or size is null, the image is resolved through the conversation
    // message instead.
    if (accessHash != null && fileName != null && fileSize != null) {

        fileBindings[this] = ActorSDKMessenger.messenger().bindFile(
            FileReference(
                ApiFileLocation(imageId, accessHash),
                fileName,
                fileSize.toInt()
            ), true, object : FileVMCallback {
                // Both the not-downloaded and downloading states keep the view hidden; only
                // onDownloaded makes it visible.
                override fun onNotDownloaded() {
                    this@bind.invisible()
                }

                override fun onDownloading(progress: Float) {
                    this@bind.invisible()
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    this@bind.visible()

                    val imageView: ImageView = this@bind
                    val request = ImageRequest.Builder(imageView.context)
                        .data(File(reference.descriptor))
                        .target(imageView)
                        .apply {
                            // Hardware bitmaps live in GPU memory and their pixels cannot be read
                            // directly, so they are turned off only in edit mode.
                            if (isEdit) {
                                allowHardware(false)
                            } else {
                                allowHardware(true)
                            }
                        }
                        .build()
                    imageView.context.imageLoader.enqueue(request)

                }
            }
        )
    } else {
        // The message is looked up with imageId as its key, which is the same rid that
        // addDocMessage stores a document under.
        val message: Message? = ActorSDKMessenger.messenger()
            .moduleContext.messagesModule.getConversationEngine(peer).getValue(imageId)



        // When no message is found, nothing is bound and the view keeps whatever visibility it
        // already had.
        if (message != null) {


            // Precondition: the message must hold DocumentContent. A source that is not a
            // FileRemoteSource binds nothing.
            if ((message.content as DocumentContent).source is FileRemoteSource) {
                fileBindings[this] = ActorSDKMessenger.messenger().bindFile(
                    ((message.content as DocumentContent).source as FileRemoteSource).fileReference,
                    true, object : FileVMCallback {
                        override fun onNotDownloaded() {
                            this@bind.invisible()
                        }

                        override fun onDownloading(progress: Float) {
                            this@bind.invisible()
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            this@bind.visible()

                            val imageView: ImageView = this@bind
                            val request = ImageRequest.Builder(imageView.context)
                                .data(File(reference.descriptor))
                                .target(imageView)
                                .apply {
                                    if (isEdit) {
                                        allowHardware(false)
                                    } else {
                                        allowHardware(true)
                                    }
                                }
                                .build()
                            imageView.context.imageLoader.enqueue(request)


                        }
                    }
                )
            }
        }
    }


}


/**
 * Stores doc as a message from the current user with id rid, PENDING state and parentId, all in
 * the peer's conversation engine.
 */
fun addDocMessage(peer: Peer, doc: DocumentContent, parentId: Long, rid: Long) {


    val now: Long = Runtime.getCurrentSyncedTime()
    // The second argument is now plus 1000L*60*60*24*365 = 31,536,000,000 ms, one 365-day year.
    // The leading 1000L keeps this product in Long arithmetic.
    val mm: Message = Message(
        rid,
        now + 1000L * 60 * 60 * 24 * 365,
        now,
        ActorSDKMessenger.myUid(),
        MessageState.PENDING,
        null,
        now,
        doc,
        parentId,
        null, null, null, null
    )

    // addOrUpdateItem replaces any existing item with the same rid, so calling this again with one
    // rid updates the message instead of duplicating it.
    @Suppress("UNCHECKED_CAST")
    ((ActorSDKMessenger.messenger()
        .getModuleContext().getMessagesModule()
        .getConversationEngine(peer) as ListEngine<Message>))
        .addOrUpdateItem(mm)

}
