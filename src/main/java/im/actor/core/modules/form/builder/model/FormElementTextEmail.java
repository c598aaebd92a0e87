/*
 * Models an email text field whose auto-complete URL and request headers are kept as strings in
 * the element's ext entries. The header map is written as JSON text and parsed into a new map on
 * each read. A blank or empty value passed to a setter deletes its entry. The getters report a
 * blank entry, or one holding the text "null", as null.
 */
package im.actor.core.modules.form.builder.model;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextEmail extends BaseFormElement<FormElementTextEmail> implements BaseElementText{
    public static FormElementTextEmail createInstance() {
        FormElementTextEmail instance = new FormElementTextEmail();
        // Type code 4 is fixed here, so callers need not set it.
        instance.setType(4);
        return instance;
    }

    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        // The text "null" counts as unset, so it reads back as null.
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl) || autoCompleteUrl.equals("null"))
            return null;
        return autoCompleteUrl;
    }

    public void setAutoCompleteUrl(String autoCompleteUrl) {
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl))
            this.removeExt("autoCompleteUrl");
        else
            this.addExt("autoCompleteUrl", autoCompleteUrl);
    }

    @Override
    public void setAutoCompleteHeaders(HashMap<String, String> headersMap) {
        // An empty map deletes the entry, so the getter later returns null rather than an empty
        // map.
        if (headersMap == null || headersMap.isEmpty()) {
            this.removeExt("autoCompleteHeaders");
        } else {
            // map to json
            JSONObject headersJson = new JSONObject();
            for (Map.Entry mp : headersMap.entrySet()) {
                try {
                    // A pair that put rejects is logged and skipped, and the other pairs are still
                    // stored.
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
                // For example, stored text {"Accept":"json"} parses back into a one-entry map.
                JSONObject jsonObject = new JSONObject(autoCompleteHeaders);
                HashMap<String, String> hashMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    try {
                        value = jsonObject.getString(key);
                        // A key whose getString throws is logged and left out of the result.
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
        // Reached when the stored text fails to parse; the error is logged and null is returned.
        return null;
    }
}
