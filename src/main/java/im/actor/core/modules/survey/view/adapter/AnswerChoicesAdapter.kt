/*
 * Shows survey choices as a single-select radio list, where each row displays a choice's title and
 * attached file. Tapping the row or its radio button makes that choice the selected one. The
 * selection is one id field shared by every view holder. Each change rebinds all rows, so only
 * rows whose id matches are checked. Each change is also reported to the callback with isDeleted
 * false. setItems replaces the list, and setSelectedId sets the selection from outside and fires
 * the callback too.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.FileView

class AnswerChoicesAdapter(
    private val peer: Peer,
    private val callback: (id: String, isDeleted: Boolean) -> Unit
) : RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {
    /**
     * Shared by all rows: bind checks a row's radio button only when its choice id equals this
     * value.
     */
    private var selectedId: String = ""
    private var items = ArrayList<Choice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ViewUtils.inflate(R.layout.survey_choice_item, parent))
    }

    /**
     * A null list is ignored, so the current items stay and no refresh happens; a non-null list is
     * kept by reference, not copied.
     */
    fun setItems(items : ArrayList<Choice>?) {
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

    /**
     * Null becomes "", which no choice id matches, so the selection is cleared; the callback fires
     * here as well as on taps.
     */
    fun setSelectedId(s: String?) {
        selectedId = s?:""
        notifyDataSetChanged()
        callback(selectedId, false)
    }

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The layout also has a delete button; this list only selects, so that button is
            // hidden and the radio button shown.
            itemView.findViewById<AppCompatImageView>(R.id.surveyChoiceItemDeleteBT).visibility = View.GONE
            itemView.findViewById<RadioButton>(R.id.surveyChoiceItemRB).visibility = View.VISIBLE
            // Titles wrap over as many lines as they need.
            itemView.findViewById<TextView>(R.id.surveyChoiceItemTitleTV).maxLines = Integer.MAX_VALUE
        }

        fun bind(choice: Choice) {
            itemView.findViewById<TextView>(R.id.surveyChoiceItemTitleTV).text = choice.title
            itemView.findViewById<RadioButton>(R.id.surveyChoiceItemRB).isChecked = selectedId == choice.id
            itemView.findViewById<FileView>(R.id.surveyChoiceItemFV).setDocument(peer, choice.f_id, false)

            // Listeners are set again on every bind and capture this row's choice, so a reused
            // holder reports the choice it now shows.
            itemView.findViewById<RadioButton>(R.id.surveyChoiceItemRB).setOnClickListener {
                selectedId = choice.id
                callback(selectedId, false)
                // A full refresh is needed so the previously checked row gets unchecked.
                notifyDataSetChanged()
            }

            itemView.setOnClickListener {
                selectedId = choice.id
                callback(selectedId, false)
                notifyDataSetChanged()
            }
        }
    }
}
