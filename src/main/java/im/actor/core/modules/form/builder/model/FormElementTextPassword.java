/*
 * Models a password text field that carries only the shared auto-complete settings, stored as
 * strings in the element's ext entries. The URL is saved as given, while the header map is written
 * as JSON text and rebuilt into a new HashMap on each read. Blank input clears either setting.
 * Unset or blank values, and values holding "null", read back as null.
 */
package im.actor.core.modules.form.builder.model;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextPassword extends BaseFormElement<FormElementTextPassword> implements BaseElementText {

    public static FormElementTextPassword createInstance() {
        FormElementTextPassword instance = new FormElementTextPassword();
        // The factory sets type code 6.
        instance.setType(6);
        return instance;
    }

    @Override
    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        // An entry holding the text "null" is reported as unset.
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl) || autoCompleteUrl.equals("null"))
            return null;
        return autoCompleteUrl;
    }

    @Override
    public void setAutoCompleteUrl(String autoCompleteUrl) {
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl))
            this.removeExt("autoCompleteUrl");
        else
            this.addExt("autoCompleteUrl", autoCompleteUrl);
    }

    @Override
    public void setAutoCompleteHeaders(HashMap<String, String> headersMap) {
        // Example: passing an empty map deletes the entry, and getAutoCompleteHeaders then returns
        // null.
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
            // Pairs that put rejected are not in the saved text.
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
                // Stored text that cannot be parsed reaches the outer catch, which logs the error
                // and falls through to return null.
                JSONObject jsonObject = new JSONObject(autoCompleteHeaders);
                HashMap<String, String> hashMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    try {
                        value = jsonObject.getString(key);
                        // Reached only when getString succeeds, so keys it rejects are dropped
                        // from the result.
                        hashMap.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
