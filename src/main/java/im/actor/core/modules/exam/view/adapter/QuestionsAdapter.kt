/*
 * Shows a drag-reorderable list of exam questions, each with its title and a type label, plus an
 * optional multiselect mode that adds a checkbox per row. The selection is one mutable list held
 * in a LiveData. Methods change that list in place, then reassign the same list so observers fire,
 * then usually rebind every row. Tapping a row sends its question to the callback, while ticking a
 * checkbox only edits the selection.
 */
package im.actor.core.modules.exam.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamQuestionItemBinding

class QuestionsAdapter(
    private val context: Context,
    private val callback: (Question) -> Unit
) : DragItemAdapter<Question, QuestionsAdapter.QuestionViewHolder>() {

    /**
     * Switching the mode keeps the current selection. It only re-publishes it and rebinds all rows
     * so the checkboxes appear or hide.
     */
    var isMultiselectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Starts as an empty list. The many `!!` reads below rely on no caller ever setting this value
     * to null.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<Question>> by lazy {
        MutableLiveData<ArrayList<Question>>().apply {
            value = arrayListOf()
        }
    }

    init {
        itemList = arrayListOf()
    }

    /**
     * Removes every "q" and parses the rest, so "q17" gives 17. An id that still has other
     * non-digit text after that makes toLong throw NumberFormatException.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].id.replace("q", "").toLong()
    }

    /**
     * Observers and rows are notified only in multiselect mode. Otherwise the list is emptied
     * without telling anyone.
     */
    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        if (isMultiselectMode) {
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

    fun addOrRemoveSelectedItem(question: Question) {
        // Matches by id, not by equality, so a different instance of the same question still
        // toggles the existing entry off.
        val foundExam = selectedItemsVMLive.value!!.firstOrNull { it.id == question.id }
        if (foundExam != null) {
            selectedItemsVMLive.value!!.remove(foundExam)
        } else {
            selectedItemsVMLive.value!!.add(question)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * In multiselect mode this returns the live list itself, not a copy, so a caller that edits it
     * edits the selection.
     */
    val selectedItems: ArrayList<Question> get() = if (!isMultiselectMode) arrayListOf<Question>() else selectedItemsVMLive.value!!

    private fun notifyLiveData() {
        // Setting the same reference again makes LiveData dispatch it to observers anyway. Like
        // any setValue call, this must run on the main thread.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    inner class QuestionViewHolder(private val itemBinding: ExamQuestionItemBinding) :
        DragItemAdapter.ViewHolder(itemBinding.root, R.id.examQuestionItemContainerLL, true) {
        fun bind(question: Question) {
            itemBinding.examQuestionItemTitleTV.text = question.title
            // q_type is used directly as an index into the string array. A value outside the
            // array's range throws.
            itemBinding.examQuestionItemTypeTV.text = context.resources.getStringArray(R.array.exam_question_types)[question.q_type]

            if (isMultiselectMode) {
                itemBinding.examQuestionItemSelectCB.visibility = View.VISIBLE
            } else {
                itemBinding.examQuestionItemSelectCB.visibility = View.GONE
            }

            // The checked state comes from an id match, so it survives the question object being
            // replaced by an equal-id copy.
            itemBinding.examQuestionItemSelectCB.isChecked = selectedItemsVMLive.value!!.firstOrNull { it.id == question.id } != null
            // This path uses contains and remove, which go by equals. It notifies observers but
            // does not rebind any rows.
            itemBinding.examQuestionItemSelectCB.setOnClickListener { view ->
                if ((view as CheckBox).isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(question)) selectedItemsVMLive.value!!.add(question)
                } else selectedItemsVMLive.value!!.remove(question)
                notifyLiveData()
            }

            itemBinding.root.setOnClickListener {
                // Reads the holder's current position at click time rather than the question
                // captured at bind time.
                callback.invoke(mItemList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding = ExamQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(binding)
    }

    fun getItem(position: Int): Question = mItemList[position]

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // Lets DragItemAdapter run its own per-row setup before the row content is filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * Each position gets a distinct view type, so a recycled holder is only ever reused at the
     * same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemCount() = mItemList.size

    /**
     * Takes the given list as is, without copying it. The selection is left unchanged.
     */
    internal fun setItems(items: ArrayList<Question>) {
        mItemList = items
        notifyDataSetChanged()
    }

    /**
     * Removes by equality. If the question is selected, it stays in the selection.
     */
    fun remove(question: Question) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }
}
