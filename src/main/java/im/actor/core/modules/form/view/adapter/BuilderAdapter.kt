/*
 * Shows form elements in a drag-reorderable list and tracks a multiselect set of them in a
 * MutableLiveData list. Each row shows the element's title, with its code appended when there is
 * one, and a name for its type, and a row click passes the element to the callback. Selection
 * changes edit the list in place, then reassign the same list to the LiveData so observers are
 * notified. notifyDataSetChanged then redraws the checkboxes. Switching multiselect mode shows or
 * hides the checkboxes but keeps the selection.
 */
package im.actor.core.modules.form.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class BuilderAdapter(private val context: Context?, private val isTableGen: Boolean?, private val callback: (FormElement) -> Unit)
    : DragItemAdapter<FormElement, BuilderAdapter.ItemViewHolder>() {

    /**
     * Starts as an empty list, so the value!! calls below hold unless something outside sets null.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<FormElement>> by lazy {
        MutableLiveData<ArrayList<FormElement>>().apply {
            value = arrayListOf()
        }
    }

    init {
        // Gives mItemList an empty list before any items are added.
        itemList = arrayListOf()
    }

    // Element tags have the form "f<number>"; the number serves as the stable id.
    override fun getUniqueItemId(position: Int): Long = getItem(position).tag.replace("f", "").toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.form_builder_adapter_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.also {
            it.bind(getItem(position))
        }
    }

    fun addItem(item: FormElement) {
        // Appends the item after the current last position.
        addItem(itemCount, item)
    }

    fun removeItem(item: FormElement) {
        removeItem(getPositionForItem(item))
    }

    fun getItem(position: Int) = mItemList[position]


    fun getSelectedItems(): ArrayList<FormElement> {
        // Outside multiselect mode this returns a new empty list, even when the stored selection
        // still holds items.
        if (!isMultiselectMode)
            return arrayListOf()

        return selectedItemsVMLive.value!!
    }

    fun selectAllItems() {
            selectedItemsVMLive.value!!.clear()
            selectedItemsVMLive.value!!.addAll(mItemList)
            notifyLiveData()
            notifyDataSetChanged()
    }


    fun addOrRemoveSelectedItem(formElement: FormElement) {
        // Matches by tag, so another instance with the same tag deselects the stored one.
        val existFormElement = selectedItemsVMLive.value!!.find {
            it.tag == formElement.tag
        }
        if (existFormElement != null)
            selectedItemsVMLive.value!!.remove(existFormElement)
        else
            selectedItemsVMLive.value!!.add(formElement)
        notifyLiveData()
        notifyDataSetChanged()
    }

    private fun notifyLiveData() {
        // Editing the list in place does not notify observers, so the same reference is reassigned
        // to push an update.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    var isMultiselectMode: Boolean = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    fun getItemByTag(tag: String): FormElement? {
        // Returns the first element whose tag matches, or null when none does.
        mItemList.forEach {
            if (JavaUtil.equalsE(it.tag, tag)) {
                return it
            }
        }
        return null
    }

    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        // The selection is always cleared, but observers and rows are only refreshed in
        // multiselect mode.
        if (isMultiselectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    inner class ItemViewHolder(val view: View)
        :
            DragItemAdapter.ViewHolder(view, R.id.container, true) {

        lateinit var model: FormElement

        var title: TextView

        var desc: TextView

        init {
            view.findViewById<View>(R.id.icon).visibility = View.GONE
            title = view.findViewById(R.id.title)
            title.typeface = Fonts.regular()
            desc = view.findViewById<TextView>(R.id.description)
            desc = view.findViewById(R.id.description)
        }

        fun bind(model: FormElement) {
            this.model = model
            // For example, title "Age" with code "A1" shows "Age" followed by the form_code_title
            // text built from "A1".
            title.text = if (model.code.isNullOrEmpty()) model.title else "${model.title} ${context?.getString(R.string.form_code_title, model.code)}"
            desc.text = Formatter.getElementNameByType(context, model.type)


            if (isMultiselectMode) {
                view.findViewById<CheckBox>(R.id.formBuilderItemCB).visibility = View.VISIBLE
            } else {
                view.findViewById<CheckBox>(R.id.formBuilderItemCB).visibility = View.GONE
            }
            // Checked state is decided by tag, matching addOrRemoveSelectedItem.
            view.findViewById<CheckBox>(R.id.formBuilderItemCB).isChecked = selectedItemsVMLive.value!!.any{ model.tag ==  it.tag }

            // Unlike the tag lookups above, this listener adds and removes by object equality. It
            // skips notifyDataSetChanged because the clicked box already shows its new state.
            view.findViewById<CheckBox>(R.id.formBuilderItemCB).setOnClickListener {
                if ((it as CheckBox).isChecked){
                    if (!selectedItemsVMLive.value!!.contains(model))
                        selectedItemsVMLive.value!!.add(model)
                } else
                    selectedItemsVMLive.value!!.remove(model)

                notifyLiveData()

            }
        }

        /**
         * A row click reports the element bound to this holder.
         */
        override fun onItemClicked(view: View) {
            callback.invoke(model)
        }

    }
}
