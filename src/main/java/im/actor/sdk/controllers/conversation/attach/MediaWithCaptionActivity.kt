/*
 * Reads the file path, the kind of media and the chat target from the intent; a missing path
 * closes the screen at once. A video is shown in the VideoView and measured through
 * MediaMetadataRetriever, while a picture is decoded into the ImageView and measured with a
 * bounds-only decode. The send button passes these measurements, together with the trimmed
 * caption, the quote and the parent, to messenger().sendMedia.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.FragmentPictureWithCaptionBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * Shows a picture or video just taken and sends it, with the caption typed under it, to the chat
 * it was taken for ("peer", "parent_id" (-1 for none), "msg_quote"). Sending ends the screen with
 * RESULT_OK.
 */
class MediaWithCaptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentPictureWithCaptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val path = intent.getStringExtra("arg_file_path")
        if (path == null) {
            finish()
            return
        }
        val isVideo = intent.getBooleanExtra("arg_is_video", false)
        val peer = Peer.fromUniqueId(intent.getLongExtra("peer", 0))
        // Any value of 0 or less becomes null. For example, the default -1 means the message has
        // no parent.
        val parentId = intent.getLongExtra("parent_id", -1L).takeIf { it > 0 }
        // The quote is rebuilt from its serialized bytes when it is present.
        val quote = intent.getByteArrayExtra("msg_quote")?.let { MessageQuote.fromBytes(it) }

        var width = 0
        var height = 0
        var duration = 0
        if (isVideo) {
            binding.image.visibility = View.GONE
            binding.video.visibility = View.VISIBLE
            binding.video.setVideoPath(path)
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                // Duration metadata is in milliseconds and is cut to whole seconds: 61500 becomes
                // 61.
                duration = ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L) / 1000).toInt()
            } catch (e: Exception) {
                // An unreadable video is sent without its size and length.
            } finally {
                // The retriever is released in finally, whether or not reading succeeded.
                retriever.release()
            }
        } else {
            binding.video.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
            binding.image.setImageBitmap(BitmapFactory.decodeFile(path))
            // A second, bounds-only decode gives the dimensions without keeping another bitmap.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            width = bounds.outWidth
            height = bounds.outHeight
        }

        binding.send.setOnClickListener {
            messenger().sendMedia(peer, path, isVideo, width, height, duration,
                binding.caption.text.toString().trim(), quote, parentId)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
