/*
 * Shows form elements as a drag-to-reorder list in a form builder, with a new-row element appended
 * after the elements given to setItemList or addElement. onCreateViewHolder picks a view holder
 * from each element's type. onBindViewHolder binds the holder, colours its background, blocks
 * input on the element's own widgets so each row acts as a preview, and wires the edit button,
 * drag handle and selection checkbox. Multi-selection lives in one LiveData list that the edit
 * button, checkbox, select-all and clear methods all change; each change re-posts the list so
 * observers see it. The constructor callback gets true for clicks on the new row and false for
 * edit requests outside multi-select mode.
 */
package im.actor.core.modules.form.builder.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.MutableLiveData
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormNewRow
import im.actor.core.modules.form.builder.viewholder.BaseViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementBarcodeViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementComputationViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementFileViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementHeaderViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementLocationViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementNewRowViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementNoteViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCascadeComboBoxViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCountryDivisionViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerDateViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerMultiViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerSingleViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerTimeViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementSwitchViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextEmailViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextMultiLineViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextNumberViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextPasswordViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextPhoneViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextSingleLineViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementUserViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementVideoViewHolder
import im.actor.core.modules.form.util.Formatter
import im.actor.core.utils.readOnlyTheme
import im.actor.sdk.R
import im.actor.sdk.util.visible

/**
 * Adapter over BaseFormElement items; the callback flag tells the caller whether the new row or an
 * existing element was tapped.
 */
