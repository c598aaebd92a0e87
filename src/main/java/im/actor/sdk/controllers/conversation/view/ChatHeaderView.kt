/*
 * Shows one message as a one-line header strip, with an optional leading icon or prefix and a
 * thumbnail or sticker preview. setMessage picks the preview text and image by the message's
 * content type, asking the messenger's formatter for a label where the content has no plain text
 * of its own. It then hands off to bind, or to bindSticker for stickers. bind resets the shared
 * child views on every call, so a reused header does not keep an earlier message's thumbnail,
 * sticker or click handlers. Taps on the strip and on its close button go to CallBacks with the
 * peer and message from the last bind.
 */
package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import im.actor.core.entity.ContentType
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.emoji.stickers.StickerView

class ChatHeaderView : ConstraintLayout {

    /**
     * Every constructor inflates the same layout into this view, so the child views that
     * setMessage and bind look up by id exist however the header is created.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.chat_header_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.chat_header_view, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.chat_header_view, this)
    }

    /**
     * Chooses the header text and preview for each content type, then shows the header. icon,
     * iconColor and prefix pass straight through to bind, where a null icon and a null prefix
     * together hide the icon slot.
     */
    fun setMessage(
        message: Message,
        peer: Peer,
        @DrawableRes icon: Int?,
        @ColorRes iconColor: Int?,
        prefix: String?,
        callBacks: CallBacks
    ) {
        // The group for peer.peerId is looked up before the content is examined, and its groupType
        // goes into every formatter call below, so formatter labels can differ by group type.
        val vm = ActorSDKMessenger.groups().get(peer.peerId.toLong())
        val groupType = vm.groupType
        // Only photo and video documents pass a fast thumbnail, and only stickers go through
        // bindSticker; every other branch binds text alone, so bind hides the image area.
        when (val content = message.content) {
            is TextContent -> bind(
                peer, message, content.text, icon, iconColor, prefix,
                fastThumb = null,
                chatHeaderCallback = callBacks
            )
            is LongPostContent -> bind(
                peer, message, content.title, icon, iconColor, prefix,
                fastThumb = null,
                chatHeaderCallback = callBacks
            )
            is EntityContent<*> -> {
                // Only these four data types get their own text; any other shows a single space.
                when (content.dataType) {
                    "task" -> bind(
                        peer,
                        message,
                        ActorSDKMessenger.messenger().formatter.formatContentText(
                            0, ContentType.TASK, (content as TaskContent)._title, 0, groupType
                        ),
                        icon,
                        iconColor,
                        prefix,
                        fastThumb = null,
                        chatHeaderCallback = callBacks
                    )
                    "admin_list" -> bind(
                        peer,
                        message,
                        ActorSDKMessenger.messenger().formatter.formatContentText(
                            0, ContentType.ADMIN_LIST,
                            (content as AdminTaskListContent).title, 0, groupType
                        ),
                        icon,
                        iconColor,
                        prefix,
                        fastThumb = null,
                        chatHeaderCallback = callBacks
                    )
                    "transaction" -> bind(
                        peer,
                        message,
                        ActorSDKMessenger.messenger().formatter.formatContentText(
                            0, ContentType.TRANSACTION,
                            (content as TransactionContent).type.value.toString(), 0, groupType
                        ),
                        icon,
                        iconColor,
                        prefix,
                        fastThumb = null,
                        chatHeaderCallback = callBacks
                    )
                    "time_track" -> bind(
                        peer,
                        message,
                        ActorSDKMessenger.messenger().formatter.formatContentText(
                            0, ContentType.TIME_TRACK, " ", 0, groupType
                        ),
                        icon,
                        iconColor,
                        prefix,
                        fastThumb = null,
                        chatHeaderCallback = callBacks
                    )
                    else -> bind(peer, message, " ", icon, iconColor, prefix, fastThumb = null, chatHeaderCallback = callBacks)
                }
            }
            is ContactContent -> bind(
                peer,
                message,
                ActorSDKMessenger.messenger().formatter.formatContentText(
                    0, ContentType.CONTACT, content.name, 0, groupType
                ),
                icon,
                iconColor,
                prefix,
                fastThumb = null,
                chatHeaderCallback = callBacks
            )
            is UserContent -> bind(
                peer,
                message,
                ActorSDKMessenger.messenger().formatter.formatContentText(
                    0, ContentType.USER, content.completeName, 0, groupType
                ),
                icon,
                iconColor,
                prefix,
                fastThumb = null,
                chatHeaderCallback = callBacks
            )
            is LocationContent -> {
                // Location has no text of its own, so a single space is passed as the text
                // argument and the header shows whatever the formatter returns for LOCATION.
                bind(
                    peer,
                    message,
                    ActorSDKMessenger.messenger().formatter.formatContentText(
                        0, ContentType.LOCATION, " ", 0, groupType
                    ),
                    icon,
                    iconColor,
                    prefix,
                    fastThumb = null,
                    chatHeaderCallback = callBacks
                )
            }
            is StickerContent -> {
                // Sticker text comes from the formatter with an empty text argument, while the
                // sticker image is drawn by bindSticker instead of as a fast thumbnail.
                bindSticker(
                    peer,
                    message,
                    ActorSDKMessenger.messenger().formatter.formatContentText(
                        0, ContentType.STICKER, "",0, groupType
                    ),
                    icon,
                    iconColor,
                    prefix,
                    stickerContent = content,
                    chatHeaderCallback = callBacks
                )
            }
            is DocumentContent -> {
                val text: String
                // A caption counts only when it exists and has non-empty text. For example, a
                // photo captioned "Lunch" shows "Lunch", while a photo with an empty caption falls
                // back to the formatter's DOCUMENT_PHOTO label.
                val hasText = content.caption != null && !content.caption!!.text.isNullOrEmpty()
                // message.content is matched again to reach the subtype. when takes the first
                // matching branch, so the plain DocumentContent case comes last and catches only
                // documents that none of the earlier branches match.
                when (val doc = message.content) {
                    is PhotoContent -> {
                        text = if (hasText) {
                            content.caption!!.text
                        } else {
                            ActorSDKMessenger.messenger().formatter.formatContentText(
                                0, ContentType.DOCUMENT_PHOTO, null, 0, groupType
                            )
                        }
                        // Photo passes its fastThumb, so bind decodes and shows the preview
                        // bitmap.
                        bind(
                            peer, message, text, icon, iconColor, prefix,
                            doc.fastThumb,
                            chatHeaderCallback = callBacks
                        )
                    }
                    is VideoContent -> {
                        text = if (hasText) {
                            content.caption!!.text
                        } else {
                            ActorSDKMessenger.messenger().formatter.formatContentText(
                                0, ContentType.DOCUMENT_VIDEO, null, 0, groupType
                            )
                        }
                        bind(
                            peer, message, text, icon, iconColor, prefix,
                            doc.fastThumb,
                            chatHeaderCallback = callBacks
                        )
                    }
                    is VoiceContent -> {
                        text = if (hasText) {
                            content.caption!!.text
                        } else {
                            ActorSDKMessenger.messenger().formatter.formatContentText(
                                0, ContentType.DOCUMENT_AUDIO, null, 0, groupType
                            )
                        }
                        // Voice messages get text only, so bind hides the thumbnail area.
                        bind(peer, message, text, icon, iconColor, prefix, fastThumb = null, chatHeaderCallback = callBacks)
                    }
                    is DocumentContent -> {
                        text = if (hasText) {
                            content.caption!!.text
                        } else {
                            // Without a caption, a generic document shows its source file name
                            // instead of a formatter label.
                            doc.source.fileName
                        }
                        bind(peer, message, text, icon, iconColor, prefix, fastThumb = null, chatHeaderCallback = callBacks)
                    }
                }
            }
            else -> bind(peer, message, " ", icon, iconColor, prefix, fastThumb = null, chatHeaderCallback = callBacks)
        }
        // Runs for every content type; types no branch names show a single space.
        visible()
    }

