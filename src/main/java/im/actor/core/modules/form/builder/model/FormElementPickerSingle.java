/*
 * Builder-style setters return the element so that calls can be chained after createInstance,
 * which sets the type. This picker keeps no selection list of its own: the picked option is the
 * inherited value. The options list is kept as the reference passed in, so later changes to that
 * list appear in getOptions and in both JSON outputs. Both serialisers write the base fields first
 * and add the picker keys only in full mode.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * Single choice picker: the value is the one option picked, shown in a dialog titled pickerTitle.
 */
public class FormElementPickerSingle extends BaseFormElement<FormElementPickerSingle> {
    private String pickerTitle;
    private List<String> options;

    public static FormElementPickerSingle createInstance() {
        FormElementPickerSingle formElementPickerSingle = new FormElementPickerSingle();
        // Instances made here carry TYPE_PICKER_SINGLE; the bare constructor leaves the type as
        // the base class sets it.
        formElementPickerSingle.setType(TYPE_PICKER_SINGLE);
        return formElementPickerSingle;
    }

    public FormElementPickerSingle setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
        return this;
    }

    public FormElementPickerSingle setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * The picker title and the options are written only in full mode, after the base fields.
     */
    @Override
    public JSONObject toJson(boolean forFullElementTypeInstance) throws JSONException {
        // In non-full mode the result is exactly what the base class produced.
        JSONObject jObject = super.toJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            if (!StringUtil.isNullOrEmpty(pickerTitle))
                jObject.put("pickerTitle", pickerTitle);

            // An empty options list is written as an empty array; null leaves the key out.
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
        // Same keys and conditions as toJson, built with Gson types instead.
        JsonObject jsonObject = super.toGsonJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            if (!StringUtil.isNullOrEmpty(pickerTitle))
                jsonObject.addProperty("pickerTitle", pickerTitle);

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
