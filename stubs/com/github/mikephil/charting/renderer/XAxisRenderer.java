// Stands in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting.renderer): measures and
// draws the x axis of a bar chart (labels under or over the bars).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final AxisBase mAxis;
    protected final XAxis mXAxis;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = xAxis;
        mXAxis = xAxis;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /** Works out the labelled values between min and max, then measures their labels. */
    public void computeAxis(float min, float max) {
        mXAxis.computeEntries(min, max);
        computeSize();
    }

    /** Stores the size of the longest label, plain and turned by the label angle, in the axis. */
    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        FSize size = Utils.calcTextSize(mAxisLabelPaint, mAxis.getLongestLabel());
        FSize rotated = Utils.getSizeOfRotatedRectangleByDegrees(size.width, size.height, mXAxis.getLabelRotationAngle());
        mXAxis.mLabelWidth = Math.round(size.width);
        mXAxis.mLabelHeight = Math.round(size.height);
        mXAxis.mLabelRotatedWidth = Math.round(rotated.width);
        mXAxis.mLabelRotatedHeight = Math.round(rotated.height);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        preparePaint();
        RectF r = mViewPortHandler.getContentRect();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? r.top - mXAxis.getYOffset() : r.bottom + mXAxis.getYOffset();
        MPPointF anchor = MPPointF.getInstance(0.5f, top ? 1f : 0f);
        float[] pts = new float[2];
        // Every entry gets a label, even one whose x lies outside the content rect, whereas
        // MPAndroidChart's renderer skips labels that are out of bounds.
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            pts[0] = mXAxis.mEntries[i];
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            drawLabel(c, mXAxis.getFormattedLabel(i), pts[0], y, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    public void renderGridLinesAndAxisLine(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        float[] pts = new float[2];
        // Grid lines and the axis line share one fixed gray 1dp paint, where MPAndroidChart uses
        // the axis's own grid and axis line colours and widths.
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (float value : mXAxis.mEntries) {
                pts[0] = value;
                pts[1] = 0f;
                mTrans.pointValuesToPixel(pts);
                c.drawLine(pts[0], r.top, pts[0], r.bottom, mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? r.top : r.bottom;
            c.drawLine(r.left, y, r.right, y, mLinePaint);
        }
    }

    protected void preparePaint() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
