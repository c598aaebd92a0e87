/*
 * Models a titled note element with a flag that both serialisers write into detail-schema JSON,
 * but only when the flag is set.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class FormNote extends BaseFormElement<FormNote> {
    public static FormNote createInstance(String title) {
        FormNote instance = new FormNote();
        // The factory sets type code 15 and the given title.
        instance.setType(15);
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

        // Skipped for the non-detail schema; a false flag also adds nothing, so the output stays
        // unchanged.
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
            // Applies the same rule as toJson to the Gson tree.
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
     * Returns this so the call can be chained after createInstance.
     */
    public FormNote setJustShowForNonAdmin(boolean justShowForNonAdmin) {
        this.justShowForNonAdmin = justShowForNonAdmin;
        return this;
    }
}
