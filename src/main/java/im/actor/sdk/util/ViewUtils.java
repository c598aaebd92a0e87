/*
 * Helpers that inflate layouts and switch a view's visibility, optionally animating alpha, scale
 * or rotation with a ViewPropertyAnimator. Each show, hide or zoom first cancels the view's
 * running animation, so a new call replaces a half-done one instead of racing it. A canceled
 * fade-out never reaches its end action, and showView then fades that still-visible view back from
 * its current alpha. The shorter overloads default to animated and to normal speed.
 */
package im.actor.sdk.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflating and the small show, hide, zoom, turn, expand and collapse animations of views.
 */
public class ViewUtils {

    /**
     * Animation length in milliseconds; the slow variants use twice this, 300.
     */
    private static final int DURATION = 150;

    public static View inflate(int id, ViewGroup groupView) {
        return inflate(id, groupView, false);
    }

    public static View inflate(int id, ViewGroup groupView, boolean attachToRoot) {
        // With attachToRoot false the view gets layout params from groupView but is not added to
        // it; the caller adds it.
        return LayoutInflater.from(groupView.getContext()).inflate(id, groupView, attachToRoot);
    }

    public static void showView(View view) {
        showView(view, true);
    }

    public static void showView(View view, boolean isAnimated) {
        showView(view, isAnimated, false);
    }

    /**
     * Makes the view visible, fading it in when animated (more slowly when isSlow).
     */
    public static void showView(View view, boolean isAnimated, boolean isSlow) {
        if (view == null) {
            return;
        }
        // Canceling drops the end action of a running goneView fade, so the view stays VISIBLE and
        // is handled by the branch below.
        view.animate().cancel();
        // Already visible, possibly mid fade-out: fade up from the current alpha rather than
        // restarting from 0.
        if (view.getVisibility() == View.VISIBLE) {
            if (isAnimated) {
                view.animate().alpha(1f).setDuration(isSlow ? DURATION * 2 : DURATION).start();
            } else {
                view.setAlpha(1f);
            }
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (isAnimated) {
            // Starting from alpha 0 makes the fade visible; without it a view hidden at alpha 1
            // would pop in.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(isSlow ? DURATION * 2 : DURATION).start();
        } else {
            view.setAlpha(1f);
        }
    }

    public static void goneView(View view) {
        goneView(view, true);
    }

    public static void goneView(View view, boolean isAnimated) {
        goneView(view, isAnimated, false);
    }

    /**
     * Removes the view from the layout, after fading it out when animated.
     */
    public static void goneView(final View view, boolean isAnimated, boolean isSlow) {
        // A view that is already GONE is left alone, and its running animation is not canceled.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().cancel();
        if (isAnimated) {
            view.animate().alpha(0f).setDuration(isSlow ? DURATION * 2 : DURATION)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        // Restores alpha after hiding, so a later visibility change without
                        // animation does not bring back a transparent view.
                        view.setAlpha(1f);
                    }).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void zoomInView(View view) {
        zoomInView(view, true);
    }

    /**
     * Shows the view growing from nothing to its size.
     */
    public static void zoomInView(View view, boolean isAnimated) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Even an already-visible view restarts from scale 0 when animated.
        view.setVisibility(View.VISIBLE);
        if (isAnimated) {
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    public static void zoomOutView(View view) {
        zoomOutView(view, true);
    }

    /**
     * Hides the view shrinking to nothing.
     */
    public static void zoomOutView(final View view, boolean isAnimated) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // INVISIBLE keeps the view's space in the layout; after the animation the scale stays 0,
        // which zoomInView resets and showView does not.
        if (isAnimated) {
            view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
                    .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns the view (an arrow) to the angle.
     */
    public static void rotateTo(View view, int degrees) {
        // The angle is absolute, so repeating a call with the same degrees leaves the view where
        // it is.
        view.animate().rotation(degrees).setDuration(DURATION).start();
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
        // Replaces any fixed height with WRAP_CONTENT; requestLayout is needed because writing the
        // params field directly does not trigger a new layout.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}
