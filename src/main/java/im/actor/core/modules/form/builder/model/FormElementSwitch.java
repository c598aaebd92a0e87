/*
 * Switch element that adds two optional label texts to the base fields and extends both
 * serializers to emit them. Instances come from createInstance, which sets TYPE_SWITCH, and
 * setSwitchTexts sets both labels. The extra keys appear only in full-form output and only when
 * non-empty, so the tag-and-value form stays identical to the base class output.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class FormElementSwitch extends BaseFormElement<FormElementSwitch> {
    private String positiveText;
    private String negativeText;

    public static FormElementSwitch createInstance() {
        FormElementSwitch formElementSwitch = new FormElementSwitch();
        formElementSwitch.setType(TYPE_SWITCH);
        return formElementSwitch;
    }

    /**
     * Sets both texts together, so passing null for one clears it, and that key is then left out
     * of the JSON.
     */
    public FormElementSwitch setSwitchTexts(String positiveText, String negativeText) {
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    /**
     * Starts from the base output so the label keys join the same object. For example, a full
     * switch with texts "Yes" and "No" gains "positiveText":"Yes" and "negativeText":"No" next to
     * the base keys.
     */
    @Override
    public JSONObject toJson(boolean forFullElementTypeInstance) throws JSONException {
        JSONObject jObject = super.toJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            if (!StringUtil.isNullOrEmpty(positiveText))
                jObject.put("positiveText", positiveText);

            if (!StringUtil.isNullOrEmpty(negativeText))
                jObject.put("negativeText", negativeText);

        }
        return jObject;
    }


    /**
     * Mirrors toJson for Gson. The base Gson object already includes pageTag in both modes, and
     * the labels are still limited to full mode.
     */
    @Override
    public JsonObject toGsonJson(boolean forFullElementTypeInstance) throws JsonSyntaxException {
        JsonObject jsonObject = super.toGsonJson(forFullElementTypeInstance);

        if (forFullElementTypeInstance) {
            if (!StringUtil.isNullOrEmpty(positiveText))
                jsonObject.addProperty("positiveText", positiveText);

            if (!StringUtil.isNullOrEmpty(negativeText))
                jsonObject.addProperty("negativeText", negativeText);

        }
        return jsonObject;
    }

}
