/*
 * Shows a product list that is replaced as a whole through updateList. Each row is drawn with the
 * shared bindProduct binding helper, which receives onFindTag for tag lookup. The drag handle is
 * hidden because this adapter offers no dragging, and a tap reports the product bound to that row.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.databinding.ShopProductItemBinding
import im.actor.sdk.util.gone

/**
 * The products of the management screen under its filter (all, low stock, top selling); a tap
 * opens the product.
 */
class ManagementProductsAdapter(
    private val peer: Peer,
    private val currency: String,
    private val onClicked: (ProductModel) -> Unit,
    private val onFindTag: (List<Long>) -> List<TagModel>
) : RecyclerView.Adapter<ManagementProductsAdapter.ViewHolder>() {

    /**
     * Stays empty, so no rows show, until the first updateList call.
     */
    private var items: List<ProductModel> = listOf()

    fun updateList(list: List<ProductModel>) {
        // The caller's list is kept by reference, and the full notify redraws every row.
        items = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ShopProductItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = items[position]
        holder.binding.bindProduct(peer, product, currency, onFindTag)
        holder.binding.dragHandle.gone()
        // The lambda captures this bind's product, so a recycled row reports the product it now
        // shows.
        holder.itemView.setOnClickListener { onClicked(product) }
    }

    override fun getItemCount(): Int = items.size
}
