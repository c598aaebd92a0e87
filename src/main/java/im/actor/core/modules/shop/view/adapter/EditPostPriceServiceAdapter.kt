/*
 * Displays postal price tiers as rows built in code, each with a bold title and a cross icon for
 * removal. The list is sorted by from_weight when it is created and in setList, while addItem and
 * changeItem re-sort only when asked and otherwise notify just the affected row. Binding shows a
 * weight range when to_weight is set and a single starting weight when it is not. In edit mode,
 * tapping a row reports the item and its current position, and the cross asks for confirmation
 * before removing the row and then calling onItemRemoved.
 */
package im.actor.core.modules.shop.view.adapter

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EditPostPriceServiceAdapter(
    postPriceServices: List<PostPriceService>?,
    private val isEditMode: Boolean,
    private val currency: String,
    private val onItemClicked: ((PostPriceService, Int) -> Unit)? = null,
    private val onItemRemoved: ((PostPriceService, Int) -> Unit)? = null
) : RecyclerView.Adapter<EditPostPriceServiceAdapter.ViewHolder>() {

    /**
     * The input is copied into a new ArrayList, so later edits here do not change the caller's
     * list, and a null input gives an empty list. The sort is ascending and stable, so tiers with
     * the same from_weight keep their input order.
     */
    val list = ArrayList(postPriceServices?.sortedBy { it.from_weight } ?: arrayListOf())

    /**
     * The parameter shadows the field, which is why the field is reached through this; the whole
     * list is replaced and every row is rebound.
     */
    fun setList(list: ArrayList<PostPriceService>) {
        this.list.clear()
        this.list.addAll(list.sortedBy { it.from_weight })
        notifyDataSetChanged()
    }

    /**
     * Without sorting, the item is appended and only its index is notified, so a list of 3 gets
     * the new row at index 3. The caller must then know that the append keeps the from_weight
     * order.
     */
    fun addItem(item: PostPriceService, needSort: Boolean) {
        list.add(item)
        if (needSort) {
            val listSorted = list.sortedBy { it.from_weight }
            list.clear()
            list.addAll(listSorted)
            notifyDataSetChanged()
        } else {
            notifyItemInserted(list.size - 1)
        }
    }

    /**
     * The position must be a valid index or the assignment throws. With sorting, the changed item
     * can move to another index, so the whole data set is refreshed instead of one row.
     */
    fun changeItem(item: PostPriceService, position: Int, needSort: Boolean) {
        list[position] = item
        if (needSort) {
            val listSorted = list.sortedBy { it.from_weight }
            list.clear()
            list.addAll(listSorted)
            notifyDataSetChanged()
        } else {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: EditPostPriceServiceAdapter.ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditPostPriceServiceAdapter.ViewHolder {
        // Both child views are given ids, titleTV and remove, so that ViewHolder.bind can find
        // them with findViewById.
        val rowView = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, Screen.dp(8f), 0, Screen.dp(8f))
                }
        }

        // Get Text View
        rowView.addView(
            AppCompatTextView(rowView.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                this.typeface = Fonts.bold()
                setTextColor(ContextCompat.getColor(context, R.color.material_primary))
                id = R.id.titleTV
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Screen.dp(32f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // In edit mode the cross sits after the title, so the title gets 12dp on its outer
                // start side and 8dp toward the cross. RTL swaps which physical side that is.
                // Without edit mode the cross is gone, so both sides get 12dp.
                if (isEditMode) {
                    if (LayoutUtil.isRTL())
                        setMargins(Screen.dp(8f), 0, Screen.dp(12f), 0)
                    else
                        setMargins(Screen.dp(12f), 0, Screen.dp(8f), 0)
                } else {
                    setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
                }
            })

        // Get Remover View
        rowView.addView(
            AppCompatImageView(rowView.context).apply {
                setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_cross
                    )
                )
                ImageViewCompat.setImageTintList(
                    this,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_border
                        )
                    )
                )
                // This reads the theme's borderless ripple resource id, falling back to 0 if the
                // attribute is missing, and recycles the TypedArray before the id is used.
                val attrs = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
                val selectableItemBackground = attrs.getResourceId(0, 0)
                attrs.recycle()
                setBackgroundResource(selectableItemBackground)
                // isEditMode is fixed for the adapter's lifetime, so the cross's visibility is
                // decided once, when the view is created.
                if (isEditMode) visible() else gone()
                id = R.id.remove
            },
            LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f)).apply {
                gravity = Gravity.CENTER_VERTICAL
            })

        return ViewHolder(rowView)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: PostPriceService, position: Int) {
            itemView.findViewById<TextView>(R.id.titleTV)
                .text = if (item.to_weight != null) {
                LayoutUtil.addLangMarker(
                    itemView.context.getString(
                        R.string.shop_delivery_setting_post_price_title_full,
                        item.title,
                        LayoutUtil.formatNumber(item.from_weight.toString()),
                        LayoutUtil.formatNumber(item.to_weight.toString()),
                        LayoutUtil.formatPrice(item.price),
                        currency
                    )
                )
            } else {
                LayoutUtil.addLangMarker(
                    itemView.context.getString(
                        R.string.shop_delivery_setting_post_price_title,
                        item.title,
                        LayoutUtil.formatNumber(item.from_weight.toString()),
                        LayoutUtil.formatPrice(item.price),
                        currency
                    )
                )
            }

            // The listeners are set again on every bind, so each one captures the item from that
            // bind rather than an item from an earlier, recycled row.
            itemView.setOnClickListener {
                val currentPosition = adapterPosition
                // adapterPosition is NO_POSITION while the holder is being removed or its data is
                // changing; a tap at that moment is ignored.
                if (isEditMode && currentPosition != RecyclerView.NO_POSITION) {
                    onItemClicked?.invoke(item, currentPosition)
                }
            }

            // The cross is only visible in edit mode, so this removal path can only be reached
            // there.
            itemView.findViewById<ImageView>(R.id.remove).setOnClickListener {
                AlertDialog.Builder(itemView.context)
                    .setMessage(itemView.context.getString(R.string.dialog_are_you_sure))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        val currentPosition = adapterPosition
                        // The dialog can be confirmed after the row has already left the adapter,
                        // and in that case nothing is removed.
                        if (currentPosition == RecyclerView.NO_POSITION) return@setPositiveButton
                        list.removeAt(currentPosition)
                        // The position is read from the holder at tap time; notifyItemRemoved
                        // shifts later rows without rebinding them, so handlers read it afresh.
                        notifyItemRemoved(currentPosition)
                        // Called after the row is already gone from the list, with the index it
                        // had when removed.
                        onItemRemoved?.invoke(item, currentPosition)
                    }
                    .showSafe()
            }
        }
    }
}
