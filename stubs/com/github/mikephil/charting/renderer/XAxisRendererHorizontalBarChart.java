// Stands in for MPAndroidChart's XAxisRendererHorizontalBarChart (com.github.mikephil.charting.renderer):
// the x axis of a horizontal bar chart, down its left side with one label beside each bar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererHorizontalBarChart extends XAxisRenderer {

    protected final BarChart mChart;

    public XAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        preparePaint();
        RectF r = mViewPortHandler.getContentRect();
        MPPointF anchor = MPPointF.getInstance(1f, 0.5f);
        float x = r.left - mXAxis.getXOffset();
        float[] pts = new float[2];
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            pts[0] = mXAxis.mEntries[i];
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            drawLabel(c, mXAxis.getFormattedLabel(i), x, pts[1], anchor, mXAxis.getLabelRotationAngle());
        }
    }

    @Override
    public void renderGridLinesAndAxisLine(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        float[] pts = new float[2];
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (float value : mXAxis.mEntries) {
                pts[0] = value;
                pts[1] = 0f;
                mTrans.pointValuesToPixel(pts);
                c.drawLine(r.left, pts[1], r.right, pts[1], mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            c.drawLine(r.left, r.top, r.left, r.bottom, mLinePaint);
        }
    }
}
