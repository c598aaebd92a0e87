/*
 * Builds and drives a form shown in a RecyclerView. Element definitions are parsed from a JSON
 * array into typed BaseFormElement objects and handed to a FormAdapter, which the constructors
 * attach to the given RecyclerView; values are later read back or exported as JSON. Values arrive
 * in two ways. Pick callbacks write a value and can validate it, restoring the old value when the
 * promise fails. Code-based updates write both to the adapter and to the form module's shared
 * tempBaseFormElementList. The companion object holds the parsing and build factories and
 * stateless checks that scan any element list, optionally limited to one page tag, for required,
 * pattern, file-type, size, count and video-duration problems.
 */
package im.actor.core.modules.form.builder

import android.content.Context

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Peer
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.adapter.FormAdapter
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementBarcode
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions
import im.actor.core.modules.form.builder.model.FormElementFile
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.entity.validation.RowValue
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.util.StringUtil
import im.actor.runtime.function.Consumer
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.DateUtils

import java.io.File
import java.util.regex.Pattern

/**
 * Instance state is one adapter plus the context and validation listener captured at construction.
 * The companion object's parsing, building and checking functions need no instance and take their
 * element lists as arguments, so they can also run over lists that are not shown in any
 * RecyclerView.
 */
class FormBuilder {
    /**
     * Kept for computation elements, whose results are calculated with a context. It stays null
     * when construction was given a null context or RecyclerView, and
     * computeCalculationElementIfNeeded then keeps stored results instead of recalculating them.
     */
    private var context: Context? = null
    /**
     * Created in initializeFormBuildHelper only when both context and RecyclerView are non-null.
     * Every instance method and the elements property read it, so on a builder made with either
     * argument null the first such call throws UninitializedPropertyAccessException.
     */
    internal lateinit var formAdapter: FormAdapter
    /**
     * The same listener that is handed to FormAdapter. doPick and doPickWithProxy call it again
     * after writing a picked value so they can undo the write when the returned promise fails.
     * Null means picks are applied with no validation and no rollback.
     */
    private var validateListener: ValidateListener? = null

    /**
     * Attaches neither a value-change listener nor a validation listener. The three constructors
     * differ only in which listeners they forward, passing null for the rest.
     */
    constructor(context: Context?, recyclerView: RecyclerView?,
        isAdmin: Boolean, isEdit: Boolean, needExecuteAutoCompleteRequest:Boolean
    ) {
        initializeFormBuildHelper(context, recyclerView, isAdmin, isEdit, null, null, needExecuteAutoCompleteRequest)
    }

    /**
     * Adds a value-change listener but still leaves validation off, so picks made through a
     * builder created this way are never rolled back.
     */
    constructor(context: Context?, recyclerView: RecyclerView?,
        isAdmin: Boolean, isEdit: Boolean,
        listener: OnFormElementValueChangedListener?, needExecuteAutoCompleteRequest: Boolean) {
        initializeFormBuildHelper(context, recyclerView, isAdmin, isEdit, listener, null, needExecuteAutoCompleteRequest)
    }

    /**
     * The only constructor that accepts a ValidateListener. The buildFromJson overload that takes
     * an already parsed element list uses it.
     */
    constructor(context: Context?, recyclerView: RecyclerView?,
        isAdmin: Boolean, isEdit: Boolean,
        listener: OnFormElementValueChangedListener?,
        validationListener: ValidateListener?, needExecuteAutoCompleteRequest: Boolean) {
        initializeFormBuildHelper(context, recyclerView, isAdmin, isEdit, listener, validationListener,
            needExecuteAutoCompleteRequest)
    }

    /**
     * Wires a new FormAdapter into the RecyclerView with a vertical LinearLayoutManager and
     * default item animations. The listeners and the admin, edit and auto-complete flags are
     * passed to the adapter unchanged, so their effect is decided there.
     */
    private fun initializeFormBuildHelper(context: Context?, recyclerView: RecyclerView?,
        isAdmin: Boolean, isEdit: Boolean,
        listener: OnFormElementValueChangedListener?,
        validationListener: ValidateListener?, needExecuteAutoCompleteRequest: Boolean) {
        // With either argument null nothing is stored, not even the validation listener, so
        // validateListener also stays null on such a builder.
        if (context != null && recyclerView != null) {
            this.context = context
            this.validateListener = validationListener
            formAdapter = FormAdapter(context, isAdmin, isEdit, listener, validationListener, needExecuteAutoCompleteRequest)
            val groupRecyclerLayoutManager = LinearLayoutManager(context)
            // False keeps the default top-down fill, so the first element sits at the top and the
            // list opens there rather than scrolled to the last element.
            groupRecyclerLayoutManager.stackFromEnd = false
            recyclerView.setLayoutManager(groupRecyclerLayoutManager)
            recyclerView.setAdapter(formAdapter)
            recyclerView.setItemAnimator(DefaultItemAnimator())
        }
    }

