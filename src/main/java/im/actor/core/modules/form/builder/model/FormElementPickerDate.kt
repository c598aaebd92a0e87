/*
 * Date picker element, type 7, whose getRepresentation parses the stored value as a Long and
 * formats it as a full date; any exception, such as from a blank or non-numeric value, yields the
 * not-set text.
 */
package im.actor.core.modules.form.builder.model

import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class FormElementPickerDate : BaseFormElement<FormElementPickerDate>() {

    companion object {
        fun createInstance(): FormElementPickerDate {
            val entry = FormElementPickerDate()
            entry.setType(7)
            return entry
        }
    }

    fun getRepresentation(): String {
        return try {
            ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(value.toLong())
        } catch (e: Exception) {
            AndroidContext.getContext().getString(R.string.project_date_not_set)
        }
    }
}
