/*
 * Adapts a bound list of chat messages into a RecyclerView of attachment cards (media, voice,
 * music, document, location and contact) for one peer. getItemViewType maps each message's content
 * class to a view type. onCreateViewHolder inflates and tints the matching card layout, and
 * onBindViewHolder passes each holder its message and the preprocessed caption or text for that
 * position. Every holder picks caption and icon colours by testing whether the item background
 * colour is dark. Tapping a card opens a popup whose show-in-chat entry hands the message to the
 * optional callback; locations and contacts add their own tap actions.
 */
package im.actor.sdk.util.view.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.droidkit.progress.CircularView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedList
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.DeprecatedVoiceView
import im.actor.sdk.controllers.media.view.MediaView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.controllers.media.view.WaveFormSeekBar
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * Peer is passed to every holder's bind so the media, voice, music and file views can resolve
 * attachments by message rid. parentNameForAudioPlayer goes only to the music card's AudioView.
 * openChatCallBack may be null, in which case the show-in-chat menu entry does nothing beyond
 * closing the popup.
 */
class AttachmentAdapter(private val peer: Peer,
                        displayList: BindedDisplayList<Message>,
                        private val parentNameForAudioPlayer: String,
                        private val openChatCallBack: ((Message) -> Unit)? = null)
    : BindedListAdapter<Message, RecyclerView.ViewHolder>(displayList) {

    companion object {

        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder; each id
         * owns one layout and one holder class.
         */
        private val MEDIA = 10
        private val DOCUMENT = 11
        private val VOICE = 12
        private val MUSIC = 13
        private val LOCATION = 14
        private val CONTACT = 15

    }

    /**
     * Photo and video share the MEDIA card. A DocumentContent whose extension FileTypes.getType
     * reports as -1 becomes MUSIC and any other extension becomes DOCUMENT. The order matters when
     * a class matches more than one branch, because the first matching branch wins. Any unlisted
     * content falls back to the base adapter's type, which onCreateViewHolder turns into an empty
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        val content = getItem(position).content
        return when {
            content is PhotoContent || content is VideoContent -> MEDIA
            content is VoiceContent -> VOICE
            content is DocumentContent -> {
                // For example, an extension for which FileTypes.getType returns -1 gives MUSIC,
                // while one that returns 0 or above gives DOCUMENT.
                if (FileTypes.getType(content.ext) == -1)
                    MUSIC
                else
                    DOCUMENT
            }
            content is LocationContent -> LOCATION
            content is ContactContent -> CONTACT
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Every known type inflates its own layout and replaces the container's background with the
     * rounded 4dp drawable tinted to material_item_background. That same colour is what the
     * holders later test for darkness, so the card colour and the text colours stay in step.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            MEDIA -> {

                // The container id differs per layout (mediaAttachContainer, fileAttachContainer
                // and so on), so each branch has to look up its own id. A layout without that id
                // would fail here.
                var item = ViewUtils.inflate(R.layout.attach_adapter_media_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.mediaAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return MediaHolder(item)
            }
            DOCUMENT -> {

                var item = ViewUtils.inflate(R.layout.attach_adapter_document_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.fileAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return DocumentHolder(item)
            }

            VOICE -> {

                var item = ViewUtils.inflate(R.layout.attach_adapter_voice_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.voiceAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return VoiceHolder(item)
            }

            MUSIC -> {

                var item = ViewUtils.inflate(R.layout.attach_adapter_music_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.musicAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return MusicHolder(item)
            }

            LOCATION -> {

                var item = ViewUtils.inflate(R.layout.attach_adapter_location_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.locationAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return LocationHolder(item)
            }

            CONTACT -> {

                var item = ViewUtils.inflate(R.layout.attach_adapter_contact_item, viewGroup)
                item.findViewById<LinearLayout>(R.id.contactAttachContainer).background =
                        ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, item.context)
                return ContactHolder(item)
            }

            else -> {

                // Unknown view types get a bare View in an anonymous holder. onBindViewHolder
                // matches none of its holder classes for it and hides it.
                val spaceView = View(viewGroup.context)
                return object : RecyclerView.ViewHolder(spaceView) {}

            }

        }
    }

    /**
     * Null items, which the bound list can hand out while data is still loading, are hidden rather
     * than bound, so a recycled row never shows a previous message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, index: Int, item: Message?) {

        if (item == null) {
            holder?.itemView?.gone()
            return
        }

        var preprocessedData: PreprocessedData? = null


        // Preprocessed data is only read when the adapter already holds a PreprocessedList.
        // Otherwise forcePreprocessing is started and this bind goes ahead with null, so captions
        // and contact numbers stay hidden or unchanged until a later bind. The lookup assumes that
        // list is index-aligned with the display list.
        if (getPreprocessedList() is PreprocessedList)
            preprocessedData = (getPreprocessedList() as PreprocessedList).preprocessedData[index]
        else
            forcePreprocessing()


        // Holders are matched by class, not by view type, so the holder created in
        // onCreateViewHolder decides which bind runs.
        when (holder) {

            is MediaHolder -> holder.bind(peer, item, preprocessedData)

            is VoiceHolder -> holder.bind(peer, item, preprocessedData)

            is MusicHolder -> holder.bind(peer, item, preprocessedData)

            is DocumentHolder -> holder.bind(peer, item, preprocessedData)

            is ContactHolder -> holder.bind(peer, item, preprocessedData)

            is LocationHolder -> holder.bind(peer, item, preprocessedData)

            else -> {
                // This is reached by the anonymous placeholder holder created for unknown view
                // types.
                holder?.itemView?.gone()
                return
            }

        }
    }

    /**
     * Card for photo and video messages: a MediaView preview plus an optional caption.
     */
    inner class MediaHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            // spanLinks is applied once when the holder is created, not on every bind, since the
            // same TextView is reused across bound messages.
            item.findViewById<AppCompatTextView>(R.id.mediaCaption).spanLinks()
        }

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            // The whole card opens the show-in-chat popup, while a tap on the preview itself opens
            // the media viewer through the callback below.
            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()

            // Any exception thrown while launching the media viewer is swallowed, so a failed open
            // leaves the list as it is.
            itemView.findViewById<MediaView>(R.id.mediaView).setPhoto(peer, message.rid, false) { id ->
                try {
                    Intents.openMedia(itemView.context, peer, id, false, false, true)
                } catch (e: Exception) {
                }
            }

            bindCaption(itemView.findViewById(R.id.mediaCaption), message, preprocessedData)
            // getBackGroundColor always returns the same resource colour, so this branch follows
            // the current theme's value of material_item_background, not the message itself. Dark
            // backgrounds get a grey caption with blue links; light ones get black text with
            // primary-coloured links.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash))
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.transparent_black))
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.selector_selected))
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.material_primary))
            }
        }

    }

    /**
     * Card for voice messages. On API 18 (JELLY_BEAN_MR2) and above it uses VoiceView with a
     * waveform seek bar; below that it uses DeprecatedVoiceView. The unused one is hidden.
     */
    inner class VoiceHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            item.findViewById<AppCompatTextView>(R.id.voiceCaption).spanLinks()
        }


        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()

            // This version check must agree with the one further down, because the child views are
            // looked up inside whichever voice view was bound here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                itemView.findViewById<VoiceView>(R.id.voiceView).setVoice(peer, message.rid, false)
                itemView.findViewById<VoiceView>(R.id.voiceView).visible()
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).gone()
            } else {
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).setVoice(peer, message.rid)
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).visible()
                itemView.findViewById<VoiceView>(R.id.voiceView).gone()

            }

            // color1 is the primary accent, color2 a dark grey and color3 a light grey. Each one
            // is reused in the dark and light branches below, with its role swapped.
            val color1 = ContextCompat.getColor(itemView.context, R.color.material_primary)
            val color2 = ContextCompat.getColor(itemView.context, R.color.dark_grey_dash)
            val color3 = ContextCompat.getColor(itemView.context, R.color.light_grey_dash)
            bindCaption(itemView.findViewById(R.id.voiceCaption), message, preprocessedData)

            // These are declared without a value so that each version branch below can assign
            // every one of them exactly once. Only rootView and waveFormSeekBar can be null.
            val rootView: TextView?
            val timer: TextView
            val actionButton: AppCompatImageView
            val actionButtonBg: AppCompatImageView
            val waveFormSeekBar: WaveFormSeekBar?
            val seekBar: SeekBar
            val progressBar: CircularView

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                rootView = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceDate)
                timer = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceTimer)
                actionButton = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceActionBTN)
                actionButtonBg = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.actionBg)
                waveFormSeekBar = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceSB)
                seekBar = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceSB2)
                progressBar = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById(R.id.voiceProgressBar)

            } else {
                // DeprecatedVoiceView has no date label or waveform bar, so those two stay null
                // and the colour code skips them. Its plain seek bar uses the voiceSB id, which in
                // the newer view belongs to the waveform.
                rootView = null
                timer = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById(R.id.voiceTimer)
                actionButton = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById(R.id.voiceActionBTN)
                actionButtonBg = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById(R.id.actionBg)
                seekBar = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById(R.id.voiceSB)
                progressBar = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById(R.id.voiceProgressBar)
                waveFormSeekBar = null
            }

            // On a dark card the player turns light: white progress, thumb and button background,
            // a primary-coloured play icon and progress ring. On a light card it turns to the
            // accent: primary progress and button background, white icon and ring.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash))
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.transparent_black))
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
                if (rootView != null) {
                    rootView.setTextColor(Color.WHITE)
                }
                timer.setTextColor(color2)
                // The SRC_IN filter repaints the progress drawable in one solid colour while
                // keeping its shape. The thumb is checked first because a SeekBar can have no
                // thumb drawable.
                seekBar.progressDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN))
                if (seekBar.thumb != null) {
                    seekBar.thumb.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN))
                }
                // The waveform bar draws its played part and its remaining part separately, so
                // each gets its own colour.
                if (waveFormSeekBar != null) {
                    waveFormSeekBar.setWaveProgressColor(Color.WHITE)
                    waveFormSeekBar.setWaveBackgroundColor(color2)
                }
                // Icon and background are tinted to opposite colours so that the icon stays
                // visible on its circle in both themes.
                ImageViewCompat.setImageTintList(actionButtonBg, ColorStateList.valueOf(Color.WHITE))
                ImageViewCompat.setImageTintList(actionButton, ColorStateList.valueOf(color1))
                progressBar.setColor(color1)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.selector_selected))
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setLinkTextColor(color1)
                if (rootView != null) {
                    rootView.setTextColor(color1)
                }
                timer.setTextColor(color3)
                seekBar.progressDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color1, BlendModeCompat.SRC_IN))
                if (seekBar.thumb != null) {
                    seekBar.thumb.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color1, BlendModeCompat.SRC_IN))
                }
                if (waveFormSeekBar != null) {
                    waveFormSeekBar.setWaveProgressColor(color1)
                    waveFormSeekBar.setWaveBackgroundColor(color3)
                }
                ImageViewCompat.setImageTintList(actionButtonBg, ColorStateList.valueOf(color1))
                ImageViewCompat.setImageTintList(actionButton, ColorStateList.valueOf(Color.WHITE))
                progressBar.setColor(Color.WHITE)
            }

        }
    }

    /**
     * Card for DocumentContent whose extension FileTypes.getType reports as -1, shown through
     * AudioView.
     */
    inner class MusicHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            item.findViewById<AppCompatTextView>(R.id.musicCaption).spanLinks()
        }

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()
            val audioView = itemView.findViewById<AudioView>(R.id.audioView)
            // parentNameForAudioPlayer is passed into AudioView along with the peer and message
            // rid.
            audioView.setMusic(peer, message.rid, false, parentNameForAudioPlayer)
            // A colour resource id, not a resolved colour, is passed here, so AudioView resolves
            // it itself.
            audioView.setStaticBackgroundColor(R.color.material_item_background)
            bindCaption(itemView.findViewById(R.id.musicCaption), message, preprocessedData)

            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash))
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.transparent_black))
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.selector_selected))
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.material_primary))
            }

        }

    }

    /**
     * Card for other documents, shown through FileView with a caption.
     */
    inner class DocumentHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            item.findViewById<AppCompatTextView>(R.id.documentCaption).spanLinks()
        }

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()
            // FileView's name, sizeAndDate and sign children are recoloured below, so the colour
            // code depends on FileView's inner layout keeping those ids.
            itemView.findViewById<FileView>(R.id.fileView).setDocument(peer, message.rid, true, false)
            bindCaption(itemView.findViewById(R.id.documentCaption), message, preprocessedData)
            val color1 = ContextCompat.getColor(itemView.context, R.color.material_primary)
            val color2 = ContextCompat.getColor(itemView.context, R.color.white_70_alpha)
            val color3 = ContextCompat.getColor(itemView.context, R.color.dark_grey_dash)
            // Dark cards get a white name, text at 70% white, and a white_70_alpha sign icon.
            // Light cards use the primary colour for the name, highlight and links, with dark grey
            // for the size line and icon.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setTextColor(Color.WHITE)

                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setHighlightColor(ContextCompat.getColor(itemView.context, R.color.transparent_black))
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_white))

                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.name).setTextColor(Color.WHITE)
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.sizeAndDate).setTextColor(color2)
                ImageViewCompat.setImageTintList(itemView.findViewById<FileView>(R.id.fileView).findViewById<AppCompatImageView>(R.id.sign), ColorStateList.valueOf(color2))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setTextColor(Color.BLACK)

                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setHighlightColor(color1)
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setLinkTextColor(color1)

                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.name).setTextColor(color1)
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.sizeAndDate).setTextColor(color3)
                ImageViewCompat.setImageTintList(itemView.findViewById<FileView>(R.id.fileView).findViewById<AppCompatImageView>(R.id.sign), ColorStateList.valueOf(color3))

            }
        }

    }

    /**
     * Card for shared locations: a map image downloaded into the cache and shown through Fresco,
     * plus a tap action that opens a map.
     */
    inner class LocationHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * This is looked up once per holder; bind force-unwraps it, so the location layout must
         * contain attach_location.
         */
        private val previewView: SimpleDraweeView? = itemView.findViewById(R.id.attach_location)

        init {
            // The hierarchy is built once per holder: a 200 ms fade, a location icon placeholder,
            // and 4dp corners rounded on the bitmap only.
            val builder = GenericDraweeHierarchyBuilder(itemView.context.resources)
            val hierarchy = builder
                    .setFadeDuration(200)
                    .setPlaceholderImage(R.drawable.ic_form_location)
                    .setRoundingParams(RoundingParams().setCornersRadius(Screen.dp(4F).toFloat()).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                    .build()
            previewView?.hierarchy = hierarchy
        }

        /**
         * The rid is stored in the view's tag so that results from a download started for an older
         * message can be recognised and dropped after the holder has been recycled.
         */
        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()
            // When the holder now shows a different message, the old controller is cleared and the
            // hierarchy reset, so the previous map is replaced by the placeholder. Rebinding the
            // same message keeps the image on screen.
            if (previewView!!.tag != message.rid) {
                previewView!!.controller = null
                previewView!!.hierarchy.reset()
            }
            // The tag is set before the download starts, so the callback below compares against
            // the message this holder currently shows.
            previewView!!.tag = message.rid

            val locationContent = message.content as LocationContent
            // A new task is started on every bind. The task itself skips the network when a cached
            // file for this rid already exists. The callback runs on the main thread and returns
            // early when the tag no longer matches this rid.
            val downloadImageTask = DownloadImageTask(itemView.context.cacheDir, message.rid, { file: File ->
                if (previewView?.tag != message.rid) return@DownloadImageTask
                // The decode is resized to 200x100 dp, matching the size parameter in the map URL
                // below.
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(ResizeOptions(Screen.dp(200F), Screen.dp(100F))).build()

                // Passing the old controller lets Fresco reuse it instead of building a fresh one
                // for each image.
                val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(previewView?.controller)
                        .setImageRequest(imageRequest).build() as PipelineDraweeController
                previewView?.controller = controller
            })
            // Builds a Google Static Maps request centred on the message's coordinates at zoom 15,
            // sized 200x100 at scale 2, with a red marker at the same point, and signed with
            // SDKFeatures.apiKey.
            downloadImageTask.execute("https://maps.googleapis.com/maps/api/staticmap?center="
                    + locationContent.latitude + "," + locationContent.longitude + "&zoom=15&size=200x100&scale=2&maptype=roadmap&markers=color:red%7C"
                    + locationContent.latitude + "," + locationContent.longitude + "&key=" + SDKFeatures.apiKey)

            // This listener is on the inner container, so a tap there opens the map, while a tap
            // on any other part of the card still gets the show-in-chat popup.
            itemView.findViewById<LinearLayout>(R.id.locationAttachContainer).setOnClickListener { onClick(message) }

        }

        /**
         * The Google Maps class is probed by reflection. If it loads, an app-internal action built
         * from the package name receives latitude and longitude extras. If it is missing, a
         * generic geo: ACTION_VIEW intent is sent to whatever map app is installed.
         */
        private fun onClick(message: Message) {
            try {
                val latitude = (message.content as LocationContent).latitude
                val longitude = (message.content as LocationContent).longitude
                try {
                    // Only ClassNotFoundException selects the fallback. ActivityNotFoundException
                    // from either startActivity call is not caught here.
                    Class.forName("com.google.android.gms.maps.GoogleMap")
                    val googleIntent = Intent("im.actor.locationPreview_" + itemView.context.packageName)
                    googleIntent.putExtra("latitude", latitude)
                    googleIntent.putExtra("longitude", longitude)
                    itemView.context.startActivity(googleIntent)
                } catch (e: ClassNotFoundException) {
                    // Produces geo:lat,lng?q=lat,lng. For example, 55.75 and 37.61 give
                    // geo:55.75,37.61?q=55.75,37.61, so map apps both centre the view on the point
                    // and mark it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + ',' + longitude + '?' + 'q' + '=' + latitude + ',' + longitude))
                    itemView.context.startActivity(intent)
                }
            } catch (e: NullPointerException) {
                // Only a NullPointerException is caught and logged. A content that is not
                // LocationContent would throw ClassCastException instead.
                e.printStackTrace()
            }
        }

    }

    // Downloads the static map image once per message id and keeps it in the cache dir
    class DownloadImageTask(private val cacheDir: File, private val id: Long, private val onResult: (File) -> Unit) : AsyncTask<String, Void, File>() {

        /**
         * Set in doInBackground and read back as the result. It is a field so that the catch block
         * can delete it.
         */
        var file: File? = null

        /**
         * Only the first URL argument is used. The stream is copied through a 4 KB buffer until
         * read returns -1, then flushed; use closes the output even on error.
         */
        override fun doInBackground(vararg p0: String): File {
            val url = p0[0]
            var inputStream: InputStream? = null
            try {
                // The cache name is derived only from the message id, so every bind of the same
                // message maps to the same file. For example, id 42 gives "42_map".
                file = File(cacheDir, "${id}_map")
                // An existing file counts as a cache hit and is returned without any network
                // access.
                if (!file!!.exists()) {
                    inputStream = URL(url).openStream()
                    val outputStream = FileOutputStream(file)
                    outputStream.use { output ->
                        val buffer = ByteArray(4 * 1024)
                        var read: Int
                        do {
                            read = inputStream.read(buffer)
                            if (read != -1) {
                                output.write(buffer, 0, read)
                            } else break
                        } while (true)
                        output.flush()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // A partial download is deleted, so a later bind does not take a truncated file
                // for a cache hit.
                file?.delete()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // The File object is still returned after a failure, even if its contents were
            // deleted.
            return file!!
        }

        /**
         * Runs on the main thread, which is why the callback can touch the drawee view directly.
         */
        override fun onPostExecute(result: File) {
            onResult(result)
        }
    }

    /**
     * Card for shared contacts: an avatar, the contact's name, the preprocessed number text, and a
     * chooser of the contact's phones and emails.
     */
    inner class ContactHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {

            itemView.setOnClickListener { onContainerClick(itemView, message) }

            itemView.visible()

            val contactContent = message.content as ContactContent
            // The contact's embedded photo is used when it decodes; otherwise a placeholder
            // drawable is built from the contact name and sender id.
            val photoImage = convertPhoto(contactContent)
            val backgroundDrawable: Drawable = if (photoImage != null) {
                getRoundedBitmapDrawable(itemView.context, photoImage)
            } else {
                AvatarPlaceholderDrawable(contactContent.name, message.senderId, 18F, 18F, itemView.context, null)
            }
            itemView.findViewById<AppCompatImageView>(R.id.attach_contact_avatar).background = backgroundDrawable

            itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).text = contactContent.name
            // With no preprocessed data the number view keeps whatever text it had, which on a
            // recycled holder belongs to an earlier contact. The cast assumes contact
            // preprocessing always yields PreprocessedTextData.
            if (preprocessedData != null) {
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).text = (preprocessedData as PreprocessedTextData).text.trim()
            }
            // The inner container opens the phone and email chooser, while a tap on the rest of
            // the card still opens the show-in-chat popup.
            itemView.findViewById<LinearLayout>(R.id.contactAttachContainer).setOnClickListener { onClick(message) }
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_70_alpha))
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).setTextColor(Color.WHITE)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.material_primary))
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).setTextColor(Color.BLACK)
            }
        }

        /**
         * Two Base64 alphabets are tried in turn. BitmapFactory returns null for bytes it cannot
         * decode and Base64.decode throws on characters outside its alphabet, so either failure
         * moves on to the second attempt. The result is null when both attempts fail.
         */
        private fun convertPhoto(contact: ContactContent): Bitmap? {

            var encodedImage: Bitmap? = null
            try {
                // The first attempt uses the standard alphabet without line wrapping.
                val decodedString = Base64.decode(contact.photo64, Base64.NO_WRAP)
                encodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (encodedImage == null) {
                //try second encode type
                try {
                    // The second attempt uses the URL-safe alphabet, where - and _ replace + and
                    // /.
                    val decodedString = Base64.decode(contact.photo64, Base64.URL_SAFE or Base64.NO_WRAP)
                    encodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                } catch (e: Exception) {
                    //do Nothing and go with encodedImage == null
                }
            }

            return encodedImage

        }

        /**
         * The photo is scaled to a 48dp square, and the corner radius is set to half its height,
         * which rounds it into a circle. For example, at a density of 2, 48dp is 96 px and the
         * radius is 48.
         */
        private fun getRoundedBitmapDrawable(context: Context, bitmap: Bitmap): RoundedBitmapDrawable {

            val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, Bitmap.createScaledBitmap(bitmap, Screen.dp(48F), Screen.dp(48F), false))
            // This must follow the scaling, because intrinsicHeight comes from the scaled bitmap.
            roundedDrawable.cornerRadius = roundedDrawable.intrinsicHeight / 2F
            roundedDrawable.setAntiAlias(true)

            return roundedDrawable
        }

        /**
         * Phones are listed first and emails after them, in one dialog list sized to hold both.
         */
        private fun onClick(message: Message) {
            val contactContent = message.content as ContactContent
            // For example, 2 phones and 1 email give a three-entry list: phone 0, phone 1, email
            // 0.
            val list = arrayOfNulls<CharSequence>(contactContent.emails.size + contactContent.phones.size)
            var i = 0
            for (phone in contactContent.phones) {
                list[i++] = phone
            }
            for (email in contactContent.emails) {
                list[i++] = email
            }

            // p1 is the tapped index. j = p1 + 1 turns it into a 1-based position, so j <=
            // phones.size means a phone was tapped. With 2 phones, index 2 gives j = 3, which
            // selects emails[2 - 2], the first email.
            AlertDialog.Builder(itemView.context).setItems(list) { p0, p1 ->
                val j = p1 + 1
                // A phone opens the dialer with that number through ACTION_DIAL; an email opens a
                // mail composer through ACTION_SENDTO with a mailto: URI.
                if (j <= contactContent.phones.size) {
                    //phone
                    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactContent.phones[p1], null))
                    itemView.context.startActivity(intent)
                } else {
                    //email
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactContent.emails[p1 - contactContent.phones.size], null));
                    itemView.context.startActivity(intent);
                }
            }.show()


        }
    }


    /**
     * Shows the caption only when the message has non-empty caption text and preprocessed data
     * exists. It prefers the spannable form, which keeps the link spans, and falls back to plain
     * text; otherwise the view is hidden.
     */
    private fun bindCaption(captionTextView: AppCompatTextView, message: Message, preprocessedData: PreprocessedData?) {

        // The message content is cast to DocumentContent, so this is only valid for content of
        // that type; the media, voice, music and document holders all call it.
        if ((message.content as DocumentContent).caption != null && (message.content as DocumentContent).caption!!.text != null && (message.content as DocumentContent).caption!!.text!!.isNotEmpty() && preprocessedData != null) {
            captionTextView.text = (preprocessedData as PreprocessedTextData).spannableString ?: preprocessedData.text
            captionTextView.visible()
            // makeTextViewResizable is given 5, so longer captions are limited to 5 lines.
            captionTextView.makeTextViewResizable(5)
        } else {
            captionTextView.gone()
        }

    }

    /**
     * A new popup is built on each tap, anchored to the tapped card.
     */
    private fun onContainerClick(view: View, message: Message) {
        val popup = PopupMenu(view.context, view)
        popup.inflate(R.menu.show_in_chat_menu)
        // Only showInChat is handled. It returns true even when no callback was given, and every
        // other item returns false.
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            when (item!!.itemId) {
                R.id.showInChat -> {
                    openChatCallBack?.invoke(message)
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        popup.show()
    }

    /**
     * Every holder's light or dark decision passes through here, so changing this colour switches
     * the colour scheme of every card at once.
     */
    private fun getBackGroundColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.material_item_background)
    }

}
