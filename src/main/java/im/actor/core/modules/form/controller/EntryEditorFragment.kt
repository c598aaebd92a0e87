/*
 * Edits one page of a form entry. load builds a FormBuilder from the module's temporary element
 * list, records the exported fields, and checks whether any element has display conditions. When
 * conditions exist, each value change re-evaluates them against the same temporary list. Elements
 * are shown or hidden, a draft is saved on each visibility switch, and then focus is restored or
 * the keyboard hidden. Calculation elements are recomputed on load, on resume and on value changes
 * while visible. onValidate calls a remote validator only for elements that have a validation URL.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.KeyboardHelper

class EntryEditorFragment(val root: Boolean = true) :
    BaseEntryEditorFragment(root), OnFormElementValueChangedListener,
    ValidateListener {

    private var isEdit = true
    private var pageTag: String = ""
    private var hasCondition = false
    var parentCallback: ((FormBuilder) -> Unit)? = null
    /**
     * String form of the fields exported right after the builder is built, before conditions or
     * calculations run.
     */
    private var oldContentField = ""

    init {
        // Edit mode is fixed at construction: a non-zero entryId in the temporary list means an
        // existing entry.
        isEdit = module.tempBaseFormElementList.entryId != 0L
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        schema = module.getSchema(peer)
        // Falls back to an empty tag when "PARAM_1" is missing.
        pageTag = requireArguments().getString("PARAM_1", "")
    }

    /**
     * Both must hold. The result is passed to each validation request.
     */
    private fun isAdminAndIsEdit(): Boolean =
        isEdit && groupVM.isCanEditAdmins.get()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.form_entry_editor, container, false)
        // collection must be set here before load runs from onViewCreated, because the builder
        // renders into it.
        collection = view.findViewById<RecyclerView>(R.id.formCollectionRV)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {

        builder = (
            FormBuilder.buildFromJson(
                context = context,
                recyclerView = collection,
                elements = module.tempBaseFormElementList.getItems(),
                isAdmin = groupVM.isCanEditAdmins.get(),
                isEdit = isEdit,
                listener = this@EntryEditorFragment,
                validationListener = this@EntryEditorFragment,
                needExecuteAutoCompleteRequest = true,
                pageTag = pageTag
            )
        )

        builder.setPeer(peer)
        builder.setFragment(this@EntryEditorFragment)
        builder.setPickListener(this)

        oldContentField = FormContent.create(builder.exportToJson(false)).fields.toString()

        // Stops at the first element whose conditions parse to a non-null value. If none do,
        // hasCondition stays false and checkConditions never runs for this page.
        for (element in builder.elements) {
            if (JsonProcessor.getDisplayConditionsFromJson(element.getDisplayConditions()) != null) {
                hasCondition = true
                break
            }
        }

        if (hasCondition) {
            checkConditions()
        }

        builder.computeCalculationElementIfNeeded()

        // Invoked last, so the caller gets a builder that has already applied conditions and
        // calculations.
        parentCallback?.invoke(builder)
    }

    override fun onResume() {
        super.onResume()
        builder.computeCalculationElementIfNeeded()
    }

    override fun onValueChanged(item: BaseFormElement<*>) {
        saveDraftIfNeeded()
        if (isVisible) {
            builder.computeCalculationElementIfNeeded()
        }

        if (hasCondition) {
            try {
                // The focused view is taken before checkConditions because showing or hiding
                // elements can move focus. Both actions are posted so they run after that change,
                // putting the cursor at the end of the text. Any exception is printed and
                // swallowed.
                val view = requireView().findFocus()
                checkConditions()
                if (item.isEditableElement && view != null && view is TextInputEditText) {
                    view.post { view.requestFocus() }
                    view.post { view.setSelection(view.text!!.toString().length) }
                } else {
                    KeyboardHelper.hideKeyboard(activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkConditions() {
        builder.elements.forEach { item ->
            val con = JsonProcessor.getDisplayConditionsFromJson(item.getDisplayConditions())
            // A null condition means always visible. A draft is saved only when an element
            // actually switches state.
            if (con == null || DisplayConditionUtil.evaluateDisplayCondition(
                    con,
                    module.tempBaseFormElementList.getItems()
                )
            ) {
                if (item.isGone()) {
                    builder.showElement(item)
                    saveDraftIfNeeded()
                }
            } else {
                if (!item.isGone()) {
                    builder.hiddenElement(item)
                    saveDraftIfNeeded()
                }
            }
        }
    }

    private fun saveDraftIfNeeded() {
        module.tempBaseFormElementList.saveDraftIfNeeded()
    }

    override fun onValidate(
        baseFormElement: BaseFormElement<*>,
        position: Int
    ): Promise<Void> {
        // A null or empty URL resolves at once. Otherwise the promise follows the request: a
        // failure with message "HAS_NOT_VALID" still resolves successfully, and any other failure
        // is passed on as an error.
        return if (baseFormElement.validationUrl.isNullOrEmpty()) Promise.success(null) else Promise {
                resolver ->
            run {
                module.sendValidationRequest(
                    requireContext(),
                    baseFormElement.validationUrl,
                    baseFormElement.validationHeaders,
                    builder,
                    null,
                    isAdminAndIsEdit(),
                    R.string.dialog_cancel
                ).then {
                    resolver.result(null)

                }.failure {
                    if (it.message == "HAS_NOT_VALID") {
                        resolver.result(null)
                    } else {
                        resolver.error(it)
                    }
                }
            }
        }
    }
}
