/*
 * Holds one form field's settings as plain public fields and turns them into the builder-side
 * element objects that the form is rendered from. update overwrites this element from another one,
 * taking tag and code from its arguments instead. toBaseFormElement switches on the numeric type
 * and picks one builder class per known type, passing each class only the fields that type
 * accepts. getPureElement makes a reduced copy whose ext map is its own and lacks the "mask"
 * entry. The methods share no state beyond these fields, which can be set in any order before a
 * conversion.
 */
package im.actor.core.modules.form.view.entity;

import android.content.Context;

import im.actor.core.modules.common.ExtModel;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementBarcode;
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox;
import im.actor.core.modules.form.builder.model.FormElementComputation;
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions;
import im.actor.core.modules.form.builder.model.FormElementFile;
import im.actor.core.modules.form.builder.model.FormElementLocation;
import im.actor.core.modules.form.builder.model.FormElementPhoto;
import im.actor.core.modules.form.builder.model.FormElementPickerDate;
import im.actor.core.modules.form.builder.model.FormElementPickerMulti;
import im.actor.core.modules.form.builder.model.FormElementPickerSingle;
import im.actor.core.modules.form.builder.model.FormElementPickerTime;
import im.actor.core.modules.form.builder.model.FormElementSwitch;
import im.actor.core.modules.form.builder.model.FormElementTable;
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine;
import im.actor.core.modules.form.builder.model.FormElementTextNumber;
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine;
import im.actor.core.modules.form.builder.model.FormElementUser;
import im.actor.core.modules.form.builder.model.FormElementVideo;
import im.actor.core.modules.form.builder.model.FormHeader;
import im.actor.core.modules.form.builder.model.FormNote;
import im.actor.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mutable value holder with no constructor logic: every field starts at its Java default (null
 * or false) until update or a caller assigns it.
 */
public class FormElement implements ExtModel {

    /**
     * Compared against the BaseFormElement TYPE_ constants in toBaseFormElement; a value that
     * matches none of the cases makes that method return null.
     */
    public int type;
    /**
     * update takes this from its argument, not from the source element.
     */
    public String tag;
    public String pageTag;
    /**
     * Passed to every built type except header and note, whose chains never call setRequired.
     */
    public boolean required;
    public String title;
    public String defaultValue;
    public String validationUrl;
    /**
     * Handed on by reference in update and in toBaseFormElement, so the map may be shared with the
     * source element and the built element.
     */
    public Map<String, String> validationHeaders;
    public String hint;
    /**
     * Like tag, update takes this from its argument rather than from the source element.
     */
    public String code;
    public String color;
    public String value;
    /**
     * Read only by the single and multi picker cases, which copy it into a fresh list; a null
     * array becomes an empty list there.
     */
    public String[] options;
    public boolean inSummary;
    public boolean forAdmin;
    /**
     * Passed to every built type, header and note included.
     */
    public boolean readOnlyForNonAdmins;
    public boolean readOnly;
    /**
     * Read only by the number case.
     */
    public boolean isPrice;
    /**
     * Read only by the photo and video cases, where it is set last in the chain.
     */
    public boolean canChooseFromGallery;
    /**
     * Read only by the header and note cases; the input types never receive it.
     */
    public boolean justShowForNonAdmin;
    /**
     * Read only by the country divisions case.
     */
    public String display;
    public String displayConditions;
    /**
     * Read only by the table case.
     */
    public String schema;
    /**
     * Passed to every built type; getPureElement copies it and drops its "mask" entry.
     */
    public Map<String, String> ext;

    /**
     * Overwrites every field of this element with the value in elementModel, except tag and code,
     * which come from the arguments, so one template element can be reused under a new tag and
     * code. options, validationHeaders and ext are assigned by reference, so afterwards this
     * element and elementModel share those array and map objects, and a change made through one
     * shows in the other. A null elementModel throws NullPointerException on its first field read,
     * before any field here is changed.
     */
    public void update(FormElement elementModel, String tag, String code) {
        this.type = elementModel.type;
        this.tag = tag;
        this.pageTag = elementModel.pageTag;
        this.title = elementModel.title;
        this.defaultValue = elementModel.defaultValue;
        this.validationUrl = elementModel.validationUrl;
        this.validationHeaders = elementModel.validationHeaders;
        this.hint = elementModel.hint;
        this.code = code;
        this.color = elementModel.color;
        this.value = elementModel.value;
        this.options = elementModel.options;
        this.required = elementModel.required;
        this.inSummary = elementModel.inSummary;
        this.forAdmin = elementModel.forAdmin;
        this.readOnlyForNonAdmins = elementModel.readOnlyForNonAdmins;
        this.readOnly = elementModel.readOnly;
        this.isPrice = elementModel.isPrice;
        this.canChooseFromGallery = elementModel.canChooseFromGallery;
        this.justShowForNonAdmin = elementModel.justShowForNonAdmin;
        this.display = elementModel.display;
        this.displayConditions = elementModel.displayConditions;
        this.schema = elementModel.schema;
        this.ext = elementModel.ext;
    }

