/*
 * Self-typed generic base for form elements, where T is the concrete subclass and every setter
 * returns self() so chained calls keep the subclass type. An element holds a numeric type code,
 * its tag and page tag, display and validation settings, boolean flags, a free-form ext string map
 * and a current value. It serializes either to the runtime JSONObject or to a Gson JsonObject, in
 * full form or as just tag and value. It also converts to a FormElement entity. Both
 * isValidFormElement and toFormElement switch on the type code and cast this to the matching
 * subclass, so the type code and the runtime class must agree.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.core.modules.form.builder.listener.PickProxyListener;
import im.actor.core.modules.form.view.entity.FormElement;
import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public class BaseFormElement<T> {

    //element types
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_EDITTEXT_TEXT_SINGLELINE = 1;
    public static final int TYPE_EDITTEXT_TEXT_MULTILINE = 2;
    public static final int TYPE_EDITTEXT_NUMBER = 3;
    public static final int TYPE_EDITTEXT_EMAIL = 4;
    public static final int TYPE_EDITTEXT_PHONE = 5;
    public static final int TYPE_EDITTEXT_PASSWORD = 6;
    public static final int TYPE_PICKER_DATE = 7;
    public static final int TYPE_PICKER_TIME = 8;
    public static final int TYPE_PICKER_SINGLE = 9;
    public static final int TYPE_PICKER_MULTI = 10;
    public static final int TYPE_SWITCH = 11;
    public static final int TYPE_LOCATION = 12;
    public static final int TYPE_FILE = 13;
    public static final int TYPE_PHOTO = 14;
    public static final int TYPE_NOTE = 15;
    public static final int TYPE_BARCODE = 16;
    public static final int TYPE_VIDEO = 17;
    public static final int TYPE_USER = 18;
    public static final int TYPE_COMPUTATION = 19;
    public static final int TYPE_TABLE = 20;
    public static final int TYPE_COUNTRY_DIVISIONS = 21;
    public static final int TYPE_CASCADE_COMBO_BOX = 22;


    /**
     * Negative, so it can never collide with any element type code from 0 to 22.
     */
    public static final int TYPE_NEW_ROW = -1;

    private String tag; // identifier tag unique for each element in that page
    private String pageTag; // identifier of this element's page

    /**
     * Holds one of the TYPE_ codes and is set by the createInstance factories. isValidFormElement
     * and toFormElement cast this object to the subclass picked by this code, so a code that does
     * not match the class throws ClassCastException.
     */
    private int type; // element type
    private String title; // title of the element

    private String defaultValue; // default value of the element
    private String validationUrl; // url to check the entered value validity
    /**
     * Never null through the setters, because both overloads ignore null input, so the isEmpty()
     * checks in the serializers need no null guard.
     */
    private HashMap<String, String> validationHeaders = new HashMap<>(); // additional headers needed for validation
    private String hint; // hint for showing empty states
    private String code; // the field code
    private String color; // color of the form element
    private boolean required; // ensures the input fields not to be empty
    private boolean inSummary; // include it in the summary

    private boolean forAdmin; // it's only visible for admins
    private boolean readOnlyForNonAdmins; // element will be readonly for non admins
    private boolean readOnly; // element is read only
    private String schema;
    private String display;
    private String displayConditions;
    // Element may use ext map to store custom values;
    private HashMap<String, String> ext = new HashMap<>();

    /**
     * May stay null. getValue hides that as "", but toJson, toGsonJson and toFormElement read the
     * raw field.
     */
    private String value; // current value of the form element
    private boolean isGone = false; // it makes the element in gone state


    /**
     * Not serialized by toJson or toGsonJson and not copied into FormElement, so it only lives on
     * this instance.
     */
    private PickProxyListener pickerProxyListener;

    public void setOnPicked(PickProxyListener pickerProxyListener) {
        this.pickerProxyListener = pickerProxyListener;
    }

    public PickProxyListener getPickerProxyListener() {
        return pickerProxyListener;
    }

    public T setTag(String tag) {
        this.tag = tag;
        return self();
    }

    public T setPageTag(String pageTag) {
        this.pageTag = pageTag;
        return self();
    }

    public T setType(int type) {
        this.type = type;
        return self();
    }

    public T setTitle(String title) {
        this.title = title;
        return self();
    }

    public T setValue(String value) {
        this.value = value;
        return self();
    }

    public T setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public T setValidationUrl(String validationUrl) {
        this.validationUrl = validationUrl;
        return self();
    }

    /**
     * The argument must really be a HashMap, otherwise the cast throws ClassCastException. The
     * caller's map object itself is kept, so later changes on either side are shared. A null
     * argument leaves the current headers unchanged.
     */
    public T setValidationHeaders(Map<String, String> validationHeaders) {
        if (validationHeaders != null)
            this.validationHeaders = (HashMap<String, String>) validationHeaders;
        return self();
    }

    /**
     * A null argument leaves the headers unchanged. Otherwise the headers are replaced by a fresh
     * map built key by key, so {"Auth":"x"} becomes {Auth=x}. Any key whose getString throws
     * JSONException is skipped after its stack trace is printed, and the remaining keys are still
     * copied.
     */
    public T setValidationHeaders(JSONObject validationHeadersJson) {
        if (validationHeadersJson == null)
            return self();
        validationHeaders = new HashMap<>();
        Set<String> keySet = validationHeadersJson.keySet();
        for (String tag : keySet) {
            try {
                validationHeaders.put(tag, validationHeadersJson.getString(tag));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return self();
    }

    public T setHint(String hint) {
        this.hint = hint;
        return self();
    }

    public T setCode(String code) {
        this.code = code;
        return self();
    }

    public T setColor(String color) {
        this.color = color;
        return self();
    }

    public T setRequired(boolean required) {
        this.required = required;
        return self();
    }

    public T setInSummary(boolean inSummary) {
        this.inSummary = inSummary;
        return self();
    }

    public T setForAdmin(boolean forAdmin) {
        this.forAdmin = forAdmin;
        return self();
    }

    public T setReadOnlyForNonAdmins(boolean readOnlyForNonAdmins) {
        this.readOnlyForNonAdmins = readOnlyForNonAdmins;
        return self();
    }

    public T setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return self();
    }

    public T setSchema(String schema) {
        this.schema = schema;
        return self();
    }

    public T setDisplay(String display) {
        this.display = display;
        return self();
    }

    public T setDisplayConditions(String displayConditions) {
        this.displayConditions = displayConditions;
        return self();
    }

    /**
     * The same rules as setValidationHeaders(Map) apply: a HashMap is required, the reference is
     * stored rather than copied, and null keeps the current ext.
     */
    public T setExt(Map<String, String> ext) {
        if (ext != null)
            this.ext = (HashMap<String, String>) ext;
        return self();
    }

    /**
     * Replaces ext with a new map filled from the JSON keys. A key that fails getString is
     * skipped, and null input keeps the existing map.
     */
    public T setExt(JSONObject extJson) {
        if (extJson == null)
            return self();
        ext = new HashMap<>();
        Set<String> keySet = extJson.keySet();
        for (String tag : keySet) {
            try {
                ext.put(tag, extJson.getString(tag));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return self();
    }

    /**
     * Overwrites any earlier value under the same tag, since ext is a HashMap.
     */
    public void addExt(String tag, String value) {
        ext.put(tag, value);
    }

    public void removeExt(String tag) {
        ext.remove(tag);
    }

    /**
     * Returns null when the tag is absent. FormElementLocation relies on this null for its
     * "current" check.
     */
    public String getExt(String tag) {
        return ext.get(tag);
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public T setIsGone(Boolean isGone) {
        this.isGone = isGone;
        return self();
    }


    public String getTag() {
        return tag;
    }

    public String getPageTag() {
        return pageTag;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getValidationUrl() {
        return validationUrl;
    }

    /**
     * Returns the live map, so edits made through it change what toJson, toGsonJson and
     * toFormElement emit.
     */
    public HashMap<String, String> getValidationHeaders() {
        return validationHeaders;
    }

    /**
     * Maps null to "", so callers can't tell an unset value from an empty one. The serializers
     * omit both cases anyway.
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean inSummary() {
        return inSummary;
    }

    public boolean forAdmin() {
        return this.forAdmin;
    }

    public boolean readOnlyForNonAdmins() {
        return readOnlyForNonAdmins;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public String getSchema() {
        return schema;
    }

    public String getDisplay() {
        return display;
    }

    public String getDisplayConditions() {
        return displayConditions;
    }

    /**
     * Live map, shared with any FormElement produced by toFormElement.
     */
    public HashMap<String, String> getExt() {
        return ext;
    }

    public boolean isGone() {
        return isGone;
    }

    /**
     * With forFullElementTypeInstance false only tag and value are written. For example, tag "t1"
     * with value "5" gives {"tag":"t1","value":"5"}. In full mode type is always written, even
     * when it is 0. Strings are added only when non-null and non-empty, and flags only when true,
     * so a reader must treat a missing flag as false and a missing string as unset.
     */
    public JSONObject toJson(boolean forFullElementTypeInstance) throws JSONException {
        JSONObject jObject = new JSONObject();

        if (forFullElementTypeInstance) {
            jObject.put("type", type);

            if (!StringUtil.isNullOrEmpty(title)) {
                jObject.put("title", title);
            }

            if (!StringUtil.isNullOrEmpty(defaultValue)) {
                jObject.put("defaultValue", defaultValue);
            }

            if (!StringUtil.isNullOrEmpty(validationUrl)) {
                jObject.put("validationUrl", validationUrl);
            }

            if (!validationHeaders.isEmpty()) {
                JSONObject validationHeadersJson = new JSONObject();
                for (Map.Entry<String, String> entry : validationHeaders.entrySet()) {
                    validationHeadersJson.put(entry.getKey(), entry.getValue());
                }
                jObject.put("validationHeaders", validationHeadersJson);
            }

            if (!StringUtil.isNullOrEmpty(hint)) {
                jObject.put("hint", hint);
            }

            if (!StringUtil.isNullOrEmpty(code)) {
                jObject.put("code", code);
            }

            if (!StringUtil.isNullOrEmpty(color)) {
                jObject.put("color", color);
            }

            if (required) {
                jObject.put("required", true);
            }

            if (inSummary) {
                jObject.put("inSummary", true);
            }

            if (forAdmin) {
                jObject.put("forAdmin", true);
            }

            if (readOnlyForNonAdmins) {
                jObject.put("readOnlyForNonAdmins", true);
            }

            if (readOnly) {
                jObject.put("readOnly", true);
            }

            if (!StringUtil.isNullOrEmpty(schema)) {
                jObject.put("schema", schema);
            }

            if (!StringUtil.isNullOrEmpty(display)) {
                jObject.put("display", display);
            }

            if (!StringUtil.isNullOrEmpty(displayConditions)) {
                jObject.put("displayConditions", displayConditions);
            }

            if (!ext.isEmpty()) {
                JSONObject extJson = new JSONObject();
                for (Map.Entry<String, String> entry : ext.entrySet()) {
                    extJson.put(entry.getKey(), entry.getValue());
                }
                jObject.put("ext", extJson);
            }

            // Here pageTag is emitted only in full mode, unlike toGsonJson, which writes it in
            // both modes.
            if (!StringUtil.isNullOrEmpty(pageTag)) {
                jObject.put("pageTag", pageTag);
            }
        }

        if (!StringUtil.isNullOrEmpty(tag)) {
            jObject.put("tag", tag);
        }


        if (!StringUtil.isNullOrEmpty(value)) {
            jObject.put("value", value);
        }


        return jObject;
    }

    /**
     * Builds the same key layout as toJson with Gson's JsonObject, with the same omission rules
     * for empty strings and false flags. The one difference is pageTag, which is added after the
     * full-mode block and so appears even in the tag-and-value form.
     */
    public JsonObject toGsonJson(boolean forFullElementTypeInstance) throws JsonSyntaxException {
        JsonObject jsonObject = new JsonObject();

        if (forFullElementTypeInstance) {
            jsonObject.addProperty("type", type);

            if (!StringUtil.isNullOrEmpty(title)) {
                jsonObject.addProperty("title", title);
            }

            if (!StringUtil.isNullOrEmpty(defaultValue)) {
                jsonObject.addProperty("defaultValue", defaultValue);
            }

            if (!StringUtil.isNullOrEmpty(validationUrl)) {
                jsonObject.addProperty("validationUrl", validationUrl);
            }

            if (!validationHeaders.isEmpty()) {
                JsonObject validationHeadersJson = new JsonObject();
                for (Map.Entry<String, String> entry : validationHeaders.entrySet()) {
                    validationHeadersJson.addProperty(entry.getKey(), entry.getValue());
                }
                jsonObject.add("validationHeaders", validationHeadersJson);
            }

            if (!StringUtil.isNullOrEmpty(hint)) {
                jsonObject.addProperty("hint", hint);
            }

            if (!StringUtil.isNullOrEmpty(code)) {
                jsonObject.addProperty("code", code);
            }

            if (!StringUtil.isNullOrEmpty(color)) {
                jsonObject.addProperty("color", color);
            }

            if (required) {
                jsonObject.addProperty("required", true);
            }

            if (inSummary) {
                jsonObject.addProperty("inSummary", true);
            }

            if (forAdmin) {
                jsonObject.addProperty("forAdmin", true);
            }

            if (readOnlyForNonAdmins) {
                jsonObject.addProperty("readOnlyForNonAdmins", true);
            }

            if (readOnly) {
                jsonObject.addProperty("readOnly", true);
            }

            if (!StringUtil.isNullOrEmpty(schema)) {
                jsonObject.addProperty("schema", schema);
            }

            if (!StringUtil.isNullOrEmpty(display)) {
                jsonObject.addProperty("display", display);
            }

            if (!StringUtil.isNullOrEmpty(displayConditions)) {
                jsonObject.addProperty("displayConditions", displayConditions);
            }

            if (!ext.isEmpty()) {
                JsonObject extJson = new JsonObject();
                for (Map.Entry<String, String> entry : ext.entrySet()) {
                    extJson.addProperty(entry.getKey(), entry.getValue());
                }
                jsonObject.add("ext", extJson);
            }
        }

        if (!StringUtil.isNullOrEmpty(tag)) {
            jsonObject.addProperty("tag", tag);
        }

        // Outside the full-mode branch, so {"tag":…,"pageTag":…,"value":…} is the minimal Gson
        // output when all three are set.
        if (!StringUtil.isNullOrEmpty(pageTag)) {
            jsonObject.addProperty("pageTag", pageTag);
        }


        if (!StringUtil.isNullOrEmpty(value)) {
            jsonObject.addProperty("value", value);
        }


        return jsonObject;
    }

    /**
     * Appends the code in parentheses only when it is non-empty, so title "Age" with code "A1"
     * gives "Age (A1)", and with no code it gives "Age".
     */
    @Override
    public String toString() {
        if(code == null || code.isEmpty()){
            return title;
        } else {
            return title + " (" + code +")";
        }

    }

    /**
     * Decides by runtime class rather than by the type code, so it only answers true for these
     * five text subclasses.
     */
    public Boolean isEditableElement() {
        return this instanceof FormElementTextNumber
                || this instanceof FormElementTextSingleLine
                || this instanceof FormElementTextMultiLine
                || this instanceof FormElementTextEmail
                || this instanceof FormElementTextPassword;
    }

    /**
     * Only table elements are checked, and they are rejected when their schema is null or empty.
     * The pair holds the validity flag and, on failure, a string resource id for the message. On
     * success the second part is null.
     */
    public Pair<Boolean, Integer> isValidFormElement() {
        if (this.type == BaseFormElement.TYPE_TABLE) {
            // The cast is safe only if elements with TYPE_TABLE are always FormElementTable
            // instances.
            FormElementTable fElemTable = ((FormElementTable) self());
            //ensures the table schema is set
            if (fElemTable.getSchema() == null || fElemTable.getSchema().isEmpty())
                return new Pair<>(false, R.string.form_table_is_empty);
        }
        return new Pair<>(true, null);
    }

    /**
     * Copies every base field into a new FormElement, using the raw value so that null stays null.
     * validationHeaders and ext are assigned by reference, so the entity and this element share
     * those maps. The switch then adds fields that only some subclasses have. Types without a case
     * get no extra fields set.
     */
    public FormElement toFormElement(){
        FormElement formElement = new FormElement();

        formElement.type = type;

        formElement.tag = tag;
        formElement.pageTag = pageTag;

        formElement.title = title;

        formElement.defaultValue = defaultValue;

        formElement.validationUrl = validationUrl;
        formElement.validationHeaders = validationHeaders;
        formElement.hint = hint;

        formElement.code = code;
        formElement.value = value;
        formElement.color = color;

        formElement.required = isRequired();
        formElement.inSummary = inSummary();
        formElement.forAdmin = forAdmin();
        formElement.readOnlyForNonAdmins = readOnlyForNonAdmins();
        formElement.readOnly = readOnly;

        formElement.schema = schema;
        formElement.display = display;
        formElement.displayConditions = displayConditions;

        formElement.ext = ext;

        switch (formElement.type){
            case BaseFormElement.TYPE_PHOTO:
                formElement.canChooseFromGallery = ((FormElementPhoto)self()).canChooseFromGallery();
                break;
            case BaseFormElement.TYPE_VIDEO:
                formElement.canChooseFromGallery = ((FormElementVideo)self()).canChooseFromGallery();
                break;
            case BaseFormElement.TYPE_PICKER_SINGLE:
                // A null option list leaves formElement.options untouched instead of setting an
                // empty array. A non-empty list such as ["a","b"] becomes the array {"a","b"}.
                List<String> singleOptions = ((FormElementPickerSingle)self()).getOptions();

                if (singleOptions != null) {
                    formElement.options = singleOptions.toArray(new String[0]);
                }

                break;
            case BaseFormElement.TYPE_PICKER_MULTI:
                List<String> options = ((FormElementPickerMulti)self()).getOptions();

                if (options != null) {
                    formElement.options = options.toArray(new String[0]);
                }

                break;
            // Each cast below is only valid when the type code was set by the matching subclass's
            // factory.
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                formElement.isPrice = ((FormElementTextNumber) self()).isPrice();
                break;
            case BaseFormElement.TYPE_NOTE:
                formElement.justShowForNonAdmin = ((FormNote) self()).getJustShowForNonAdmin();
                break;
            case BaseFormElement.TYPE_HEADER:
                formElement.justShowForNonAdmin = ((FormHeader) self()).getJustShowForNonAdmin();
                break;
        }

        return formElement;
    }


    /**
     * Unchecked cast. It holds only when T is the runtime class of this object, as in the
     * subclasses that pass themselves as T.
     */
    private T self() {
        return (T) this;
    }
}
