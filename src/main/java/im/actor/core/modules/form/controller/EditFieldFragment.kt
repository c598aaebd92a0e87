package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import org.mariuszgromada.math.mxparser.Expression

/**
 * Edits one field of the form (or of a table when PARAM_3 is true) in the module's temporary
 * list: PARAM_1 is the tag of the field to edit, or none for a new field of type PARAM_2 that goes
 * to the end of page PARAM_4. Nothing is stored until "next": the field gets its title, hint,
 * options, code, flags and default value there, and the page tag goes back to the caller.
 */
class EditFieldFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    private lateinit var storage: ElementEditListStorage
    private lateinit var model: FormElement
    private var defaultValueBuilder: FormBuilder? = null
    private var isNew = true
    private var originalCode: String? = null

    /** File name extensions allowed for a file or photo field; empty allows all. */
    var selectedFileFormat: ArrayList<String> = arrayListOf()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val intent = requireActivity().intent
        val isInTable = intent.getBooleanExtra("PARAM_3", false)
        storage = if (isInTable) module.tempTableItemList else module.tempItemList
        val tag = intent.getStringExtra("PARAM_1")
        isNew = tag == null
        if (tag != null) {
            // A detached copy: the list keeps the old field until it is saved.
            model = storage.getItem(tag)
            originalCode = model.code
        } else {
            model = FormElement()
            model.tag = storage.uniqueTag()
            model.type = intent.getIntExtra("PARAM_2", 1)
            model.pageTag = intent.getStringExtra("PARAM_4")
        }
        if (model.ext == null) {
            model.ext = HashMap()
        }
        model.ext["allowedTypes"]?.let { types ->
            selectedFileFormat = ArrayList(types.split(",").map { it.trim() }.filter { it.isNotEmpty() })
        }
        setTitle(if (isNew) R.string.form_elm_new else R.string.form_elm_edit)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.form_builder_edit_field_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        v<EditText>(R.id.formBuilderTitleET).setText(model.title)
        v<EditText>(R.id.formBuilderTitleET).addTextChangedListener(EditFieldTitleWatcher(model, this))
        v<EditText>(R.id.formBuilderHintET).setText(model.hint)
        v<EditText>(R.id.formBuilderHintET).addTextChangedListener(EditFieldHintWatcher(model, this))
        v<EditText>(R.id.formBuilderCodeET).setText(model.code)

        // Options, one a line, for the single and multiple choice fields
        val isChoice = model.type == 9 || model.type == 10
        v<View>(R.id.formBuilderOptionsContainerCL).visibility = if (isChoice) View.VISIBLE else View.GONE
        v<RadioGroup>(R.id.formBuilderChoiceTypeRG).visibility = if (isChoice) View.VISIBLE else View.GONE
        if (isChoice) {
            v<EditText>(R.id.formBuilderOptionsET).setText(model.options?.joinToString("\n") ?: "")
            v<EditText>(R.id.formBuilderOptionsET).addTextChangedListener(EditFieldOptionsWatcher(model, this))
            v<RadioGroup>(R.id.formBuilderChoiceTypeRG).check(if (model.type == 10) R.id.formBuilderChoiceTypeMultiRB else R.id.formBuilderChoiceTypeSingleRB)
            v<RadioGroup>(R.id.formBuilderChoiceTypeRG).setOnCheckedChangeListener { _, checkedId ->
                model.type = if (checkedId == R.id.formBuilderChoiceTypeMultiRB) 10 else 9
                model.defaultValue = null
                updateDefaultValue()
            }
        }

        // Single and multi line text switch into each other
        val isText = model.type == 1 || model.type == 2
        v<RadioGroup>(R.id.formBuilderTextTypeRG).visibility = if (isText) View.VISIBLE else View.GONE
        if (isText) {
            v<RadioGroup>(R.id.formBuilderTextTypeRG).check(if (model.type == 2) R.id.formBuilderTextTypeMultiRB else R.id.formBuilderTextTypeSingleRB)
            v<RadioGroup>(R.id.formBuilderTextTypeRG).setOnCheckedChangeListener { _, checkedId ->
                model.type = if (checkedId == R.id.formBuilderTextTypeMultiRB) 2 else 1
                updateDefaultValue()
            }
        }

        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsRequiredCB), model.required) { model.required = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsInSummaryCB), model.inSummary) { model.inSummary = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsForAdminCB), model.forAdmin) { model.forAdmin = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsReadOnlyCB), model.readOnly) { model.readOnly = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsReadOnlyForNonAdminsCB), model.readOnlyForNonAdmins) { model.readOnlyForNonAdmins = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsIsPriceCB), model.isPrice) { model.isPrice = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsCanChooseFromGalleryCB), model.canChooseFromGallery) { model.canChooseFromGallery = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsIsJustShowForNonAdminCB), model.justShowForNonAdmin) { model.justShowForNonAdmin = it }
        v<View>(R.id.formBuilderFlagsCanChooseFromGalleryContainerCL).visibility =
            if (model.type == 14 || model.type == 17) View.VISIBLE else View.GONE

        bindTable()
        bindFormula()
        bindConditions()
        // Allowed file types of a file or photo field
        val fileOptions = when (model.type) {
            13 -> FILE_FORMATS
            14 -> PHOTO_FORMATS
            else -> null
        }
        v<View>(R.id.formBuilderFileTypesContainerCL).visibility = if (fileOptions != null) View.VISIBLE else View.GONE
        if (fileOptions != null) {
            val handler = FileFormatSelectionHandler(this, fileOptions)
            v<TextView>(R.id.formBuilderFileTypesTV).setOnClickListener { pickFileFormats(fileOptions, handler) }
            v<TextView>(R.id.formBuilderFileTypesSelectedTV).text = selectedFileFormat.joinToString(", ")
        }

        updateDefaultValue()
    }

    private fun <T : View> v(id: Int): T = requireView().findViewById(id)

    private fun bindFlag(checkBox: CompoundButton, value: Boolean, onChange: (Boolean) -> Unit) {
        checkBox.isChecked = value
        checkBox.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }

    private fun pickFileFormats(options: ArrayList<String>, handler: FileFormatSelectionHandler) {
        val checked = BooleanArray(options.size) { selectedFileFormat.contains(options[it]) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.form_elm_allowed_file_types)
            .setMultiChoiceItems(options.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.dialog_yes) { _, _ -> handler(options.filterIndexed { i, _ -> checked[i] }) }
            .setNegativeButton(R.string.dialog_no, null)
            .show()
    }

    /**
     * Shows the field as it is now (title, hint, options, type) so its default value can be
     * entered there; a value that no longer fits the field is dropped.
     */
    fun updateDefaultValue() {
        if (view == null) return
        val noDefault = model.type == 0 || model.type == 15 || model.type == 12 || model.type == 13 ||
                model.type == 14 || model.type == 17 || model.type == 19 || model.type == 20
        v<View>(R.id.formBuilderDefaultValueContainerCL).visibility = if (noDefault) View.GONE else View.VISIBLE
        if (noDefault) {
            defaultValueBuilder = null
            return
        }
        val current = defaultValueBuilder?.let { readDefaultValue(it) } ?: model.defaultValue
        val options = model.options
        model.defaultValue = if (model.type == 9 && current != null && (options == null || !options.contains(current))) null else current
        val element = model.toBaseFormElement(requireContext()) ?: return
        element.setValue(model.defaultValue ?: "")
        element.setRequired(false)
        element.setReadOnly(false)
        val builder = FormBuilder.buildForDefaultValue(requireContext(), v<RecyclerView>(R.id.formBuilderDefaultValueElementRV))
        builder.setPeer(peer)
        builder.addFormElements(listOf(element))
        defaultValueBuilder = builder
    }

    private fun readDefaultValue(builder: FormBuilder): String? {
        return try {
            builder.getFormElement(model.tag).value?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    // The table's columns, the computation's formula and the display condition come back from
    // their own editors; each is kept here and written to the field on "next".
    private var tableSchema: String? = null
    private var formula: String? = null
    private var displayCondition: DisplayCondition? = null

    private val tableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            tableSchema = result.data?.getStringExtra("tableSchema")
            showTable()
        }
    }

    private val formulaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            formula = result.data?.getStringExtra("result")
            showFormula()
        }
    }

    private val conditionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            displayCondition = if (result.data?.getBooleanExtra("deleted", false) == true) null
            else result.data?.getSerializableExtra("result") as DisplayCondition?
            showConditions()
        }
    }

    /** A table's columns, as its entry code reads them from the schema. */
    private fun bindTable() {
        v<View>(R.id.formBuilderTableContainerLL).visibility = if (model.type == 20) View.VISIBLE else View.GONE
        if (model.type != 20) return
        tableSchema = model.schema
        v<View>(R.id.formBuilderEditTableIV).setOnClickListener {
            tableLauncher.launch(FormIntents.openTableEditor(requireActivity(), model.tag, tableSchema))
        }
        showTable()
    }

    private fun showTable() {
        v<TextView>(R.id._tableHint).text = if (tableSchema.isNullOrEmpty()) getString(R.string.form_table_is_empty)
        else FormBuilder.extractElementFromJson(tableSchema).joinToString(", ") { it.title }
    }

    /** A computation's formula, as its entry code reads it from the "computationFormula" ext. */
    private fun bindFormula() {
        v<View>(R.id.formBuilderComputationalContainerLL).visibility = if (model.type == 19) View.VISIBLE else View.GONE
        if (model.type != 19) return
        formula = model.ext["computationFormula"]
        v<View>(R.id.formBuilderEditComputationalIV).setOnClickListener {
            formulaLauncher.launch(FormIntents.openFormulaEditor(requireActivity(), model.tag, formula))
        }
        showFormula()
    }

    private fun showFormula() {
        // the fields by their titles, as the formula editor's summary shows them
        v<TextView>(R.id._computationalHint).text = if (formula.isNullOrBlank()) "" else Expression(formula).copyOfInitialTokens
            .joinToString(" ") { if (it.looksLike == "argument") storage.getItem(it.tokenStr).title ?: it.tokenStr else it.tokenStr }
    }

    /** The condition that shows or hides the field in an entry; a table's columns have none. */
    private fun bindConditions() {
        val shown = storage === module.tempItemList
        v<View>(R.id._displayConditionDivider).visibility = if (shown) View.VISIBLE else View.GONE
        v<View>(R.id.formBuilderDisplayConditionContainerLL).visibility = if (shown) View.VISIBLE else View.GONE
        if (!shown) return
        displayCondition = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        v<View>(R.id.formBuilderEditDisplayConditionsIV).setOnClickListener {
            conditionLauncher.launch(FormIntents.openEditCondition(requireActivity(), displayCondition, model.tag))
        }
        v<View>(R.id.formBuilderDeleteDisplayConditionsIV).setOnClickListener {
            displayCondition = null
            showConditions()
        }
        showConditions()
    }

    private fun showConditions() {
        v<TextView>(R.id.formBuilderDisplayConditionsTV).text =
            DisplayConditionUtil.getConditionSpan(displayCondition, module.tempItemList.getItems(), requireContext())
        v<View>(R.id.formBuilderDeleteDisplayConditionsIV).visibility = if (displayCondition != null) View.VISIBLE else View.GONE
    }

    private fun saveEditors() {
        if (model.type == 20) model.schema = tableSchema
        if (model.type == 19) {
            if (formula.isNullOrBlank()) model.ext.remove("computationFormula") else model.ext["computationFormula"] = formula!!
        }
        if (storage === module.tempItemList) {
            model.displayConditions = displayCondition?.let { JsonProcessor.getDisplayConditionsJson(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        if (view == null) return
        model.title = v<EditText>(R.id.formBuilderTitleET).text?.toString()?.trim()
        if (model.title.isNullOrEmpty()) {
            toast(R.string.title_is_empty)
            return
        }
        val code = v<EditText>(R.id.formBuilderCodeET).text?.toString()?.trim()
        if (!code.isNullOrEmpty() && code != originalCode && !storage.isCodeUnique(code, originalCode)) {
            toast(R.string.form_code_duplicate)
            return
        }
        model.code = if (code.isNullOrEmpty()) null else code
        if (v<View>(R.id.formBuilderFileTypesContainerCL).visibility == View.VISIBLE) {
            if (selectedFileFormat.isEmpty()) model.ext.remove("allowedTypes")
            else model.ext["allowedTypes"] = selectedFileFormat.joinToString(",")
        }
        saveEditors()
        defaultValueBuilder?.let { model.defaultValue = readDefaultValue(it) }

        if (isNew) {
            if (model.pageTag == null) storage.addItem(model) else storage.addItemToBottomOfPage(model)
        } else {
            storage.update(model)
        }
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_4", model.pageTag))
        finishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        defaultValueBuilder = null
    }

    companion object {
        private val FILE_FORMATS = arrayListOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar")
        private val PHOTO_FORMATS = arrayListOf("jpg", "jpeg", "png", "gif", "webp")
    }
}