    /**
     * The picker, peer and fragment setters only forward to the adapter. Like every other instance
     * method, they need formAdapter to exist.
     */
    fun setPickListener(filePickListener: PickListener?) {
        formAdapter.setPickListener(filePickListener)
    }

    fun setPeer(peer: Peer?) {
        formAdapter.setPeer(peer)
    }

    fun setFragment(fragment: BaseFragment?) {
        formAdapter.setFragment(fragment)
    }

    /**
     * Applies a value chosen in an external picker to the element with the given tag, then
     * validates it. The adapter stores values as strings, so any value is written through
     * toString. For date pickers the value must be a Long, otherwise the cast throws
     * ClassCastException before anything is written.
     */
    fun doPick(tag: String, value: Any) {
        // The same index is used to fetch the element and is later passed to the validator, so
        // both refer to the adapter position of this tag.
        val index = formAdapter.getPositionAtTag(tag)
        val element: BaseFormElement<*> = formAdapter.getValueAtIndex(index)
        // Captured before updateValue replaces it, so the failure callback still has the pre-pick
        // string to write back.
        val oldValue: String = element.value
        var newValue = value
        // For dates, the string stored is the result of DateUtils.getStartDateIgnoreCalendarType,
        // not the raw picker Long.
        if (element.type == BaseFormElement.TYPE_PICKER_DATE) {
            newValue = DateUtils.getStartDateIgnoreCalendarType(value as Long)
        }
        formAdapter.updateValue(tag, newValue.toString())
        if (validateListener != null) {
            // Validation runs after the write, so the listener sees the new value in the element.
            // A null promise leaves the new value in place. On failure, oldValue is written back
            // by tag through the same adapter updateValue path.
            val promise = validateListener!!.onValidate(element, index)
            // Restore the previous value when validation fails
            promise?.failure(Consumer<Exception> { e ->
                formAdapter.updateValue(
                    tag,
                    oldValue
                )
            })
        }
    }

    /**
     * Replaces the option list of the element with the given code in two places. The adapter is
     * updated only when it lists that element. The form module's shared tempBaseFormElementList is
     * always updated, so an element this builder does not show still gets the new options.
     */
    fun updateFieldOptions(code: String, schemaOptions: List<String>) {
        val position = formAdapter.getPositionAtCode(code)
        // -1 means the adapter has no element with this code. The shared list below is updated
        // regardless.
        if (position != -1) {
            formAdapter.updateOptions(position, schemaOptions)
        }
        messenger().formModule.tempBaseFormElementList
            .updateOptionsByCode(code, schemaOptions)
    }

    /**
     * Recalculates every computation element in the shared tempBaseFormElementList, passing that
     * whole list to getComputationResult. Each result is then copied into the adapter when the
     * element is listed there. Items are processed in list order, each with the list as it stands
     * at that moment.
     */
    fun computeCalculationElementIfNeeded() {
        val items = messenger().formModule.tempBaseFormElementList.getItems()
        for (item in items) {
            if (item.type == BaseFormElement.TYPE_COMPUTATION) {
                // Without a context the stored value is kept, but it is still pushed to the
                // adapter below.
                if (context != null) {
                    item.setValue((item as FormElementComputation).getComputationResult(context!!, items))
                }
                // -1 means only the shared list holds this computation. Otherwise the adapter is
                // updated using the shared item's tag, not its code.
                val position = formAdapter.getPositionAtCode(item.code)
                if (position != -1) {
                    formAdapter.updateValue(item.tag, item.value)
                }
            }
        }
    }

    /**
     * Sets a value by element code, first in the shared tempBaseFormElementList and then in the
     * adapter. Headers and notes take the text as their title. Table values are merged by
     * convertValueForTable. Types listed in FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING
     * are left unchanged in both places.
     */
    fun updateValueOrTitle(code: String, value: String) {
        // Records whether the shared list changed. It decides whether a draft is saved at the end.
        var needUpdateFormListSaveItems = false
        // Filled only from the shared list's table item. If the code is absent from that list, a
        // table found in the adapter is given this empty string.
        var tableValue = ""
        val item = messenger().formModule.tempBaseFormElementList.getItemAtCode(code)
        if (item != null) {
            // Headers and notes only carry a title
            if (when (item.type) {
                    BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE -> true
                    else -> false
                }
            ) {
                item.setTitle(value)
            } else {
                // Table input holds row edits, not the final value. convertValueForTable merges
                // them into the item's current rows, and the merged JSON is what both stores
                // receive.
                if (item.type == BaseFormElement.TYPE_TABLE) {
                    tableValue = convertValueForTable(item, value)
                    item.setValue(tableValue)
                    needUpdateFormListSaveItems = true
                } else if (!FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING.contains(
                        item.type
                    )) {
                    item.setValue(value)
                    needUpdateFormListSaveItems = true
                }
            }
        }
        // The adapter branch mirrors the shared-list branch but tests the adapter element's own
        // type, so the two stores are updated independently of each other.
        val position = formAdapter.getPositionAtCode(code)
        if (position != -1) {
            val element: BaseFormElement<*> = formAdapter.getValueAtIndex(position)
            if (when (element.type) {
                    BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE -> true
                    else -> false
                }
            ) {
                formAdapter.updateTitle(element.tag, value)
            } else if (element.type == BaseFormElement.TYPE_TABLE) {
                // Receives the merged rows computed from the shared item, not the raw edit list,
                // so both stores hold the same table JSON.
                formAdapter.updateValue(element.tag, tableValue)
            } else if (!FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING.contains(element.type)) {
                formAdapter.updateValue(element.tag, value)
            }
        } else if (needUpdateFormListSaveItems) {
            // A draft is saved only when the adapter does not list the code and the shared list
            // was changed. When the adapter holds the element, no draft save happens here.
            messenger().formModule.tempBaseFormElementList.saveDraftIfNeeded()
        }
    }

