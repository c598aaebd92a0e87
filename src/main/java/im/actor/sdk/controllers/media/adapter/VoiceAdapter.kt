/*
 * Shows a conversation's voice messages as a list of voice player rows. On construction the
 * adapter reads the conversation engine's items for the given peer off the main thread and keeps
 * only those whose content is VoiceContent. Then, on the main thread, it appends them to its list
 * and redraws. Each row hands the peer and the message's rid to its VoiceView and recolours the
 * player's button, its background and its progress ring according to night mode.
 */
package im.actor.sdk.controllers.media.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.droidkit.progress.CircularView

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceAdapter(private val peer: Peer) : RecyclerView.Adapter<VoiceAdapter.VoiceHolder>() {

    /**
     * Backing list for the rows. Only the main-thread block in init changes it, so getItemCount
     * returns 0 and the list stays empty until loading finishes.
     */
    private val messages = ArrayList<Message>()

    inner class VoiceHolder(item: View) : RecyclerView.ViewHolder(item) {
        // Runs for every bound row, including recycled ones. Both branches set the same three
        // colours, so a reused row never keeps the previous scheme.
        fun bind(message: Message) {
            itemView.findViewById<VoiceView>(R.id.voiceView).setVoice(peer, message.rid, false)
            // The two themes swap roles. In night mode the play button and progress ring take the
            // primary colour over a white background. In day mode the background is primary and
            // the button and ring are white.
            if (LayoutUtil.inNightMode(itemView.context)) {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.actionBg),
                    ColorStateList.valueOf(Color.WHITE)
                )
                itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<CircularView>(R.id.voiceProgressBar).setColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.material_primary
                    )
                )
            } else {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.actionBg),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN),
                    ColorStateList.valueOf(Color.WHITE)
                )
                itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<CircularView>(R.id.voiceProgressBar).setColor(Color.WHITE)
            }
        }
    }

    init {
        // Collect voice messages in the background, then refresh the list on the main thread
        GlobalScope.launch {
            // Runs on the default background dispatcher. Only this filtered copy is handed to the
            // main thread, so the adapter's own list is never touched from here.
            val loaded = messenger().moduleContext.messagesModule.getConversationEngine(peer).items.filter { it.content is VoiceContent }
            // RecyclerView must be notified on the main thread, so the list is filled and the
            // refresh is posted there together.
            GlobalScope.launch(Dispatchers.Main) {
                messages.addAll(loaded)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.voice_item, parent, false)
        return VoiceHolder(view)
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
        holder.bind(messages[position])
    }
}
