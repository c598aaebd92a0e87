package im.actor.sdk.view.markdown;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small markdown renderer for message and page texts: [title](url) links, **bold**, *italic*
 * or _italic_ and `code`. Marks are removed from the text and become spans.
 */
public class AndroidMarkdown {

    private static final Pattern LINK = Pattern.compile("\\[([^\\]\\n]+)]\\(([^)\\s]+)\\)");
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w*])[*_](?![\\s*_])(.+?)(?<!\\s)[*_](?![\\w*])");
    private static final Pattern CODE = Pattern.compile("`([^`\\n]+)`");

    public static Spannable processText(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        replace(builder, LINK, true, null);
        replace(builder, CODE, false, new TypefaceSpan("monospace"));
        replace(builder, BOLD, false, new StyleSpan(Typeface.BOLD));
        replace(builder, ITALIC, false, new StyleSpan(Typeface.ITALIC));
        return builder;
    }

    public static Spannable processOnlyLinks(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        replace(builder, LINK, true, null);
        return builder;
    }

    /**
     * Replaces each match by its first group and spans it: with a link to the second group, or a
     * copy of the given style.
     */
    private static void replace(SpannableStringBuilder builder, Pattern pattern, boolean link, Object style) {
        Matcher matcher = pattern.matcher(builder.toString());
        int shift = 0;
        while (matcher.find()) {
            int start = matcher.start() - shift;
            int end = matcher.end() - shift;
            String content = matcher.group(1);
            builder.replace(start, end, content);
            Object span;
            if (link) {
                span = new URLSpan(matcher.group(2));
            } else if (style instanceof StyleSpan) {
                span = new StyleSpan(((StyleSpan) style).getStyle());
            } else {
                span = new TypefaceSpan(((TypefaceSpan) style).getFamily());
            }
            builder.setSpan(span, start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shift += (end - start) - content.length();
        }
    }

    /**
     * Adds key=value to the query of url (the value URL-encoded).
     */
    public static String appendQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /**
     * Opens the URL in the browser; a URL without a scheme is taken as http.
     */
    public static void openChrome(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser on the device: nothing to open the link with.
        }
    }
}