    /**
     * Merges row edits into a table element's stored rows. value is a Gson-readable JSON list of
     * RowValue, each pairing an optional row index with code and value entries. item.value is a
     * JSON array of row objects, and item.schema describes one row's fields. Returns the merged
     * array as a string, an empty string when no rows remain, or the unchanged item.value if any
     * step throws.
     */
    private fun convertValueForTable(item: BaseFormElement<*>, value: String): String {
        // A blank edit list yields an empty string, which updateValueOrTitle stores as the table
        // value, clearing it.
        if (value.isBlank()) return ""

        return try {
            val gson = Gson()
            // A TypeToken subclass keeps the List<RowValue> element type at runtime. Gson needs
            // that type to build RowValue objects instead of generic maps.
            val rType = object : TypeToken<List<RowValue>>() {}.type
            // Sorting by index puts rows with a null index first, because Kotlin's sortedBy orders
            // null before any number. Edits to existing rows then follow in ascending index order.
            val valueList: List<RowValue> = gson.fromJson<List<RowValue>>(value, rType)
                .sortedBy { it.component1() }
            // A list that parses but has no rows also returns an empty string, so the caller
            // clears the table rather than keeping its rows.
            if (valueList.isEmpty()) return ""
            // The current rows, edited in place below. A blank stored value starts from an empty
            // array, so every edit then counts as new.
            val itemValue = if (item.value!!.isNotBlank()) JSONArray(item.value) else JSONArray()
            val createdItems = JSONArray()
            // Indexes of existing rows to delete. They are collected during the loop and applied
            // only after it, so every index in the edit list still refers to the row order that
            // was read in.
            val removeList = mutableListOf<Int>()
            for ((index, codeValues) in valueList) {
                // Rows without a valid existing index are appended as new records
                val isNew: Boolean = index == null || index >= itemValue.length()
                // A null entry list leaves the row untouched, whether it is new or existing. An
                // empty entry list deletes an existing row and is ignored for a new one.
                if (codeValues == null) continue
                if (codeValues.isEmpty()) {
                    if (!isNew) {
                        removeList.add(index!!)
                    }
                    continue
                }
                // Existing rows start from the schema merged with the row's stored JSON, so fields
                // not named in this edit keep their stored values. New rows start from the bare
                // schema. Either way, the row is rebuilt as form elements by
                // extractElementFromJson.
                val schemaElements =
                    extractElementFromJson(if (isNew) item.schema else Formatter.mergeJson(item.schema, itemValue.getString(index!!)))
                // Only codes found in the rebuilt row are set. Unknown codes and null values are
                // skipped. If the row has duplicate codes, the first matching element takes the
                // value.
                for ((code, value1) in codeValues) {
                    value1?.let {
                        schemaElements.firstOrNull { it.code == code }?.setValue(it)
                    }
                }
                // The companion exportToJson keeps only non-empty, visible, non-computation
                // elements. A row whose fields all end up empty therefore exports as an empty
                // array.
                val itemSchemaJson = exportToJson(schemaElements, false)
                // An empty export is treated like an explicit deletion for an existing row, and
                // the row is simply dropped when it is new.
                if (itemSchemaJson.length() == 0) {
                    if (!isNew) {
                        removeList.add(index!!)
                    }
                    continue
                }
                // New rows are buffered and appended after the deletions, so appending cannot
                // shift the indexes still waiting in removeList.
                if (isNew) {
                    createdItems.put(itemSchemaJson)
                } else {
                    // An existing row is overwritten at its original position, before any deletion
                    // has moved rows.
                    itemValue.put(index!!, itemSchemaJson)
                }
            }
            // Example: with stored rows 0 to 3 and removeList [3, 1, 3], distinct and sorted give
            // [1, 3]. The first removal deletes index 1, and the second deletes 3 - 1 = 2, which
            // is where original row 3 now sits.
            if (removeList.isNotEmpty()) {
                // Each removal shifts the following indexes down by one
                removeList.distinct().sorted().forEachIndexed { i, s ->
                    itemValue.remove(s - i)
                }
            }
            // Worked case: three stored rows and the edits {index 1, empty}, {no index, a = x},
            // {index 0, a = y}. Sorting handles the no-index row first and buffers it, then
            // updates row 0 and marks row 1 for removal. The array shrinks to two rows, and the
            // new row is appended as the third.
            if (createdItems.length() != 0) {
                for (i in 0 until createdItems.length()) {
                    itemValue.put(createdItems.get(i))
                }
            }
            // An array emptied by deletions is returned as an empty string rather than an empty
            // JSON array, matching the blank-input case.
            if (itemValue.length() == 0) "" else itemValue.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // On any parse or JSON failure the table keeps its previous rows, so the caller writes
            // back the value the item already had.
            item.value!!
        }

    }

