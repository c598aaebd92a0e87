package im.actor.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Peer
import im.actor.sdk.util.loadWithMessageId

/**
 * Shows the picture sent as a file message of a conversation (its thumbnail until downloaded).
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun bind(peer: Peer, messageId: Long) {
        loadWithMessageId(messageId, peer, isEdit = false, loadThumbnail = true)
    }
}
