package im.actor.sdk.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span that keeps or drops the underline; a click opens the URL like URLSpan.
 */
public class BaseUrlSpan extends URLSpan {

    private final boolean underline;

    public BaseUrlSpan(String url, boolean underline) {
        super(url);
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
