/*
 * A list adapter over a fixed list of RowItemModel. It inflates a category item view only when
 * there is no convertView to reuse, sets up its avatar once, and leaves all binding to
 * BaseListItemAdapter.bindCategoryItem.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

class ListAdapter(val fragment: BaseShowcaseFragment, val items: List<RowItemModel>) : BaseAdapter(), BaseListItemAdapter {

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Always returns null, so callers must read models from items rather than through the adapter.
     */
    override fun getItem(position: Int): Void? {
        return null
    }

    /**
     * Every position reports id 0, so ids do not tell rows apart.
     */
    override fun getItemId(position: Int): Long {
       return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.showcase_category_recycler_item, parent, false)
            // The avatar is initialised only when the view is inflated; reused views keep that
            // 80dp setup.
            convertView.findViewById<AvatarView>(R.id.showcaseCategoryItemAvatar)
                .init(Screen.dp(80f), 20f)
        }
        val itemModel = items[position]
        // Binding runs on every call, including reused views, so each view shows the row at this
        // position.
        bindCategoryItem(
            itemModel, fragment, convertView,
            convertView.findViewById(R.id.showcaseCategoryItemAvatar),
            convertView.findViewById<TextView>(R.id.showcaseCategoryItemTitle)
        )
        return convertView
    }
}
