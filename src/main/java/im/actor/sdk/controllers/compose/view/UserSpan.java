/*
 * Measures and draws a chip for one user in place of the span's text: the name is cut to fit, then
 * drawn in white on an accent-colored rounded box. getSize and draw both derive the label from the
 * same paint, so the width reserved matches the width drawn.
 */
package im.actor.sdk.controllers.compose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;

/**
 * A picked user shown in a search field: the user's name in a rounded chip that stands in for one
 * placeholder character. Names longer than the given width are cut with an ellipsis.
 */
public class UserSpan extends ReplacementSpan {

    private final UserVM user;
    private final int maxWidth;
    private final float padding;
    private final int chipColor;

    public UserSpan(UserVM user, int maxWidth, Context context) {
        this.user = user;
        this.maxWidth = maxWidth;
        // Eight density-independent pixels converted to pixels: 16 px on a screen of density 2.
        // The value serves as both the inner padding and the corner radius.
        this.padding = 8 * context.getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        // With references resolved, data holds the theme's accent color itself.
        this.chipColor = accent.data;
    }

    public UserVM getUser() {
        return user;
    }

    private String label(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        // The text gets maxWidth less both paddings, so the chip stays within maxWidth: with 300
        // and 16 px, the name is cut to 268 px.
        return TextUtils.ellipsize(user.getName().get(), textPaint, maxWidth - 2 * padding,
                TextUtils.TruncateAt.END).toString();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Copying the paint's own metrics keeps the line as tall as plain text.
            paint.getFontMetricsInt(fm);
        }
        // One padding wider than the chip that draw paints, which leaves a gap before the next
        // character.
        return (int) (paint.measureText(label(paint)) + 3 * padding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        String label = label(paint);
        float width = paint.measureText(label) + 2 * padding;
        // The paint is shared with the rest of the text, so its color is restored after drawing.
        int color = paint.getColor();
        paint.setColor(chipColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), padding, padding, paint);
        paint.setColor(0xFFFFFFFF);
        // The text starts one padding in from the chip's edge, on the line's baseline y.
        canvas.drawText(label, x + padding, y, paint);
        paint.setColor(color);
    }
}
