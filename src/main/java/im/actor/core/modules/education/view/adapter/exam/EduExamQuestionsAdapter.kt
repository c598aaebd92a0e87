/*
 * Backs a draggable list of exam questions and keeps a selection of them in a LiveData list. Rows
 * are drawn from the drag library's mItemList, and each row's checkbox reads the selection list.
 * Selection methods change that list in place and then call notifyLiveData, which re-posts the
 * same list to observers. Most of them also call notifyDataSetChanged, so that checkboxes are
 * redrawn. Pending questions are dimmed and ignore taps, and taps on other questions go to the
 * callback.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils

class EduExamQuestionsAdapter(
        private val context: Context,
        private val callback: (EduExamQuestionModel) -> Unit
) : DragItemAdapter<EduExamQuestionModel, EduExamQuestionsAdapter.QuestionViewHolder>() {

    /**
     * Changing the mode re-publishes the selection and rebinds every row, so checkboxes appear or
     * disappear on all rows together.
     */
    var isMultiselectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Every other member dereferences value with !!, so they rely on this initial empty list;
     * storing null here would make those calls throw.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<EduExamQuestionModel>> by lazy {
        MutableLiveData<ArrayList<EduExamQuestionModel>>().apply {
            value = arrayListOf()
        }
    }

    /**
     * Starting with an empty list makes getItemCount return 0 until setItems supplies real
     * questions.
     */
    init {
        itemList = ArrayList<EduExamQuestionModel>()
    }

    /**
     * Matching is by randomId, not object equality: if the selection holds question 7, passing
     * another instance with randomId 7 removes it instead of adding a duplicate.
     */
    fun addOrRemoveSelectedItem(question: EduExamQuestionModel) {
        val selected = selectedItemsVMLive.value!!.find {
            question.randomId == it.randomId
        }
        if (selected != null) {
            selectedItemsVMLive.value!!.remove(selected)
        } else {
            selectedItemsVMLive.value!!.add(question)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Outside multiselect this returns a new empty list even if selections remain, while in
     * multiselect it returns the live list itself, so a caller that edits it changes the
     * selection.
     */
    fun getSelectedItems(): ArrayList<EduExamQuestionModel> {
        return if (!isMultiselectMode) ArrayList() else selectedItemsVMLive.value!!
    }


    /**
     * The list is always cleared, but observers and rows are only notified in multiselect; turning
     * the mode on later publishes the already empty list through the setter.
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


    /**
     * Assigning the same reference still makes LiveData dispatch to observers, and setValue must
     * run on the main thread.
     */
    private fun notifyLiveData() {
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val v = ViewUtils.inflate(R.layout.exam_question_item, parent)
        return QuestionViewHolder(v)
    }

    /**
     * randomId serves as the stable id the drag list uses to track a row while it moves.
     */
    public override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].randomId
    }

    fun getItem(position: Int): EduExamQuestionModel {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // The base class binds the drag state before the row content is filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * The container id is the drag handle, and the true flag starts dragging on long press.
     */
    inner class QuestionViewHolder(
            itemView: View
    ) : DragItemAdapter.ViewHolder(
            itemView,
            R.id.examQuestionItemContainerLL,
            true
    ) {

        fun bind(question: EduExamQuestionModel) {
            if (question.isPending) {
                itemView.alpha = 0.5f
                itemView.setOnClickListener(null)
            } else {
                itemView.alpha = 1f
                itemView.setOnClickListener { callback(question) }
            }
            itemView.findViewById<TextView>(R.id.examQuestionItemTitleTV).text = question.title
            // q_type indexes the question-type string array directly, so it must lie within that
            // array's bounds.
            itemView.findViewById<TextView>(R.id.examQuestionItemTypeTV).text = context.resources.getStringArray(R.array.exam_question_types)[question.q_type]
            if (isMultiselectMode) {
                itemView.findViewById<CheckBox>(R.id.examQuestionItemSelectCB).visibility = View.VISIBLE
            } else {
                itemView.findViewById<CheckBox>(R.id.examQuestionItemSelectCB).visibility = View.GONE
            }
            itemView.findViewById<CheckBox>(R.id.examQuestionItemSelectCB).isChecked = selectedItemsVMLive.value!!.find { question.randomId == it.randomId } != null
            // The checkbox edits the selection by model equality and only notifies observers,
            // leaving the other rows as drawn.
            itemView.findViewById<CheckBox>(R.id.examQuestionItemSelectCB).setOnClickListener { view ->
                if ((view as CheckBox).isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(question))
                        selectedItemsVMLive.value!!.add(question)
                } else {
                    selectedItemsVMLive.value!!.remove(question)
                }
                notifyLiveData()
            }
        }
    }

    /**
     * The list reference is replaced and the old list is no longer used.
     */
    internal fun setItems(items: List<EduExamQuestionModel>) {
        this.mItemList = items
        notifyDataSetChanged()
    }

    public override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    public override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Removal leaves the selection list untouched, so a removed question can still be counted as
     * selected.
     */
    fun remove(question: EduExamQuestionModel) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }
}
