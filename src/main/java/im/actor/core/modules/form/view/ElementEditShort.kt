/*
 * Edits an element's type and title in place: bind connects a spinner and an EditText to a
 * FormElement and writes every change straight back into that model. The spinner position maps to
 * a type through Formatter, and that mapping depends on insideTable. isInsideTable, which also
 * swaps in the table type list, therefore has to be called before bind. Picking a new type changes
 * the title field's input mode and resets the model fields that depend on the type.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

class ElementEditShort : LinearLayout {

    var type: AppCompatSpinner? = null

    var title: EditText? = null

    /**
     * Selects the table variant of the index/type mapping; it is set only through isInsideTable.
     */
    internal var insideTable = false


    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.form_element_edit_short, this)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        type = findViewById(R.id.formNewElementTypeSP)
        title = findViewById(R.id.formNewElementTitleET)
    }

    fun bind(model: FormElement) {
        // Set before the listener is attached; if the spinner later reports this same position,
        // typeChanged comes out false and nothing is reset.
        type?.setSelection(Formatter.getElementIndexByType(model.type, insideTable))
        type?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>) { /* Nothing to do */ }

            // Changing the type resets display and canChooseFromGallery. Reselecting the same
            // type keeps any divisions display that was set before.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Set new type
                val typeChanged = model.type != Formatter.getElementTypeByIndex(position, insideTable)
                // typeChanged must be computed before this assignment overwrites model.type, or it
                // would always be false.
                model.type = Formatter.getElementTypeByIndex(position, insideTable)

                // Type 15 gets a multi-line title
                if (model.type == BaseFormElement.TYPE_NOTE) {
                    title?.isSingleLine = false
                    title?.maxLines = Int.MAX_VALUE
                    title?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    title?.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                } else {
                    title?.isSingleLine = true
                    title?.maxLines = 1
                    title?.inputType = InputType.TYPE_CLASS_TEXT
                    title?.imeOptions = EditorInfo.IME_ACTION_DONE
                }

                if (typeChanged) {
                    // Initialize divisions display model
                    if (model.type == BaseFormElement.TYPE_COUNTRY_DIVISIONS) {
                        // A new divisions element starts from a default DivisionDisplayModel
                        // converted by JsonProcessor; every other type has its display cleared.
                        model.display = JsonProcessor.getDisplayFromDivisions(DivisionDisplayModel())
                    } else
                        model.display = null

                    // Gallery picking is allowed only for types 14 and 17
                    model.canChooseFromGallery = model.type == BaseFormElement.TYPE_PHOTO || model.type == BaseFormElement.TYPE_VIDEO
                }
            }
        }

        // The text is set before the watcher is added, so loading the saved title does not write
        // back into the model.
        this.title?.setText(model.title)
        this.title?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                model.title = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) { /* Nothing to do */
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) { /* Nothing to do */
            }

        })
    }

    fun isInsideTable() {
        insideTable = true

        // Replaces the spinner's items with the table list; positions then map through the table
        // variant of Formatter.
        this.type?.adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, resources.getStringArray(R.array.form_elm_types_table))
    }
}
