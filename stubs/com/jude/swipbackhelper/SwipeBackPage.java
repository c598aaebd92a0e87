// Stands in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper): lets an activity be closed by
// dragging its window from the left edge to the right, and tells its listeners while that happens.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {

    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0) {
            View content = decor.getChildAt(0);
            decor.removeView(content);
            EdgeFrame frame = new EdgeFrame(activity);
            frame.addView(content);
            decor.addView(frame, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    public SwipeBackPage removeListener(SwipeListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Takes touches that start within 20dp of the left edge and drags the window content with them. */
    private class EdgeFrame extends FrameLayout {

        private final float edge;
        private float downX;
        private boolean tracking;

        EdgeFrame(Context context) {
            super(context);
            edge = 20 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() < edge) {
                downX = ev.getX();
                tracking = true;
                for (SwipeListener l : new ArrayList<>(listeners)) l.onEdgeTouch();
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!tracking || getChildCount() == 0) {
                return false;
            }
            View content = getChildAt(0);
            float px = Math.max(0f, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(px);
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onScroll(px / Math.max(1, getWidth()), (int) px);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP && px > getWidth() * 0.3f;
                    content.animate().translationX(close ? getWidth() : 0f).setDuration(200).withEndAction(() -> {
                        if (close) {
                            for (SwipeListener l : new ArrayList<>(listeners)) l.onScrollToClose();
                            activity.finish();
                        }
                    }).start();
                    return true;
                default:
                    return true;
            }
        }
    }
}
