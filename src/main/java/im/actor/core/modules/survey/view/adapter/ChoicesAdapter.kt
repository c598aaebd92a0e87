/*
 * Drives an editable, drag-reorderable list of survey choices using DragItemAdapter from the
 * draglistview library. Rows share the choice layout with the answer list and show each choice's
 * title and attached file. A row tap reports the choice with isDeleted false, and its delete
 * button reports it with true. Taking the choice out of the list is a separate call to remove.
 * Stable ids are the numeric part of choice ids, letting the library follow rows while they are
 * dragged.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.FileView

class ChoicesAdapter(
    val peer: Peer,
    private val callback: (item: Choice, isDeleted: Boolean) -> Unit): DragItemAdapter<Choice, ChoicesAdapter.ChoiceViewHolder>() {

    init {
        // Gives mItemList an empty list before setItems is first called.
        setItemList(ArrayList())
    }

    override fun getUniqueItemId(position: Int): Long {
        // Every "c" is removed, not just a prefix, so "c3" gives 3; a remainder that is not a
        // number throws.
        return mItemList[position].id.replace("c", "").toLong()
    }

    override fun getPositionForItemId(l: Long): Int {
        // Returns -1 when no choice maps to the given id.
        return mItemList.indexOfFirst{
            it.id.replace("c", "").toLong() == l
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ViewUtils.inflate(R.layout.survey_choice_item, parent))
    }

    fun getItem(position: Int) = mItemList[position]

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = mItemList[position]
        holder.bind(item)

        // The item is captured at bind time, so the callbacks receive the choice this row shows.
        holder.itemView.setOnClickListener {
            callback(item, false)
        }

        holder.itemView.findViewById<AppCompatImageView>(R.id.surveyChoiceItemDeleteBT).setOnClickListener {
            callback(item, true)
        }
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here.
     */
    internal fun setItems(items: ArrayList<Choice>) {
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: Choice) {
        // Removes the first choice equal to the argument, then redraws every row.
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type, so RecyclerView never rebinds a holder made for
        // another position.
        return position
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * Dragging starts from the surveyChoiceItemContainerLL view, and the true argument makes it
     * begin on a long press.
     */
    inner class ChoiceViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.surveyChoiceItemContainerLL, true) {
        fun bind(choice: Choice) {
            itemView.findViewById<TextView>(R.id.surveyChoiceItemTitleTV).text = choice.title
            itemView.findViewById<FileView>(R.id.surveyChoiceItemFV).setDocument(peer, choice.f_id, false)
        }
    }
}
