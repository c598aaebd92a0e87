/*
 * Edits the display condition of one form element and hands it back to the calling activity.
 * onCreate loads the condition from the launching intent and checks whether any other element can
 * serve as a condition field. onViewCreated then shows either an empty message or a formula
 * editor. editCondition opens a dialog (field spinner, operator spinner, value entry) whose accept
 * button merges a Condition into the model, inserts its id into the formula and re-renders it.
 * While the user types, the text watcher keeps the model's formula and condition list in step with
 * the spans that are still in the text. save and delete report through the activity result.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.entity.displaycondition.toString
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.DisplayConditionSpan
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormConditionEditConditionBinding
import im.actor.sdk.databinding.FormConditionEditFragBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.util.Date
import java.util.regex.Pattern

/**
 * Date picks from the dialog's value editor come back through the OnDatePickerJobDone overrides at
 * the end of the class, which forward to currentDatePickerCallback.
 */
class EditConditionFragment : EntityFragment<FormModule>(
    messenger().formModule, true
), OnDatePickerJobDone {
    /**
     * The condition being edited. It is set in onCreate, changed by the dialog's accept button and
     * by the text watcher, and sent back as the "result" extra by save.
     */
    lateinit var model: DisplayCondition
    private var _binding: FormConditionEditFragBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null backing field.
     */
    private val binding: FormConditionEditFragBinding get() = _binding!!
    /**
     * Tag of the element that owns this condition; both candidate-field filters skip the element
     * with this tag.
     */
    private var currentElementTag: String? = null
    /**
     * Set only when a date picker is opened from the dialog, and cleared when the dialog is
     * dismissed, so a pick that arrives after dismissal goes nowhere.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    /**
     * True when at least one other element has a type accepted for display conditions; it decides
     * both the layout shown and which menu items are visible.
     */
    private var hasValidElement = false

    init {
        setTitle(R.string.form_elm_display_conditions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentElementTag = requireActivity().intent?.getStringExtra("PARAM_2")
        // With no serializable condition in PARAM_1, editing starts from an empty
        // DisplayCondition.
        model = if (requireActivity().intent?.getSerializableExtra("PARAM_1") != null) {
            requireActivity().intent?.getSerializableExtra("PARAM_1") as DisplayCondition
        } else {
            DisplayCondition()
        }
        // Computed here, before any view exists, because onViewCreated and onCreateOptionsMenu
        // both read it.
        hasValidElement = module.tempItemList.getItems().any { e ->
            e.tag != currentElementTag && DisplayConditionUtil.getValidElementTypeForDisplayCondition().contains(e.type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormConditionEditFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.formConditionEmptyTV.typeface = Fonts.bold()

        if (hasValidElement) {
            updateEditText()
            // Places the caret at the end of the rendered formula, so a newly added condition's id
            // lands there unless the user moves the caret first.
            binding.formConditionFormulaTIET.setSelection(binding.formConditionFormulaTIET.text.toString().length)
            binding.formConditionAddFieldBTN.setOnClickListener {
                editCondition()
            }

            gone(binding.formConditionEmptyTV)
            visible(binding.formConditionFormulaTIL)
            visible(binding.formConditionAddFieldBTN)
        } else {
            visible(binding.formConditionEmptyTV)
            gone(binding.formConditionFormulaTIL)
            gone(binding.formConditionAddFieldBTN)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    /**
     * A null condition adds a new one. A non-null condition preselects its field, operator and
     * value, and on accept replaces the stored condition with the same id. The selection state
     * lives in local vars that the nested listeners capture and reassign.
     */
    private fun editCondition(condition: Condition? = null) {
        // Uses the same filter as onCreate, so spinner position p (p ≥ 1) maps to
        // validConditionElement[p - 1].
        val validConditionElement: List<FormElement> = module.tempItemList.getItems()
            .filter { e ->
                e.tag != currentElementTag && DisplayConditionUtil.getValidElementTypeForDisplayCondition().contains(e.type)
            }
        var selectedField: BaseFormElement<*>? = null
        var selectedOperator: Operator? = null
        var formBuilder: FormBuilder? = null
        var alertDialog: AlertDialog? = null

        // Position 0 is a prompt entry. The element at list index i shows at position i + 1.
        val fields: ArrayList<String> =
            arrayListOf(getString(R.string.form_elm_display_conditions_choose_field))
        fields.addAll(validConditionElement.map { e ->
            "${e.title} (${
                Formatter.getElementNameByType(
                    requireContext(),
                    e.type
                )
            })"
        })
        // Nullable var so the dismiss listener can clear it.
        var dialogBinding: DialogFormConditionEditConditionBinding? =
            DialogFormConditionEditConditionBinding.inflate(LayoutInflater.from(context), null, false)

        dialogBinding?.formConditionChooseFieldSP?.adapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            fields
        )
        dialogBinding?.formConditionChooseFieldSP?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // A fresh BaseFormElement is built from the element on every selection, so
                    // value edits never touch the item in module.tempItemList.
                    selectedField =
                        if (position == 0)
                            null
                        else
                            validConditionElement[position - 1].pureElement.toBaseFormElement(requireContext())

                    // With no field chosen, the operator and value controls are hidden and the
                    // builder is dropped, so accept cannot read a stale value.
                    if (selectedField == null) {
                        dialogBinding?.formConditionChooseOperatorTV?.let { v -> gone(v) }
                        dialogBinding?.formConditionChooseOperatorSP?.let { v -> gone(v) }
                        dialogBinding?.formConditionChooseOperatorDV?.let { v -> gone(v) }
                        dialogBinding?.formConditionValueTV?.let { v -> gone(v) }
                        dialogBinding?.formConditionValueRV?.let { v -> gone(v) }
                        dialogBinding?.formConditionRegexET?.let { v -> gone(v) }
                        formBuilder = null
                    } else {
                        dialogBinding?.formConditionChooseOperatorTV?.let { v -> visible(v) }
                        dialogBinding?.formConditionChooseOperatorSP?.let { v -> visible(v) }
                        dialogBinding?.formConditionChooseOperatorDV?.let { v -> visible(v) }

                        // The saved constant is put back only when the chosen field is the one the
                        // existing condition refers to; any other field starts blank.
                        if (condition !== null && condition.fieldTag == selectedField!!.tag)
                            selectedField!!.setValue(condition.constant ?: "")

                        // The order of this list defines the operator spinner after its prompt.
                        // getOperator throws for element types it does not handle.
                        val operators: List<Operator> = getOperator(selectedField!!)

                        val operator: ArrayList<String> =
                            arrayListOf(getString(R.string.form_elm_display_conditions_choose_operator))
                        operator.addAll(operators.map { o -> o.toString(requireContext()) })

                        dialogBinding?.formConditionChooseOperatorSP?.adapter = ArrayAdapter(
                            requireContext(),
                            R.layout.support_simple_spinner_dropdown_item,
                            operator
                        )
                        dialogBinding?.formConditionChooseOperatorSP?.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // Same offset scheme as the field spinner: position 0 means no
                                    // operator.
                                    selectedOperator = if (position == 0) null else operators[position - 1]

                                    // ANY compares against no value, so it hides the value
                                    // controls just as having no operator does.
                                    if (selectedOperator == null || selectedOperator === Operator.ANY) {
                                        dialogBinding?.formConditionValueTV?.let { v -> gone(v) }
                                        dialogBinding?.formConditionValueRV?.let { v -> gone(v) }
                                        dialogBinding?.formConditionRegexET?.let { v -> gone(v) }
                                        formBuilder = null
                                    } else {
                                        dialogBinding?.formConditionValueTV?.let { v -> visible(v) }
                                        if (selectedOperator == Operator.REGEX) {
                                            dialogBinding?.formConditionValueTV?.text = getString(R.string.form_elm_validation_regex_title)
                                            dialogBinding?.formConditionValueRV?.let { v -> gone(v) }
                                            dialogBinding?.formConditionRegexET?.let { v -> visible(v) }
                                        } else {
                                            dialogBinding?.formConditionValueTV?.text = getString(R.string.form_value)
                                            dialogBinding?.formConditionValueRV?.let { v -> visible(v) }
                                            dialogBinding?.formConditionRegexET?.let { v -> gone(v) }
                                            // A new builder is made on each operator selection. It
                                            // renders only the selected field in the value
                                            // container, so elements[0] is that field.
                                            formBuilder = FormBuilder(
                                                requireContext(),
                                                dialogBinding?.formConditionValueRV,
                                                false,
                                                false,
                                                false
                                            )
                                            formBuilder!!.setPeer(peer)
                                            formBuilder!!.setFragment(this@EditConditionFragment)
                                            // Only DATE picks are handled. The picker opens at the
                                            // bundle's "date", or at the current time, and a
                                            // picked time is passed to doPick with the element's
                                            // tag through currentDatePickerCallback.
                                            formBuilder!!.setPickListener { pickType, tag, bundle ->
                                                if (pickType === PickType.DATE) {
                                                    currentDatePickerCallback = object : OnDatePickerJobDone {
                                                        override fun onDismissed() {
                                                        }

                                                        override fun onDatePicked(timeInMillis: Long) {
                                                            formBuilder!!.doPick(tag, timeInMillis)
                                                        }
                                                    }
                                                    val time: Long = bundle?.getLong("date") ?: Date().time
                                                    DatePickerFragment.create(time, false)
                                                        .show(childFragmentManager, "DatePickerFragment")
                                                }
                                            }
                                            formBuilder!!.addFormElements(arrayListOf(selectedField!!))
                                        }
                                    }
                                }

                                override fun onNothingSelected(adapter: AdapterView<*>?) {}
                            }
                        // Preselects the saved operator at index + 1; for example, EQUAL at index
                        // 0 gives position 1. An operator missing from the list gives indexOf -1
                        // and so position 0, the prompt.
                        dialogBinding?.formConditionChooseOperatorSP?.let { v ->
                            v.setSelection(
                                if (condition !== null) operators.indexOf(condition.operator) + 1 else 0
                            )
                        }
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }
        // When editing, condition.fieldTag must match a valid element, otherwise first throws. A
        // new condition starts on the prompt.
        dialogBinding?.formConditionChooseFieldSP?.let { v ->
            v.setSelection(
                if (condition !== null)
                    validConditionElement.indexOf(validConditionElement.first { e -> condition.fieldTag == e.tag }) + 1
                else
                    0
            )
        }

        // Checks run in order: field chosen, operator chosen, value present (except for ANY),
        // regex compiles. Each failure shows a toast in the dialog and keeps it open.
        dialogBinding?.formConditionAcceptBTN?.setOnClickListener {
            if (selectedField == null) {
                toast(
                    R.string.form_elm_display_conditions_choose_field,
                    dialogBinding?.root
                )
                return@setOnClickListener
            }
            if (selectedOperator == null) {
                toast(
                    R.string.form_elm_display_conditions_choose_operator,
                    dialogBinding?.root
                )
                return@setOnClickListener
            }
            // REGEX reads the plain text box. Every other non-ANY operator reads the value of the
            // builder's single element.
            val value: String? = when (selectedOperator) {
                Operator.ANY -> null
                Operator.REGEX -> dialogBinding?.formConditionRegexET?.text.toString()
                else -> formBuilder!!.elements[0].value
            }
            if (selectedOperator !== Operator.ANY && value.isNullOrEmpty()) {
                toast(
                    R.string.form_elm_display_conditions_enter_value,
                    dialogBinding?.root
                )
                return@setOnClickListener
            }
            if (selectedOperator == Operator.REGEX) {
                try {
                    // The pattern is compiled only to prove it is valid; the raw string is what
                    // gets stored.
                    Pattern.compile(value!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(R.string.form_error_regex_format, dialogBinding?.root)
                    return@setOnClickListener
                }
            }

            // An edited condition keeps its id, so the filter below replaces the old entry instead
            // of adding a second one.
            val id: String = condition?.id ?: generateUniqueId()
            val conditionNew = Condition(id, selectedField!!.tag, selectedOperator!!, value)

            // The merge removes any entry with the same id and then appends. Editing A in [A, B]
            // gives [B, A'].
            model.conditions = if(model.conditions == null)
                listOf(conditionNew)
            else {
                arrayListOf<Condition>().apply {
                    addAll(model.conditions!!.filter { c -> c.id != conditionNew.id })
                    add(conditionNew)
                }
            }

            // Only a new condition inserts its id into the formula. An edited one keeps its id, so
            // the formula text stays the same.
            val sb = StringBuilder(binding.formConditionFormulaTIET.text.toString())
            val position: Int? = if (condition === null) {
                val selectionStart = binding.formConditionFormulaTIET.selectionStart
                // With text "X&Y" and the caret at 2, inserting id "FDCI5" gives "X&FDCI5Y", and
                // the caret then goes to 2 + 5 = 7, just after the id.
                sb.insert(selectionStart, conditionNew.id)
                selectionStart + conditionNew.id.length
            } else {
                null
            }
            model.formula = sb.toString()

            // Re-renders the spans from the updated model. A null position leaves the caret
            // wherever setText puts it.
            updateEditText(position)
            alertDialog?.dismiss()
        }
        dialogBinding?.formConditionCancelBTN?.setOnClickListener { alertDialog?.dismiss() }
        // Dismissing by any route hides the keyboard and releases the dialog binding and any
        // pending date callback.
        alertDialog = showSafe(
            AlertDialog.Builder(requireContext())
            .setView(dialogBinding?.root)
            .setOnDismissListener {
                KeyboardHelper.setImeVisibility(view, false)
                dialogBinding = null
                currentDatePickerCallback = null
            })
    }

    private fun generateUniqueId(): String {
        // Ids are "FDCI" followed by the current millisecond. The loop re-reads the clock until
        // the id differs from every existing condition id, so a clash only delays until the next
        // millisecond.
        val ids: List<String> = model.conditions?.map { c -> c.id } ?: emptyList()
        var id: String
        do {
            id = "FDCI${System.currentTimeMillis()}"
        } while (ids.contains(id))

        return id
    }

    // Operators offered for each form element type code
    internal fun getOperator(element: BaseFormElement<*>): List<Operator> {
        // The list chosen depends on the element's type code. Types outside these groups throw,
        // which also aborts the field selection in the dialog.
        return when (element.type) {
            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE, BaseFormElement.TYPE_BARCODE ->
                listOf(Operator.EQUAL, Operator.REGEX, Operator.ANY)

            BaseFormElement.TYPE_EDITTEXT_NUMBER ->
                listOf(Operator.EQUAL, Operator.BIGGER, Operator.SMALLER, Operator.ANY)

            BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH ->
                listOf(Operator.EQUAL, Operator.ANY)

            BaseFormElement.TYPE_PICKER_DATE, BaseFormElement.TYPE_PICKER_TIME ->
                listOf(Operator.EQUAL, Operator.BIGGER, Operator.SMALLER, Operator.ANY)

            else -> throw Exception("Illegal form element type")
        }
    }

    /**
     * After each edit, the formula is copied from the text, the conditions are rebuilt from the
     * spans that survived, and the spans are re-rendered with the caret kept in place.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            model.formula = s!!.toString()
            checkForDeletions(s)
            updateEditText(binding.formConditionFormulaTIET.selectionStart)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * A span whose start equals its end has had its text deleted, so its condition is dropped. The
     * survivors are kept in the order getSpans returns them.
     */
    private fun checkForDeletions(editable: Editable) {
        val conditions = arrayListOf<Condition>()

        val spans: Array<DisplayConditionSpan> =
            editable.getSpans(0, editable.length, DisplayConditionSpan::class.java)
        for (span in spans) {
            if (editable.getSpanStart(span) != editable.getSpanEnd(span))
                conditions.add(span.condition)
        }

        // An empty result is stored as null, the same state a fresh DisplayCondition starts in.
        model.conditions = if (conditions.isEmpty()) null else conditions
    }

    private fun updateEditText(pos: Int? = null) {
        val formula: SpannableString =
            DisplayConditionUtil.getConditionSpan(model, module.tempItemList.getItems(), requireContext())
        val editText = binding.formConditionFormulaTIET

        // The watcher is detached while the text is replaced, otherwise setText would call
        // afterTextChanged, which calls updateEditText again without end.
        editText.removeTextChangedListener(textWatcher)
        editText.setText(formula)
        if (pos != null)
            editText.setSelection(pos)

        editText.addTextChangedListener(textWatcher)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // next and delete appear only when a condition could be built; edit is always hidden on
        // this screen.
        menu.findItem(R.id.next).isVisible = hasValidElement
        menu.findItem(R.id.delete).isVisible = hasValidElement
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                save()
                return true
            }

            R.id.delete -> {
                delete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // An invalid formula keeps the screen open with a warning toast.
        if (!DisplayConditionUtil.isFormulaValid(model, module.tempItemList.getItems(), requireContext())) {
            toast(R.string.form_display_conditions_warning_formula)
            return
        }
        // Spaces are stripped only after validation, just before the model is returned.
        model.formula = model.formula?.replace(" ", "")
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", model))
        finishActivity()
    }

    private fun delete() {
        // Deletion also returns RESULT_OK; the caller tells it apart from save by the "deleted"
        // extra instead of "result".
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("deleted", true))
        finishActivity()
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Forwards only while the dialog has set a callback; otherwise the pick is ignored.
        currentDatePickerCallback?.onDatePicked(dateInMillis)
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
    }
}
