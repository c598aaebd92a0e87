/*
 * Fills a read-only form row with a title, an optional hint and a computed value, and hides the
 * hint or value view when its text is blank.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Passes null to the base class where other holders in this package pass a validate listener.
 */
class FormElementComputationViewHolder(v: View) : BaseViewHolder(v, null) {

    private var formElementTitle = v.findViewById<AppCompatTextView>(R.id.formElementTitle)
    private var formElementComputationValue = v.findViewById<AppCompatTextView>(R.id.formElementComputationValue)
    private val formElementHint = v.findViewById<AppCompatTextView>(R.id.formElementHint)

    /**
     * The title font is set once per holder, not on every bind.
     */
    init {
        formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        // The base bind runs before this holder fills its own views.
        super.bind(position, formElement, context, isEnable)
        formElementTitle.text = formElement.title
        formElementHint.text = formElement.hint

        if (formElement.hint.isBlank()) formElementHint.gone() else {
            formElementHint.visible()
            formElementHint.text = formElement.hint
        }

        // A value of only spaces, such as " ", counts as blank and hides the value view.
        if (formElement.value.isBlank()) formElementComputationValue.gone() else {
            formElementComputationValue.visible()
            formElementComputationValue.text = formElement.value
        }
    }
}
