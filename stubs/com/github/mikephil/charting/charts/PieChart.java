// Stands in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): draws a pie or ring of
// slices with their values and labels and an optional text in the hole; a tap picks out a slice and a
// drag turns the pie.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /**
     * The hole is fixed at half the radius, which is PieChart's default size, but no translucent
     * ring is drawn around it as PieChart does by default.
     */
    private final float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = Utils.convertDpToPixel(13f);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int highlighted = -1;
    private float touchStartAngle;
    private float touchStartRotation;
    private boolean dragged;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Whether slice values are shown as percentages of the total instead of as given. */
    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public Typeface getEntryLabelTypeface() {
        return entryLabelTypeface;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    /** In pixels. */
    public float getEntryLabelTextSize() {
        return entryLabelTextSize;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public void setData(PieData data) {
        highlighted = -1;
        super.setData(data);
    }

    private RectF circleBox(float bottomSpace) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - bottomSpace;
        float radius = Math.max(0f, Math.min(w, h) / 2f - Utils.convertDpToPixel(10f));
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (PieEntry e : set.getValues()) total += Math.abs(e.getValue());
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas, float bottomSpace) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        RectF box = circleBox(bottomSpace);
        float radius = box.width() / 2f;
        float cx = box.centerX();
        float cy = box.centerY();
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        List<PieEntry> entries = set.getValues();
        ValueFormatter formatter = formatterOf(set);
        prepareValuePaint(set);
        labelPaint.setTypeface(entryLabelTypeface);
        labelPaint.setTextSize(entryLabelTextSize);
        boolean labelsOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;

        float angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0f; i++) {
            float sweep = 360f * Math.abs(entries.get(i).getValue()) / total * mPhaseY;
            // A highlighted slice grows by 6dp here, while PieChart pushes it out by the data
            // set's selection shift, 18dp by default.
            float r = i == highlighted ? radius + Utils.convertDpToPixel(6f) : radius;
            float gap = sweep > 0f && entries.size() > 1 ? (float) Math.toDegrees(set.getSliceSpace() / r) : 0f;
            float start = angle + gap / 2f;
            float extent = Math.max(0f, sweep - gap);
            slicePaint.setColor(set.getColor(i));
            Path path = new Path();
            RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
            if (extent >= 360f) {
                path.addCircle(cx, cy, r, Path.Direction.CW);
                if (holeRadius > 0f) path.addCircle(cx, cy, holeRadius, Path.Direction.CCW);
            } else if (holeRadius > 0f) {
                RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
                path.arcTo(outer, start, extent);
                path.arcTo(inner, start + extent, -extent);
                path.close();
            } else {
                path.moveTo(cx, cy);
                path.arcTo(outer, start, extent);
                path.close();
            }
            canvas.drawPath(path, slicePaint);

            double mid = Math.toRadians(angle + sweep / 2f);
            // Values and labels both follow the x value position, and slices with outside text get
            // no value lines; PieChart places values by the y value position and draws value lines
            // for outside text.
            float textRadius = labelsOutside ? r + Utils.convertDpToPixel(12f)
                    : (holeRadius > 0f ? (r + holeRadius) / 2f : r * 0.6f);
            float tx = cx + (float) Math.cos(mid) * textRadius;
            float ty = cy + (float) Math.sin(mid) * textRadius;
            PieEntry entry = entries.get(i);
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                canvas.drawText(formatter.getPieLabel(value, entry), tx, ty, mValuePaint);
            }
            if (entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                canvas.drawText(entry.getLabel(), tx, ty + labelPaint.getTextSize(), labelPaint);
            }
            angle += sweep;
        }

        if (holeRadius > 0f && Color.alpha(holeColor) > 0) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, slicePaint);
        }
        if (holeRadius > 0f && drawCenterText && centerText.length() > 0) {
            int width = Math.max(1, (int) (holeRadius * 1.6f));
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerTextPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    /** Angle of a point around the pie's centre, in degrees clockwise from three o'clock. */
    private float angleOf(float x, float y) {
        RectF box = circleBox(0f);
        double a = Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX()));
        return (float) ((a + 360) % 360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || (!rotationEnabled && !highlightPerTap)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = angleOf(event.getX(), event.getY());
                touchStartRotation = rotationAngle;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float delta = angleOf(event.getX(), event.getY()) - touchStartAngle;
                    if (Math.abs(delta) > 2f) dragged = true;
                    // Turning stops as soon as the finger lifts, while PieChart keeps the pie
                    // turning and slows it down by default.
                    setRotationAngle(touchStartRotation + delta);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTap) {
                    // A slice is chosen by angle alone, even when the tap falls outside the pie;
                    // PieChart clears the highlight for a tap beyond the radius.
                    int index = sliceAt(angleOf(event.getX(), event.getY()));
                    highlighted = index == highlighted ? -1 : index;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int sliceAt(float angle) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0f) return -1;
        float a = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            if (a >= start && a < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }
}
