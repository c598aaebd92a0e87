/*
 * Turns the options text box into the element's option list. Each line becomes one option, and
 * duplicates are dropped with the first occurrence kept in its place. EditFieldFragment is then
 * asked to refresh its default value.
 */
package im.actor.core.modules.form.controller

import android.text.Editable
import android.text.TextWatcher
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.StringUtil

class EditFieldOptionsWatcher(
    private val model: FormElement,
    private val fragment: EditFieldFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val split = StringUtil.split(s?.toString(), "\n")
        model.options = split.distinct().toTypedArray()
        fragment.updateDefaultValue()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
