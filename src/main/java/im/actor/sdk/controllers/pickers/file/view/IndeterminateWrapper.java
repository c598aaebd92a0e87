/*
 * Attaches a hidden indeterminate progress view along the bottom of the activity window's platform
 * action bar container, and shows or hides it on request.
 */
package im.actor.sdk.controllers.pickers.file.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.droidkit.progress.IndeterminateView;

public class IndeterminateWrapper {
    IndeterminateView indeterminateView;

    public IndeterminateWrapper(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        indeterminateView = new IndeterminateView(activity);
        indeterminateView.setVisibility(View.GONE);
        FrameLayout action_bar = decorView.findViewById(activity.getResources().getIdentifier("action_bar_container", "id", "android"));
        // When the window has no platform action bar container, the view is never added to any
        // layout, so show and hide change only the visibility of a view that is never drawn.
        if (action_bar == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        action_bar.addView(indeterminateView, lp);
    }

    public void show() {
        indeterminateView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        indeterminateView.setVisibility(View.GONE);
    }
}
