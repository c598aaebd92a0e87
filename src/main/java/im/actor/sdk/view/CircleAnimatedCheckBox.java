/*
 * Draws a check box by hand from a progress value between 0 (empty) and 1 (checked). It draws an
 * outlined circle, a filled circle scaled by progress, and a tick whose opacity follows progress.
 * When the view is attached to a window, setChecked moves progress with a 200 ms ValueAnimator;
 * otherwise it jumps straight to the end value. onDraw reads progress on each frame.
 */
package im.actor.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import im.actor.sdk.R;

/**
 * A round check box: an outlined circle that fills with the accent colour and a white tick when
 * checked, animating between the two.
 */
public class CircleAnimatedCheckBox extends CheckBox {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    /**
     * At 0 only the outline is drawn, and at 1 the full fill and an opaque tick; animations pass
     * through the values in between.
     */
    private float progress;
    private ValueAnimator animator;

    public CircleAnimatedCheckBox(Context context) {
        this(context, null);
    }

    public CircleAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.dark_grey_dash));
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        fillPaint.setColor(accent.data);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        setButtonDrawable(null);
        setBackground(null);
        // with no drawable and no text it has no size of its own: a tick's circle of 24dp
        setMinWidth((int) (24 * density));
        setMinHeight((int) (24 * density));
        progress = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // fillPaint is null only while the CheckBox superclass constructor is still running,
        // before this class's field initialisers. A setChecked from there just records the state,
        // and the constructor then sets progress from isChecked().
        if (!changed || fillPaint == null) return;
        if (animator != null) animator.cancel();
        if (!isAttachedToWindow()) {
            progress = checked ? 1 : 0;
            invalidate();
            return;
        }
        // Starting from the current progress rather than from 0 or 1 lets a tap during an
        // animation reverse it from where it stands.
        animator = ValueAnimator.ofFloat(progress, checked ? 1 : 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the outline stays inside the view. At 24dp and density
        // 2 the view is 48px wide, cx is 24, the stroke is 4px and the radius is 20px.
        float radius = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, strokePaint);
        if (progress <= 0) return;
        canvas.drawCircle(cx, cy, radius * progress, fillPaint);
        tick.reset();
        tick.moveTo(cx - radius * 0.45f, cy);
        tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        tickPaint.setAlpha((int) (255 * progress));
        canvas.drawPath(tick, tickPaint);
    }
}
