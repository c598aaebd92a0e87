/*
 * Shows tags as colored cards with checkboxes in a RecyclerView and toggles tag ids in the
 * selectedTags set on row clicks. bind derives each row's checked state from that set, so the set
 * is the only selection state. getSelectedTagModels turns the id set back into TagModel objects.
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

/**
 * selectedTags belongs to the caller and is changed in place by clicks, so the caller sees the
 * selection without asking the adapter.
 */
class TagPickAdapter(val activity: Activity,
                     val items: List<TagModel>,
                     val selectedTags: MutableSet<Long>,
) : RecyclerView.Adapter<TagPickAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.task_tag_item, parent,
            false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps the order of items and ignores ids in selectedTags that match no item.
     */
    fun getSelectedTagModels(): List<TagModel> {
        val selectedTagModels: MutableList<TagModel> = ArrayList()
        for (tagModel in items) {
            if (selectedTags.contains(tagModel.randomId)) selectedTagModels.add(tagModel)
        }
        return selectedTagModels
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<TextView>(R.id.projectTagTV).typeface = Fonts.light()
            itemView.setOnClickListener {
                // Ignores clicks while the holder has no adapter position, for example during
                // removal, because items would otherwise be indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val tag: TagModel = items[adapterPosition]
                // Adds or removes the tag's randomId, then redraws only this row so its checkbox
                // shows the new state.
                if (selectedTags.contains(tag.randomId)) selectedTags.remove(tag.randomId) else selectedTags.add(tag.randomId)
                notifyItemChanged(adapterPosition)
            }
        }

        fun bind(model: TagModel) {
            itemView.findViewById<TextView>(R.id.projectTagTV).text = model.title
            val backgroundColor = LayoutUtil.parseColor(model.color)
            itemView.findViewById<CardView>(R.id.projectTagCV).setCardBackgroundColor(backgroundColor)

            // Chooses white or black text by how dark the card color is, so the title stays
            // readable.
            if (ActorStyle.isColorDark(backgroundColor)) {
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.WHITE)
            } else {
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.BLACK)
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.projectTagCB).isChecked = selectedTags.contains(model.randomId)

        }
    }
}
