/*
 * Models a phone text field with the shared auto-complete settings, kept as strings in the
 * element's ext entries. Each setter writes its entry, or deletes it when the input is blank. The
 * getters turn missing, blank or "null" entries into null. The header map is serialised to JSON
 * text when set and parsed into a new map each time it is read.
 */
package im.actor.core.modules.form.builder.model;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextPhone extends BaseFormElement<FormElementTextPhone> implements BaseElementText {

    public static FormElementTextPhone createInstance() {
        FormElementTextPhone instance = new FormElementTextPhone();
        // Type code 5 identifies phone fields.
        instance.setType(5);
        return instance;
    }

    @Override
    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl) || autoCompleteUrl.equals("null"))
            return null;
        return autoCompleteUrl;
    }

    @Override
    public void setAutoCompleteUrl(String autoCompleteUrl) {
        // A blank or null URL clears the stored value.
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl))
            this.removeExt("autoCompleteUrl");
        else
            this.addExt("autoCompleteUrl", autoCompleteUrl);
    }

    @Override
    public void setAutoCompleteHeaders(HashMap<String, String> headersMap) {
        // With headers {"Accept":"json"} the entry becomes that JSON text; with null or an empty
        // map it is removed.
        if (headersMap == null || headersMap.isEmpty()) {
            this.removeExt("autoCompleteHeaders");
        } else {
            // map to json
            JSONObject headersJson = new JSONObject();
            for (Map.Entry mp : headersMap.entrySet()) {
                try {
                    headersJson.put((String) mp.getKey(), (String) mp.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.addExt("autoCompleteHeaders", headersJson.toString());
        }
    }

    @Override
    public HashMap<String, String> getAutoCompleteHeaders() {
        String autoCompleteHeaders = this.getExt("autoCompleteHeaders");
        if (StringUtil.isEmptyBlankOrNull(autoCompleteHeaders) || autoCompleteHeaders.equals("null")) {
            return null;
        } else {
            // json to map
            try {
                // If the stored text is not valid JSON, the outer catch logs the error and null is
                // returned.
                JSONObject jsonObject = new JSONObject(autoCompleteHeaders);
                HashMap<String, String> hashMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    try {
                        value = jsonObject.getString(key);
                        hashMap.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The map is empty if getString threw for every key.
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
