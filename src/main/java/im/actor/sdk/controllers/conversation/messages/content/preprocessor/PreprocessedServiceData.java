/*
 * Adds, to the base's reactions and properties, the changed fields ChatListProcessor builds for a
 * service act, one Act per field; the list is null when the act's JSON could not be parsed.
 */
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.ArrayList;
import java.util.Map;

import im.actor.core.api.ApiRawValue;
import im.actor.sdk.controllers.conversation.messages.entity.Act;

/**
 * Prepared service message: the changes it reports, one act per changed field.
 */
public class PreprocessedServiceData extends PreprocessedData {

    private final ArrayList<Act> acts;

    public PreprocessedServiceData(Spannable reactionsSpannable, Map<String, ApiRawValue> properties,
                                   ArrayList<Act> acts) {
        super(reactionsSpannable, properties);
        this.acts = acts;
    }

    public ArrayList<Act> getActs() {
        return acts;
    }
}
