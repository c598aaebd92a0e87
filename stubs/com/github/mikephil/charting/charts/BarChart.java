// Stands in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): draws bars from zero to
// each entry's value against a left and a right value axis, with the x axis labelled by its renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * There is no touch handling, so taps do not highlight bars and the chart cannot be dragged or
 * zoomed; MPAndroidChart's BarChart does all three by default.
 */
public class BarChart extends Chart<BarData> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final XAxis mXAxis = new XAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected com.github.mikephil.charting.renderer.XAxisRenderer mXAxisRenderer;
    private boolean drawValueAboveBar = true;
    private boolean drawBorders = false;
    private boolean drawGridBackground = false;
    private boolean scaleEnabled = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mXAxisRenderer = createXAxisRenderer();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    protected com.github.mikephil.charting.renderer.XAxisRenderer createXAxisRenderer() {
        return new com.github.mikephil.charting.renderer.XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    /** Whether the bars lie along the x axis down the left side instead of standing on the bottom. */
    protected boolean isHorizontal() {
        return false;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public com.github.mikephil.charting.renderer.XAxisRenderer getXAxisRenderer() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(com.github.mikephil.charting.renderer.XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Kept; this chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    private void prepareAxisPaint(YAxis axis) {
        axisTextPaint.setTypeface(axis.getTypeface());
        axisTextPaint.setTextSize(axis.getTextSize());
        axisTextPaint.setColor(axis.getTextColor());
    }

    private boolean labelsShown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Width and height of the widest label of a value axis. */
    private FSize labelSize(YAxis axis) {
        prepareAxisPaint(axis);
        return Utils.calcTextSize(axisTextPaint, axis.getLongestLabel() + "0");
    }

    @Override
    protected void drawChart(Canvas canvas, float bottomSpace) {
        boolean horizontal = isHorizontal();
        float barWidth = mData.getBarWidth();
        float xMin = mData.getXMin() - barWidth / 2f;
        float xMax = mData.getXMax() + barWidth / 2f;
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        mAxisLeft.computeEntries(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeEntries(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);

        float min = Utils.convertDpToPixel(10f);
        float left = min + getPaddingLeft();
        float top = min + getPaddingTop();
        float right = min + getPaddingRight();
        float bottom = min + getPaddingBottom() + bottomSpace;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        if (horizontal) {
            if (xLabels) left += mXAxis.mLabelRotatedWidth + mXAxis.getXOffset();
            if (labelsShown(mAxisLeft)) top += labelSize(mAxisLeft).height + mAxisLeft.getYOffset();
            if (labelsShown(mAxisRight)) bottom += labelSize(mAxisRight).height + mAxisRight.getYOffset();
        } else {
            float xSpace = xLabels ? mXAxis.mLabelRotatedHeight + mXAxis.getYOffset() : 0f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += xSpace; else bottom += xSpace;
            if (labelsShown(mAxisLeft)) left += labelSize(mAxisLeft).width + mAxisLeft.getXOffset();
            if (labelsShown(mAxisRight)) right += labelSize(mAxisRight).width + mAxisRight.getXOffset();
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, horizontal);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, horizontal);
        RectF content = mViewPortHandler.getContentRect();

        if (drawGridBackground) {
            barPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, barPaint);
        }
        drawValueAxis(canvas, mAxisLeft, mLeftAxisTransformer, horizontal);
        drawValueAxis(canvas, mAxisRight, mRightAxisTransformer, horizontal);
        mXAxisRenderer.renderGridLinesAndAxisLine(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (BarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getValues();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float base = Math.max(mAxisLeft.mAxisMinimum, Math.min(0f, mAxisLeft.mAxisMaximum));
                float[] pts = {e.getX() - barWidth / 2f, base, e.getX() + barWidth / 2f, base + (e.getY() - base) * mPhaseY};
                // Every data set is placed with the left axis's transformer, whatever axis it
                // depends on; MPAndroidChart places each set by its own axis dependency.
                mLeftAxisTransformer.pointValuesToPixel(pts);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]),
                        Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), barPaint);
            }
        }
        canvas.restore();

        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            prepareValuePaint(set);
            float offset = Utils.convertDpToPixel(4.5f);
            for (BarEntry e : set.getValues()) {
                float[] pts = {e.getX(), e.getY() * mPhaseY};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                String text = formatterOf(set).getBarLabel(e);
                boolean up = e.getY() >= 0;
                if (horizontal) {
                    float w = mValuePaint.measureText(text);
                    float dx = drawValueAboveBar == up ? offset + w / 2f : -(offset + w / 2f);
                    canvas.drawText(text, pts[0] + dx, pts[1] + mValuePaint.getTextSize() / 3f, mValuePaint);
                } else {
                    float dy = drawValueAboveBar == up ? -offset : offset + mValuePaint.getTextSize();
                    canvas.drawText(text, pts[0], pts[1] + dy, mValuePaint);
                }
            }
        }
        mXAxisRenderer.renderAxisLabels(canvas);

        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Grid lines, axis line, zero line and labels of one value axis. In a vertical chart the left axis is on
     * the left and the right one on the right; in a horizontal chart the left axis runs along the top and
     * the right one along the bottom.
     */
    private void drawValueAxis(Canvas canvas, YAxis axis, Transformer trans, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        prepareAxisPaint(axis);
        float[] pts = new float[2];
        for (int i = 0; i < axis.mEntries.length; i++) {
            pts[0] = 0f;
            pts[1] = axis.mEntries[i];
            trans.pointValuesToPixel(pts);
            float p = horizontal ? pts[0] : pts[1];
            // Grid lines are drawn only for the left axis; MPAndroidChart also draws the right
            // axis's grid lines when they are enabled, as they are by default.
            if (axis.isDrawGridLinesEnabled() && left) {
                if (horizontal) canvas.drawLine(p, r.top, p, r.bottom, linePaint);
                else canvas.drawLine(r.left, p, r.right, p, linePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String text = axis.getFormattedLabel(i);
                if (horizontal) {
                    axisTextPaint.setTextAlign(Paint.Align.CENTER);
                    float y = left ? r.top - axis.getYOffset() : r.bottom + axis.getYOffset() + axis.getTextSize();
                    canvas.drawText(text, p, y, axisTextPaint);
                } else {
                    axisTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = left ? r.left - axis.getXOffset() : r.right + axis.getXOffset();
                    canvas.drawText(text, x, p + axis.getTextSize() / 3f, axisTextPaint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            if (horizontal) {
                float y = left ? r.top : r.bottom;
                canvas.drawLine(r.left, y, r.right, y, linePaint);
            } else {
                float x = left ? r.left : r.right;
                canvas.drawLine(x, r.top, x, r.bottom, linePaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            pts[0] = 0f;
            pts[1] = 0f;
            trans.pointValuesToPixel(pts);
            if (horizontal) canvas.drawLine(pts[0], r.top, pts[0], r.bottom, linePaint);
            else canvas.drawLine(r.left, pts[1], r.right, pts[1], linePaint);
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (BarDataSet set : mData.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }
}
