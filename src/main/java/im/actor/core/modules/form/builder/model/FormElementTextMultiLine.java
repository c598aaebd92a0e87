/*
 * Models a multi-line text field whose auto-complete URL and header map are kept as strings in the
 * element's ext entries. The header map round-trips through JSON text: the setter serialises it
 * and the getter parses a fresh copy. Passing blank or empty input clears a setting. Unset or
 * blank entries, and entries holding "null", all read as null.
 */
package im.actor.core.modules.form.builder.model;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextMultiLine extends BaseFormElement<FormElementTextMultiLine> implements BaseElementText {
    public static FormElementTextMultiLine createInstance() {
        FormElementTextMultiLine instance = new FormElementTextMultiLine();
        // Type code 2 identifies this element kind.
        instance.setType(2);
        return instance;
    }

    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        // A stored literal "null" is reported as unset.
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl) || autoCompleteUrl.equals("null"))
            return null;
        return autoCompleteUrl;
    }

    public void setAutoCompleteUrl(String autoCompleteUrl) {
        // A blank string removes the entry rather than saving an empty URL.
        if (StringUtil.isEmptyBlankOrNull(autoCompleteUrl))
            this.removeExt("autoCompleteUrl");
        else
            this.addExt("autoCompleteUrl", autoCompleteUrl);
    }

    @Override
    public void setAutoCompleteHeaders(HashMap<String, String> headersMap) {
        // Null and empty maps both clear the entry, so the getter returns null for them, never an
        // empty map.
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
            // Keys whose put failed are absent from the saved JSON.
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
                // Text that does not parse lands in the outer catch, and the method returns null.
                JSONObject jsonObject = new JSONObject(autoCompleteHeaders);
                HashMap<String, String> hashMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    try {
                        value = jsonObject.getString(key);
                        // Only keys that getString accepts are copied; the others are logged and
                        // dropped.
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