    /**
     * Changes only the close button's visibility; its click listener is still set on every bind
     * call.
     */
    fun setCloseVisibility(isVisible: Boolean) {
        val closeButton = findViewById<AppCompatImageView>(R.id.chatHeaderCloseIV)
        if (isVisible)
            closeButton.visible()
        else
            closeButton.gone()
    }

    /**
     * Shared by every setMessage branch. It sets the text, configures or hides the icon slot,
     * resets the sticker, shows or hides the thumbnail, and rebinds both click handlers to this
     * peer and message.
     */
    private fun bind(
        peer: Peer,
        pinnedMessage: Message,
        pinnedText: String,
        @DrawableRes iconRes: Int?,
        @ColorRes iconColor: Int?,
        prefix: String?,
        fastThumb: FastThumb?,
        chatHeaderCallback: CallBacks
    ) {
        val message = findViewById<AppCompatTextView>(R.id.chatHeaderMessageTV)
        message.text = Smiles.replaceSmile(pinnedText, message.paint.fontMetricsInt)
        message.visible()

        val icon = findViewById<AppCompatTextView>(R.id.chatHeaderIconTV)

        // The icon slot is hidden only when both the drawable and the prefix are absent; either
        // one alone shows it. For example, prefix "A:" with a null iconRes shows just that text.
        if (iconRes == null && prefix == null) {
            icon.gone()
        } else {
            icon.visible()
            // drawable stays null when iconRes is null, and setting it below then clears any
            // drawable left over from an earlier bind.
            val drawable: Drawable? =
                iconRes?.let {
                    AppCompatResources.getDrawable(
                        icon.context, it
                    )
                }

            icon.text = prefix
            // The padding between drawable and prefix is 16dp only when a prefix is present; with
            // no text there is nothing to separate the drawable from.
            icon.compoundDrawablePadding = if (prefix == null) {
                0
            } else {
                Screen.dp(16f)
            }
            // setCompoundDrawablesWithIntrinsicBounds takes absolute left and right slots. In
            // right-to-left layouts the drawable goes in the right slot, otherwise the left, so it
            // always leads the prefix in reading order.
            if (LayoutUtil.isRTL()) {
                icon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            } else {
                icon.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }

            // iconColorResId holds a resolved color value: the given color resource, or the
            // style's primary text color when iconColor is null.
            val iconColorResId: Int = if (iconColor != null) {
                (icon.context).getColorCompat(iconColor)
            } else {
                ActorStyle.getTextPrimaryColor(icon.context)
            }
            icon.setTextColor(iconColorResId)

            // The same color tints the compound drawable, so the icon and the prefix text always
            // match.
            TextViewCompat.setCompoundDrawableTintList(
                icon,
                ColorStateList.valueOf(iconColorResId)
            )
        }


        val sticker = findViewById<StickerView>(R.id.chatHeaderStickerView)
        // The sticker is hidden on every bind so that a header reused after a sticker message does
        // not keep showing it. bindSticker shows it again afterwards when needed.
        sticker.gone()

        if (fastThumb != null) {
            // If the thumbnail fails to decode, the error is printed and the thumb views are
            // hidden.
            try {
                // The container is shown only after the bitmap has been set, so a failed decode
                // jumps to the catch before the image area is revealed.
                val thumb = ImageLoading.loadBitmap(fastThumb.image)

                val thumbView = findViewById<AppCompatImageView>(R.id.chatHeaderThumbIV)
                thumbView.setImageBitmap(thumb)
                thumbView.visible()

                val thumbContainer = findViewById<ConstraintLayout>(R.id.chatHeaderImageContainerCL)
                thumbContainer.visible()
            } catch (exception: ImageLoadException) {
                exception.printStackTrace()
                findViewById<ConstraintLayout>(R.id.chatHeaderImageContainerCL).gone()
                findViewById<AppCompatImageView>(R.id.chatHeaderThumbIV).gone()
            }
        } else {
            // With no thumbnail, both the container and the image view are hidden. bindSticker
            // relies on this reset and shows the container again itself.
            val thumbContainer = findViewById<ConstraintLayout>(R.id.chatHeaderImageContainerCL)
            thumbContainer.gone()
            val thumbView = findViewById<AppCompatImageView>(R.id.chatHeaderThumbIV)
            thumbView.gone()
        }
        // setOnClickListener replaces the previous listener, so after each bind the callbacks
        // report this call's peer and message, not those of an earlier message.
        setOnClickListener {
            chatHeaderCallback.onContentClick(peer, pinnedMessage)
        }
        findViewById<AppCompatImageView>(R.id.chatHeaderCloseIV).setOnClickListener {
            chatHeaderCallback.onCloseClicked(peer, pinnedMessage)
        }
    }

