/*
 * Backs a ListView of tags, each row a colored title with a checkbox. Initial checks come from
 * oldCheckedItems, matched by randomId, and checkedItems then tracks the current choice as rows
 * are clicked. getView reuses convertView together with the ViewHolder stored in its tag, and
 * rebinds the title, color and check state on every call.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.annimon.stream.Stream
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagCheckListAdapter(
    context: Context,
    items: List<TagModel>,
    private val oldCheckedItems: List<TagModel>?
) : ArrayAdapter<TagModel>(
    context, R.layout.adapter_item_list, items
) {

    /**
     * Holds TagModel instances from items, so the contains checks in getView compare against the
     * same objects that getItem returns.
     */
    val checkedItems: MutableList<TagModel> = mutableListOf()

    init {
        addCheckedItems(items)
    }

    /**
     * Adds each tag whose randomId appears in oldCheckedItems. When oldCheckedItems is null,
     * nothing starts checked.
     */
    private fun addCheckedItems(tagModels: List<TagModel>) {
        for (model in tagModels) {
            if (oldCheckedItems != null) {
                if (Stream.of(oldCheckedItems)
                        .filter { oldSelectedModel -> oldSelectedModel.randomId == model.randomId }
                        .findFirst().isPresent
                ) {
                    checkedItems.add(model)
                }
            }
        }
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tagModel = getItem(position)!!

        val holder: TagCheckListAdapter.ViewHolder

        val view: View
        // A reused view already carries its ViewHolder in tag. A new view is inflated and gets its
        // holder attached, so findViewById runs only once per view.
        if (convertView != null) {
            view = convertView
            holder = convertView.tag as TagCheckListAdapter.ViewHolder
        } else {
            view =
                LayoutInflater.from(context).inflate(R.layout.adapter_check_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        }


        // Rebuilt on every getView so it captures this position's tagModel and holder. It reads
        // the checked state at click time, not at bind time.
        val listener: View.OnClickListener = View.OnClickListener {
            val checked = checkedItems.contains(tagModel)
            // Sets the checkbox explicitly, so a click on the row container also updates the box,
            // not only a click on the box itself.
            holder.check.isChecked = !checked
            if (checked) {
                checkedItems.remove(tagModel)
            } else {
                checkedItems.add(tagModel)
            }
        }

        holder.title.text = tagModel.title
        holder.check.isChecked = checkedItems.contains(tagModel)
        holder.check.setOnClickListener(listener)

        val colorBackground = LayoutUtil.parseColor(tagModel.color)
        holder.title.background = ActorStyle.getRectangle2dp(context, colorBackground)
        // Picks white or black text depending on how dark the tag color is, so the title stays
        // readable on its background.
        if (ActorStyle.isColorDark(colorBackground)) {
            holder.title.setTextColor(Color.WHITE)
        } else {
            holder.title.setTextColor(Color.BLACK)
        }
        // The container and the checkbox share one listener, so both toggle the same entry in
        // checkedItems.
        holder.container.setOnClickListener(listener)

        return view
    }

    inner class ViewHolder(var container: View) {
        var title: TextView = container.findViewById(R.id.title)
        var check: CheckBox = container.findViewById(R.id.check)

        init {
            title.typeface = Fonts.light()
            title.textSize = ActorStyle.getTextSizeLight(context)
            // The shared row layout also has a description and an icon, which this list hides.
            container.findViewById<View>(R.id.description).visibility = View.GONE
            container.findViewById<View>(R.id.icon).visibility = View.GONE
        }
    }
}
