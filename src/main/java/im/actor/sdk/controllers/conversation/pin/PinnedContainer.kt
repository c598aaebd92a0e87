/*
 * Shows one pinned message as a bar holding a text preview, an optional thumbnail or sticker, and
 * a close control. setLoading hides the content, shows the loading view and clears every click
 * listener. setPinned then picks preview text by content type and hands it to bind, or to
 * bindSticker for stickers, before showing the content and hiding the loading view again. bind
 * wires each clickable child to the given PinnedCallBacks, so taps reach the caller only after a
 * setPinned call. Each constructor inflates the same layout, so the child ids looked up later
 * exist from construction on.
 */
package im.actor.sdk.controllers.conversation.pin

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import im.actor.core.entity.ContentType
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.emoji.stickers.StickerView

class PinnedContainer : ConstraintLayout {


    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.pinned_container, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.pinned_container, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.pinned_container, this)
    }

    /**
     * Fills the bar from a message's content; content types not handled here show a single space.
     */
    fun setPinned(message: Message, peer: Peer, callBacks: PinnedCallBacks) {

        // The peer id is looked up among groups and the result cast to GroupVM, so the peer is
        // expected to be a group; its type is passed to every formatter call below.
        val gType: GroupType = (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).groupType

        val content = message.content

        // Text and long-post titles go to bind as they are, with no formatter call.
        if (content is TextContent) {
            val pinnedText = content.text

            bind(peer, message, pinnedText, null, callBacks)

        } else if (content is LongPostContent) {
            // LONG POST
            val pinnedText = content.title
            bind(peer, message, pinnedText, null, callBacks)

        } else if (content is EntityContent<*>) {

            // An entity with any other data type shows a single space rather than earlier text.
            when (content.dataType) {

                "task" -> {

                    // The cast relies on entities whose dataType is "task" being TaskContent; the
                    // other casts in this block rely on their own dataType in the same way.
                    val taskContent = content as TaskContent

                    val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TASK, taskContent._title, 0, gType)

                    bind(peer, message, pinnedText, null, callBacks)

                }
                "time_track" -> {

                    // A time track has no text of its own, so only a single space goes to the
                    // formatter.
                    val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TIME_TRACK, " ", 0, gType)

                    bind(peer, message, pinnedText, null, callBacks)

                }
                "admin_list" -> {

                    val adminListContent = content as AdminTaskListContent

                    val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.ADMIN_LIST, adminListContent.title, 0, gType)

                    bind(peer, message, pinnedText, null, callBacks)

                }
                "transaction" -> {

                    val trContent = content as TransactionContent

                    // The transaction's type value, turned into a string, is the text the
                    // formatter receives.
                    val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TRANSACTION, trContent.type.value.toString(), 0, gType)

                    bind(peer, message, pinnedText, null, callBacks)
                }
                else -> bind(peer, message, " ", null, callBacks)
            }

        } else if (content is ContactContent) {

            val contactContent = content

            val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.CONTACT, contactContent.name, 0, gType)

            bind(peer, message, pinnedText, null, callBacks)

        } else if (content is UserContent) {
            // USER

            val userContent = content


            val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.USER, userContent.completeName, 0, gType)

            bind(peer, message, pinnedText, null, callBacks)

        } else if (content is LocationContent) {
            // LOCATION

            val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.LOCATION, " ", 0, gType)

            bind(peer, message, pinnedText, null, callBacks)

        } else if (content is StickerContent) {
            // STICKER
            val pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.STICKER, "", 0, gType)

            // Stickers go through bindSticker, which runs bind first and then replaces the
            // thumbnail area with the sticker view.
            bindSticker(peer, message, pinnedText, content, callBacks)

        } else if (content is DocumentContent) {

            val captionText = content.caption
            // A caption counts only if it exists and its text is neither null nor empty; for
            // example, a caption whose text is "" falls back to the formatter or the file name.
            val hasCaption = captionText != null && !captionText.text.isNullOrEmpty()

            // Photo, video and voice are tested before the final document branch, which matches
            // any remaining DocumentContent, so more specific kinds must stay above it.
            if (content is PhotoContent) {
                // PHOTO
                val photoContent = content

                // hasCaption being true means captionText is not null here.
                val pinnedText = if (hasCaption) captionText!!.text else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, gType)

                // Only photo and video pass a fastThumb, so only they can show a thumbnail; voice
                // and plain documents show text alone.
                bind(peer, message, pinnedText, photoContent.fastThumb, callBacks)

            } else if (content is VideoContent) {
                val videoContent = content

                val pinnedText = if (hasCaption) captionText!!.text else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.DOCUMENT_VIDEO, null, 0, gType)

                bind(peer, message, pinnedText, videoContent.fastThumb, callBacks)

            } else if (content is VoiceContent) {

                val pinnedText = if (hasCaption) captionText!!.text else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.DOCUMENT_AUDIO, null, 0, gType)

                bind(peer, message, pinnedText, null, callBacks)

            } else if (content is DocumentContent) {

                // A plain document with no caption shows its source file name.
                val pinnedText = if (hasCaption) captionText!!.text else content.source.fileName

                bind(peer, message, pinnedText, null, callBacks)

            }


        } else {
            // Any other content shows a single space, which overwrites the text of a previously
            // bound message.
            bind(peer, message, " ", null, callBacks)
        }

        // These three steps undo setLoading: the bar stays visible, the loading view is hidden and
        // the content container is shown.
        visible(this)
        ViewUtils.goneView(findViewById(R.id.loading))
        ViewUtils.showView(findViewById<ConstraintLayout>(R.id.contentContainer))
    }

    /**
     * Listeners are removed so that taps during loading do nothing until setPinned binds the next
     * message.
     */
    fun setLoading() {

        ViewUtils.goneView(findViewById<ConstraintLayout>(R.id.contentContainer))
        ViewUtils.showView(findViewById(R.id.loading))

        findViewById<TextView>(R.id.message).setOnClickListener(null)
        findViewById<AppCompatImageView>(R.id.thumb).setOnClickListener(null)
        findViewById<StickerView>(R.id.stickerView).setOnClickListener(null)
        findViewById<ConstraintLayout>(R.id.imageContainer).setOnClickListener(null)
        findViewById<TextView>(R.id.header).setOnClickListener(null)
        findViewById<AppCompatImageView>(R.id.close).setOnClickListener(null)

        visible(this)

    }

    /**
     * The text has its smiles replaced, using the message view's own font metrics, before it is
     * set.
     */
    private fun bind(peer: Peer, pinnedMessage: Message, pinnedText: String, fastThumb: FastThumb?, callBacks: PinnedCallBacks) {

        findViewById<TextView>(R.id.message).text = Smiles.replaceSmile(pinnedText,
                findViewById<TextView>(R.id.message).paint.fontMetricsInt)

        visible(findViewById(R.id.message))
        // The sticker view is always hidden here; bindSticker shows it again after this call when
        // a sticker image exists.
        gone(findViewById(R.id.stickerView) as StickerView)

        if (fastThumb != null) {

            // A thumbnail that fails to decode is logged and the image container is hidden.
            try {

                // Thumbnail, container and click target are shown only if decoding succeeds; a
                // failure leaves text only.
                val thumb = ImageLoading.loadBitmap(fastThumb.image)
                findViewById<AppCompatImageView>(R.id.thumb).setImageBitmap(thumb)
                visible(findViewById(R.id.imageContainer))
                visible(findViewById(R.id.thumb))

            } catch (e: ImageLoadException) {
                e.printStackTrace()
                gone(findViewById(R.id.imageContainer))
                gone(findViewById(R.id.thumb))
            }

        } else {
            gone(findViewById(R.id.imageContainer))
            gone(findViewById(R.id.thumb))
        }

        // Every content child reports onContentClick and only the close view reports
        // onCloseClicked; each bind replaces the earlier listeners, so only the latest peer and
        // message are delivered.
        findViewById<AppCompatImageView>(R.id.thumb).setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        findViewById<StickerView>(R.id.stickerView).setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        findViewById<ConstraintLayout>(R.id.imageContainer).setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        findViewById<TextView>(R.id.message).setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        findViewById<TextView>(R.id.header).setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }

        findViewById<AppCompatImageView>(R.id.close).setOnClickListener { callBacks.onCloseClicked(peer, pinnedMessage) }
    }


    /**
     * Since bind gets no fastThumb, the thumbnail and its container are already hidden when this
     * method starts.
     */
    private fun bindSticker(peer: Peer, pinnedMessage: Message, pinnedText: String, stickerContent: StickerContent?, callBacks: PinnedCallBacks) {
        bind(peer, pinnedMessage, pinnedText, null, callBacks)

        // Without sticker content, only the text stays visible.
        if (stickerContent == null) {
            gone(findViewById(R.id.imageContainer))
            return
        }

        if (stickerContent.image256 != null) {

            val stickerView = findViewById<StickerView>(R.id.stickerView)
            // The reference of the 256 image is bound with 128 as the second argument.
            stickerView.bind(stickerContent.image256!!.reference, 128)
            visible(findViewById(R.id.imageContainer))
            visible(findViewById(R.id.stickerView))
            // The thumbnail shares the image container, so it is hidden to leave only the sticker
            // showing.
            gone(findViewById(R.id.thumb))

        } else {
            // With no 256 image, the whole image area is hidden and only the text remains.
            gone(findViewById(R.id.stickerView))
            gone(findViewById(R.id.thumb))
            gone(findViewById(R.id.imageContainer))
        }
    }


}