@SuppressLint("NotifyDataSetChanged")
class FormAdapterDraggable(
    private val peer: Peer,
    private var callback: (newRow: Boolean, item: BaseFormElement<*>) -> Unit
) : DragItemAdapter<BaseFormElement<*>, BaseViewHolder>() {

    /**
     * Adapter-wide read-only flag, passed to every bind and used to apply the read-only theme; it
     * is separate from each element's own isReadOnly().
     */
    private var isReadOnly = false

    /**
     * Switching the mode re-posts the selection and rebinds every row, because the checkbox
     * visibility and the edit button's action both depend on it.
     */
    var isMultiSelectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Shared selection list, created non-null, so the !! reads below hold as long as no one sets
     * the value to null.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<BaseFormElement<*>>> by lazy {
        MutableLiveData<ArrayList<BaseFormElement<*>>>().apply { value = arrayListOf() }
    }

    fun getItem(pos: Int) = itemList[pos] as BaseFormElement<*>

    /**
     * Assigns the same list back to its LiveData so observers fire after the list was changed in
     * place.
     */
    private fun notifyLiveData() {
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    /**
     * The list is emptied in either mode, but observers and rows are only refreshed when
     * multi-select mode is on.
     */
    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        if (isMultiSelectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    /**
     * In multi-select mode this returns the live list itself, so changes made by the caller show
     * up in the selection; otherwise it returns a new empty list.
     */
    fun getSelectedItems(): ArrayList<BaseFormElement<*>> {
        return if (isMultiSelectMode) selectedItemsVMLive.value!! else arrayListOf()
    }

    /**
     * Items are matched by tag, not by identity, so a different object with the same tag counts as
     * already selected and is removed.
     */
    fun addOrRemoveSelectedItem(baseFormElement: BaseFormElement<*>) {
        val indexOfSelected = selectedItemsVMLive.value!!.indexOfFirst { it.tag == baseFormElement.tag }
        if (indexOfSelected != -1) selectedItemsVMLive.value!!.removeAt(indexOfSelected)
        else selectedItemsVMLive.value!!.add(baseFormElement)
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Replaces any earlier selection with every current item except the new row.
     */
    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        // the trailing new-row element (type -1) is never selectable
        selectedItemsVMLive.value!!.addAll(itemList.filter { it.type != BaseFormElement.TYPE_NEW_ROW })
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun setReadOnly(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
        notifyDataSetChanged()
    }

    fun getReadOnly(): Boolean {
        return isReadOnly
    }

    /**
     * Appends the new row to the caller's own list before handing it over, so passing the same
     * list twice leaves two new rows in it.
     */
    override fun setItemList(itemList: MutableList<BaseFormElement<*>>) {
        itemList.add(FormNewRow.createInstance())
        super.setItemList(itemList)
    }

    /**
     * Takes off the trailing new row, appends the element, then puts a fresh new row back so it
     * stays last; on an empty list removeLast throws.
     */
    fun addElement(formObject: BaseFormElement<*>) {
        itemList.removeLast()
        itemList.add(formObject)
        itemList.add(FormNewRow.createInstance())
        notifyDataSetChanged()
    }

    fun getValueAtTag(tag: String): BaseFormElement<*>? {
        return itemList.firstOrNull { it.tag == tag }
    }

    /**
     * The count includes the trailing new row.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * View types come from getItemViewType, i.e. each element's type; view type 0 uses the header
     * layout. Several types share a layout, e.g. barcode reuses the date/time layout and video the
     * photo layout. An unknown type falls back to a single-line text holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BaseFormElement.TYPE_NEW_ROW -> {
                val itemView = inflater.inflate(R.layout.form_element_new_row, parent, false)
                FormElementNewRowViewHolder(itemView)
            }
            0 -> {
                val itemView = inflater.inflate(R.layout.form_element_header, parent, false)
                FormElementHeaderViewHolder(itemView)
            }
            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextSingleLineViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextMultiLineViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_EDITTEXT_NUMBER -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextNumberViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_EDITTEXT_EMAIL -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextEmailViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_EDITTEXT_PHONE -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextPhoneViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_EDITTEXT_PASSWORD -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextPasswordViewHolder(itemView, null, null, false)
            }
            BaseFormElement.TYPE_PICKER_DATE -> {
                val itemView = inflater.inflate(R.layout.form_element_date_time, parent, false)
                FormElementPickerDateViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_PICKER_TIME -> {
                val itemView = inflater.inflate(R.layout.form_element_date_time, parent, false)
                FormElementPickerTimeViewHolder(itemView, null, null)
            }
            BaseFormElement.TYPE_PICKER_SINGLE -> {
                val itemView = inflater.inflate(R.layout.form_element_picker, parent, false)
                FormElementPickerSingleViewHolder(itemView, null, null)
            }
            BaseFormElement.TYPE_PICKER_MULTI -> {
                val itemView = inflater.inflate(R.layout.form_element_picker, parent, false)
                FormElementPickerMultiViewHolder(itemView, null, null)
            }
            BaseFormElement.TYPE_SWITCH -> {
                val itemView = inflater.inflate(R.layout.form_element_picker, parent, false)
                FormElementSwitchViewHolder(itemView, null, null)
            }
            BaseFormElement.TYPE_LOCATION -> {
                val itemView = inflater.inflate(R.layout.form_element_location, parent, false)
                FormElementLocationViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_FILE -> {
                val itemView = inflater.inflate(R.layout.form_element_file, parent, false)
                FormElementFileViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_PHOTO -> {
                val itemView = inflater.inflate(R.layout.form_element_photo, parent, false)
                FormElementPhotoViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_NOTE -> {
                val itemView = inflater.inflate(R.layout.form_element_note, parent, false)
                FormElementNoteViewHolder(itemView)
            }
            BaseFormElement.TYPE_BARCODE -> {
                val itemView = inflater.inflate(R.layout.form_element_date_time, parent, false)
                FormElementBarcodeViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_VIDEO -> {
                val itemView = inflater.inflate(R.layout.form_element_photo, parent, false)
                FormElementVideoViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_USER -> {
                val itemView = inflater.inflate(R.layout.form_element_user, parent, false)
                FormElementUserViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_COMPUTATION -> {
                val itemView = inflater.inflate(R.layout.form_element_computation, parent, false)
                FormElementComputationViewHolder(itemView)
            }
            BaseFormElement.TYPE_TABLE -> {
                val itemView = inflater.inflate(R.layout.form_element_table, parent, false)
                FormElementTableViewHolder(itemView, null, null, null)
            }

            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                val itemView =
                    inflater.inflate(R.layout.form_element_country_division, parent, false)
                FormElementPickerCountryDivisionViewHolder(itemView, null, null, null)
            }
            BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                val itemView =
                    inflater.inflate(R.layout.form_element_cascade_combo_box, parent, false)
                FormElementPickerCascadeComboBoxViewHolder(itemView, null, null, null)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.form_element, parent, false)
                FormElementTextSingleLineViewHolder(itemView, null, null, false)
            }
        }
    }

    /**
     * super is called first so the drag library can set up the holder before this method binds it
     * and adds its own listeners.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.setPeer(peer)
        val item = getItem(position)

        // Background colour is chosen in order: admin-only first, then read-only-for-non-admins,
        // then read-only, otherwise transparent. An element that is both admin-only and read-only
        // therefore gets the admin colour.
        if (item.forAdmin()) {
            holder.itemView.setBackgroundColor(Formatter.getForAdminColor(holder.itemView.context))
        } else if (item.readOnlyForNonAdmins()) {
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyForNonAdminsColor(holder.itemView.context))
        } else if (item.isReadOnly()){
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyColor(holder.itemView.context))
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Binding happens before the read-only theme and the touch blocking below, so those act on
        // the views that bind just filled in.
        holder.bind(position, item, holder.itemView.context, isReadOnly)
        if (holder.itemView is ViewGroup && isReadOnly) {
            (holder.itemView as ViewGroup).readOnlyTheme()
        }

        // The new row is the only row whose whole view reacts to a click, and that click reports
        // true to the callback.
        if (holder is FormElementNewRowViewHolder) {   //if adder row
            holder.itemView.setOnClickListener {
                callback(true, item)
            }

            //for fully click area
            holder.itemView.findViewById<AppCompatImageButton>(R.id.formAddNewRowIB)
                .setOnClickListener {
                    // Routes taps on the small add button to the row's click listener, so both
                    // report the same event.
                    holder.itemView.callOnClick()
                }
        } else {
            // Every other row has its inner widgets made inert; only the checkbox, edit button and
            // drag handle still respond.
            enableOrDisableViewAndChildren(holder.itemView, false)
        }

        // The drag handle is shown on every row, the new row included.
        holder.itemView.findViewById<View>(R.id.formEditRowHandle).visible()
        if (holder !is FormElementNewRowViewHolder) {
            val fab = holder.itemView.findViewById<FloatingActionButton>(R.id.formElementEditFAB)
            fab.visible()
            fab.setOnClickListener {
                // In multi-select mode the edit button toggles the row's selection instead of
                // opening the editor.
                if (isMultiSelectMode) addOrRemoveSelectedItem(item)
                else callback(false, item)
            }
            val checkBox = holder.itemView.findViewById<CheckBox>(R.id.formElementSelectItemCB)
                .apply {
                    visibility = if (isMultiSelectMode) View.VISIBLE else View.GONE
                    // The checked state is matched by tag, as addOrRemoveSelectedItem does.
                    isChecked =
                        selectedItemsVMLive.value!!.firstOrNull { it.tag == item.tag } != null
                }
            checkBox.setOnClickListener {
                // The click handler instead adds and removes by list equality, and only re-posts
                // the LiveData; it does not rebind rows.
                if (checkBox.isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(item)) selectedItemsVMLive.value!!.add(
                        item
                    )
                } else {
                    selectedItemsVMLive.value!!.remove(item)
                }
                notifyLiveData()
            }
        }
    }

    /**
     * With enabled false, each view gets a touch listener that consumes every event and loses
     * focus and click ability. With true, the listener is cleared and the flags are set back.
     */
    private fun enableOrDisableViewAndChildren(root: View, enabled: Boolean) {
        getAllChildren(root).forEach {
            if (
                it.id != R.id.formElementSelectItemCB &&
                it.id != R.id.formElementEditFAB &&
                it.id != R.id.formEditRowHandle
            ) {
                it.setOnTouchListener(if (enabled) null else View.OnTouchListener { _, _ -> true })
                it.isFocusable = enabled
                it.isClickable = enabled
                it.isFocusableInTouchMode = enabled
            }
        }
    }

    /**
     * A plain view returns just itself. A group adds itself once per child, followed by that
     * child's subtree, so a group with three children appears three times. A group with no
     * children returns an empty list and is left unchanged.
     */
    private fun getAllChildren(v: View): ArrayList<View> {
        if (v !is ViewGroup) {
            val viewArrayList = ArrayList<View>()
            viewArrayList.add(v)
            return viewArrayList
        }
        val result = ArrayList<View>()
        for (i in 0 until v.childCount) {
            val child = v.getChildAt(i)
            val viewArrayList = ArrayList<View>()
            viewArrayList.add(v)
            viewArrayList.addAll(getAllChildren(child))
            result.addAll(viewArrayList)
        }
        return result
    }

    /**
     * The element must be in the list: indexOf uses equality and returns -1 otherwise, and the
     * assignment then throws. The element is changed in place and every row is rebound.
     */
    fun hideElement(baseFormElement: BaseFormElement<*>) {
        val index = itemList.indexOf(baseFormElement)
        baseFormElement.setIsGone(true)
        itemList[index] = baseFormElement
        notifyDataSetChanged()
    }

    /**
     * Same lookup and failure case as hideElement, clearing the gone flag instead.
     */
    fun showElement(baseFormElement: BaseFormElement<*>) {
        val index = itemList.indexOf(baseFormElement)
        baseFormElement.setIsGone(false)
        itemList[index] = baseFormElement
        notifyDataSetChanged()
    }

    /**
     * The id is the tag with every "f" removed, read as a Long; for example "f12" gives 12. A tag
     * that leaves anything but digits throws NumberFormatException.
     */
    override fun getUniqueItemId(position: Int): Long {
        return getItem(position).tag.replace("f", "").toLong()
    }

    /**
     * Reverses getUniqueItemId with the same tag conversion over the backing list, returning -1
     * when no item matches.
     */
    override fun getPositionForItemId(itemId: Long): Int {
        return mItemList.indexOfFirst {
            it.tag.replace("f", "").toLong() == itemId
        }
    }
}
