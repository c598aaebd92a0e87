/*
 * Builds a RecyclerView list of non-voice document messages for one peer whose file extension
 * FileTypes.getType maps to -1. In single mode only the message found by messageId is considered;
 * otherwise every item of the peer's conversation engine is filtered by the same rule. Loading
 * starts in init on GlobalScope, and the messages list is filled later on the main thread, so
 * getItemCount returns 0 until that finishes. Each holder passes peer, rid, parentName and
 * isSingleMode to an AudioView, then recolours its action icon, cover and progress ring for night
 * or day mode.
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
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioAdapter(private val peer: Peer, private val parentName: String, private val isSingleMode: Boolean = false, messageId: Long = 0L) :
    RecyclerView.Adapter<AudioAdapter.AudioHolder>() {
    /**
     * Starts empty and is written only by the main-thread block in init, so a caller that reads
     * items right after construction sees none.
     */
    private val messages = ArrayList<Message>()

    init {
        GlobalScope.launch {
            val loaded = ArrayList<Message>()
            if (isSingleMode) {
                // messageId defaults to 0, so single mode without an id loads nothing and the list
                // stays empty.
                if (messageId != 0L) {
                    // The safe cast turns a missing or non-Message value into null, which the ?:
                    // below turns into an empty list.
                    val message =
                        messenger().moduleContext.messagesModule.getConversationEngine(peer)
                            .getValue(messageId) as? Message
                    loaded.addAll(message?.let { msg ->
                        when (val content = msg.content) {
                            is DocumentContent -> {
                                // Voice documents reach this branch as DocumentContent but are
                                // dropped; a non-voice document is kept only when getType returns
                                // -1, so at most one message is added here.
                                if (content !is VoiceContent) {
                                    val type = FileTypes.getType(content.getExt())
                                    if (type == -1) {
                                        listOf(msg)
                                    } else {
                                        emptyList()
                                    }
                                } else {
                                    emptyList()
                                }
                            }
                            else -> {
                                emptyList()
                            }
                        }
                    } ?: emptyList())
                }
            } else {
                // Same rule as the single-mode branch: a document whose extension getType maps to
                // -1 is kept, while a voice message, a non-document message, or a document with
                // any other type value is filtered out.
                loaded.addAll(
                    messenger().moduleContext.messagesModule.getConversationEngine(peer).getItems()
                        .filter {
                            when (val content = it.content) {
                                is DocumentContent -> {
                                    if (content !is VoiceContent) {
                                        val type = FileTypes.getType(content.getExt())
                                        type == -1
                                    } else {
                                        false
                                    }
                                }
                                else -> {
                                    false
                                }
                            }
                        })
            }
            // The load runs off the main thread, so the list is filled and the RecyclerView is
            // notified on Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                // Appends rather than replaces; init runs once per adapter, so the list is filled
                // only once.
                messages.addAll(loaded)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioAdapter.AudioHolder {
        return AudioHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.audio_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return messages.size
    }


    override fun onBindViewHolder(holder: AudioAdapter.AudioHolder, position: Int) {
        holder.bind(messages[position])
    }

    inner class AudioHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Holders are recycled, so every bind re-applies all three colours in both branches;
         * skipping one would leave the previous mode's colour on a reused row.
         */
        fun bind(message: Message) {
            itemView.findViewById<AudioView>(R.id.audioView).setMusic(
                peer,
                message.rid,
                false,
                parentName, isSingleMode
            )
            // Night mode gives the action icon and progress ring the primary colour and the cover
            // white; day mode below swaps the two icon colours and makes the ring white.
            if (LayoutUtil.inNightMode(itemView.context)) {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<AudioView>(R.id.audioView)
                        .findViewById<AppCompatImageView>(R.id.musicActionIV),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<AudioView>(R.id.audioView)
                        .findViewById<AppCompatImageView>(R.id.musicCover),
                    ColorStateList.valueOf(Color.WHITE)
                )
                itemView.findViewById<AudioView>(R.id.audioView)
                    .findViewById<CircularView>(R.id.musicProgressBar)
                    .setColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
            } else {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<AudioView>(R.id.audioView)
                        .findViewById<AppCompatImageView>(R.id.musicCover),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<AudioView>(R.id.audioView)
                        .findViewById<AppCompatImageView>(R.id.musicActionIV),
                    ColorStateList.valueOf(Color.WHITE)
                )
                itemView.findViewById<AudioView>(R.id.audioView)
                    .findViewById<CircularView>(R.id.musicProgressBar)
                    .setColor(Color.WHITE)
            }
        }
    }
}
