/*
 * Shows every ManagementFilter value as one chip, in declaration order, and keeps the chosen one
 * in a single field that each bind compares against. A tap stores the filter, redraws all chips so
 * the old choice loses its bold, then reports the new one.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding

/**
 * The fixed filters of the product management list; the selected one is drawn bold and passed to
 * onClick on each tap.
 */
class ManagementFilterAdapter(
    private val onClick: (ManagementFilter) -> Unit
) : RecyclerView.Adapter<ManagementFilterAdapter.ViewHolder>() {

    /**
     * title is a string resource id passed to setText. Positions index values(), so the order of
     * the constants is the on-screen order.
     */
    enum class ManagementFilter(val title: Int) {
        ALL(R.string.shop_management_filter_all),
        QTY_BELOW_10(R.string.shop_management_filter_qty_below_10),
        TOP_10_SELLING(R.string.shop_management_filter_top_10_selling)
    }

    /**
     * Starts as ALL, but onClick does not fire for ALL until it is tapped.
     */
    private var selected = ManagementFilter.ALL

    inner class ViewHolder(val binding: ShopFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filter: ManagementFilter) {
            binding.shopFilterItemTitle.setText(filter.title)
            binding.shopFilterItemTitle.setTypeface(null, if (filter == selected) Typeface.BOLD else Typeface.NORMAL)
            binding.shopFilterItemMainContainer.isSelected = filter == selected
            itemView.setOnClickListener {
                // The filter is stored before notifyDataSetChanged so the rebind draws the new
                // selection. Tapping the chip that is already selected still redraws and calls
                // onClick.
                selected = filter
                notifyDataSetChanged()
                onClick(filter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(ManagementFilter.values()[position])

    override fun getItemCount(): Int = ManagementFilter.values().size
}
