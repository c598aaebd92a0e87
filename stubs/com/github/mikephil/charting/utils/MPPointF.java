// Stands in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils): a point, also used as a
// label anchor given as fractions of the label's width and height.
package com.github.mikephil.charting.utils;

public final class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
