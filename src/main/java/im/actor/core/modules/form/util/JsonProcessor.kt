/*
 * Converts form data between JSON text and model objects with Gson, and turns a generic view-model
 * form element into the matching concrete form-builder element. Division display models and
 * display conditions round-trip through Gson. Display-condition parsing falls back to an older
 * list-of-items format and rewrites it into the current condition-plus-tag structure.
 * getBaseFormElementFromVM switches on the element type, copies the shared properties through
 * chained setters, and returns either the built element or a localized error message. No state is
 * kept between calls, and each call creates its own Gson instance.
 */
package im.actor.core.modules.form.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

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
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

/**
 * Only companion functions are declared here, so the class carries no instance state and never
 * needs to be constructed.
 */
class JsonProcessor {
    /**
     * Companion members are called as JsonProcessor.name(...), and each one builds a new Gson, so
     * calls do not depend on each other and need no ordering.
     */
    companion object {
        /**
         * Serializes the whole division display model to JSON text and is the inverse of
         * getDivisionsFromDisplay, so a model written here can be read back there.
         */
        fun getDisplayFromDivisions(divisionsDisplay: DivisionDisplayModel): String {
            return Gson().toJson(divisionsDisplay)
        }

        /**
         * Parses text produced by getDisplayFromDivisions. No exception is caught here, so a
         * malformed string makes the Gson parse error reach the caller.
         */
        fun getDivisionsFromDisplay(display: String): DivisionDisplayModel {
            return Gson().fromJson(display, DivisionDisplayModel::class.java)
        }

        /**
         * Passing the TypeToken type gives Gson the exact declared type to write. For this
         * non-generic class it matches passing the class itself.
         */
        fun getDisplayConditionsJson(displayCondition: DisplayCondition): String = Gson().toJson(
                displayCondition,
                object : TypeToken<DisplayCondition>() {}.type
        )

        /**
         * The return type is a nullable DisplayCondition. Null, empty or whitespace-only input
         * returns null without parsing. Otherwise the current object format is tried first, and
         * any exception from that attempt sends the same text to the old-format converter.
         */
        fun getDisplayConditionsFromJson(displayCondition: String?) =
                if (displayCondition.isNullOrBlank()) {
                    null
                } else {
                    // Old-format data is a JSON array, so reading it as a DisplayCondition object
                    // throws. The try block is what routes that array data into the fallback
                    // below.
                    try {
                        Gson().fromJson<DisplayCondition>(displayCondition, object : TypeToken<DisplayCondition>() {}.type)
                    } catch (e: Exception) {
                        // This fallback has no try of its own. If the text is neither the current
                        // object format nor the old list format, the converter's parse exception
                        // leaves this function.
                        convertOldDisplayCondition(displayCondition)
                    }
                }

        /**
         * Rebuilds a DisplayCondition from the old list of items. Each item with a non-empty t
         * becomes one Condition with a generated id, and the tag joins those ids with "|" in list
         * order. For example, with the clock at 1000 and two valid items, the ids are FDCI1000 and
         * FDCI1010, and the tag is "FDCI1000|FDCI1010".
         */
        private fun convertOldDisplayCondition(displayCondition: String): DisplayCondition {
            // The declared list type lets Gson build ElementDisplayConditionItem objects instead
            // of untyped maps. A string that is not a JSON array of items throws here.
            val oldDc: List<ElementDisplayConditionItem> = Gson().fromJson(displayCondition, object : TypeToken<List<ElementDisplayConditionItem>>() {}.type)
            // Conditions are collected in the same order as the old items, so the ids in the tag
            // line up with the list.
            val dc = mutableListOf<Condition>()
            // Each accepted id is appended with a trailing "|". The last separator is removed
            // before returning.
            val tag = StringBuilder("")
            // The ids are seeded from the current time in milliseconds. They differ from each
            // other within one conversion, but two conversions can produce different ids for the
            // same input.
            var id = System.currentTimeMillis()
            // forEach keeps the source order, and each item is handled on its own.
            oldDc.forEach { dcItem ->
                if (!dcItem.t.isNullOrEmpty()) {
                    // The id is the fixed prefix followed by the current counter value.
                    val conditionId = "FDCI$id"
                    // Stepping by 10 keeps the ids of one conversion distinct. Example: 1000,
                    // 1010, 1020 for three accepted items.
                    id += 10
                    // Picks the value in this order: a non-empty v as is; otherwise a non-empty va
                    // list joined with ", " (["a","b"] becomes "a, b"); otherwise null. The !!
                    // operators only run after the matching non-empty check.
                    val value = if (!dcItem.v.isNullOrEmpty()) dcItem.v!! else if (!dcItem.va.isNullOrEmpty()) dcItem.va!!.joinToString(", ") else null
                    // The operator follows from the value. A present value gives EQUAL, and a null
                    // value gives ANY with a null value field.
                    val cCondition = Condition(
                            conditionId,
                            dcItem.t!!,
                            if (value != null) Operator.EQUAL else Operator.ANY,
                            value
                    )
                    // The condition is added before its id is appended, so list order and tag
                    // order stay the same.
                    dc.add(cCondition)
                    // Example after two items: "FDCI1000|FDCI1010|", with the trailing separator
                    // still present.
                    tag.append(cCondition.id).append("|")
                }
            }

            // dropLast(1) removes only the final "|". If no item had a t, the tag is an empty
            // string and the condition list is empty. This still returns a DisplayCondition, not
            // null.
            return DisplayCondition(tag.dropLast(1).toString(), dc)
        }

        /**
         * Returns Pair(element, null) on success. It returns Pair(null, message) when a type needs
         * data that is missing: picker options or a table schema. Any type not listed returns
         * Pair(null, null), so callers must check both sides. Each branch creates a new instance
         * and chains setters, and each setter returns the element so the next call can continue
         * the chain. The Context is used only to read string resources.
         */
        fun getBaseFormElementFromVM(model: FormElement, context: Context): Pair<BaseFormElement<*>?, String?> {
            // Branches match on the type constant. Each branch copies only the properties that
            // element kind supports, so the copied fields differ between types.
            return when (model.type) {
                // The header takes its title through createInstance instead of setTitle. It copies
                // only display and permission fields plus justShowForNonAdmin: no value, hint,
                // required flag or validation settings.
                BaseFormElement.TYPE_HEADER -> Pair(FormHeader.createInstance(model.title)
                        .setCode(model.code)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setColor(model.color)
                        .setTag(model.tag)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext)
                        .setJustShowForNonAdmin(model.justShowForNonAdmin), null)

                // Single-line text copies the full common property set, including default value,
                // validation URL and headers, value, required and summary flags.
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> Pair(FormElementTextSingleLine.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // Multi-line text copies the same property set as single-line text. Only the
                // element class differs.
                BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> Pair(FormElementTextMultiLine.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // Number input copies the common set plus isPrice, which no other branch copies.
                BaseFormElement.TYPE_EDITTEXT_NUMBER -> Pair(FormElementTextNumber.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setIsPrice(model.isPrice)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The date picker copies the common set with no type-specific properties.
                BaseFormElement.TYPE_PICKER_DATE -> Pair(FormElementPickerDate.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The time picker copies the common set with no type-specific properties, the same
                // as the date picker.
                BaseFormElement.TYPE_PICKER_TIME -> Pair(FormElementPickerTime.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // A single-choice picker is built only when options exist. Without them, the
                // caller gets an error message instead of an element.
                BaseFormElement.TYPE_PICKER_SINGLE -> {
                    // Passes only when options is non-null and contains at least one entry. A null
                    // or empty list falls to the else branch.
                    if (model.options != null && model.options?.isNotEmpty() == true) {
                        // The picker dialog title comes from a string resource, not from the
                        // model. Options pass through distinct(), which keeps the first of any
                        // duplicates in order: ["A","B","A"] becomes ["A","B"].
                        Pair(FormElementPickerSingle.createInstance()
                                .setTag(model.tag)
                                .setTitle(model.title)
                                .setDefaultValue(model.defaultValue)
                                .setValidationUrl(model.validationUrl)
                                .setValidationHeaders(model.validationHeaders)
                                .setReadOnly(model.readOnly)
                                .setHint(model.hint)
                                .setCode(model.code)
                                .setColor(model.color)
                                .setValue(model.value)
                                .setRequired(model.required)
                                .setInSummary(model.inSummary)
                                .setForAdmin(model.forAdmin)
                                .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                                .setPickerTitle(context.getString(R.string.form_single_pick))
                                .setOptions(model.options!!.distinct())
                                .setDisplayConditions(model.displayConditions)
                                .setExt(model.ext), null)
                    } else {
                        // The element slot is null, and the second slot carries the localized
                        // "options required" message for the caller to show.
                        Pair(null, context.getString(R.string.form_options_required))
                    }
                }

                // A multi-choice picker has the same options rule as the single picker. It also
                // sets the dialog's positive and negative button texts from the yes/no string
                // resources.
                BaseFormElement.TYPE_PICKER_MULTI -> {
                    // Same check as the single picker. Options must be non-null and non-empty
                    // before the !! below is reached.
                    if (model.options != null && model.options?.isNotEmpty() == true) {
                        // Options are deduplicated with distinct() here too, so repeated entries
                        // from the model appear once in the dialog.
                        Pair(FormElementPickerMulti.createInstance()
                                .setTag(model.tag)
                                .setTitle(model.title)
                                .setDefaultValue(model.defaultValue)
                                .setValidationUrl(model.validationUrl)
                                .setValidationHeaders(model.validationHeaders)
                                .setReadOnly(model.readOnly)
                                .setHint(model.hint)
                                .setCode(model.code)
                                .setColor(model.color)
                                .setValue(model.value)
                                .setRequired(model.required)
                                .setInSummary(model.inSummary)
                                .setForAdmin(model.forAdmin)
                                .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                                .setPickerTitle(context.getString(R.string.form_multi_pick))
                                .setPositiveText(context.getString(R.string.dialog_yes))
                                .setNegativeText(context.getString(R.string.dialog_no))
                                .setOptions(model.options!!.distinct())
                                .setDisplayConditions(model.displayConditions)
                                .setExt(model.ext), null)
                    } else {
                        // Same failure result as the single picker: no element, plus the localized
                        // options-required message.
                        Pair(null, context.getString(R.string.form_options_required))
                    }
                }

                // The switch's two labels come from the yes/no string resources, so they follow
                // the device language, not the model.
                BaseFormElement.TYPE_SWITCH -> Pair(FormElementSwitch.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setSwitchTexts(context.getString(R.string.dialog_yes), context.getString(R.string.dialog_no))
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The location element copies the common set with no type-specific properties.
                BaseFormElement.TYPE_LOCATION -> Pair(FormElementLocation.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The file element copies the common set with no type-specific properties.
                BaseFormElement.TYPE_FILE -> Pair(FormElementFile.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The photo element copies the common set plus canChooseFromGallery. The video
                // branch is the only other one that copies that flag.
                BaseFormElement.TYPE_PHOTO -> Pair(FormElementPhoto.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext)
                        .setCanChooseFromGallery(model.canChooseFromGallery), null)

                // The note mirrors the header. The title goes through createInstance, and the same
                // reduced field set plus justShowForNonAdmin is copied.
                BaseFormElement.TYPE_NOTE -> Pair(FormNote.createInstance(model.title)
                        .setCode(model.code)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setColor(model.color)
                        .setTag(model.tag)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext)
                        .setJustShowForNonAdmin(model.justShowForNonAdmin), null)

                // The barcode element copies the common set with no type-specific properties.
                BaseFormElement.TYPE_BARCODE -> Pair(FormElementBarcode.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The video element copies the common set plus canChooseFromGallery, like the
                // photo branch.
                BaseFormElement.TYPE_VIDEO -> Pair(FormElementVideo.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext)
                        .setCanChooseFromGallery(model.canChooseFromGallery), null)

                // The user element copies the common set with no type-specific properties.
                BaseFormElement.TYPE_USER -> Pair(FormElementUser.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The computation element does not copy default value, validation URL, validation
                // headers or readOnly, unlike the input branches. Its value, required and summary
                // flags are still copied.
                BaseFormElement.TYPE_COMPUTATION -> Pair(FormElementComputation.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // A table is built only with a non-blank schema. An empty or whitespace-only
                // schema returns the table-is-empty message instead.
                BaseFormElement.TYPE_TABLE -> {
                    // isNullOrBlank rejects null, "" and whitespace-only text. That guarantees the
                    // schema!! below cannot fail.
                    if (!model.schema.isNullOrBlank()) {
                        // The table copies no default value, and it is the only branch that calls
                        // setSchema.
                        Pair(FormElementTable.createInstance()
                                .setTag(model.tag)
                                .setTitle(model.title)
                                .setValidationUrl(model.validationUrl)
                                .setValidationHeaders(model.validationHeaders)
                                .setReadOnly(model.readOnly)
                                .setHint(model.hint)
                                .setCode(model.code)
                                .setColor(model.color)
                                .setValue(model.value)
                                .setRequired(model.required)
                                .setInSummary(model.inSummary)
                                .setForAdmin(model.forAdmin)
                                .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                                .setSchema(model.schema!!)
                                .setDisplayConditions(model.displayConditions)
                                .setExt(model.ext), null)
                    } else {
                        // No element is returned, and the second slot holds the localized
                        // table-is-empty message.
                        Pair(null, context.getString(R.string.form_table_is_empty))
                    }
                }

                // Country divisions also copies the model's display field through setDisplay. No
                // other branch calls that setter.
                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> Pair(FormElementCountryDivisions.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplay(model.display)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                // The cascade combo box copies the common set with no type-specific properties.
                // Any type after this branch falls to the else case, which returns Pair(null,
                // null).
                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> Pair(FormElementCascadeComboBox.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setDefaultValue(model.defaultValue)
                        .setValidationUrl(model.validationUrl)
                        .setValidationHeaders(model.validationHeaders)
                        .setReadOnly(model.readOnly)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setColor(model.color)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setForAdmin(model.forAdmin)
                        .setReadOnlyForNonAdmins(model.readOnlyForNonAdmins)
                        .setDisplayConditions(model.displayConditions)
                        .setExt(model.ext), null)

                else -> Pair(null, null)
            }
        }
    }
}
