/*
 * Checks that processText turns link, bold, inline code and italic marks into spans placed over
 * the text left after the marks are removed. It also checks that processOnlyLinks rewrites links
 * and leaves every other mark as literal text. The last assertion covers how appendQueryParam
 * encodes a value.
 */
package im.actor.sdk.view.markdown;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidMarkdownTest {

    @Test
    public void marksBecomeSpansOverTheRemainingText() {
        Spannable text = AndroidMarkdown.processText(RuntimeEnvironment.getApplication(),
                "See [our site](https://example.org) for **all** the `api` and *more* news, 2*3*4.");
        // Every mark is removed and the link is cut down to its label, but the single asterisks in
        // 2*3*4 survive as plain text.
        assertEquals("See our site for all the api and more news, 2*3*4.", text.toString());

        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("https://example.org", link.getURL());
        assertEquals("our site", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        // Exactly two style spans exist, bold over "all" and italic over "more"; the asterisks
        // between digits produce none.
        assertEquals(2, styles.length);
        for (StyleSpan style : styles) {
            String marked = text.subSequence(text.getSpanStart(style), text.getSpanEnd(style)).toString();
            assertEquals(style.getStyle() == Typeface.BOLD ? "all" : "more", marked);
        }
        TypefaceSpan code = text.getSpans(0, text.length(), TypefaceSpan.class)[0];
        assertEquals("api", text.subSequence(text.getSpanStart(code), text.getSpanEnd(code)).toString());
    }

    @Test
    public void onlyLinksLeavesOtherMarksAlone() {
        Spannable text = AndroidMarkdown.processOnlyLinks(RuntimeEnvironment.getApplication(), "**[a](http://a.b)**");
        // The double asterisks stay in the text and get no StyleSpan; only the link is reduced to
        // its label.
        assertEquals("**a**", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);
        // The space in the value becomes %20 rather than +, and the parameter is joined with ? to
        // a URL that has no query yet.
        assertEquals("http://a.b?authentication=t%20k",
                AndroidMarkdown.appendQueryParam("http://a.b", "authentication", "t k"));
    }
}
