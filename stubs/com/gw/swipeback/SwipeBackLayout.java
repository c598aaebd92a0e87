// Stands in for SwipeBackLayout (com.gw.swipeback): a frame whose content can be dragged up or down and
// off the screen; it tells its listener how far the content has moved and whether a swipe ended off
// the screen (past a third of the height, or flung) or sprang back.
package com.gw.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    private static final float SWIPE_BACK_FACTOR = 0.33f;

    private OnSwipeBackListener listener;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mainly vertical move that the content cannot scroll itself starts a swipe.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > 2 * Math.abs(dx)
                        && !content.canScrollVertically(dy > 0 ? -1 : 1)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                content.setTranslationY(ev.getY() - downY);
                notifyPosition(content);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                finish(content, velocity, ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private float fraction(View content) {
        return getHeight() == 0 ? 0f : Math.min(1f, Math.abs(content.getTranslationY()) / getHeight());
    }

    private void notifyPosition(View content) {
        if (listener != null) {
            listener.onViewPositionChanged(content, fraction(content), SWIPE_BACK_FACTOR);
        }
    }

    private void finish(final View content, float velocity, boolean released) {
        float offset = content.getTranslationY();
        boolean flung = Math.abs(velocity) > minFlingVelocity && Math.signum(velocity) == Math.signum(offset);
        final boolean isEnd = released && offset != 0f && (fraction(content) > SWIPE_BACK_FACTOR || flung);
        float target = isEnd ? Math.signum(offset) * getHeight() : 0f;
        content.animate().translationY(target).setDuration(200)
                .setUpdateListener(a -> notifyPosition(content))
                .withEndAction(() -> {
                    if (listener != null) {
                        listener.onViewSwipeFinished(content, isEnd);
                    }
                })
                .start();
    }
}
