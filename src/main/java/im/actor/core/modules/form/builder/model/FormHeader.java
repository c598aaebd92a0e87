/*
 * Models a titled header element with a flag that both serialisers write into detail-schema JSON.
 * The flag is a plain field, not an ext entry, and appears in the output only when true.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class FormHeader extends BaseFormElement<FormHeader> {

    public static FormHeader createInstance(String title) {
        FormHeader instance = new FormHeader();
        // The factory sets type code 0 and stores the given title through setTitle.
        instance.setType(0);
        instance.setTitle(title);
        return instance;
    }

    /**
     * just show on display for non admin
     */
    private boolean justShowForNonAdmin = false;

    @Override
    public im.actor.runtime.json.JSONObject toJson(boolean isDetailSchema) throws JSONException {
        im.actor.runtime.json.JSONObject result = super.toJson(isDetailSchema);

        // The key is written only for the detail schema and only when the flag is true; otherwise
        // it is absent.
        if (isDetailSchema) {
            if (justShowForNonAdmin) {
                result.put("justShowForNonAdmin", true);
            }
        }
        return result;
    }

    @Override
    public JsonObject toGsonJson(boolean isDetailSchema) throws JsonSyntaxException {
        JsonObject result = super.toGsonJson(isDetailSchema);

        if (isDetailSchema) {
            if (justShowForNonAdmin) {
                result.addProperty("justShowForNonAdmin", true);
            }
        }
        return result;
    }

    public boolean getJustShowForNonAdmin() {
        return justShowForNonAdmin;
    }
    /**
     * Returns this for chaining.
     */
    public FormHeader setJustShowForNonAdmin(boolean justShowForNonAdmin) {
        this.justShowForNonAdmin = justShowForNonAdmin;
        return this;
    }
}
