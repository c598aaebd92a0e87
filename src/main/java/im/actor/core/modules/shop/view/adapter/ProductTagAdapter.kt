package im.actor.core.modules.shop.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.databinding.ShopTagItemBinding

/**
 * The tags of a product being edited, each in its own colour, followed by one "+" chip that asks
 * for more tags; items is the caller's list and is read back when the product is saved.
 */
class ProductTagAdapter(
    val items: MutableList<TagModel>,
    private val events: TagsEvents
) : RecyclerView.Adapter<ProductTagAdapter.ViewHolder>() {

    interface TagsEvents {
        fun addTag(selectedTag: List<TagModel>)
        fun onTagClick(model: TagModel)
    }

    inner class ViewHolder(val binding: ShopTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            if (position == items.size) {
                binding.shopTagTV.text = "+"
                binding.shopTagTV.setTextColor(Color.BLACK)
                binding.shopTagMainContainerCV.setCardBackgroundColor(Color.LTGRAY)
                itemView.setOnClickListener { events.addTag(items) }
                return
            }
            val model = items[position]
            val color = try {
                Color.parseColor(model.color)
            } catch (e: Exception) {
                Color.LTGRAY
            }
            binding.shopTagTV.text = model.title
            binding.shopTagMainContainerCV.setCardBackgroundColor(color)
            // Dark tags get white text, light ones black.
            val dark = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 128
            binding.shopTagTV.setTextColor(if (dark) Color.WHITE else Color.BLACK)
            itemView.setOnClickListener { events.onTagClick(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = items.size + 1
}
