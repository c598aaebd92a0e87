/*
 * onCreate picks the list (form or table) and either takes a copy of an existing field or makes a
 * new one with a fresh tag. onViewCreated then fills the views from that copy. Type switches and
 * flags write into the model at once. Each type setting shows as a block only for types it applies
 * to, and is read back in save only while its block is visible. The table, formula and condition
 * editors return results into fields held here, and a preview FormBuilder is rebuilt on each
 * change to hold the default value. save runs the checks and writes in a fixed order and stops at
 * the first refusal, before anything reaches the list.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.colors.picker.ColorPalette
import okhttp3.HttpUrl
import org.mariuszgromada.math.mxparser.Expression

/**
 * Edits one field of the form (or of a table when PARAM_3 is true) in the module's temporary
 * list: PARAM_1 is the tag of the field to edit, or none for a new field of type PARAM_2 that goes
 * to the end of page PARAM_4. Nothing is stored until "next": the field gets its title, hint,
 * options, code, flags and default value there, and the page tag goes back to the caller.
 */
class EditFieldFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    /**
     * Set once in onCreate. bindConditions and saveEditors compare it by identity with
     * tempItemList to tell a form field from a table column.
     */
    private lateinit var storage: ElementEditListStorage
    private lateinit var model: FormElement
    /**
     * Null for types without a default value. updateDefaultValue reads the value typed in it
     * before rebuilding it, so a default entered by the user survives a change of title, hint or
     * options.
     */
    private var defaultValueBuilder: FormBuilder? = null
    private var isNew = true
    /**
     * Null for a new field. It is passed to isCodeUnique so that the field's own code does not
     * count as a duplicate of itself.
     */
    private var originalCode: String? = null

    /** File name extensions allowed for a file or photo field; empty allows all. */
    var selectedFileFormat: ArrayList<String> = arrayListOf()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val intent = requireActivity().intent
        // A missing PARAM_3 means the field belongs to the form, not to a table.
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
            // The tag is given before any view is bound, so the table, formula and condition
            // editors get a tag even for a field that has not been saved yet.
            model.tag = storage.uniqueTag()
            // A missing PARAM_2 makes the new field a single-line text.
            model.type = intent.getIntExtra("PARAM_2", BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE)
            model.pageTag = intent.getStringExtra("PARAM_4")
        }
        // The code below reads and writes model.ext without null checks, so it must exist from
        // here on.
        if (model.ext == null) {
            model.ext = HashMap()
        }
        // Example: a stored "pdf, docx,," becomes [pdf, docx]. Blank pieces are dropped and spaces
        // are trimmed.
        model.ext["allowedTypes"]?.let { types ->
            selectedFileFormat = ArrayList(types.split(",").map { it.trim() }.filter { it.isNotEmpty() })
        }
        setTitle(if (isNew) R.string.form_elm_new else R.string.form_elm_edit)
        // Needed for the "next" menu item that triggers save.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.form_builder_edit_field_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        v<EditText>(R.id.formBuilderTitleET).setText(model.title)
        // The watcher is added after setText, so filling in the stored title is not reported as an
        // edit.
        v<EditText>(R.id.formBuilderTitleET).addTextChangedListener(EditFieldTitleWatcher(model, this))
        v<EditText>(R.id.formBuilderHintET).setText(model.hint)
        v<EditText>(R.id.formBuilderHintET).addTextChangedListener(EditFieldHintWatcher(model, this))
        // The code has no watcher; it is read only in save, where it is checked for duplicates.
        v<EditText>(R.id.formBuilderCodeET).setText(model.code)

        // Options, one a line, for the single and multiple choice fields
        val isChoice = model.type == BaseFormElement.TYPE_PICKER_SINGLE || model.type == BaseFormElement.TYPE_PICKER_MULTI
        v<View>(R.id.formBuilderOptionsContainerCL).visibility = if (isChoice) View.VISIBLE else View.GONE
        v<RadioGroup>(R.id.formBuilderChoiceTypeRG).visibility = if (isChoice) View.VISIBLE else View.GONE
        if (isChoice) {
            // Options show one per line; a field without options starts with an empty box.
            v<EditText>(R.id.formBuilderOptionsET).setText(model.options?.joinToString("\n") ?: "")
            v<EditText>(R.id.formBuilderOptionsET).addTextChangedListener(EditFieldOptionsWatcher(model, this))
            v<RadioGroup>(R.id.formBuilderChoiceTypeRG).check(if (model.type == BaseFormElement.TYPE_PICKER_MULTI) R.id.formBuilderChoiceTypeMultiRB else R.id.formBuilderChoiceTypeSingleRB)
            // Switching between single and multiple choice clears the default. The builder is
            // dropped first so that updateDefaultValue does not read the old preview back.
            v<RadioGroup>(R.id.formBuilderChoiceTypeRG).setOnCheckedChangeListener { _, checkedId ->
                model.type = if (checkedId == R.id.formBuilderChoiceTypeMultiRB) BaseFormElement.TYPE_PICKER_MULTI else BaseFormElement.TYPE_PICKER_SINGLE
                model.defaultValue = null
                defaultValueBuilder = null
                updateDefaultValue()
            }
        }

        // Single and multi line text switch into each other
        val isText = model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE || model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE
        v<RadioGroup>(R.id.formBuilderTextTypeRG).visibility = if (isText) View.VISIBLE else View.GONE
        if (isText) {
            v<RadioGroup>(R.id.formBuilderTextTypeRG).check(if (model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) R.id.formBuilderTextTypeMultiRB else R.id.formBuilderTextTypeSingleRB)
            // Unlike the choice switch, this one keeps the default: updateDefaultValue reads it
            // from the preview and carries it into the new text type.
            v<RadioGroup>(R.id.formBuilderTextTypeRG).setOnCheckedChangeListener { _, checkedId ->
                model.type = if (checkedId == R.id.formBuilderTextTypeMultiRB) BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE else BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE
                updateDefaultValue()
            }
        }

        // Flags change the model at once, while the type settings further down are read back only
        // in save.
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsRequiredCB), model.required) { model.required = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsInSummaryCB), model.inSummary) { model.inSummary = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsForAdminCB), model.forAdmin) { model.forAdmin = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsReadOnlyCB), model.readOnly) { model.readOnly = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsReadOnlyForNonAdminsCB), model.readOnlyForNonAdmins) { model.readOnlyForNonAdmins = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsIsPriceCB), model.isPrice) { model.isPrice = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsCanChooseFromGalleryCB), model.canChooseFromGallery) { model.canChooseFromGallery = it }
        bindFlag(v<CompoundButton>(R.id.formBuilderFlagsIsJustShowForNonAdminCB), model.justShowForNonAdmin) { model.justShowForNonAdmin = it }
        // The gallery box is visible only for photo and video fields.
        v<View>(R.id.formBuilderFlagsCanChooseFromGalleryContainerCL).visibility =
            if (model.type == BaseFormElement.TYPE_PHOTO || model.type == BaseFormElement.TYPE_VIDEO) View.VISIBLE else View.GONE

        bindTable()
        bindFormula()
        bindConditions()
        // Allowed file types of a file or photo field
        val fileOptions = when (model.type) {
            BaseFormElement.TYPE_FILE -> FILE_FORMATS
            BaseFormElement.TYPE_PHOTO -> PHOTO_FORMATS
            else -> null
        }
        v<View>(R.id.formBuilderFileTypesContainerCL).visibility = if (fileOptions != null) View.VISIBLE else View.GONE
        if (fileOptions != null) {
            val handler = FileFormatSelectionHandler(this, fileOptions)
            v<TextView>(R.id.formBuilderFileTypesTV).setOnClickListener { pickFileFormats(fileOptions, handler) }
            // Shows the selection loaded in onCreate, for example "pdf, zip".
            v<TextView>(R.id.formBuilderFileTypesSelectedTV).text = selectedFileFormat.joinToString(", ")
        }
        bindTypeSettings()

        // Runs after all the bindings above, once the views exist, to build the first preview.
        updateDefaultValue()
    }

    /**
     * Looks the view up on every call and needs the fragment's view, so it fails once the view is
     * gone.
     */
    private fun <T : View> v(id: Int): T = requireView().findViewById(id)

    private fun bindFlag(checkBox: CompoundButton, value: Boolean, onChange: (Boolean) -> Unit) {
        checkBox.isChecked = value
        // The box is set before the listener is attached, so the initial value does not call
        // onChange.
        checkBox.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }

    private fun pickFileFormats(options: ArrayList<String>, handler: FileFormatSelectionHandler) {
        // Seeded from the current selection. The dialog flips entries in this array, the positive
        // button passes the checked options in list order, and the negative button discards the
        // changes.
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
        // Needed because it looks up views and can be called while no view exists.
        if (view == null) return
        // Type 0 and the listed types take no default. The block is hidden and the builder
        // dropped, but model.defaultValue is left as it was.
        val noDefault = model.type == 0 || model.type == BaseFormElement.TYPE_NOTE || model.type == BaseFormElement.TYPE_LOCATION || model.type == BaseFormElement.TYPE_FILE ||
                model.type == BaseFormElement.TYPE_PHOTO || model.type == BaseFormElement.TYPE_VIDEO || model.type == BaseFormElement.TYPE_COMPUTATION || model.type == BaseFormElement.TYPE_TABLE
        v<View>(R.id.formBuilderDefaultValueContainerCL).visibility = if (noDefault) View.GONE else View.VISIBLE
        if (noDefault) {
            defaultValueBuilder = null
            return
        }
        // The value in the preview wins over the stored one, so an edit typed there is not lost
        // when the preview is rebuilt.
        val current = defaultValueBuilder.let { if (it != null) readDefaultValue(it) else model.defaultValue }
        val options = model.options
        // Example: with options [A, B], a single-choice default "C" becomes null. Multiple-choice
        // defaults are not checked against the options here.
        model.defaultValue = if (model.type == BaseFormElement.TYPE_PICKER_SINGLE && current != null && (options == null || !options.contains(current))) null else current
        val element = model.toBaseFormElement(requireContext()) ?: return
        element.setValue(model.defaultValue ?: "")
        // The preview copy is made optional and editable so that a default can be typed even for a
        // required or read-only field.
        element.setRequired(false)
        element.setReadOnly(false)
        // A new builder on the same RecyclerView replaces the previous preview each time.
        val builder = FormBuilder.buildForDefaultValue(requireContext(), v<RecyclerView>(R.id.formBuilderDefaultValueElementRV))
        builder.setPeer(peer)
        builder.addFormElements(listOf(element))
        defaultValueBuilder = builder
    }

    private fun readDefaultValue(builder: FormBuilder): String? {
        return try {
            // An empty value becomes null, so "no default" is stored as null. Any exception while
            // looking up the element also gives null.
            builder.getFormElement(model.tag).value?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The settings of the field's type that its entry screens read: each block shows for the types
     * whose entry code reads its setting, with the field's value; the others stay hidden.
     */
    private fun bindTypeSettings() {
        val type = model.type
        // May be null; the safe casts below then yield null, and the blocks show with no value.
        val element = model.toBaseFormElement(requireContext())
        // Single-line text and number fields get the hide-char, mobile, pattern and length
        // settings.
        val validated = type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE || type == BaseFormElement.TYPE_EDITTEXT_NUMBER
        val isDocument = element is BaseElementDocument
        // These types get only the validation-by-address block, not the other checks.
        val validatesByUrl = type == BaseFormElement.TYPE_PICKER_TIME || type == BaseFormElement.TYPE_PICKER_SINGLE || type == BaseFormElement.TYPE_PICKER_MULTI || type == BaseFormElement.TYPE_SWITCH || type == BaseFormElement.TYPE_BARCODE
        bindSetting(R.id.formBuilderMaskContainerCL, type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, R.id.formBuilderMaskCB, R.id.formBuilderMaskET, (element as? FormElementTextSingleLine)?.mask)
        show(R.id.formBuilderFlagsHideCharContainerCL, validated)
        // A missing key counts as false; "true" in any letter case counts as true.
        v<CompoundButton>(R.id.formBuilderFlagsHideCharCB).isChecked = model.ext["hideChar"].toBoolean()
        show(R.id.formBuilderAutoCompleteContainerCL, element is BaseElementText)
        (element as? BaseElementText)?.let { bindAddress(R.id.formBuilderAutoCompleteET, R.id.formBuilderAutoCompleteHeaderAddIV, R.id.formBuilderAutoCompleteHeaderRV, it.autoCompleteUrl, it.autoCompleteHeaders) }
        bindSetting(R.id.formBuilderMaxFileCountContainerCL, isDocument, R.id.formBuilderMaxFileCountCB, R.id.formBuilderMaxFileCountET, (element as? BaseElementDocument)?.maxFileCount)
        // Shown in KB using integer division: 2097152 bytes shows as 2048. save multiplies by 1024
        // again, so a limit that is not a multiple of 1024 loses its remainder.
        bindSetting(R.id.formBuilderFileSizeLimitContainerCL, isDocument, R.id.formBuilderFileSizeLimitCB, R.id.formBuilderFileSizeLimitET, (element as? BaseElementDocument)?.fileSizeLimit?.div(1024))
        bindSetting(R.id.formBuilderVideoDurationLimitContainerCL, type == BaseFormElement.TYPE_VIDEO, R.id.formBuilderVideoDurationLimitCB, R.id.formBuilderVideoDurationLimitET, (element as? FormElementVideo)?.durationLimit)
        bindSetting(R.id.formBuilderMaxUserCountContainerCL, type == BaseFormElement.TYPE_USER, R.id.formBuilderMaxUserCountCB, R.id.formBuilderMaxUserCountET, (element as? FormElementUser)?.getMaxUserCount())
        // Checked in this order on Finish: a mobile number, then the pattern, then the lengths
        show(R.id.formBuilderValidationLL, validated || validatesByUrl)
        show(R.id.formBuilderValidationMobileContainerCL, validated)
        v<CompoundButton>(R.id.formBuilderValidationMobileCB).isChecked = model.ext["isMobileValidation"].toBoolean()
        bindSetting(R.id.formBuilderValidationRegexContainerCL, validated, R.id.formBuilderValidationRegexCB, R.id.formBuilderValidationRegexET, model.ext["regexValidation"])
        bindSetting(R.id.formBuilderValidationMinContainerCL, validated, R.id.formBuilderValidationMinCB, R.id.formBuilderValidationMinET, model.ext["minValidation"])
        bindSetting(R.id.formBuilderValidationMaxContainerCL, validated, R.id.formBuilderValidationMaxCB, R.id.formBuilderValidationMaxET, model.ext["maxValidation"])
        show(R.id.formBuilderValidationByClickContainerCL, validatesByUrl)
        bindAddress(R.id.formBuilderValidationByClickET, R.id.formBuilderValidationByClickHeaderAddIV, R.id.formBuilderValidationByClickHeaderRV, model.validationUrl, model.validationHeaders)
        show(R.id.formBuilderFlagsIsCurrentCB, type == BaseFormElement.TYPE_LOCATION)
        v<CompoundButton>(R.id.formBuilderFlagsIsCurrentCB).isChecked = (element as? FormElementLocation)?.isOnlyCurrentLocation == true
        show(R.id.formBuilderFlagsManualBarcodeCB, type == BaseFormElement.TYPE_BARCODE)
        // Compared with exactly "true", unlike hideChar, which ignores letter case.
        v<CompoundButton>(R.id.formBuilderFlagsManualBarcodeCB).isChecked = model.ext["manualBarcode"] == "true"
        // Headers and notes show in their colour
        show(R.id.formBuilderColorLL, type == 0 || type == BaseFormElement.TYPE_NOTE)
        v<ColorPalette>(R.id.formBuilderColorCP).setColors(resources.getIntArray(R.array.tag_colors))
        // No colour, or an empty string, leaves the palette with nothing selected.
        model.color?.takeIf { it.isNotEmpty() }?.let { v<ColorPalette>(R.id.formBuilderColorCP).setSelectedColor(LayoutUtil.parseColor(it)) }
        show(R.id.formBuilderCountryDivisionsListLL, type == BaseFormElement.TYPE_COUNTRY_DIVISIONS)
        val divisions = model.display?.let { JsonProcessor.getDivisionsFromDisplay(it) } ?: DivisionDisplayModel()
        // DIVISIONS and levels() list the same six levels in the same order, so index i pairs each
        // box with its level.
        DIVISIONS.forEachIndexed { i, id -> v<CompoundButton>(id).isChecked = divisions.levels()[i] }
        bindCascadeLevels(type == BaseFormElement.TYPE_CASCADE_COMBO_BOX)
        // A text switched between one line and several lines: the one-line settings go with one line
        v<CompoundButton>(R.id.formBuilderTextTypeSingleRB).setOnCheckedChangeListener { _, single ->
            for (id in listOf(R.id.formBuilderMaskContainerCL, R.id.formBuilderFlagsHideCharContainerCL, R.id.formBuilderValidationLL,
                    R.id.formBuilderValidationMobileContainerCL, R.id.formBuilderValidationRegexContainerCL,
                    R.id.formBuilderValidationMinContainerCL, R.id.formBuilderValidationMaxContainerCL)) show(id, single)
        }
    }

    private fun show(id: Int, shown: Boolean) {
        v<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** A block whose box, checked when the field has a value, lets its value be typed. */
    private fun bindSetting(block: Int, shown: Boolean, box: Int, edit: Int, value: Any?) {
        // The box is checked only when there is a value. Unchecking disables the field but keeps
        // its text, and setting() then ignores that text.
        show(block, shown)
        v<EditText>(edit).setText(value?.toString())
        v<EditText>(edit).isEnabled = value != null
        bindFlag(v(box), value != null) { v<EditText>(edit).isEnabled = it }
    }

    /** The typed value of a shown block whose box is checked, else null. */
    private fun setting(block: Int, box: Int, edit: Int): String? =
        v<EditText>(edit).text?.toString()?.trim()?.takeIf { it.isNotEmpty() && isSet(block) && v<CompoundButton>(box).isChecked }

    /**
     * Only a block's own visibility counts. A hidden block is never saved, whatever its box says.
     */
    private fun isSet(id: Int) = v<View>(id).visibility == View.VISIBLE

    /** "true" when the box's block shows and the box is checked, else null. */
    private fun flag(block: Int, box: Int) = "true".takeIf { isSet(block) && v<CompoundButton>(box).isChecked }

    /**
     * The add button appends an empty header row. Rows left blank are dropped when read back in
     * request().
     */
    private fun bindAddress(edit: Int, add: Int, list: Int, url: String?, headers: Map<String, String>?) {
        v<EditText>(edit).setText(url)
        v<RecyclerView>(list).layoutManager = LinearLayoutManager(requireContext())
        v<RecyclerView>(list).adapter = FormRequestHeadersAdapter(headers)
        v<View>(add).setOnClickListener { (v<RecyclerView>(list).adapter as FormRequestHeadersAdapter).addItem() }
    }

    /** The address and the headers typed, or null (with a toast) when the address or a header is refused. */
    private fun request(edit: Int, list: Int): Pair<String?, HashMap<String, String>?>? {
        // The address is trimmed, and a missing text counts as an empty address.
        val url = v<EditText>(edit).text?.toString()?.trim().orEmpty()
        val rows = (v<RecyclerView>(list).adapter as FormRequestHeadersAdapter).items
            .map { it.first.trim() to it.second.trim() }.filter { it.first.isNotEmpty() || it.second.isNotEmpty() }
        // Checks run in this order: a malformed address, a half-filled header, a repeated header
        // name, then an empty address. An empty address returns (null, null), so any headers typed
        // with it are discarded.
        val error = when {
            url.isNotEmpty() && HttpUrl.parse(url) == null -> R.string.form_validation_error_invalid_url
            rows.any { it.first.isEmpty() || it.second.isEmpty() } -> R.string.form_elm_validation_headers_empty_entry_error
            // Example: two rows named "Auth" give a set of size 1 against 2 rows, which is
            // refused.
            rows.map { it.first }.toSet().size != rows.size -> R.string.form_elm_validation_headers_duplicate_entry_error
            url.isEmpty() -> return null to null
            else -> return url to HashMap(rows.toMap()).takeIf { it.isNotEmpty() }
        }
        // The null result makes saveTypeSettings return false, which stops save.
        toast(error)
        return null
    }

    private fun bindCascadeLevels(shown: Boolean) {
        // These views hide for every other type; formBuilderCascadeComboBoxLL is hidden in every
        // case.
        for (id in CASCADE_VIEWS) show(id, shown)
        show(R.id.formBuilderCascadeComboBoxLL, false)
        if (!shown) return
        // lateinit lets the remove callback refer to the adapter it is passed into.
        lateinit var adapter: CascadeLevelAdapter
        adapter = CascadeLevelAdapter({ _, _ -> }, { level, _ -> adapter.remove(level) })
        // Levels come from the JSON stored under "cascadeLevels", parsed with the list token type.
        model.ext["cascadeLevels"]?.let { adapter.setLevels(Gson().fromJson(it, CascadeLevelListToken().type)) }
        v<DragListView>(R.id.formBuilderCascadeLevelDLV).setLayoutManager(LinearLayoutManager(requireContext()))
        v<DragListView>(R.id.formBuilderCascadeLevelDLV).setAdapter(adapter, true)
        v<View>(R.id.formBuilderCascadeLevelAddIV).setOnClickListener {
            val name = EditText(requireContext())
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.form_elm_cascade_level_new)
                .setView(name)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> name.text.toString().trim().takeIf { it.isNotEmpty() }?.let { adapter.add(it) } }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
        }
        v<EditText>(R.id.formBuilderCascadeUrlET).setText(model.ext["fetchURL"])
        v<EditText>(R.id.formBuilderCascadeHeaderKeyET).setText(model.ext["dataVersionHeaderKey"])
    }

    /**
     * Writes each shown setting back where the entry code reads it, through the element's own
     * setters where it has them; false when an address or a header is refused.
     */
    private fun saveTypeSettings(): Boolean {
        // Without an element nothing here is saved, and true lets save go on.
        val element = model.toBaseFormElement(requireContext()) ?: return true
        if (element is BaseElementText && isSet(R.id.formBuilderAutoCompleteContainerCL)) {
            // A refused address returns false before the remaining settings are written.
            val (url, headers) = request(R.id.formBuilderAutoCompleteET, R.id.formBuilderAutoCompleteHeaderRV) ?: return false
            element.autoCompleteUrl = url
            element.autoCompleteHeaders = headers
        }
        if (isSet(R.id.formBuilderValidationByClickContainerCL)) {
            val (url, headers) = request(R.id.formBuilderValidationByClickET, R.id.formBuilderValidationByClickHeaderRV) ?: return false
            model.validationUrl = url
            model.validationHeaders = headers
        }
        // The mask is null when its block is hidden, its box unchecked or its text blank.
        if (element is FormElementTextSingleLine) element.mask = setting(R.id.formBuilderMaskContainerCL, R.id.formBuilderMaskCB, R.id.formBuilderMaskET)
        // False when the block is hidden, so a field switched to several lines stores no hidden
        // characters.
        val hideChar = flag(R.id.formBuilderFlagsHideCharContainerCL, R.id.formBuilderFlagsHideCharCB) != null
        if (element is FormElementTextSingleLine) element.setIsHideChar(hideChar)
        if (element is FormElementTextNumber) element.setIsHideChar(hideChar)
        if (element is BaseElementDocument) {
            element.maxFileCount = setting(R.id.formBuilderMaxFileCountContainerCL, R.id.formBuilderMaxFileCountCB, R.id.formBuilderMaxFileCountET)?.toIntOrNull()
            // The KB typed is turned back into bytes: "2048" becomes 2097152. Text that is not a
            // number gives null.
            element.fileSizeLimit = setting(R.id.formBuilderFileSizeLimitContainerCL, R.id.formBuilderFileSizeLimitCB, R.id.formBuilderFileSizeLimitET)?.toIntOrNull()?.times(1024)
        }
        if (element is FormElementVideo) element.durationLimit = setting(R.id.formBuilderVideoDurationLimitContainerCL, R.id.formBuilderVideoDurationLimitCB, R.id.formBuilderVideoDurationLimitET)?.toIntOrNull()
        if (element is FormElementUser) element.setMaxUserCount(setting(R.id.formBuilderMaxUserCountContainerCL, R.id.formBuilderMaxUserCountCB, R.id.formBuilderMaxUserCountET)?.toIntOrNull())
        // putExt removes the key on null, so unchecked flags and cleared values leave no key
        // behind.
        putExt("isMobileValidation", flag(R.id.formBuilderValidationMobileContainerCL, R.id.formBuilderValidationMobileCB))
        putExt("regexValidation", setting(R.id.formBuilderValidationRegexContainerCL, R.id.formBuilderValidationRegexCB, R.id.formBuilderValidationRegexET))
        // Stored as a normalised integer: "007" becomes "7". Text that is not a number removes the
        // key.
        putExt("minValidation", setting(R.id.formBuilderValidationMinContainerCL, R.id.formBuilderValidationMinCB, R.id.formBuilderValidationMinET)?.toIntOrNull()?.toString())
        putExt("maxValidation", setting(R.id.formBuilderValidationMaxContainerCL, R.id.formBuilderValidationMaxCB, R.id.formBuilderValidationMaxET)?.toIntOrNull()?.toString())
        // The box is its own block here, so it must be both visible and checked.
        putExt("current", flag(R.id.formBuilderFlagsIsCurrentCB, R.id.formBuilderFlagsIsCurrentCB))
        putExt("manualBarcode", flag(R.id.formBuilderFlagsManualBarcodeCB, R.id.formBuilderFlagsManualBarcodeCB))
        if (isSet(R.id.formBuilderColorLL)) {
            // 0 means no colour and stores null. Otherwise the alpha is dropped: 0xFF3366CC
            // becomes "#3366CC".
            model.color = v<ColorPalette>(R.id.formBuilderColorCP).selectedColor.takeIf { it != 0 }?.let { String.format("#%06X", 0xFFFFFF and it) }
        }
        if (isSet(R.id.formBuilderCountryDivisionsListLL)) {
            val checked = DIVISIONS.map { v<CompoundButton>(it).isChecked }
            // checked follows the order of DIVISIONS: country, province, city, township, district,
            // village.
            model.display = JsonProcessor.getDisplayFromDivisions(DivisionDisplayModel(country = checked[0], province = checked[1], city = checked[2],
                township = checked[3], district = checked[4], village = checked[5]))
        }
        // The list's visibility marks a cascade field, because bindCascadeLevels shows it only for
        // that type.
        if (isSet(R.id.formBuilderCascadeLevelDLV)) {
            val levels = (v<DragListView>(R.id.formBuilderCascadeLevelDLV).adapter as CascadeLevelAdapter).itemList
            // Levels are saved in their current drag order.
            putExt("cascadeLevels", Gson().toJson(levels, CascadeLevelListToken().type))
            putExt("fetchURL", v<EditText>(R.id.formBuilderCascadeUrlET).text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
            putExt("dataVersionHeaderKey", v<EditText>(R.id.formBuilderCascadeHeaderKeyET).text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        }
        return true
    }

    private fun putExt(key: String, value: String?) {
        if (value == null) model.ext.remove(key) else model.ext[key] = value
    }

    /**
     * Must keep the same order as DIVISIONS.
     */
    private fun DivisionDisplayModel.levels() = listOf(country, province, city, township, district, village)

    // The table's columns, the computation's formula and the display condition come back from
    // their own editors; each is kept here and written to the field on "next".
    private var tableSchema: String? = null
    /**
     * Held apart from model.ext["computationFormula"] until saveEditors.
     */
    private var formula: String? = null
    /**
     * Null means the field has no condition, and saveEditors then writes null.
     */
    private var displayCondition: DisplayCondition? = null

    /**
     * Registered as a property so that it exists before the fragment starts, as the result API
     * requires. A cancelled editor leaves the held value unchanged.
     */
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
            // An OK result flagged "deleted" clears the condition. Otherwise a missing "result"
            // also gives null.
            displayCondition = if (result.data?.getBooleanExtra("deleted", false) == true) null
            else result.data?.getSerializableExtra("result") as DisplayCondition?
            showConditions()
        }
    }

    /** A table's columns, as its entry code reads them from the schema. */
    private fun bindTable() {
        show(R.id.formBuilderTableContainerLL, model.type == BaseFormElement.TYPE_TABLE)
        if (model.type != BaseFormElement.TYPE_TABLE) return
        // model.schema changes only in saveEditors, so a schema returned by the editor is dropped
        // if the field is never saved.
        tableSchema = model.schema
        v<View>(R.id.formBuilderEditTableIV).setOnClickListener {
            tableLauncher.launch(FormIntents.openTableEditor(requireActivity(), model.tag, tableSchema))
        }
        showTable()
    }

    private fun showTable() {
        // Shows the column titles, for example "Name, Age".
        v<TextView>(R.id._tableHint).text = if (tableSchema.isNullOrEmpty()) getString(R.string.form_table_is_empty)
        else FormBuilder.extractElementFromJson(tableSchema).joinToString(", ") { it.title }
    }

    /** A computation's formula, as its entry code reads it from the "computationFormula" ext. */
    private fun bindFormula() {
        show(R.id.formBuilderComputationalContainerLL, model.type == BaseFormElement.TYPE_COMPUTATION)
        if (model.type != BaseFormElement.TYPE_COMPUTATION) return
        // Edits made earlier in this screen are kept only in formula until save.
        formula = model.ext["computationFormula"]
        v<View>(R.id.formBuilderEditComputationalIV).setOnClickListener {
            formulaLauncher.launch(FormIntents.openFormulaEditor(requireActivity(), model.tag, formula))
        }
        showFormula()
    }

    /**
     * Argument tokens are treated as field tags and shown by title, falling back to the tag when a
     * field has no title. With titles Price and Tax, "f1 + f2" reads "Price + Tax".
     */
    private fun showFormula() {
        // the fields by their titles, as the formula editor's summary shows them
        v<TextView>(R.id._computationalHint).text = if (formula.isNullOrBlank()) getString(R.string.form_elm_computational_formula_empty) else Expression(formula).copyOfInitialTokens
            .joinToString(" ") { if (it.looksLike == "argument") storage.getItem(it.tokenStr).title ?: it.tokenStr else it.tokenStr }
    }

    /** The condition that shows or hides the field in an entry; a table's columns have none. */
    private fun bindConditions() {
        // Table columns use tempTableItemList, so this is false for them.
        val shown = storage === module.tempItemList
        show(R.id._displayConditionDivider, shown)
        show(R.id.formBuilderDisplayConditionContainerLL, shown)
        if (!shown) return
        displayCondition = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        v<View>(R.id.formBuilderEditDisplayConditionsIV).setOnClickListener {
            conditionLauncher.launch(FormIntents.openEditCondition(requireActivity(), displayCondition, model.tag))
        }
        // Only the held value is cleared; saveEditors writes null into the field on save.
        v<View>(R.id.formBuilderDeleteDisplayConditionsIV).setOnClickListener {
            displayCondition = null
            showConditions()
        }
        showConditions()
    }

    private fun showConditions() {
        // The condition is rendered against the form's own fields, even though it is shown only
        // for form fields.
        v<TextView>(R.id.formBuilderDisplayConditionsTV).text = if (displayCondition == null) getString(R.string.form_elm_display_conditions_none)
            else DisplayConditionUtil.getConditionSpan(displayCondition, module.tempItemList.getItems(), requireContext())
        show(R.id.formBuilderDeleteDisplayConditionsIV, displayCondition != null)
        show(R.id._deleteDisplayConditionsLabel, displayCondition != null)
    }

    private fun saveEditors() {
        // Each editor's result is written only when the field still has that editor's type.
        if (model.type == BaseFormElement.TYPE_TABLE) model.schema = tableSchema
        if (model.type == BaseFormElement.TYPE_COMPUTATION) {
            // A blank formula removes the key rather than storing an empty one.
            if (formula.isNullOrBlank()) model.ext.remove("computationFormula") else model.ext["computationFormula"] = formula!!
        }
        if (storage === module.tempItemList) {
            // Writes null when there is no condition; table columns are left as they were.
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
        // Returns when the view is gone, because every step reads views.
        if (view == null) return
        // The title is trimmed before the check, so a title of spaces is refused.
        model.title = v<EditText>(R.id.formBuilderTitleET).text?.toString()?.trim()
        if (model.title.isNullOrEmpty()) {
            toast(R.string.title_is_empty)
            return
        }
        val code = v<EditText>(R.id.formBuilderCodeET).text?.toString()?.trim()
        // An empty or unchanged code skips the check. Otherwise isCodeUnique is given originalCode
        // so the field being edited is not matched against itself.
        if (!code.isNullOrEmpty() && code != originalCode && !storage.isCodeUnique(code, originalCode)) {
            toast(R.string.form_code_duplicate)
            return
        }
        // An empty code is stored as null, not as an empty string.
        model.code = if (code.isNullOrEmpty()) null else code
        // Written only for file and photo fields. The list is joined with "," and no spaces, which
        // the split in onCreate reads back.
        if (v<View>(R.id.formBuilderFileTypesContainerCL).visibility == View.VISIBLE) {
            if (selectedFileFormat.isEmpty()) model.ext.remove("allowedTypes")
            else model.ext["allowedTypes"] = selectedFileFormat.joinToString(",")
        }
        // A refusal returns before anything is added to the list. Changes already made to the copy
        // stay on it and are not stored.
        if (!saveTypeSettings()) return
        saveEditors()
        // Read last. With no preview, model.defaultValue keeps whatever value it had.
        defaultValueBuilder?.let { model.defaultValue = readDefaultValue(it) }

        if (isNew) {
            // A new field without a page goes through addItem; with a page it goes to the end of
            // that page.
            if (model.pageTag == null) storage.addItem(model) else storage.addItemToBottomOfPage(model)
        } else {
            // An existing field is stored by replacing the old entry.
            storage.update(model)
        }
        // The page tag goes back even when it is null.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_4", model.pageTag))
        finishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The builder was built on this view's RecyclerView, so it is dropped along with the view.
        defaultValueBuilder = null
    }

    companion object {
        /**
         * Offered in this order in the dialog, and selections are saved in this order.
         */
        private val FILE_FORMATS = arrayListOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar")
        private val PHOTO_FORMATS = arrayListOf("jpg", "jpeg", "png", "gif", "webp")
        /**
         * The order must match levels() and the DivisionDisplayModel arguments in
         * saveTypeSettings.
         */
        private val DIVISIONS = listOf(R.id.formCDCountryCB, R.id.formCDProvinceCB, R.id.formCDCityCB, R.id.formCDTownshipCB, R.id.formCDDistrictCB, R.id.formCDVillageCB)
        /**
         * Shown and hidden together by bindCascadeLevels.
         */
        private val CASCADE_VIEWS = listOf(R.id._formBuilderCascadeLevelHint, R.id.formBuilderCascadeLevelTitle, R.id.formBuilderCascadeLevelAddIV,
            R.id.formBuilderCascadeLevelDLV, R.id.formBuilderCascadeUrlET, R.id.formBuilderCascadeHeaderKeyET)
    }
}