    /**
     * Builds on bind for sticker content. bind first lays out the text and icon and hides the
     * image area, since no fastThumb is passed. The sticker is then shown in the same container
     * the thumbnail uses.
     */
    private fun bindSticker(
        peer: Peer,
        pinnedMessage: Message,
        pinnedText: String,
        @DrawableRes iconRes: Int?,
        @ColorRes iconColor: Int?,
        prefix: String?,
        stickerContent: StickerContent?,
        chatHeaderCallback: CallBacks
    ) {
        // This must run before the sticker steps below, because bind hides the sticker view and
        // the container; calling it afterwards would hide the sticker just shown.
        bind(peer, pinnedMessage, pinnedText, iconRes, iconColor, prefix, null, chatHeaderCallback)

        // A null sticker leaves the header with text only and the image container hidden.
        if (stickerContent == null) {
            val stickerContainer = findViewById<ConstraintLayout>(R.id.chatHeaderImageContainerCL)
            stickerContainer.gone()
            return
        }

        val sticker = findViewById<StickerView>(R.id.chatHeaderStickerView)
        val stickerContainer = findViewById<ConstraintLayout>(R.id.chatHeaderImageContainerCL)
        // Only image256 is drawn. A sticker without it shows no image at all, with the sticker,
        // thumbnail and container all hidden.
        if (stickerContent.image256 != null) {
            sticker.bind(stickerContent.image256!!.reference, 128)
            sticker.visible()
            stickerContainer.visible()

            // The thumbnail view shares the container, so it is hidden to leave only the sticker
            // visible.
            val thumbView = findViewById<AppCompatImageView>(R.id.chatHeaderThumbIV)
            thumbView.gone()
        } else {
            sticker.gone()

            val thumbView = findViewById<AppCompatImageView>(R.id.chatHeaderThumbIV)
            thumbView.gone()

            stickerContainer.gone()
        }
    }
}
