/*
 * Time picker element, type 8, storing a minute count as its value.
 */
package im.actor.core.modules.form.builder.model

import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class FormElementPickerTime : BaseFormElement<FormElementPickerTime>() {

    companion object {
        fun createInstance(): FormElementPickerTime {
            val entry = FormElementPickerTime()
            entry.setType(8)
            return entry
        }
    }

    fun getRepresentation(): String {
        return try {
            val minutes = value.toInt()

            // Splits minutes into hour and minute, e.g. 605 gives 10 and 5; unparsable values fall
            // to the not-set text.
            val hour = minutes / 60
            val min = minutes % 60

            ActorSDKMessenger.messenger().formatter.formatTime(hour, min)
        } catch (e: Exception) {
            AndroidContext.getContext().getString(R.string.project_date_not_set)
        }
    }
}