    /**
     * Like doPick, but the element applies the picked value itself through its
     * pickerProxyListener, which receives the pick type and a record index along with the value.
     */
    fun doPickWithProxy(
        type: PickType?,
        tag: String,
        value: Any?,
        tableRecordIndex: Int
    ) {
        val index = formAdapter.getPositionAtTag(tag)
        val element: BaseFormElement<*> = formAdapter.getValueAtIndex(index)
        // The element's whole value string before the pick. On validation failure it is passed
        // back through picked with the same type and record index. With no pickerProxyListener
        // nothing is written, yet validation still runs.
        val oldValue: String = element.value
        element.pickerProxyListener?.picked(type, tableRecordIndex, value)
        if (validateListener != null) {
            val promise = validateListener!!.onValidate(element, index)
            promise?.failure(Consumer<Exception> { e ->
                element.pickerProxyListener?.picked(
                    type,
                    tableRecordIndex,
                    oldValue
                )
            })
        }
    }

    /**
     * Passes the list straight to the adapter. This is how the buildFromJson factories and
     * buildForConditionFromJson fill a new builder.
     */
    fun addFormElements(baseFormElements: List<BaseFormElement<*>>?) {
        formAdapter.addElements(baseFormElements)
    }

    /**
     * Looks the element up by tag in the adapter only. Elements held just in the shared
     * tempBaseFormElementList are not searched here.
     */
    fun getFormElement(tag: String?): BaseFormElement<*> {
        return formAdapter.getValueAtTag(tag)
    }

    /**
     * The instance checks below run the matching companion check over every element in this
     * adapter. They pass a null page tag, so no page filtering happens.
     */
    fun getNotEmptyDocumentElementsWithAllowedTypeLimit(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithAllowedTypeLimit(elements, null, isAdmin)
    }

    fun getNotEmptyDocumentElementsWithInvalidSize(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithInvalidSize(elements, null, isAdmin)
    }

    fun getNotEmptyVideoElementsWithInvalidDuration(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyVideoElementsWithInvalidDuration(elements, null, isAdmin)
    }

    fun getNotEmptyDocumentElementsWithInvalidCount(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithInvalidCount(elements, null, isAdmin)
    }

    fun getEmptyRequiredElements(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getEmptyRequiredElements(elements, null, isAdmin)
    }

    fun getNotValidElements(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotValidElements(elements, null, isAdmin)
    }

    /**
     * Fetched from the adapter on every access rather than cached, so the checks above always scan
     * the adapter's current dataset.
     */
    val elements: List<BaseFormElement<*>>
        get() = formAdapter.dataset

    /**
     * Excludes headers and notes, which carry only titles. The resulting list holds elements that
     * can have a value.
     */
    val inputElements: List<BaseFormElement<*>>
        get() {
            return elements.filter { baseFormElement ->
                baseFormElement.type != BaseFormElement.TYPE_HEADER && baseFormElement.type != BaseFormElement.TYPE_NOTE
            }
        }

    /**
     * Exports, in adapter order, every element that has a value and is not gone. Unlike the
     * companion exportToJson, computation elements are included here.
     */
    @Throws(JSONException::class)
    fun exportToJson(includeSchema: Boolean): JSONArray {
        val result = JSONArray()
        for (i in 0 until formAdapter.getItemCount()) {
            val element = formAdapter.getValueAtIndex(i)
            // StringUtil.isNullOrEmpty treats a value of spaces as present, so such an element is
            // still exported.
            if (!StringUtil.isNullOrEmpty(element.value) && !element.isGone) {
                result.put(element.toJson(includeSchema))
            }
        }
        return result
    }

    fun hiddenElement(baseFormElement: BaseFormElement<*>?) {
        formAdapter.hideElement(baseFormElement)
    }

    fun showElement(baseFormElement: BaseFormElement<*>?) {
        formAdapter.showElement(baseFormElement)
    }


