/*
 * Backs a drag-to-reorder list of editable answer choices, using DragItemAdapter, which keeps the
 * list in mItemList. Stable ids for dragging come from the numeric part of each choice id, and
 * getPositionForItemId maps such an id back to an index. A row tap passes the choice to the
 * callback with false and a delete-button tap passes it with true. Removal itself happens only
 * when the caller invokes remove.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamChoiceItemBinding

class ChoicesAdapter(val peer: Peer,
                     private val callback: (Choice, Boolean) -> Unit)
    : DragItemAdapter<Choice, ChoicesAdapter.ChoiceViewHolder>() {

    init {
        // Starts empty so the item count is zero before setItems is called.
        itemList = ArrayList()
    }

    // Choice ids carry a "c" prefix before the numeric part
    override fun getUniqueItemId(position: Int): Long {
        // Every "c" is stripped before parsing, so "c12" gives 12. Any other non-digit text makes
        // toLong throw NumberFormatException.
        return mItemList[position].id.replace("c","").toLong()
    }

    override fun getPositionForItemId(itemId: Long): Int {
        for ((index, choice) in mItemList.withIndex()){
            if(choice.id.replace("c","").toLong() == itemId)
                return index
        }
        // Returns -1 when no choice maps to that id.
        return -1
    }

    inner class ChoiceViewHolder(private val itemBinding: ExamChoiceItemBinding) :
        DragItemAdapter.ViewHolder(itemBinding.root, R.id.examChoiceItemContainerLL, true) {

        fun bind(choice: Choice){
            itemBinding.examChoiceItemTitleTV.text = choice.title
            itemBinding.examChoiceItemFV.setDocument(peer, choice.f_id, deletable = false)
            itemBinding.root.setOnClickListener {
                // The choice is looked up by the holder's position at click time rather than
                // captured at bind, so the reported choice follows the row's current position.
                callback.invoke(mItemList[position], false)
            }
            itemBinding.examChoiceItemDeleteBT.setOnClickListener {
                callback.invoke(mItemList[position], true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ExamChoiceItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    fun getItem(position: Int): Choice{
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // The super call lets DragItemAdapter set up its drag state for the holder before the
        // content is bound.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<Choice>){
        // The caller's list is kept by reference, so the caller's later changes to it appear on
        // the next refresh.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: Choice){
        // Removes the first element equal to the choice and leaves the list unchanged if there is
        // none.
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so holders are never reused across positions.
        return position
    }
}
