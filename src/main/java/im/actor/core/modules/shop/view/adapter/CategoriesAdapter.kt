/*
 * Renders the given CategoryModel list as-is and sends row taps and bin taps back to
 * CategoriesFragment's addOrEdit and delete. The adapter has no method to replace or update its
 * list, so a changed category list needs a new adapter or a notify call from outside.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.sdk.databinding.ShopSettingsCategoryItemBinding

/**
 * The shop's product categories: a tap renames one, the bin deletes it (both through the fragment's
 * dialogs). A category still waiting for the server is dimmed and not editable.
 */
class CategoriesAdapter(
    private val fragment: CategoriesFragment,
    private val items: List<CategoryModel>
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ShopSettingsCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: CategoryModel) {
            binding.shopCategoryTitleTV.text = model.title
            // A pending row is dimmed and disabled, together with its bin. A disabled View ignores
            // touch clicks, so the listeners set below do nothing until the category is confirmed.
            itemView.alpha = if (model.pending) 0.5f else 1f
            itemView.isEnabled = !model.pending
            binding.shopCategoryDeleteIV.isEnabled = !model.pending
            // Listeners are set again on every bind because holders are recycled. Each lambda
            // captures this bind's model, so a reused row never acts on the category it showed
            // before.
            itemView.setOnClickListener { fragment.addOrEdit(model) }
            binding.shopCategoryDeleteIV.setOnClickListener { fragment.delete(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopSettingsCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
