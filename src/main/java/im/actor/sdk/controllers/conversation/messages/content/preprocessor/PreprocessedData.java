package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

import im.actor.core.api.ApiRawValue;

/**
 * What a chat list prepares once for a message before it is bound: its reactions as text and the
 * properties of its ext (such as a bubble colour).
 */
public class PreprocessedData {

    private final Spannable reactionsSpannable;
    private final Map<String, ApiRawValue> properties;

    public PreprocessedData(Spannable reactionsSpannable, Map<String, ApiRawValue> properties) {
        this.reactionsSpannable = reactionsSpannable;
        this.properties = properties != null ? properties : new HashMap<>();
    }

    public Spannable getReactionsSpannable() {
        return reactionsSpannable;
    }

    public Map<String, ApiRawValue> getProperties() {
        return properties;
    }
}
