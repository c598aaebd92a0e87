// Stands in for MPAndroidChart's FSize (com.github.mikephil.charting.utils): a width and height in pixels.
package com.github.mikephil.charting.utils;

public final class FSize {

    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    /** Sizes are not pooled here, so handing one back only drops it. */
    public static void recycleInstance(FSize instance) {
    }
}
