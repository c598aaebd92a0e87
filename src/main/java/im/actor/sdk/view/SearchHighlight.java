package im.actor.sdk.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a search query in a text, ignoring case.
 */
public class SearchHighlight {

    public static CharSequence highlightQuery(String text, String query, int color) {
        if (text == null) {
            return "";
        }
        if (query == null || query.trim().isEmpty()) {
            return text;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerQuery = query.trim().toLowerCase(Locale.getDefault());
        SpannableString result = new SpannableString(text);
        int index = lowerText.indexOf(lowerQuery);
        while (index >= 0 && index + lowerQuery.length() <= text.length()) {
            result.setSpan(new ForegroundColorSpan(color), index, index + lowerQuery.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
        }
        return result;
    }
}
