/*
 * Backs a drag-sortable list of survey questions that can switch into a multiselect mode. Rows
 * live in the library's mItemList, replaced by setItems or shrunk by remove. The selection is a
 * separate list held inside a LiveData and changed in place. After each change, notifyLiveData
 * reassigns that same list so observers fire, and notifyDataSetChanged usually follows so
 * checkboxes redraw from it.
 */
package im.actor.core.modules.survey.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class QuestionsAdapter(private val context: Context,
                       private val callback:((item: Question)->Unit))
    : DragItemAdapter<Question, QuestionsAdapter.QuestionViewHolder>() {

    /**
     * Turning the mode on or off redraws every row, showing or hiding the checkboxes, and pings
     * observers; the stored selection is kept either way.
     */
    var isMultiselectMode = false
    set(value) {
        field = value
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Starts with an empty list; the methods below assert it is non-null and mutate that one list
     * rather than posting new ones.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<Question>> by lazy { MutableLiveData<ArrayList<Question>>().apply { value = arrayListOf() } }

    init {
        itemList = arrayListOf()
    }

    override fun getUniqueItemId(position: Int): Long {
        // Ids are expected as a q prefix plus digits: "q12" becomes 12, while any other non-digit
        // text makes toLong throw.
        return mItemList[position].id.replace("q", "").toLong()
    }

    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        // Outside multiselect mode no checkboxes are shown, so neither observers nor rows are
        // refreshed.
        if (isMultiselectMode){
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        selectedItemsVMLive.value!!.addAll(mItemList)
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun addOrRemoveSelectedItem(item: Question) {
        val existingItem = selectedItemsVMLive.value!!.firstOrNull { it.id == item.id }
        // Matching is by id, so a different instance with the same id toggles the stored one off.
        if (existingItem != null) selectedItemsVMLive.value!!.remove(existingItem)
        else selectedItemsVMLive.value!!.add(item)
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<Question> {
        // Outside multiselect mode callers get a fresh empty list, even if selections remain
        // stored from earlier.
        if (!isMultiselectMode) return arrayListOf()
        return selectedItemsVMLive.value!!
    }

    private fun notifyLiveData() {
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = ViewUtils.inflate(R.layout.survey_question_item, parent)
        return QuestionViewHolder(view)
    }

    fun getItem(position: Int): Question {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
        // The position is read when clicked, so a click after a move or removal without
        // rebinding reports the item now at that row.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) callback.invoke(mItemList[currentPosition])
        }
    }

    internal fun setItems(items: ArrayList<Question>) {
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(question: Question) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so holders are never reused between rows.
        return position
    }

    /**
     * Dragging starts from the container view with this id, on long press.
     */
    inner class QuestionViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.surveyQuestionItemContainerLL, true) {
        fun bind(question: Question) {
            val requiredTV = itemView.findViewById<AppCompatTextView>(R.id.surveyQuestionItemRequiredTV)
            if (question.isRequired) visible(requiredTV)
            else gone(requiredTV)

            itemView.findViewById<AppCompatTextView>(R.id.surveyQuestionItemTitleTV).text = question.title
            // q_type indexes the survey_question_types array, so it must lie within that array's
            // bounds.
            itemView.findViewById<AppCompatTextView>(R.id.surveyQuestionItemTypeTV).text = context.resources.getStringArray(R.array.survey_question_types)[question.q_type]


            val isMultiselectMode = isMultiselectMode
            val rb = itemView.findViewById<AppCompatCheckBox>(R.id.surveyQuestionItemSelectCB)
            rb.visibility = if (isMultiselectMode) View.VISIBLE else View.GONE
            rb.isChecked = (selectedItemsVMLive.value!!.firstOrNull { it.id == question.id } != null)
            rb.setOnClickListener {
                // Unlike addOrRemoveSelectedItem, this path relies on contains and remove rather
                // than an id match, and it refreshes observers without rebinding rows.
                if ((it as CheckBox).isChecked) selectedItemsVMLive.value!!.run { if (!contains(question)) add(question) }
                else selectedItemsVMLive.value!!.remove(question)
                notifyLiveData()
            }
        }
    }
}
