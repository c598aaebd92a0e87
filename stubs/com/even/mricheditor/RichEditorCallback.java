// Stands in for MRichEditor's RichEditorCallback (com.even.mricheditor): what the editor page
// (assets/richEditor.html) calls back under the name MRichEditor: the HTML asked for, and the style
// at the cursor each time it changes.
package com.even.mricheditor;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class RichEditorCallback {

    public interface OnGetHtmlListener {
        /** Called on the page's script thread, not the main thread. */
        void getHtml(String html);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetHtmlListener onGetHtmlListener;

    void setOnGetHtmlListener(OnGetHtmlListener listener) {
        onGetHtmlListener = listener;
    }

    @JavascriptInterface
    public void returnHtml(String html) {
        OnGetHtmlListener listener = onGetHtmlListener;
        if (listener != null) {
            listener.getHtml(html);
        }
    }

    /** state is a JSON object from action names to values, e.g. {"BOLD":"true","SIZE":"16"}. */
    @JavascriptInterface
    public void updateCurrentStyle(String state) {
        final JSONObject json;
        try {
            json = new JSONObject(state);
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(() -> {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    notifyFontStyleChange(ActionType.valueOf(key), json.optString(key));
                } catch (IllegalArgumentException ignored) {
                    // A name the page knows but this side does not.
                }
            }
        });
    }

    /** Called on the main thread for each action whose state the page reports. */
    public void notifyFontStyleChange(ActionType type, String value) {
    }
}
