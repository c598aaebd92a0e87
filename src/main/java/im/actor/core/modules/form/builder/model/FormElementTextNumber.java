/*
 * Models a numeric text field that adds a price flag and a hide-character setting to the shared
 * auto-complete support. The price flag is an ordinary field that both serialisers write into
 * schema JSON. Hide-character, URL and headers live as strings in the element's ext entries.
 * Headers round-trip through JSON text, and blank input to a setter removes its entry.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextNumber extends BaseFormElement<FormElementTextNumber> implements BaseElementText {
    /**
     * Defaults to false; setIsPrice is the only method in this class that assigns it.
     */
    private boolean isPrice = false;

    public static FormElementTextNumber createInstance() {
        FormElementTextNumber instance = new FormElementTextNumber();
        // Type code 3 marks this element kind.
        instance.setType(3);
        return instance;
    }

    @Override
    public im.actor.runtime.json.JSONObject toJson(boolean isDetailSchema) throws JSONException {
        im.actor.runtime.json.JSONObject result = super.toJson(isDetailSchema);

        // isPrice is added only for the detail schema and only when true, so a false flag leaves
        // no key at all.
        if (isDetailSchema) {
            if (isPrice) {
                result.put("isPrice", true);
            }
        }
        return result;
    }

    @Override
    public JsonObject toGsonJson(boolean isDetailSchema) throws JsonSyntaxException {
        JsonObject result = super.toGsonJson(isDetailSchema);

        // Mirrors toJson for the Gson tree, so both outputs carry the same flag.
        if (isDetailSchema) {
            if (isPrice) {
                result.addProperty("isPrice", true);
            }
        }
        return result;
    }

    public boolean isPrice() {
        return isPrice;
    }

    /**
     * Returns this so the call can be chained after createInstance.
     */
    public FormElementTextNumber setIsPrice(boolean isPrice) {
        this.isPrice = isPrice;
        return this;
    }

    public boolean getIsHideChar() {
        // A missing or blank entry reads as false; otherwise parseBoolean gives true only for
        // "true" in any letter case.
        if (StringUtil.isEmptyBlankOrNull(this.getExt("hideChar")))
            return false;
        return Boolean.parseBoolean(this.getExt("hideChar"));
    }

    public void setIsHideChar(Boolean isHideChar) {
        // The argument is unboxed here, so it must not be null; false deletes the entry instead of
        // storing "false".
        if (isHideChar)
            this.addExt("hideChar", isHideChar.toString());
        else
            this.removeExt("hideChar");
    }

    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        // The literal text "null" is treated as no URL.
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
        // A null or empty map removes the entry, so the getter returns null afterwards.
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
                // A parse failure falls to the outer catch and yields null; a key that getString
                // rejects is only skipped.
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
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