    /**
     * The checks here share one shape. An optional pageTag limits them to elements of that page,
     * and null or blank means all. Elements with isGone set are skipped. Admin-only elements are
     * checked only when isAdmin is true. Each check returns a new list of failing elements in
     * input order.
     */
    companion object {

        /**
         * Checks the values of single-line text and number fields against rules in their ext, in
         * fixed precedence: isMobileValidation first, then regexValidation, then minValidation and
         * maxValidation together. When either of the first two ext keys is present, it ends the
         * checks for that element.
         */
        fun getNotValidElements(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            // The page filter is applied once up front, unlike the checks below, which test
            // pageTag inside the loop.
            for (element in formElementList.filter { pageTag.isNullOrBlank() || it.pageTag == pageTag }) {
                // The admin test reduces to not forAdmin or isAdmin. For example, a forAdmin field
                // is checked for an admin but skipped for everyone else. Empty values are not
                // checked at all here, because getEmptyRequiredElements reports those.
                if ((element.type == BaseFormElement.TYPE_EDITTEXT_NUMBER || element.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE)
                    && element.value.isNotEmpty() && !element.isGone &&
                    (!element.forAdmin() || element.forAdmin() && isAdmin)
                ) {
                    // Any non-empty isMobileValidation ext stops further checks, even when it does
                    // not read as true, for example false. Regex and length rules are then ignored
                    // for that element.
                    if (element.getExt("isMobileValidation") != null &&
                        element.getExt("isMobileValidation").isNotEmpty()
                    ) {
                        if (element.getExt("isMobileValidation").toBoolean()) {
                            // matches() requires the whole value to fit this fixed pattern, so
                            // extra characters before or after a matching run still fail.
                            val pattern = Pattern.compile("(989|09)[0-9]{9}")
                            val matcher = pattern.matcher(element.value!!)
                            if (!matcher.matches()) {
                                response.add(element)
                            }
                        }
                        continue
                    }
                    // The pattern comes from the form definition and is compiled on every call.
                    // matches() checks the whole value, so a definition pattern must describe the
                    // complete value rather than a part of it.
                    if (element.getExt("regexValidation") != null &&
                        element.getExt("regexValidation").isNotEmpty()
                    ) {
                        // A pattern that fails to compile is only logged. Nothing is added in the
                        // catch, so the element does not appear in the result.
                        try {
                            val pattern: Pattern =
                                Pattern.compile(element.getExt("regexValidation"))
                            val matcher = pattern.matcher(element.value!!)
                            if (!matcher.matches()) {
                                response.add(element)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // As with the mobile rule, a present regex rule ends the checks, so
                        // minValidation and maxValidation are not applied to this element.
                        continue
                    }
                    // Minimum and maximum compare the value's character count, not its numeric
                    // size, even for number fields. With minValidation 3, the value 42 has length
                    // 2 and fails.
                    if (element.getExt("minValidation") != null &&
                        element.getExt("minValidation").isNotEmpty()
                    ) {
                        // toInt throws NumberFormatException for non-numeric ext text, and nothing
                        // in this method catches it.
                        val minValue: Int = element.getExt("minValidation").toInt()
                        if (element.value!!.length < minValue) {
                            response.add(element)
                        }
                    }
                    // Checked independently of the minimum. Each bound that fails adds the element
                    // on its own.
                    if (element.getExt("maxValidation") != null &&
                        element.getExt("maxValidation").isNotEmpty()
                    ) {
                        val maxValue: Int = element.getExt("maxValidation").toInt()
                        if (element.value!!.length > maxValue) {
                            response.add(element)
                        }
                    }
                }
            }
            return response
        }

        /**
         * Reports document elements that have an allowed-type list and at least one local file
         * whose extension is not in it.
         */
        fun getNotEmptyDocumentElementsWithAllowedTypeLimit(
            formElementList: List<BaseFormElement<*>>, pageTag: String?,
            isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            for (element in formElementList) {
                var add = false
                // Elements outside the requested page are skipped. With a null or blank pageTag
                // every element is examined.
                if (pageTag.isNullOrBlank() || element.pageTag == pageTag) {
                    if (element is BaseElementDocument) {
                        if (element.allowedTypesList.isNotEmpty()
                            && !element.isGone && element.value.isNotBlank()
                        ) {
                            if (!element.forAdmin() || element.forAdmin() && isAdmin) {
                                // Only paths returned by FilesUtil.getLocalPaths are checked. The
                                // extension is the text after the last dot of the file name and is
                                // matched exactly against the list. For example, report.PDF gives
                                // PDF, which does not match pdf.
                                add = element.allowedTypesList.let { allowedList ->
                                    FilesUtil.getLocalPaths(element.value).let { paths ->
                                        paths.any { path ->
                                            val extensionType =
                                                File(path).name.substringAfterLast('.', "")
                                            // A file without an extension gives an empty string,
                                            // so files without one are always reported.
                                            extensionType.isNullOrBlank() || !allowedList.contains(
                                                extensionType
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (add) response.add(element)
            }
            return response
        }

        /**
         * Reports document elements with a size limit where some local file is longer than the
         * limit, measured in bytes as File.length returns. A path that does not exist has length 0
         * under java.io.File, so it never exceeds the limit.
         */
        fun getNotEmptyDocumentElementsWithInvalidSize(
            formElementList: List<BaseFormElement<*>>, pageTag: String?,
            isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            for (element in formElementList) {
                var add = false
                if (pageTag.isNullOrBlank() || element.pageTag == pageTag) {
                    if (element is BaseElementDocument) {
                        if (element.fileSizeLimit != null
                            && !element.isGone && element.value.isNotBlank()
                        ) {
                            if (!element.forAdmin() || element.forAdmin() && isAdmin) {
                                // Example: with a limit of 1000, files of 800 and 1500 bytes flag
                                // the element, because any() finds the second one.
                                add = element.value.let { value ->
                                    element.fileSizeLimit.let { limit ->
                                        FilesUtil.getLocalPaths(value).let { paths ->
                                            paths.any { path -> File(path).length() > limit!! }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (add) response.add(element)
            }
            return response
        }

        /**
         * Reports video elements with a duration limit where FilesUtil.isVideoDurationValid
         * rejects at least one local file. How the limit is compared is left to that helper.
         */
        fun getNotEmptyVideoElementsWithInvalidDuration(
            formElementList: List<BaseFormElement<*>>, pageTag: String?,
            isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            for (element in formElementList) {
                var add = false
                if (pageTag.isNullOrBlank() || element.pageTag == pageTag) {
                    if (element is FormElementVideo) {
                        if (element.durationLimit != null
                            && !element.isGone && element.value.isNotBlank()
                        ) {
                            if (!element.forAdmin() || element.forAdmin() && isAdmin) {
                                add = element.value.let { value ->
                                    element.durationLimit.let { limit ->
                                        FilesUtil.getLocalPaths(value).let { paths ->
                                            paths.any { path ->
                                                !FilesUtil.isVideoDurationValid(
                                                    path,
                                                    limit
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (add) response.add(element)
            }
            return response
        }

        /**
         * Counts remote and local files together, from the pair returned by
         * FilesUtil.getRemoteAndLocal, and compares the total with maxFileCount.
         */
        fun getNotEmptyDocumentElementsWithInvalidCount(
            formElementList: List<BaseFormElement<*>>, pageTag: String?, isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            for (element in formElementList) {
                var add = false
                if (pageTag.isNullOrBlank() || element.pageTag == pageTag) {
                    if (element is BaseElementDocument) {
                        if (!element.isGone && element.value.isNotBlank()) {
                            if (!element.forAdmin() || element.forAdmin() && isAdmin) {
                                // Worked cases: no limit with 2 files is reported. A limit of 0 or
                                // below is never reported. A limit of 3 with 4 files is reported,
                                // and with 3 files it is not.
                                var maxFileCount = element.maxFileCount
                                val filesSize: Int = element.value.let { value ->
                                    FilesUtil.getRemoteAndLocal(value).let { lists ->
                                        lists.first.size + lists.second.size
                                    }
                                }
                                // Without a limit only a single file is allowed
                                add = maxFileCount == null && filesSize > 1 ||
                                        maxFileCount != null && maxFileCount > 0
                                        && filesSize > maxFileCount
                            }
                        }
                    }
                }
                if (add) response.add(element)
            }
            return response
        }

        /**
         * Reports required elements whose value is empty. Headers and notes are never reported. A
         * value made only of spaces counts as filled, because the test is isEmpty rather than
         * isBlank.
         */
        fun getEmptyRequiredElements(
            formElementList: List<BaseFormElement<*>>, pageTag: String?,
            isAdmin: Boolean
        ): List<BaseFormElement<*>> {
            val response = ArrayList<BaseFormElement<*>>()
            for (element in formElementList) {
                var add = false
                if (pageTag.isNullOrBlank() || element.pageTag == pageTag) {
                    if (element.type != BaseFormElement.TYPE_HEADER && element.type != BaseFormElement.TYPE_NOTE) {
                        if (!element.isGone && element.isRequired) {
                            // The admin rule is applied together with the empty test, so a
                            // required forAdmin field left empty is reported only to admins.
                            if (element.value.isEmpty() && (!element.forAdmin() || element.forAdmin() && isAdmin)) {
                                add = true
                            }
                        }
                    }
                }
                if (add) response.add(element)
            }
            return response
        }

        /**
         * Exports, in list order, elements that have a value and are not gone. Computation
         * elements are always left out here, which is why convertValueForTable treats a row
         * holding only computed fields as empty.
         */
        @Throws(JSONException::class)
        fun exportToJson(
            formElementList: List<BaseFormElement<*>>,
            includeSchema: Boolean
        ): JSONArray {
            val result = JSONArray()
            for (i in formElementList.indices) {
                val element = formElementList[i]
                if (!StringUtil.isNullOrEmpty(element.value)
                    && !element.isGone
                    && element.type != BaseFormElement.TYPE_COMPUTATION
                ) {
                    result.put(element.toJson(includeSchema))
                }
            }
            return result
        }

        /**
         * Parses the page list with Gson. Null or empty input returns an empty immutable list
         * without calling Gson.
         */
        fun extractPagesFromJson(json: String?): List<Page> {
            return if (StringUtil.isNullOrEmpty(json)) {
                listOf()
            } else {
                Gson().fromJson(json, object : TypeToken<List<Page?>?>() {}.type)
            }
        }

        /**
         * Turns a JSON array of element definitions into typed elements, keeping array order. Each
         * entry's integer type picks the element class, and the builder chain copies the fields
         * that class uses. An entry whose type has no branch below is skipped without error.
         */
        fun extractElementFromJson(json: String?, pageTag: String?=null): List<BaseFormElement<*>> {
            val response: MutableList<BaseFormElement<*>> = ArrayList()
            // Null or empty input returns the empty list without parsing.
            if (StringUtil.isNullOrEmpty(json)) {
                return response
            }
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val `object` = array[i] as JSONObject
                    // If reading an entry throws JSONException, the catch below ends the whole
                    // loop. The caller then receives the elements built before that entry and none
                    // after it.
                    val type = `object`.getInt("type")
                    val sPageTag = `object`.optString("pageTag")
                    // With a non-blank pageTag, only entries whose pageTag matches exactly are
                    // kept. Filtering happens before any element is built.
                    if (!pageTag.isNullOrBlank() && pageTag != sPageTag) continue
                    when(type) {
                        // Headers take their title through createInstance and carry no value,
                        // required flag or validation settings. justShowForNonAdmin is read only
                        // for headers and notes.
                        BaseFormElement.TYPE_HEADER -> {
                            val formItem = FormHeader.createInstance(`object`.optString("title"))
                                .setCode(`object`.optString("code"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setColor(`object`.optString("color"))
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                                .setJustShowForNonAdmin(`object`.optBoolean("justShowForNonAdmin"))
                            response.add(formItem)
                        }
                        // The text, number, picker, switch, location, file, photo, barcode, video,
                        // user, country-division and cascade branches share this base chain. They
                        // differ only in the extra setters listed in each branch.
                        BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> {
                            val formItem = FormElementTextSingleLine.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> {
                            val formItem = FormElementTextMultiLine.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        // Number fields add isPrice on top of the shared chain.
                        BaseFormElement.TYPE_EDITTEXT_NUMBER -> {
                            val formItem = FormElementTextNumber.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setIsPrice(`object`.optBoolean("isPrice"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_PICKER_DATE -> {
                            val formItem = FormElementPickerDate.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_PICKER_TIME -> {
                            val formItem = FormElementPickerTime.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        // Options are copied from the options array in order. When optJSONArray
                        // yields null, the picker gets an empty option list.
                        BaseFormElement.TYPE_PICKER_SINGLE -> {
                            val list: MutableList<String> = ArrayList()
                            val options = `object`.optJSONArray("options")
                            if (options != null) {
                                for (j in 0 until options.length()) {
                                    val option = options.getString(j)
                                    list.add(option)
                                }
                            }
                            val formItem = FormElementPickerSingle.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setPickerTitle(`object`.optString("pickerTitle"))
                                .setOptions(list)
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_PICKER_MULTI -> {
                            val list: MutableList<String> = ArrayList()
                            val options = `object`.optJSONArray("options")
                            if (options != null) {
                                for (j in 0 until options.length()) {
                                    val option = options.getString(j)
                                    list.add(option)
                                }
                            }
                            // updateOptionsSelected is chained after both setValue and setOptions,
                            // so it runs once the element holds both its stored value and its
                            // options. Moving it earlier in the chain would run it before one of
                            // them is set.
                            val formItem = FormElementPickerMulti.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setPickerTitle(`object`.optString("pickerTitle"))
                                .setPositiveText(`object`.optString("positiveText"))
                                .setNegativeText(`object`.optString("negativeText"))
                                .setOptions(list)
                                .updateOptionsSelected()
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        // The switch reads the same positiveText and negativeText keys as the
                        // multi picker and passes them together to setSwitchTexts.
                        BaseFormElement.TYPE_SWITCH -> {
                            val formItem = FormElementSwitch.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setSwitchTexts(
                                    `object`.optString("positiveText"),
                                    `object`.optString("negativeText")
                                )
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_LOCATION -> {
                            val formItem = FormElementLocation.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_FILE -> {
                            val formItem = FormElementFile.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_PHOTO -> {
                            val formItem = FormElementPhoto.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                                .setCanChooseFromGallery(`object`.optBoolean("canChooseFromGallery"))
                            response.add(formItem)
                        }
                        // Notes are built exactly like headers, from the same keys, and differ
                        // only in their class.
                        BaseFormElement.TYPE_NOTE -> {
                            val formItem = FormNote.createInstance(`object`.optString("title"))
                                .setCode(`object`.optString("code"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setColor(`object`.optString("color"))
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                                .setJustShowForNonAdmin(`object`.optBoolean("justShowForNonAdmin"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_BARCODE -> {
                            val formItem = FormElementBarcode.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_VIDEO -> {
                            val formItem = FormElementVideo.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                                .setCanChooseFromGallery(`object`.optBoolean("canChooseFromGallery"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_USER -> {
                            val formItem = FormElementUser.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        // Computation elements get no defaultValue, validation URL, validation
                        // headers or readOnly flag. Their value is recalculated later by
                        // computeCalculationElementIfNeeded.
                        BaseFormElement.TYPE_COMPUTATION -> {
                            val formItem = FormElementComputation.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        // Tables have no defaultValue and keep their row definition in schema.
                        // convertValueForTable rebuilds each row from this schema string.
                        BaseFormElement.TYPE_TABLE -> {
                            val formItem = FormElementTable.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setSchema(`object`.optString("schema"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                            val formItem = FormElementCountryDivisions.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplay(`object`.optString("display"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                        BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                            val formItem = FormElementCascadeComboBox.createInstance()
                                .setTag(`object`.optString("tag"))
                                .setPageTag(`object`.optString("pageTag"))
                                .setTitle(`object`.optString("title"))
                                .setDefaultValue(`object`.optString("defaultValue"))
                                .setValidationUrl(`object`.optString("validationUrl"))
                                .setValidationHeaders(`object`.optJSONObject("validationHeaders"))
                                .setReadOnly(`object`.optBoolean("readOnly"))
                                .setHint(`object`.optString("hint"))
                                .setCode(`object`.optString("code"))
                                .setColor(`object`.optString("color"))
                                .setValue(`object`.optString("value"))
                                .setRequired(`object`.optBoolean("required"))
                                .setInSummary(`object`.optBoolean("inSummary"))
                                .setForAdmin(`object`.optBoolean("forAdmin"))
                                .setReadOnlyForNonAdmins(`object`.optBoolean("readOnlyForNonAdmins"))
                                .setDisplayConditions(
                                    `object`.optString("displayConditions")
                                )
                                .setExt(`object`.optJSONObject("ext"))
                            response.add(formItem)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return response
        }

        /**
         * Builds a form from elements that are already parsed, with both listeners attached, so
         * picks are validated and can be rolled back. A non-blank pageTag keeps only elements of
         * that page, matched exactly.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            elements: List<BaseFormElement<*>>,
            isAdmin: Boolean,
            isEdit: Boolean,
            listener: OnFormElementValueChangedListener?,
            validationListener: ValidateListener?, needExecuteAutoCompleteRequest:Boolean,
            pageTag: String? = null
        ): FormBuilder {
            val builder =
                FormBuilder(context, recyclerView, isAdmin, isEdit, listener, validationListener, needExecuteAutoCompleteRequest)
            builder.addFormElements(if (pageTag.isNullOrBlank()) elements
                else elements.filter { it.pageTag == pageTag })
            return builder
        }

        /**
         * Parses every page and attaches no listeners, so nothing reports value changes and picks
         * are never validated.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            isEdit: Boolean,
            needExecuteAutoCompleteRequest: Boolean
        ): FormBuilder {
            val builder = FormBuilder(context, recyclerView, isAdmin, isEdit, needExecuteAutoCompleteRequest)
            builder.addFormElements(extractElementFromJson(json))
            return builder
        }

        /**
         * Parses the definition, optionally limited to one page, with a value-change listener but
         * no ValidateListener.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            isEdit: Boolean,
            fillWithDefaultValue: Boolean,
            listener: OnFormElementValueChangedListener?, needExecuteAutoCompleteRequest: Boolean,
            pageTag: String? = null
        ): FormBuilder {
            val builder = FormBuilder(context, recyclerView, isAdmin, isEdit, listener, needExecuteAutoCompleteRequest)
            val elements = extractElementFromJson(json, pageTag)
            // With fillWithDefaultValue set, every element's value is replaced by its
            // defaultValue. This overwrites any value stored in the JSON, including with an empty
            // default.
            if (fillWithDefaultValue) {
                for (e in elements) {
                    e.setValue(e.defaultValue)
                }
            }
            builder.addFormElements(elements)
            return builder
        }

        /**
         * Builds a list of the fields that can appear in a display condition, leaving out the
         * element whose tag is given. The form is not editable and uses no listeners or
         * auto-complete requests.
         */
        fun buildForConditionFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            tag: String
        ): FormBuilder {
            val builder = FormBuilder(context, recyclerView, isAdmin, false, false)

            // Only value-carrying fields other than the current one can serve as conditions
            val list: MutableList<BaseFormElement<*>> = ArrayList()
            // Definitions are parsed from all pages, so fields on any page can be offered as
            // conditions.
            for (item in extractElementFromJson(json)) {
                if (item.tag != tag && (item.type == BaseFormElement.TYPE_EDITTEXT_NUMBER || item.type == BaseFormElement.TYPE_PICKER_SINGLE
                            || item.type == BaseFormElement.TYPE_PICKER_MULTI
                            || item.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE || item.type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE
                            || item.type == BaseFormElement.TYPE_SWITCH)) {
                    list.add(item)
                }
            }

            builder.addFormElements(list)
            return builder
        }

        /**
         * Builds an empty form in admin mode, not editable and without listeners or auto-complete.
         * It holds no elements until addFormElements is called on it.
         */
        fun buildForDefaultValue(
            context: Context?,
            recyclerView: RecyclerView?
        ): FormBuilder {
            return FormBuilder(context, recyclerView, true, false, false)
        }
    }
}
