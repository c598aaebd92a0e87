/*
 * Models a single-line text field carrying an input mask, a hide-character flag and the shared
 * auto-complete settings, all kept as strings in the element's ext entries. Each setter writes its
 * entry, or removes it when the input is blank or false. Each getter maps a missing or blank entry
 * to null or false. The header map is serialised to JSON text on write and parsed into a fresh map
 * on read.
 */
package im.actor.core.modules.form.builder.model;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormElementTextSingleLine extends BaseFormElement<FormElementTextSingleLine> implements BaseElementText{

    public static FormElementTextSingleLine createInstance() {
        FormElementTextSingleLine instance = new FormElementTextSingleLine();
        // Type code 1 marks single-line fields.
        instance.setType(1);
        return instance;
    }

    /*
    Form input mask
     */
    public String getMask() {
        String mask = this.getExt("mask");
        // A literal "null" mask is treated as absent, like a blank one.
        if (StringUtil.isEmptyBlankOrNull(mask) || mask.equals("null"))
            return null;
        return mask;
    }

    public void setMask(String mask) {
        if (StringUtil.isEmptyBlankOrNull(mask))
            this.removeExt("mask");
        else
            this.addExt("mask", mask);
    }

    public boolean getIsHideChar() {
        // A missing or blank entry reads as false; parseBoolean accepts "true" in any case and
        // returns false for any other text.
        if (StringUtil.isEmptyBlankOrNull(this.getExt("hideChar")))
            return false;
        return Boolean.parseBoolean(this.getExt("hideChar"));
    }

    public void setIsHideChar(Boolean isHideChar) {
        // isHideChar is unboxed here, so null must not be passed; false deletes the entry.
        if (isHideChar)
            this.addExt("hideChar", isHideChar.toString());
        else
            this.removeExt("hideChar");
    }

    public String getAutoCompleteUrl() {
        String autoCompleteUrl = this.getExt("autoCompleteUrl");
        // Stored "null" text is reported as no URL.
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
        // An empty or null map removes the entry instead of saving an empty object, so the getter
        // returns null.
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
                // Text that fails to parse goes to the outer catch, and the method then returns
                // null.
                JSONObject jsonObject = new JSONObject(autoCompleteHeaders);
                HashMap<String, String> hashMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    String value = null;
                    try {
                        // A key whose getString throws is logged and omitted.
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
