/*
 * Shows exam answer choices as a single-select radio list in which each row displays a choice's
 * title and attached file. Tapping either the row or its radio button stores that choice's id in
 * selectedId, reports the choice through callback with includeDelete set to false, and rebinds
 * every row so that only the row whose id matches stays checked. setSelectedId sets the selection
 * from outside, and setItems swaps the list.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.FileView

class EduExamAnswerChoicesAdapter(
        private val peer: Peer,
        private val callback: (model: EduExamChoice, includeDelete: Boolean) -> Unit
) : RecyclerView.Adapter<EduExamAnswerChoicesAdapter.ChoiceViewHolder>() {
    private var items = ArrayList<EduExamChoice>()
    /**
     * setSelectedId stores a null argument here as an empty string.
     */
    private var selectedId = ""

    fun setItems(items: ArrayList<EduExamChoice>?) {
        // A null list leaves the current items and display as they are.
        if (items != null) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }


    fun setSelectedId(s: String?) {
        this.selectedId = s ?: ""
        notifyDataSetChanged()
    }

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs once per holder. It hides the delete button, shows the radio button and lets titles
         * wrap to any length.
         */
        init {
            (itemView.findViewById<View>(R.id.eduExamChoiceItemDeleteBT) as AppCompatImageView).visibility = View.GONE
            (itemView.findViewById<View>(R.id.eduExamChoiceItemRB) as RadioButton).visibility = View.VISIBLE
            (itemView.findViewById<View>(R.id.eduExamChoiceItemTitleTV) as TextView).maxLines = Int.MAX_VALUE
        }

        fun bind(choice: EduExamChoice) {

            (itemView.findViewById<View>(R.id.eduExamChoiceItemTitleTV) as TextView).text = choice.title


            (itemView.findViewById<View>(R.id.eduExamChoiceItemRB) as RadioButton).isChecked = selectedId == choice.id

            (itemView.findViewById<View>(R.id.eduExamChoiceItemFV) as FileView).setDocument(peer, choice.f_id, false)
            (itemView.findViewById<View>(R.id.eduExamChoiceItemRB)).setOnClickListener {
                selectedId = choice.id
                callback(choice, false)
                // A full rebind is needed so the previously checked row is unchecked as well.
                notifyDataSetChanged()
            }

            itemView.setOnClickListener {
                selectedId = choice.id
                callback(choice, false)

                notifyDataSetChanged()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ViewUtils.inflate(R.layout.education_exam_choice_item, parent))
    }
}
