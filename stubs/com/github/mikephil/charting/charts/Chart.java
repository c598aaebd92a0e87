// Stands in for MPAndroidChart's Chart (com.github.mikephil.charting.charts): a View that draws the data
// it is given, with a description, a legend and an animation that grows the values in.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** How far the values have grown in, from 0 to 1, while animateY runs. */
    protected float mPhaseY = 1f;
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ValueFormatter mDefaultFormatter = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    };
    private boolean drawMarkers = true;
    private ValueAnimator animator;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Kept; this chart has no tap markers to draw. */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing != null ? easing : (TimeInterpolator) input -> input);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // Data with no entries also shows the no-data message here, while MPAndroidChart shows
        // that message only when no data is set.
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas, legendHeight());
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Draws the data, leaving bottomSpace pixels free at the bottom for the legend. */
    protected abstract void drawChart(Canvas canvas, float bottomSpace);

    /** Each legend entry: a colour key and a label. */
    protected abstract void collectLegend(java.util.List<Integer> colors, java.util.List<String> labels);

    protected ValueFormatter formatterOf(DataSet<?> set) {
        return set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultFormatter;
    }

    protected void prepareValuePaint(DataSet<?> set) {
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private float legendHeight() {
        if (!mLegend.isEnabled()) {
            return 0f;
        }
        return mLegend.getTextSize() + 2 * mLegend.getYOffset();
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        java.util.List<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float size = mLegend.getTextSize();
        float x = mLegend.getXOffset();
        float top = getHeight() - mLegend.getYOffset() - size;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            mValuePaint.setColor(colors.get(i));
            canvas.drawRect(new RectF(x, top, x + size, top + size), mValuePaint);
            x += size * 1.5f;
            String label = labels.get(i) != null ? labels.get(i) : "";
            canvas.drawText(label, x, top + size / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
            x += mTextPaint.measureText(label) + size;
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextSize(mDescription.getTextSize());
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - mDescription.getXOffset(), getHeight() - mDescription.getYOffset(), mTextPaint);
    }
}
