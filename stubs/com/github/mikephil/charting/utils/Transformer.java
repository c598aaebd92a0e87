// Stands in for MPAndroidChart's Transformer (com.github.mikephil.charting.utils): turns data values
// into pixel positions inside the chart's content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean horizontal;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges shown. In a horizontal chart x runs down the left side (first value at
     * the top) and y runs from left to right; otherwise x runs left to right and y bottom to top.
     */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange, boolean horizontal) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0f ? yRange : 1f;
        this.horizontal = horizontal;
    }

    /** Turns (x, y) value pairs in place into pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = (pts[i] - xMin) / xRange;
            float fy = (pts[i + 1] - yMin) / yRange;
            if (horizontal) {
                pts[i] = r.left + fy * r.width();
                pts[i + 1] = r.top + fx * r.height();
            } else {
                pts[i] = r.left + fx * r.width();
                pts[i + 1] = r.bottom - fy * r.height();
            }
        }
    }
}
