package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.Map;

import im.actor.core.api.ApiRawValue;

/**
 * Prepared text of a message or caption: the raw text and the same text with its markdown, links
 * and mentions made into spans (null when it has none).
 */
public class PreprocessedTextData extends PreprocessedData {

    private final String text;
    private final CharSequence spannableString;

    public PreprocessedTextData(Spannable reactionsSpannable, Map<String, ApiRawValue> properties,
                                String text, CharSequence spannableString) {
        super(reactionsSpannable, properties);
        this.text = text;
        this.spannableString = spannableString;
    }

    public String getText() {
        return text;
    }

    public CharSequence getSpannableString() {
        return spannableString;
    }
}
