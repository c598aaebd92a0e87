/*
 * Shows a task's tags as rounded cards, with an extra add button at the end when canEditTags is
 * set. getItemCount adds one slot for that button, and getItemViewType marks the last position as
 * ITEM_ADD, so the two always agree on where the button is. Taps go to the TagsEvents listener:
 * the button sends the whole tag list to addTag, and a card sends its own model to onTagClick.
 * Each card takes its colour from model.color and gets white or black text depending on how dark
 * that colour is.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

/**
 * Must differ from 0, the type the base getItemViewType returns for ordinary tag rows.
 */
private const val ITEM_ADD = 1

class TaskTagAdapter(
    val items: List<TagModel>,
    private val listener: TagsEvents,
    private val canEditTags: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // With 3 tags and editing allowed, itemCount is 4 and position 3 is the add button.
        // Without editing the count is 3 and no position becomes ITEM_ADD.
        if (canEditTags && position == itemCount - 1) {
            return ITEM_ADD
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_ADD) {
            val view = ViewUtils.inflate(R.layout.adapter_member_plus, parent)
            view.setOnClickListener {
                // Passes the current tags, so the handler can tell which ones the task already
                // has.
                listener.addTag(items)
            }
            view.findViewById<AppCompatImageView>(R.id.plusIV).setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.ic_plus))
            PlusViewHolder(view)
        } else {
            val view = ViewUtils.inflate(R.layout.adapter_tag_item, parent)
            //Initialization
            val cardView = view.findViewById<CardView>(R.id.tagMainContainerCV);
            // A 16dp radius on a card at least 32dp tall rounds the ends into a pill when the card
            // is at its minimum height.
            cardView.minimumHeight = Screen.dp(32F)
            cardView.radius = Screen.dp(16F).toFloat();
            ViewHolder(view);
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            // The add row's visibility follows canEditTags.
            if (canEditTags) {
                holder.itemView.visible()
            } else {
                holder.itemView.invisible()
            }
        }
    }

    /**
     * Unlike getItemCount, this leaves out the add button slot.
     */
    fun getTagCount(): Int {
        return items.size;
    }

    override fun getItemCount(): Int {
        var listSize = items.size
        if (canEditTags) {
            listSize++;
        }
        return listSize;
    }

    inner class PlusViewHolder(item: View) : RecyclerView.ViewHolder(item)

    inner class ViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        /**
         * These are read once, before any bind changes them, so a recycled holder can go back to
         * the layout's own colours when a tag has no colour.
         */
        private val defaultCardColor = container.findViewById<CardView>(R.id.tagMainContainerCV).cardBackgroundColor
        private val defaultTextColors = container.findViewById<TextView>(R.id.tagTitleTV).textColors
        fun bind(model: TagModel) {
            val tagTitleTV = itemView.findViewById<TextView>(R.id.tagTitleTV);
            tagTitleTV.typeface = Fonts.light()

            tagTitleTV.text = model.title;
            val color = model.color;
            // With no color the card and text return to the colors the layout gave them.
            if (!StringUtil.isNullOrEmpty(color)) {
                val parsedColor = LayoutUtil.parseColor(color)
                itemView.findViewById<CardView>(R.id.tagMainContainerCV).setCardBackgroundColor(
                    parsedColor
                )
                // White text on dark cards and black text on light ones keeps the title readable
                // on any tag colour.
                if (ActorStyle.isColorDark(parsedColor)) {
                    tagTitleTV.setTextColor(Color.WHITE);
                } else {
                    tagTitleTV.setTextColor(Color.BLACK)
                }
            } else {
                itemView.findViewById<CardView>(R.id.tagMainContainerCV).setCardBackgroundColor(defaultCardColor)
                tagTitleTV.setTextColor(defaultTextColors)
            }
            // The listener is set again on each bind, so a recycled holder reports the tag it
            // shows now and not an earlier one.
            itemView.setOnClickListener {
                listener.onTagClick(model)
            }
        }
    }

    interface TagsEvents {
        /**
         * The empty default body means an implementer only has to provide onTagClick.
         */
        fun addTag(selectedTag: List<TagModel>) {}
        fun onTagClick(model: TagModel)
    }
}
