/*
 * Copies the edited hint text into the form element model after every change, then asks
 * EditFieldFragment to refresh its default value; a null Editable sets the hint to null.
 */
package im.actor.core.modules.form.controller

import android.text.Editable
import android.text.TextWatcher
import im.actor.core.modules.form.view.entity.FormElement

class EditFieldHintWatcher(
    private val model: FormElement,
    private val fragment: EditFieldFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        model.hint = s?.toString()
        fragment.updateDefaultValue()

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
