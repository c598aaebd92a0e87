/*
 * Provides a drag-reorderable list of exam choices built on DragItemAdapter. Stable item ids come
 * from each choice's id string with every "c" removed, parsed as a Long, and getPositionForItemId
 * maps an id back to a row by linear search. A tap on a row reports the choice with delete set to
 * false, and a tap on its delete button reports it with true. The adapter does not drop the choice
 * itself; that only happens when remove is called.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.FileView

class EduExamChoicesAdapter(
        val peer: Peer,
        private val callback: (model: EduExamChoice, delete: Boolean) -> Unit
) : DragItemAdapter<EduExamChoice, EduExamChoicesAdapter.ChoiceViewHolder>() {

    init {
        itemList = ArrayList()
    }

    override fun getUniqueItemId(position: Int): Long {
        // For example, "c12" becomes 12. An id that is not all digits after stripping throws
        // NumberFormatException.
        return mItemList[position].id.replace("c", "").toLong()
    }

    override fun getPositionForItemId(l: Long): Int {
        mItemList.forEachIndexed { index, eduExamChoice ->
            if (eduExamChoice.id.replace("c", "").toLong() == l) {
                return index
            }
        }
        // Returns -1 when no choice's id matches.
        return -1
    }

    override fun getItemCount(): Int = mItemList.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, so a row whose list has shifted since
            // binding still reports its current choice.
            val current = holder.adapterPosition
            // The position is negative once the holder no longer belongs to a row, and such taps
            // are ignored.
            if (current >= 0) {
                callback(getItem(current), false)
            }
        }

        (holder.itemView.findViewById<View>(R.id.examChoiceItemDeleteBT) as AppCompatImageView).setOnClickListener {
            val current = holder.adapterPosition
            if (current >= 0) {
                callback(getItem(current), true)
            }
        }
    }

    internal fun setItems(items: ArrayList<EduExamChoice>) {
        // The given list is kept by reference, not copied.
        this.mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: EduExamChoice) {
        // Matches by equals and removes only the first equal choice.
        this.mItemList.remove(choice)
        this.notifyDataSetChanged()
    }

    /**
     * The container view is the drag handle, and true makes dragging start on a long press.
     */
    inner class ChoiceViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.examChoiceItemContainerLL, true) {

        fun bind(choice: EduExamChoice) {

            (itemView.findViewById<View>(R.id.examChoiceItemTitleTV) as TextView).text = choice.title
            (itemView.findViewById<View>(R.id.examChoiceItemFV) as FileView).setDocument(peer, choice.f_id, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ViewUtils.inflate(R.layout.exam_choice_item, parent))
    }

    override fun getItemViewType(position: Int): Int {
        // Because each position gets its own view type, a holder is only reused for the same
        // position.
        return position
    }

    fun getItem(position: Int): EduExamChoice = this.mItemList[position]

}
