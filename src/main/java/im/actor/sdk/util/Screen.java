/*
 * Converts dp and sp to pixels and reports the screen size from the system's display metrics. It
 * also pins the activity to its present orientation or releases it.
 */
package im.actor.sdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes of the screen and units in pixels, from the system's display metrics.
 */
public class Screen {

    public static int dp(float dp) {
        // The cast truncates toward zero: at density 1.5, dp(3) gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static float sp(float sp) {
        // Unlike dp, this returns the float unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps the activity in the orientation it has now (the camera must not turn mid-recording).
     */
    public static void lockOrientation(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, locks to portrait.
        activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void unlockOrientation(Activity activity) {
        // UNSPECIFIED lets the system choose again. This undoes lockOrientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
