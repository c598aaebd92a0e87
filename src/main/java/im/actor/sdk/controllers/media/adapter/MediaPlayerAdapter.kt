/*
 * Feeds a RecyclerView of photo and video messages, picking a photo or video holder by message
 * content and keeping the list reversed for right-to-left layouts. The list is replaced through
 * items or extended by appendItems; binding near its end asks the parent callback for more, and
 * recycling unbinds a holder to release its file binding.
 */
package im.actor.sdk.controllers.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Message
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerPhotoItemBinding
import im.actor.sdk.databinding.MediaPlayerVideoItemBinding
import im.actor.sdk.util.LayoutUtil

class MediaPlayerAdapter(
    var firstMessageId: Long?,
    private val parentCallBack: MediaPlayerCallBack
) : RecyclerView.Adapter<MediaPlayerBaseViewHolder<*>>() {
    var items = arrayListOf<Message>()
        set(value) {
            // Right-to-left layouts show the media in reverse order
            if (LayoutUtil.isRTL()) value.reverse()

            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns the index of the first message whose rid equals firstMessageId, or -1 when none
     * does; under RTL the index is within the reversed list.
     */
    fun getFirstMessageIndex(): Int {
        items.withIndex().forEach { item ->
            val message = item.value
            val msgRid = message.rid
            if (msgRid == firstMessageId) {
                return item.index
            }
        }

        return -1
    }

    fun appendItems(newItems: List<Message>) {
        // Right-to-left layouts show the media in reverse order, so later items go in front
        if (LayoutUtil.isRTL()) {
            // Existing [C, B, A] plus new [D, E] becomes [E, D, C, B, A], shifting every old
            // position by newItems.size.
            items.addAll(0, newItems.reversed())
            notifyItemRangeInserted(0, newItems.size)
            return
        }
        val startPosition = itemCount
        items.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Any content other than photo or video throws here, before a holder is ever created.
        return when (getItem(position).content) {
            is PhotoContent -> MediaPlayerFragment.Companion.MediaType.PHOTO.ordinal
            is VideoContent -> MediaPlayerFragment.Companion.MediaType.VIDEO.ordinal
            else -> throw Exception("Illegal MediaType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPlayerBaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            MediaPlayerFragment.Companion.MediaType.PHOTO.ordinal -> MediaPlayerPhotoHolder(
                MediaPlayerPhotoItemBinding.inflate(inflater, parent, false),
                parentCallBack
            )
            MediaPlayerFragment.Companion.MediaType.VIDEO.ordinal -> MediaPlayerVideoHolder(
                MediaPlayerVideoItemBinding.inflate(inflater, parent, false),
                parentCallBack
            )
            else -> throw Exception("Illegal MediaType")
        }
    }

    override fun onBindViewHolder(holder: MediaPlayerBaseViewHolder<*>, position: Int) {
        val message = getItem(position)

        when (holder) {
            is MediaPlayerPhotoHolder -> holder.bind(message)
            is MediaPlayerVideoHolder -> holder.bind(message)
        }

        // With 20 items, binding position 15 gives 20 - 15 = 5 and requests more; position 14 does
        // not.
        if (itemCount - position <= LOAD_GAP) {
            parentCallBack.onLoadMore()
        }
    }

    override fun onViewRecycled(holder: MediaPlayerBaseViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    companion object {
        private const val LOAD_GAP = 5
    }
}
