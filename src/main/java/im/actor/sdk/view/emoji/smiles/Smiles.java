package im.actor.sdk.view.emoji.smiles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

/**
 * Finds emoji in texts. With the font metrics of a text view, each emoji gets a span that draws
 * it as tall as the view's line; without them the text is returned as a spannable copy.
 */
public class Smiles {

    public static CharSequence replaceSmile(CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    public static CharSequence replaceSmile(CharSequence text, Paint.FontMetricsInt fontMetrics) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        applySpans(result, 0, result.length(), fontMetrics);
        return result;
    }

    /**
     * Puts a SmileSpan on every emoji between start and end, replacing older ones there.
     */
    public static void applySpans(Spannable text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        for (SmileSpan old : text.getSpans(start, end, SmileSpan.class)) {
            text.removeSpan(old);
        }
        int i = start;
        while (i < end) {
            int length = emojiLength(text, i, end);
            if (length > 0) {
                text.setSpan(new SmileSpan(fontMetrics), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length;
            } else {
                i += Character.charCount(Character.codePointAt(text, i));
            }
        }
    }

    /**
     * Length in chars of the emoji starting at index (with its variation selectors, skin tones
     * and joined parts), or 0 when none starts there.
     */
    public static int emojiLength(CharSequence text, int index, int end) {
        int i = index;
        boolean joined = true;
        while (joined && i < end) {
            int codePoint = Character.codePointAt(text, i);
            if (!isEmoji(codePoint)) break;
            i += Character.charCount(codePoint);
            while (i < end && isModifier(Character.codePointAt(text, i))) {
                i += Character.charCount(Character.codePointAt(text, i));
            }
            joined = i < end && text.charAt(i) == '\u200D';
            if (joined) i++;
        }
        return i > index && text.charAt(i - 1) == '\u200D' ? i - 1 - index : i - index;
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }

    private static boolean isModifier(int codePoint) {
        return codePoint == 0xFE0F || (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF);
    }

    /**
     * Draws the emoji with a text size that fills the line height of the given font metrics.
     */
    static class SmileSpan extends ReplacementSpan {

        private final Paint.FontMetricsInt fontMetrics;

        SmileSpan(Paint.FontMetricsInt fontMetrics) {
            this.fontMetrics = fontMetrics;
        }

        private float scale(Paint paint) {
            if (fontMetrics == null) return 1f;
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int ownHeight = own.descent - own.ascent;
            return ownHeight == 0 ? 1f : (fontMetrics.descent - fontMetrics.ascent) / (float) ownHeight;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float size = paint.getTextSize();
            paint.setTextSize(size * scale(paint));
            int width = Math.round(paint.measureText(text, start, end));
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            paint.setTextSize(size);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            float size = paint.getTextSize();
            paint.setTextSize(size * scale(paint));
            canvas.drawText(text, start, end, x, y, paint);
            paint.setTextSize(size);
        }
    }
}
