package im.actor.sdk.view;

import android.view.animation.Interpolator;

/**
 * The Material "standard" easing curve, the cubic Bezier (0.4, 0, 0.2, 1): quick to start, slow
 * to settle.
 */
public class MaterialInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // Solve x(s) = t for the curve parameter s by bisection, then return y(s).
        float lo = 0, hi = 1, s = t;
        for (int i = 0; i < 20; i++) {
            s = (lo + hi) / 2;
            if (bezier(s, 0.4f, 0.2f) < t) lo = s;
            else hi = s;
        }
        return bezier(s, 0f, 1f);
    }

    private static float bezier(float s, float p1, float p2) {
        float u = 1 - s;
        return 3 * u * u * s * p1 + 3 * u * s * s * p2 + s * s * s;
    }
}
