package im.actor.sdk.view;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Paints for views that draw their own text and shapes.
 */
public class AsyncView {

    /**
     * An anti-aliased text paint of the given size in sp. RTL text is anchored at its right edge,
     * LTR text at its left edge.
     */
    public static TextPaint createTextPaint(Typeface typeface, int size, int color, boolean rtl) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                Resources.getSystem().getDisplayMetrics()));
        paint.setColor(color);
        paint.setTextAlign(rtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
        return paint;
    }

    public static Paint createFilledPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }
}