    /**
     * Builds the builder-side element that matches this.type, passing the fields that type accepts
     * through a fluent setter chain, and returns null when context is null or the type matches no
     * case. The context supplies localized strings for the picker titles and the switch and
     * confirm texts. For example, a type equal to TYPE_SWITCH yields a FormElementSwitch whose two
     * texts come from dialog_yes and dialog_no. Every case must be kept in step by hand: a new
     * FormElement field reaches the built element only in the cases that call its setter.
     */
    public BaseFormElement<?> toBaseFormElement(Context context) {
        // Starts as null so that a type with no matching case falls through the switch and is
        // returned as null.
        BaseFormElement baseFormElement = null;

        // Checked before the switch, so even types that read no resource strings return null when
        // no context is given.
        if (context == null) {
            return null;
        }

        switch (this.type) {
            // A header is built from the title through createInstance and never receives required,
            // value, hint, defaultValue or the validation settings, but it is one of only two
            // types that receive justShowForNonAdmin.
            case BaseFormElement.TYPE_HEADER:
                baseFormElement = FormHeader
                        .createInstance(this.title)
                        .setCode(this.code)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setColor(this.color)
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext)
                        .setJustShowForNonAdmin(this.justShowForNonAdmin);
                break;
            // The single-line text input gets the full common set of input fields; most of the
            // later input cases repeat this same chain and add only their type-specific setters.
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                baseFormElement = FormElementTextSingleLine.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            // Same chain as the single-line case, with the multi-line builder class.
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                baseFormElement = FormElementTextMultiLine.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            // Same as the text cases, plus isPrice, which no other type receives.
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                baseFormElement = FormElementTextNumber.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setIsPrice(this.isPrice)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            // The factory is reached through Companion, the Kotlin companion object of the builder
            // class; the chain itself is the common input set.
            case BaseFormElement.TYPE_PICKER_DATE:
                baseFormElement = FormElementPickerDate.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            // Same pattern as the date picker, with the time picker builder reached through its
            // companion object.
            case BaseFormElement.TYPE_PICKER_TIME:
                baseFormElement = FormElementPickerTime.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_PICKER_SINGLE:
                // The options array is copied into a new ArrayList so the builder gets a list
                // separate from the array; a null array gives an empty list. For example, options
                // {"A", "B"} gives the list [A, B].
                List<String> options1 = new ArrayList<>();
                if (this.options != null) {
                    Collections.addAll(options1, this.options);
                }
                // Besides the common fields, the single picker gets its dialog title from the
                // form_single_pick string and the copied option list.
                baseFormElement = FormElementPickerSingle.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setPickerTitle(context.getString(R.string.form_single_pick))
                        .setOptions(options1)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_PICKER_MULTI:
                // Same copy as the single picker: a new list that is empty when options is null.
                List<String> options2 = new ArrayList<>();
                if (this.options != null) {
                    Collections.addAll(options2, this.options);
                }
                // The multi picker adds a title from form_multi_pick and positive and negative
                // button texts from dialog_yes and dialog_no. updateOptionsSelected is called
                // after both setValue and setOptions in the chain, so it runs with the value and
                // the option list already set; keep it after both when reordering this chain.
                baseFormElement = FormElementPickerMulti.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setPickerTitle(context.getString(R.string.form_multi_pick))
                        .setPositiveText(context.getString(R.string.dialog_yes))
                        .setNegativeText(context.getString(R.string.dialog_no))
                        .setOptions(options2)
                        .updateOptionsSelected()
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_SWITCH:
                // The switch gets its two labels from dialog_yes and dialog_no, taken from the
                // context, on top of the common input fields.
                baseFormElement = FormElementSwitch.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setSwitchTexts(context.getString(R.string.dialog_yes), context.getString(R.string.dialog_no))
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_LOCATION:
                // The location input takes the common input set with no additions.
                baseFormElement = FormElementLocation.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_FILE:
                // The file input takes the common input set with no additions.
                baseFormElement = FormElementFile.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_PHOTO:
                // Same as the common set, with canChooseFromGallery appended after ext.
                baseFormElement = FormElementPhoto.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext)
                        .setCanChooseFromGallery(this.canChooseFromGallery);
                break;
            case BaseFormElement.TYPE_NOTE:
                // A note is built like the header: from the title, without required, value, hint
                // or validation settings, but with justShowForNonAdmin.
                baseFormElement = FormNote.createInstance(this.title)
                        .setCode(this.code)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setColor(this.color)
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext)
                        .setJustShowForNonAdmin(this.justShowForNonAdmin);
                break;
            case BaseFormElement.TYPE_BARCODE:
                // The barcode builder is reached through its companion object and takes the common
                // input set.
                baseFormElement = FormElementBarcode.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_VIDEO:
                // Same as the photo case, including canChooseFromGallery at the end of the chain.
                baseFormElement = FormElementVideo.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext)
                        .setCanChooseFromGallery(this.canChooseFromGallery);
                break;
            case BaseFormElement.TYPE_USER:
                // The user picker builder is reached through its companion object and takes the
                // common input set.
                baseFormElement = FormElementUser.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_COMPUTATION:
                // The computation element receives no defaultValue, no validationUrl or
                // validationHeaders and no readOnly flag; it does receive value, required and the
                // display settings.
                baseFormElement = FormElementComputation.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_TABLE:
                // The table receives no defaultValue but gets schema, the field this element keeps
                // for this type only.
                baseFormElement = FormElementTable.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setSchema(schema)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                // The country divisions input adds display to the common input set.
                baseFormElement = FormElementCountryDivisions.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplay(this.display)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                // The cascade combo box builder is reached through its companion object and takes
                // the common input set.
                baseFormElement = FormElementCascadeComboBox.Companion.createInstance()
                        .setTag(this.tag)
                        .setPageTag(this.pageTag)
                        .setTitle(this.title)
                        .setDefaultValue(this.defaultValue)
                        .setValidationUrl(this.validationUrl)
                        .setValidationHeaders(this.validationHeaders)
                        .setReadOnly(this.readOnly)
                        .setHint(this.hint)
                        .setCode(this.code)
                        .setColor(this.color)
                        .setValue(this.value)
                        .setRequired(this.required)
                        .setInSummary(this.inSummary)
                        .setForAdmin(this.forAdmin)
                        .setReadOnlyForNonAdmins(this.readOnlyForNonAdmins)
                        .setDisplayConditions(this.displayConditions)
                        .setExt(this.ext);
                break;
        }

        // Null when context was null or when no case matched type, since the switch has no default
        // branch; callers have to handle a null result.
        return baseFormElement;
    }

    /**
     * Makes a new element holding only type, tag, pageTag, title, code, color, value, options,
     * isPrice, canChooseFromGallery, display, schema and ext. All other fields stay at their Java
     * defaults in the copy: required, readOnly, inSummary, forAdmin, readOnlyForNonAdmins and
     * justShowForNonAdmin are false, while defaultValue, hint, validationUrl, validationHeaders
     * and displayConditions are null. For example, an element with required true and hint "x"
     * gives a copy with required false and hint null.
     */
    public FormElement getPureElement() {
        // A fresh instance is filled, so this element's own fields are left as they were.
        FormElement formElement = new FormElement();

        formElement.type = this.type;
        formElement.tag = this.tag;
        formElement.pageTag = this.pageTag;
        formElement.title = this.title;
        formElement.code = this.code;
        formElement.color = this.color;
        formElement.value = this.value;
        // options is assigned by reference, so the copy and this element share the same array.
        // ext is copied into a map of the copy's own.
        formElement.options = this.options;
        formElement.isPrice = this.isPrice;
        formElement.canChooseFromGallery = this.canChooseFromGallery;
        formElement.display = this.display;
        formElement.schema = this.schema;
        // The new map holds the same String keys and values as the source map, which are
        // immutable, so no entry object is shared in a way that can change.
        formElement.ext = this.ext != null ? new HashMap<>(this.ext) : null;

        // ext is the copy's own map, so removing "mask" here leaves this element's ext as it was.
        // When ext is null, nothing is removed and the copy's ext stays null.
        if (formElement.ext != null) {
            // Removing an absent key does nothing, so an ext without "mask" is copied whole. For
            // example, an ext with keys "mask" and "unit" leaves the copy with only "unit".
            formElement.ext.remove("mask");
        }

        // The result can go through toBaseFormElement like any other element, with the omitted
        // flags taking their default values there.
        return formElement;
    }

}
