/*
 * Shows a meeting's tags as coloured labels in a RecyclerView, each built from the
 * adapter_simple_text layout. Font, text size and a default text colour are set once when a holder
 * is created. bind then sets the title, a background from ActorStyle.getRectangle2dp in the tag's
 * own colour, and a text colour chosen for contrast. setTags swaps in a new list and redraws every
 * row.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils

class MeetingItemTagAdapter(val activity: FragmentActivity,
                            val peer: Peer) :
    RecyclerView.Adapter<MeetingItemTagAdapter.ViewHolder>() {
    private var tags: List<TagModel> = emptyList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.adapter_simple_text, viewGroup)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun getItemCount() = tags.size

    internal fun setTags(tags: List<TagModel>) {
        this.tags = tags
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView

        init {
            // Styling that does not depend on the tag is applied once per holder here and not on
            // every bind.
            itemView.setBackgroundResource(R.drawable.entity_tag_bg)
            title = itemView.findViewById<TextView>(R.id.text)

            title.typeface = Fonts.light()
            title.textSize = ActorStyle.getTextSizeUltralight(title.context)
            title.setTextColor(ActorSDK.sharedActor().style.textPrimaryInvColor)
        }

        fun bind(item: TagModel) {
            title.text = item.title
            // The tag's colour string is parsed into a colour value, which sets the background and
            // drives the contrast check below.
            val color = LayoutUtil.parseColor(item.color)
            title.background = ActorStyle.getRectangle2dp(title.context, color)
            // Dark backgrounds get white text and light ones get black, which replaces the colour
            // set in init.
            if (ActorStyle.isColorDark(color)) {
                title.setTextColor(Color.WHITE)
            } else {
                title.setTextColor(Color.BLACK)
            }
        }

    }
}
