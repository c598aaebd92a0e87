/*
 * Shows a cascade-selection form field whose stored value is a bracketed list of ids, displaying
 * the matching names once they have been looked up. bind fills in the title and hint. For a
 * non-blank value, it starts a coroutine in the host fragment's lifecycle scope that loads the
 * cascade model from a fragment-scoped CascadeViewModel and turns the ids into a comma-separated
 * list of names. Tapping the title, the add icon or the value opens the picker through the pick
 * listener, and removing the value asks the reload listener to store an empty string.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementPickerCascadeComboBoxViewHolder : BaseViewHolder {

    private var mReloadListener: ReloadListener? = null
    private var mPickListener: PickListener? = null

    private val hint: AppCompatTextView

    private var v: View

    /**
     * Holds the name lookup started by the last bind; it is cancelled at the next bind so that an
     * older lookup cannot overwrite the views for a different element.
     */
    private var cascadeJob: Job? = null

    constructor(
        v: View,
        pickListener: PickListener?,
        reloadListener: ReloadListener?,
        validateListener: ValidateListener?
    ) : super(
        v, validateListener
    ) {
        this.v = v
        mReloadListener = reloadListener
        mPickListener = pickListener
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).typeface = Fonts.bold()
        hint = itemView.findViewById(R.id.formElementHint)
    }

    /**
     * Host fragment whose lifecycle scope runs the lookup and which scopes the CascadeViewModel;
     * it must be set before bind, because while it is null no lookup starts.
     */
    var fragment: BaseFragment? = null
    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).text = formElement.title
        v.findViewById<AppCompatTextView>(R.id.formElementTitle).isFocusableInTouchMode = false

        v.findViewById<AppCompatImageView>(R.id.formElementAdd).isFocusableInTouchMode = false

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
        }
        val itemValue = formElement.value
        cascadeJob?.cancel()
        // A blank value shows only the add icon; for a non-blank value, the value row appears only
        // after the lookup finishes.
        if (itemValue.isNullOrBlank()) {
            v.findViewById<ValueItem>(R.id.formElementValue).gone()
            v.findViewById<AppCompatImageView>(R.id.formElementAdd).visible()
        } else {
            // launchWhenCreated holds the work until the fragment's lifecycle reaches at least the
            // created state.
            cascadeJob = fragment?.lifecycleScope?.launchWhenCreated {
                val viewModel = ViewModelProvider(fragment!!).get(CascadeViewModel::class.java)
                val cascadeModel = viewModel.getCascade(
                    peer,
                    formElement.tag
                )
                // e.g. "[12, -, 34]" loses its brackets, is split on ", ", drops the "-"
                // placeholder and yields the ids 12 and 34.
                val ids = formElement.value.removeSurrounding("[", "]")
                    .split(", ")
                    .filter { it != "-" }
                    .map { it.toLong() }

                // The names are joined through the list's toString and its brackets are stripped,
                // so ids 12 and 34 named A and B display as "A, B".
                v.findViewById<ValueItem>(R.id.formElementValue).setText(
                    ids.map { cascadeModel?.getById(it)?.name }.toString()
                        .removeSurrounding("[", "]")
                )
                v.findViewById<ValueItem>(R.id.formElementValue).visible()
                v.findViewById<AppCompatImageView>(R.id.formElementAdd).gone()
            }
        }
        // The enabled flag is applied in both branches, before any lookup has finished.
        v.findViewById<ValueItem>(R.id.formElementValue).isEnabled = isEnable

        v.findViewById<AppCompatTextView>(R.id.formElementTitle).setOnClickListener {
            selectCascade(formElement)
        }
        v.findViewById<AppCompatImageView>(R.id.formElementAdd).setOnClickListener {
            selectCascade(formElement)
        }
        v.findViewById<ValueItem>(R.id.formElementValue).setCallBack(object :
            ValueItem.EventCallBack {
            override fun onContentClick() {
                selectCascade(formElement)
            }

            override fun onRemoveClick() {
                // Only a non-empty value triggers an update, so removing a value that is already
                // empty sends nothing.
                if (formElement.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }
        })
    }

    /**
     * Sends the raw stored value as "record" and the element tag as "tag", with PickType.CASCADE.
     */
    private fun selectCascade(formElement: BaseFormElement<*>) {
        val args = Bundle().apply {
            putString("record", formElement.value)
            putString("tag", formElement.tag)
        }

        mPickListener?.pick(
            PickType.CASCADE,
            formElement.tag,
            args
        )
    }
}
