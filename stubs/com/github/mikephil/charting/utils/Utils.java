// Stands in for MPAndroidChart's Utils (com.github.mikephil.charting.utils): text measuring and drawing
// helpers for chart labels.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Width from measureText, height from the drawn bounds of the text. */
    public static FSize calcTextSize(Paint paint, String demoText) {
        if (demoText == null || demoText.isEmpty()) {
            return FSize.getInstance(0f, 0f);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), bounds);
        return FSize.getInstance(paint.measureText(demoText), bounds.height());
    }

    /** Size of the box around a width x height rectangle turned by the given degrees. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float rectangleWidth, float rectangleHeight, float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        return FSize.getInstance(rectangleWidth * cos + rectangleHeight * sin,
                rectangleWidth * sin + rectangleHeight * cos);
    }

    /**
     * Draws text so that the point anchor (fractions of the text's width and line height, e.g.
     * 0.5/0.5 for its middle) lies at x, y, turned by angleDegrees around that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        if (c == null || text == null) {
            return;
        }
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float ax = anchor != null ? anchor.x : 0f;
        float ay = anchor != null ? anchor.y : 0f;
        float dx = -paint.measureText(text) * ax;
        float dy = -lineHeight * ay - fm.ascent;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, x + dx, y + dy, paint);
            c.restore();
        } else {
            c.drawText(text, x + dx, y + dy, paint);
        }
        paint.setTextAlign(align);
    }
}
