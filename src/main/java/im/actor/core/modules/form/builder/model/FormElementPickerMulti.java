/*
 * Builder-style setters return the element so that calls can be chained after createInstance,
 * which sets the type. The selection is never set directly. It is rebuilt from the inherited value
 * only when updateOptionsSelected is called, so that call has to follow setOptions and any change
 * of the value, or getOptionsSelected returns an outdated list. Both serialisers let the base
 * class write its fields first and add the picker keys only when full output is asked for.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * Multiple choice picker: the value holds the picked options joined with ", ". optionsSelected is
 * derived from the value by updateOptionsSelected, keeping only those that are still options.
 */
public class FormElementPickerMulti extends BaseFormElement<FormElementPickerMulti> {
    private String pickerTitle;
    private String positiveText;
    private String negativeText;
    private List<String> options;
    /**
     * Starts empty so that getOptionsSelected does not return null before the first
     * updateOptionsSelected. That method swaps in a new list instead of changing this one, so a
     * list handed out earlier keeps the old selection.
     */
    private List<String> optionsSelected = new ArrayList<>();

    public static FormElementPickerMulti createInstance() {
        FormElementPickerMulti formElementPickerMulti = new FormElementPickerMulti();
        // Instances made here carry TYPE_PICKER_MULTI; instances made with the bare constructor do
        // not have it set by this class.
        formElementPickerMulti.setType(TYPE_PICKER_MULTI);
        return formElementPickerMulti;
    }

    public FormElementPickerMulti setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
        return this;
    }

    public FormElementPickerMulti setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public FormElementPickerMulti setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public FormElementPickerMulti setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    /**
     * Splits the value on ", " and keeps, in value order, the parts found among the options.
     */
    public FormElementPickerMulti updateOptionsSelected() {
        // Example: value "Red, Blue, Red, Pink" with options [Red, Blue, Green] gives [Red, Blue].
        // Pink is not an option and the second Red is a repeat. A value joined without the space,
        // "Red,Blue", stays one part and matches only an option spelled exactly that way.
        List<String> selected = new ArrayList<>();
        String value = getValue();
        // A null or empty value, or options not yet set, leaves the selection empty rather than
        // null.
        if (!StringUtil.isNullOrEmpty(value) && options != null) {
            for (String part : value.split(", ")) {
                if (options.contains(part) && !selected.contains(part)) {
                    selected.add(part);
                }
            }
        }
        optionsSelected = selected;
        return this;
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getOptionsSelected() {
        return optionsSelected;
    }

    /**
     * The picker title, button texts and options are written only in full mode, after the base
     * fields.
     */
    @Override
    public JSONObject toJson(boolean forFullElementTypeInstance) throws JSONException {
        JSONObject jObject = super.toJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            // Null and empty strings are both left out, so a reader cannot tell them apart.
            if (!StringUtil.isNullOrEmpty(pickerTitle))
                jObject.put("pickerTitle", pickerTitle);

            if (!StringUtil.isNullOrEmpty(positiveText))
                jObject.put("positiveText", positiveText);

            if (!StringUtil.isNullOrEmpty(negativeText))
                jObject.put("negativeText", negativeText);

            // An empty options list is still written as an empty array; only null leaves the key
            // out.
            if (options != null) {
                JSONArray array = new JSONArray();
                for (String option : options) {
                    array.put(option);
                }
                jObject.put("options", array);
            }
        }
        return jObject;
    }

    @Override
    public JsonObject toGsonJson(boolean forFullElementTypeInstance) throws JsonSyntaxException {
        // Mirrors toJson with Gson types, so both outputs carry the same keys under the same
        // conditions.
        JsonObject jsonObject = super.toGsonJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            if (!StringUtil.isNullOrEmpty(pickerTitle))
                jsonObject.addProperty("pickerTitle", pickerTitle);

            if (!StringUtil.isNullOrEmpty(positiveText))
                jsonObject.addProperty("positiveText", positiveText);

            if (!StringUtil.isNullOrEmpty(negativeText))
                jsonObject.addProperty("negativeText", negativeText);

            if (options != null) {
                JsonArray array = new JsonArray();
                for (String option : options) {
                    array.add(option);
                }
                jsonObject.add("options", array);
            }
        }
        return jsonObject;
    }
}
