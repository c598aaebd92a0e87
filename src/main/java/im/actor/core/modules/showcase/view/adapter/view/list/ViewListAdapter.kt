/*
 * Supplies the items of one showcase row to a horizontal list, reading them as LiveData from the
 * fragment's view model by peer and the row's randomId with a limit of 10. The observer is added
 * when the adapter is attached to a RecyclerView and removed when it is detached. It is also tied
 * to the fragment's view lifecycle. Each new non-null list replaces mItemList and redraws
 * everything. Each item view shows its pending state by dimming and an icon, then passes the rest
 * of the binding to bindCategoryItem.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.BaseListItemAdapter
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import kotlinx.android.extensions.LayoutContainer

class ViewListAdapter(val fragment: BaseShowcaseFragment, val rowModel: RowModel) :
    RecyclerView.Adapter<ViewListAdapter.ViewHolder>(), BaseListItemAdapter {

    /**
     * Starts empty, so getItemCount returns 0 until the first LiveData value arrives.
     */
    var mItemList = listOf<RowItemModel>()

    /**
     * The query is fixed at construction for this row, so showing another row needs a new adapter,
     * which the row view holders create when randomId changes.
     */
    private val itemsLive = fragment.viewModel.getRowItemsLiveLimited(
        fragment.requirePeer(),
        rowModel.randomId,
        10
    )

    private val itemsObserver = Observer<List<RowItemModel>?> {
        it?.let {
            // List equality compares element by element, so an emission equal to the current list
            // skips the full redraw.
            if (mItemList == it) return@Observer
            mItemList = it
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Using viewLifecycleOwner also stops delivery once the fragment's view is destroyed, even
        // if detach has not happened yet.
        itemsLive.observe(fragment.viewLifecycleOwner, itemsObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemsLive.removeObserver(itemsObserver)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.showcase_category_recycler_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItemList[position])
    }

    inner class ViewHolder(override val containerView: View) :
        BindedViewHolder(containerView), LayoutContainer {

        init {
            val avatarView =
                containerView.findViewById<AvatarView>(R.id.showcaseCategoryItemAvatar)
            // The avatar is set up once per holder at 80dp, not on every bind.
            avatarView.init(Screen.dp(80F), 20F)
        }

        fun bind(rowItemModel: RowItemModel) {
            val pendingIV = containerView.findViewById<ImageView>(R.id.showcasePendingIV)
            // Both branches set alpha and the icon, because a recycled view still carries the
            // previous item's state.
            if (rowItemModel.isPending) {
                containerView.alpha = 0.5F
                pendingIV.visible()
            } else {
                containerView.alpha = 1F
                pendingIV.gone()
            }

            bindCategoryItem(
                rowItemModel,
                fragment,
                containerView,
                containerView.findViewById(R.id.showcaseCategoryItemAvatar),
                containerView.findViewById(R.id.showcaseCategoryItemTitle)
            )
        }

    }

}
