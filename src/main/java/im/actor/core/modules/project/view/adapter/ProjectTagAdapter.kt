/*
 * Lists project tags as colored cards, with the title text white or black depending on how dark
 * the card color is. The shared tag layout's checkbox is hidden here, and tapping a row opens the
 * settings screen for adding or editing that tag, identified by its randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class ProjectTagAdapter(
    val activity: Activity,
    val items: List<TagModel>
) : RecyclerView.Adapter<ProjectTagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.task_tag_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Runs once per holder; the click listener reads adapterPosition at tap time, so one
         * listener stays correct as the holder is reused for other tags.
         */
        init {
            itemView.findViewById<TextView>(R.id.projectTagTV).typeface= Fonts.light()
            itemView.findViewById<AppCompatCheckBox>(R.id.projectTagCB).visibility = View.GONE
            itemView.setOnClickListener {
                // Skips taps while the row has no adapter position, which would otherwise index
                // items with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                activity.startActivity(ProjectIntents.openSettingsAddTag(activity,items[adapterPosition].randomId))
            }
        }

        fun bind(model: TagModel) {
            itemView.findViewById<TextView>(R.id.projectTagTV).text = model.title
            // The stored color string is turned into a color int, which is used for both the card
            // and the contrast check.
            val parsedColor = LayoutUtil.parseColor(model.color)
            itemView.findViewById<CardView>(R.id.projectTagCV).setCardBackgroundColor(parsedColor)

            //set text color according to background color luminance
            if (ActorStyle.isColorDark(parsedColor)){
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.WHITE)
            }
            else{
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.BLACK)
            }

        }

    }
}
