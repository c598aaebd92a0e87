/*
 * Shows answer choices as a read-only, single-select list of radio rows. One selectedId is shared
 * by all holders. A tap on a row or on its radio button stores that id, passes the choice to the
 * callback with false, and redraws every row so that only the matching radio stays checked.
 * setSelectedId lets the caller restore a saved selection.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.databinding.ExamChoiceItemBinding

class AnswerChoicesAdapter(private val peer: Peer, private val callback: (Choice, Boolean) -> Unit)
    : RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {

    private var items = ArrayList<Choice>()
    /**
     * An empty string means nothing is selected, because no choice is checked unless its id equals
     * this value.
     */
    private var selectedId = ""

    inner class ChoiceViewHolder(private val itemBinding: ExamChoiceItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root){
        fun bind(choice: Choice){
            itemBinding.examChoiceItemTitleTV.text = choice.title
            itemBinding.examChoiceItemRB.isChecked = (selectedId == choice.id)
            itemBinding.examChoiceItemFV.setDocument(peer, choice.f_id, deletable = false)
            itemBinding.examChoiceItemRB.setOnClickListener {
                selectedId = choice.id
                callback.invoke(choice, false)
                // A full refresh is needed because the row that was checked before sits in another
                // holder and must be unchecked.
                notifyDataSetChanged()
            }
            itemBinding.root.setOnClickListener {
                selectedId = choice.id
                callback.invoke(choice, false)
                notifyDataSetChanged()
            }
        }

        init {
            // The item layout includes a delete button, which is hidden here and the radio button
            // shown instead. Titles are never truncated.
            itemBinding.examChoiceItemDeleteBT.visibility = View.GONE
            itemBinding.examChoiceItemRB.visibility = View.VISIBLE
            itemBinding.examChoiceItemTitleTV.maxLines = Int.MAX_VALUE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ExamChoiceItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    fun setItems(items: ArrayList<Choice>?){
        // A null list is ignored and the current items are kept.
        items?.let {
            this.items = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setSelectedId(id: String?){
        // Null clears the selection.
        this.selectedId = if(id == null) "" else id
        notifyDataSetChanged()
    }
}
