/*
 * Shows a form field whose value names one or more country divisions. The row shows an add icon
 * when the value is blank; otherwise it shows a value item whose text is filled in later by an
 * asynchronous DivisionsStorage lookup. The title, the add icon and the value content all lead to
 * selectCountry, which hands the current value and display to the pick listener as a COUNTRY pick
 * for the element's tag. The remove action asks the reload listener to clear the value. bind and
 * the lookup callback share boundValue, so a reused row ignores lookups started for an earlier
 * element.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementPickerCountryDivisionViewHolder(
        private val v: View,
        private val pickListener: PickListener?,
        private val mReloadListener: ReloadListener?,
        validateListener: ValidateListener?) : BaseViewHolder(v, validateListener) {
    /**
     * Only the hint is looked up once; the other views are found again on every bind.
     */
    private val hint: AppCompatTextView = v.findViewById(R.id.formElementHint)
    /**
     * This is null while the bound value is blank, so a lookup still pending from an earlier bind
     * never matches it.
     */
    private var boundValue: String? = null

    init {
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).text = formElement.title
        // Turning off focus-in-touch-mode makes the first tap fire the click listener instead of
        // only moving focus.
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).isFocusableInTouchMode = false
        v.findViewById<AppCompatImageView>(R.id.formElementAdd).isFocusableInTouchMode = false
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
        }

        // A value holding only whitespace counts as empty here.
        if (formElement.value.isBlank()) {
            boundValue = null
            v.findViewById<ValueItem>(R.id.formElementValue).gone()
            v.findViewById<AppCompatImageView>(R.id.formElementAdd).visible()
        } else {
            // Show the titles of the selected divisions as a comma-separated list
            val requested = formElement.value
            boundValue = requested
            // The raw value string is passed unchanged to the storage lookup, and the result
            // arrives through the promise's then callback.
            DivisionsStorage.database.getDivisions(formElement.value).then {
                // List.toString gives "[a, b]"; removing the brackets leaves "a, b". This runs
                // when the lookup completes, so the text is applied only if the row still shows
                // the same value.
                if (boundValue == requested) {
                    v.findViewById<ValueItem>(R.id.formElementValue).setText(it.map { it.title }.toString().removeSurrounding("[", "]"))
                }
            }
            // The value item becomes visible right away, before the lookup callback sets its text.
            v.findViewById<ValueItem>(R.id.formElementValue).visible()
            v.findViewById<AppCompatImageView>(R.id.formElementAdd).gone()
        }
        // Only the value item follows isEnable, so the title and add icon still respond to taps.
        v.findViewById<ValueItem>(R.id.formElementValue).isEnabled=isEnable
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).setOnClickListener {
            selectCountry(formElement)
        }

        v.findViewById<AppCompatImageView>(R.id.formElementAdd).setOnClickListener {
            selectCountry(formElement)
        }

        v.findViewById<ValueItem>(R.id.formElementValue).setCallBack(object : ValueItem.EventCallBack {
            override fun onRemoveClick() {
                // An already empty value is not reported again.
                if (formElement.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }

            override fun onContentClick() {
                selectCountry(formElement)
            }

        })

    }


    private fun selectCountry(formElement: BaseFormElement<*>) {
        val bundle = Bundle()
        bundle.putString("record", formElement.value)
        bundle.putString("display", formElement.display)
        // If no pick listener was given, the tap does nothing.
        pickListener?.pick(PickType.COUNTRY, formElement.tag, bundle)
    }


}
