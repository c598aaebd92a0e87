/*
 * Shows a peer's tags as coloured rows in a RecyclerView. Each row's background is the tag's
 * parsed colour, and its text is white or black depending on how dark that colour is. setTags
 * replaces the whole list and redraws it. Tapping a row opens the tag settings screen for that
 * tag's randomId.
 */
package im.actor.core.modules.meeting.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils

class TagAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private var tags: List<TagModel> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {

        val view = ViewUtils.inflate(R.layout.adapter_item_list, parent)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.title.text = tags[position].title
        // The listener reads tags[position] at click time, not at bind time, so it uses whichever
        // list is current when the row is tapped.
        holder.itemView.setOnClickListener {
            activity.startActivity(
                MeetingIntents.openSettingsAddTag(
                    activity as Activity,
                    tags[position].randomId
                )
            )
        }

        val color = LayoutUtil.parseColor(tags[position].color)
        holder.itemView.setBackgroundColor(color)
        // Dark backgrounds get white text and light backgrounds get black text, so the title stays
        // readable on any tag colour.
        if (ActorStyle.isColorDark(color)) {
            holder.title.setTextColor(Color.WHITE)
        } else {
            holder.title.setTextColor(Color.BLACK)
        }
    }

    internal fun setTags(tags: List<TagModel>) {
        this.tags = tags
        // The whole list is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView

        init {
            title = itemView.findViewById(R.id.title)
            title.typeface = Fonts.regular()
            title = itemView.findViewById(R.id.title)
            // The shared list-item layout has description and icon slots, and hiding them leaves
            // only the title.
            itemView.findViewById<TextView>(R.id.description).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
        }
    }

}
