/*
 * Shows a time-of-day field whose value is minutes since midnight, stored as text. Unlike the date
 * field, it opens a 24-hour TimePickerDialog itself. bind stores the element in mFormElement, and
 * both selectDate and the shared time listener read it later, so a click before any bind would
 * throw on the !! access. When a time is set, the new minute count is reported to the reload
 * listener if it differs. The value is then validated, and on failure the previous text is
 * reported back.
 */
package im.actor.core.modules.form.builder.viewholder

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.util.Calendar

class FormElementPickerTimeViewHolder(
        v: View,
        private val mReloadListener: ReloadListener?,
        validateListener: ValidateListener?) : BaseViewHolder(v, validateListener) {
    /**
     * This holds the element from the most recent bind. The single time listener reads it when the
     * dialog returns.
     */
    private var mFormElement: BaseFormElement<*>? = null
    private val mTextViewTitle: TextView = v.findViewById(R.id.formElementTitle)
    private val valueTime: ValueItem = v.findViewById(R.id.formElementValue)
    private val hint: TextView = v.findViewById(R.id.formElementHint)
    private val addBtn: ImageView = v.findViewById(R.id.formElementAdd)

    init {
        // The clock icon is set once because every element bound here uses it.
        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_clock))
        mTextViewTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mFormElement = formElement
        mTextViewTitle.text = formElement.title
        if (StringUtil.isNullOrEmpty(formElement.hint))
            hint.gone()
        else {
            hint.visible()
            hint.text = formElement.hint
        }

        if (mFormElement!!.value.isBlank()) {
            valueTime.gone()
            addBtn.visible()
        } else {
            try {
                // The value holds minutes since midnight
                val value = formElement.value.toInt()
                // For example, 605 gives 10 hours and 5 minutes.
                val hours = value / 60
                val minutes = value % 60
                valueTime.setText(ActorSDKMessenger.messenger().formatter.formatTime(hours, minutes))
                valueTime.visible()
                addBtn.gone()
            } catch (e: Exception) {
                // A value that is not an integer is shown as empty, with the add icon.
                valueTime.gone()
                addBtn.visible()
            }
        }

        valueTime.isEnabled = isEnable
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        mTextViewTitle.setOnClickListener {
            selectDate(context)
        }

        addBtn.setOnClickListener {
            selectDate(context)
        }

        valueTime.setCallBack(object : ValueItem.EventCallBack {
            override fun onRemoveClick() {
                if (mFormElement!!.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }

            override fun onContentClick() {
                selectDate(context)
            }

        })
    }

    private fun selectDate(context: Context) {
        var hours: Int
        var minutes: Int
        // The stored minutes seed the picker. A blank or bad value falls back to the current hour
        // and minute, e.g. "605" opens at 10:05.
        try {
            val value = mFormElement!!.value.toInt()
            hours = value / 60
            minutes = value % 60
        } catch (e: Exception) {
            val c = Calendar.getInstance()
            hours = c.get(Calendar.HOUR_OF_DAY)
            minutes = c.get(Calendar.MINUTE)
        }

        // The final true selects the 24-hour view. The listener is the shared time field, not a
        // new object per call.
        val dialog = TimePickerDialog(context, R.style.timePickerTheme, time, hours, minutes, true)
        // The dialog is passed as its own click listener, so these buttons keep the default
        // behaviour: positive delivers the time to the listener and negative dismisses. Only their
        // labels come from app strings.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.dialog_ok), dialog)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.dialog_cancel), dialog)
        dialog.show()
    }


    private val time: TimePickerDialog.OnTimeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
        val currentValue: String = mFormElement!!.value
        // For example, 14:30 becomes "870". Picking the already stored time skips the update, but
        // validation still runs.
        val newValue = (hourOfDay * 60 + minute).toString()
        if (currentValue != newValue) {
            mReloadListener?.updateValue(mFormElement!!.tag, newValue)
        }
        // Restore the previous value if validation fails
        onValidate(mFormElement).failure {
            // If the field was empty before, this reports "" and clears it again.
            mReloadListener?.updateValue(mFormElement!!.tag, currentValue)
        }
    }



}
