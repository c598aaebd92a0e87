// Stands in for Aztec's AztecText (org.wordpress.aztec): an EditText that takes HTML in and gives HTML
// out, keeps <img> tags as image spans whose pictures an image getter loads, and applies the formats its
// toolbar asks for.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import org.wordpress.aztec.spans.AztecImageSpan;

public class AztecText extends AppCompatEditText {

    public interface OnImageTappedListener {
        void onImageTapped(AztecAttributes attrs, int naturalWidth, int naturalHeight);
    }

    private Html.ImageGetter imageGetter;
    private NestedScrollView parentScrollView;

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public Editable getText() {
        Editable text = super.getText();
        return text != null ? text : Editable.Factory.getInstance().newEditable("");
    }

    /** Sets the loader of image pictures and has it load those of the images already in the text. */
    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
        loadImages();
    }

    /** The scroll view around this editor; it keeps its place while images change size. */
    public void setParentScrollView(NestedScrollView scrollView) {
        parentScrollView = scrollView;
    }

    private static Drawable placeholder() {
        Drawable d = new ColorDrawable(Color.LTGRAY);
        d.setBounds(0, 0, 1, 1);
        return d;
    }

    /** Replaces the text with the given HTML, each <img> becoming an image span whose picture is then loaded. */
    public void fromHtml(String source) {
        // Parsing goes through the platform's android.text.Html in legacy mode, so only tags that
        // parser knows become spans. Aztec itself reads HTML with its own parser.
        Spanned parsed = android.text.Html.fromHtml(source != null ? source : "",
                android.text.Html.FROM_HTML_MODE_LEGACY, src -> placeholder(), null);
        SpannableStringBuilder text = new SpannableStringBuilder(parsed);
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            AztecAttributes attrs = new AztecAttributes();
            attrs.setValue("src", span.getSource() != null ? span.getSource() : "");
            text.removeSpan(span);
            text.setSpan(new AztecImageSpan(placeholder(), attrs), start, end, flags);
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        text.delete(end, text.length());
        setText(text);
        loadImages();
    }

    /** The text as HTML, one paragraph tag per line. */
    public String toFormattedHtml() {
        // The platform's Html.toHtml writes this output, so each line becomes its own paragraph
        // element. Aztec itself builds its HTML with its own parser and formatter.
        return android.text.Html.toHtml(getText(), android.text.Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    /** Puts the image at the cursor. */
    public void insertImage(Drawable drawable, AztecAttributes attributes) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        AztecImageSpan span = new AztecImageSpan(drawable, attributes);
        fit(span.getDrawable());
        SpannableStringBuilder image = new SpannableStringBuilder("\ufffc");
        image.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int position = Math.max(0, getSelectionEnd());
        text.insert(position, image);
        setSelection(Math.min(text.length(), position + 1));
    }

    /** Fits every image to the current width again, e.g. after the screen turned. */
    public void redrawImages() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        for (AztecImageSpan span : text.getSpans(0, text.length(), AztecImageSpan.class)) {
            fit(span.getDrawable());
            refresh(span);
        }
    }

    private int maxImageWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - getPaddingLeft() - getPaddingRight());
    }

    /** Sizes a picture to its own size, scaled down to the width of the text if wider. */
    private void fit(Drawable d) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            if (d.getBounds().isEmpty()) d.setBounds(0, 0, 1, 1);
            return;
        }
        int max = maxImageWidth();
        if (w > max) {
            h = Math.max(1, h * max / w);
            w = max;
        }
        d.setBounds(0, 0, w, h);
    }

    private void loadImages() {
        Editable text = getText();
        if (imageGetter == null || text == null) {
            return;
        }
        for (AztecImageSpan span : text.getSpans(0, text.length(), AztecImageSpan.class)) {
            imageGetter.loadImage(span.getSource(), new SpanCallbacks(span), maxImageWidth(), 0);
        }
    }

    /** Sets the span again so the text is laid out anew around its changed picture. */
    private void refresh(AztecImageSpan span) {
        Editable text = getText();
        int start = text != null ? text.getSpanStart(span) : -1;
        if (start < 0) {
            return;
        }
        int scrollY = parentScrollView != null ? parentScrollView.getScrollY() : 0;
        int end = text.getSpanEnd(span);
        int flags = text.getSpanFlags(span);
        text.removeSpan(span);
        text.setSpan(span, start, end, flags);
        if (parentScrollView != null) {
            parentScrollView.post(() -> parentScrollView.scrollTo(parentScrollView.getScrollX(), scrollY));
        }
    }

    /** Adds the format to the selection, or removes it where the whole selection has it already. */
    public void toggleFormatting(AztecTextFormat format) {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text == null || start < 0) {
            return;
        }
        if (format == AztecTextFormat.FORMAT_QUOTE || format == AztecTextFormat.FORMAT_UNORDERED_LIST) {
            toggleParagraph(text, format == AztecTextFormat.FORMAT_QUOTE ? QuoteSpan.class : BulletSpan.class, start, end);
            return;
        }
        if (start == end) {
            return;
        }
        boolean had = false;
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (!matches(span, format) || text.getSpanStart(span) > start || text.getSpanEnd(span) < end) {
                continue;
            }
            had = true;
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) text.setSpan(create(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (spanEnd > end) text.setSpan(create(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!had) {
            text.setSpan(create(format), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static boolean matches(CharacterStyle span, AztecTextFormat format) {
        switch (format) {
            case FORMAT_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case FORMAT_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case FORMAT_UNDERLINE:
                return span instanceof UnderlineSpan;
            // Each format that is not bold, italic or underline lands here and in create, so it is
            // matched and applied as strikethrough. Quote and unordered list never get this far,
            // because toggleFormatting sends them to toggleParagraph first. Aztec itself gives
            // formats such as headings and ordered lists spans of their own.
            default:
                return span instanceof StrikethroughSpan;
        }
    }

    private static CharacterStyle create(AztecTextFormat format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINE:
                return new UnderlineSpan();
            default:
                return new StrikethroughSpan();
        }
    }

    /** Quotes or lists the whole lines the selection touches, or takes that away if they have it. */
    private static void toggleParagraph(Editable text, Class<? extends ParagraphStyle> kind, int start, int end) {
        int from = start;
        while (from > 0 && text.charAt(from - 1) != '\n') from--;
        int to = end;
        while (to < text.length() && text.charAt(to) != '\n') to++;
        ParagraphStyle[] present = text.getSpans(from, to, kind);
        if (present.length > 0) {
            for (ParagraphStyle span : present) text.removeSpan(span);
            return;
        }
        if (to < text.length()) to++;
        text.setSpan(kind == QuoteSpan.class ? new QuoteSpan() : new BulletSpan(), from, to, Spanned.SPAN_PARAGRAPH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getText() != null && getLayout() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            for (AztecImageSpan span : text.getSpans(Math.max(0, offset - 1), Math.min(text.length(), offset + 1), AztecImageSpan.class)) {
                if (span.getOnImageTappedListener() != null && onImage(span, event)) {
                    Drawable d = span.getDrawable();
                    span.getOnImageTappedListener().onImageTapped(span.getAttributes(), d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /** Whether the touch lies on the line that holds the image. */
    private boolean onImage(AztecImageSpan span, MotionEvent event) {
        Layout layout = getLayout();
        int line = layout.getLineForOffset(getText().getSpanStart(span));
        float y = event.getY() - getTotalPaddingTop() + getScrollY();
        return y >= layout.getLineTop(line) && y <= layout.getLineBottom(line);
    }

    /** The callbacks of one image; they may come from any thread and act on the main one. */
    private class SpanCallbacks implements Html.ImageGetter.Callbacks {

        private final AztecImageSpan span;

        SpanCallbacks(AztecImageSpan span) {
            this.span = span;
        }

        private void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                post(action);
            }
        }

        private void show(Drawable drawable) {
            if (drawable == null) {
                return;
            }
            onMain(() -> {
                fit(drawable);
                span.setDrawable(drawable);
                refresh(span);
            });
        }

        @Override
        public void onImageFailed(Drawable drawable) {
            show(drawable);
        }

        @Override
        public void onImageLoaded(Drawable drawable) {
            show(drawable);
        }

        @Override
        public void onImageLoading(Drawable drawable) {
            show(drawable);
        }

        @Override
        public void showDownloadButton(boolean show) {
            onMain(() -> {
                span.setDownloadButton(show);
                refresh(span);
            });
        }

        @Override
        public void setOnClickListener(OnImageTappedListener listener) {
            span.setOnImageTappedListener(listener);
        }
    }
}
