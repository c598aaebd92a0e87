/*
 * Shows a peer's media in a grid of square cells, fed by the media display list, or by the child
 * list when childId is not -1. onCreateViewHolder sizes each cell to width by width, so a later
 * change to width affects only holders created afterwards. bind expects every item to carry
 * DocumentContent and fails on the cast otherwise. It then wires row clicks to onItemClickCallback
 * and an open button to the media viewer, and keeps checkbox state in selectedIds keyed by rid.
 */
package im.actor.sdk.controllers.media.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.view.MediaView
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MediaAdapter(private val peer: Peer, private val childId: Long, var width: Int, private val deletable: Boolean, private val pickerMode: String? = null) : BindedListAdapter<Message, MediaAdapter.MediaHolder>(
    if (childId == -1L) messenger().getMediaDisplayList(peer)
    else messenger().getChildMediaDisplayList(peer, childId)
) {

    /**
     * Invoked on a row tap and also handed to MediaView; when it is null, tapping the row does
     * nothing.
     */
    var onItemClickCallback: ((Message) -> Unit)? = null

    /**
     * Holds the rids of checked cells and is the source bind uses to restore each recycled
     * checkbox.
     */
    val selectedIds = ArrayList<Long>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.media_item, parent, false)
        // With width 300, every cell is laid out as 300 by 300 regardless of the image's own
        // shape.
        view.layoutParams.width = width
        view.layoutParams.height = width
        view.requestLayout()
        return MediaHolder(view)
    }

    override fun onBindViewHolder(
        dialogHolder: MediaHolder,
        index: Int,
        item: Message
    ) {
        dialogHolder.bind(item)
    }


    inner class MediaHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val image: MediaView = itemView.findViewById(R.id.mediaFragmentPicFV)
        /**
         * A separate open button: in picker modes a row tap picks the item, so this is how the
         * full viewer is reached.
         */
        private val openPhoto: CardView = itemView.findViewById(R.id.mediaOpenIV)

        init {
            if (pickerMode == "multi") {
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).visible()
            }
        }

        fun bind(message: Message) {
            val content = message.content as DocumentContent
            itemView.setOnClickListener { onItemClickCallback?.invoke(message) }
            openPhoto.setOnClickListener {
                // childId == -1L tells the viewer whether this is the top-level list or a child
                // list.
                Intents.openMedia(itemView.context, peer, message, childId == -1L, false, deletable)
            }

            // Any non-blank pickerMode shows the open button; with no picker mode it is hidden.
            if (pickerMode.isNullOrBlank()) {
                openPhoto.gone()
            } else openPhoto.visible()

            // The selection checkbox is wired for both remote and local sources.
            if (content.source is FileRemoteSource) {
                // The third argument is true only in "single" picker mode.
                image.setPhoto(
                    peer,
                    message.rid,
                    pickerMode == "single", onItemClickCallback
                )
                // Detach the recycled listener so restoring the checked state does not touch the previous message
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener(null)
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).isChecked = selectedIds.contains(message.rid)
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) selectedIds.add(message.rid)
                    else selectedIds.remove(message.rid)
                }
            } else if (content.source is FileLocalSource) {
                image.setPhoto(
                    peer,
                    message.rid,
                    pickerMode == "single", onItemClickCallback
                )
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener(null)
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).isChecked = selectedIds.contains(message.rid)
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) selectedIds.add(message.rid)
                    else selectedIds.remove(message.rid)
                }
            }
        }
    }
}
