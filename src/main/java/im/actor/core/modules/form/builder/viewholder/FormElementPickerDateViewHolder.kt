/*
 * Shows a date field whose value is a millisecond timestamp stored as text. The timestamp is shown
 * using the messenger formatter's full date-only format. A blank or unparsable value shows the
 * calendar add icon instead. Taps on the title, the add icon or the value content call
 * openDatePicker, which sends the current timestamp, or the current time, to the pick listener as
 * a DATE pick. The remove action asks the reload listener to set the value to an empty string.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.util.Calendar

class FormElementPickerDateViewHolder(
        v: View,
        private val pickListener: PickListener?,
        private val mReloadListener: ReloadListener?,
        validateListener: ValidateListener?) : BaseViewHolder(v, validateListener) {
    private val mTextViewTitle: TextView = v.findViewById(R.id.formElementTitle)
    private val valueDate: ValueItem = v.findViewById(R.id.formElementValue)
    private val hint: TextView = v.findViewById(R.id.formElementHint)
    private val addBtn: ImageView = v.findViewById(R.id.formElementAdd)

    init {
        // The icon is set once here because it is the same for every element bound to this holder.
        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_calendar))
        mTextViewTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mTextViewTitle.text = formElement.title
        if (formElement.hint.isEmpty())
            hint.gone()
        else {
            hint.visible()
            hint.text = formElement.hint
        }

        if (formElement.value.isBlank()) {
            valueDate.gone()
            addBtn.visible()
        } else {
            // toLong throws on non-numeric text such as "abc". Any exception, including one from
            // the formatter, is caught and the field is shown as empty, with the add icon.
            try {
                valueDate.setText(ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(formElement.value.toLong()))
                valueDate.visible()
                addBtn.gone()
            } catch (e: Exception) {
                valueDate.gone()
                addBtn.visible()
            }
        }

        // Only the value item follows isEnable, so the title and add icon still open the picker.
        valueDate.isEnabled = isEnable
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        mTextViewTitle.setOnClickListener {
            openDatePicker(formElement)
        }

        addBtn.setOnClickListener {
            openDatePicker(formElement)
        }

        valueDate.setCallBack(object : ValueItem.EventCallBack {
            override fun onRemoveClick() {
                if (formElement.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }

            override fun onContentClick() {
                openDatePicker(formElement)
            }

        })
    }


    private fun openDatePicker(formElement: BaseFormElement<*>) {
        val cal = Calendar.getInstance()
        // The blank check and the catch both fall back to now. For example, "" or "x" yields the
        // current millis, while "86400000" yields 86400000.
        val date: Long = try {
            if (formElement.value.isBlank())
                cal.timeInMillis
            else formElement.value.toLong()

        } catch (e: Exception) {
            cal.timeInMillis
        }
        val bundle = Bundle()
        // The listener reads the starting date from the "date" key.
        bundle.putLong("date", date)
        pickListener?.pick(PickType.DATE, formElement.tag, bundle)
    }


}
