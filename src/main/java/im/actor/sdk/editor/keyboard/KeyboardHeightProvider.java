/*
 * Shows a zero-width popup set to resize with the input method and listens to its layouts. On each
 * layout, the popup's visible frame is compared with the screen height to get the keyboard height.
 * The observer is told only when that height changes. start installs the listener and shows the
 * popup; close removes both and drops the observer.
 */
package im.actor.sdk.editor.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible full-height popup that resizes with the keyboard is
 * laid over the activity, and the part of the screen it loses is the keyboard's height. Call
 * start once the activity's views are attached, and close when done.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    /**
     * Held as one instance so close can remove exactly the listener that start added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleLayout;
    private KeyboardHeightObserver observer;
    /**
     * -1 never equals a computed height, so the first layout is always reported, even at 0.
     */
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup's window shrink above the keyboard instead of being
        // covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup out of sight. Its height still follows the resized window.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable is set so nothing is drawn for the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void start() {
        View parent = activity.findViewById(android.R.id.content);
        // Before the activity's window exists the token is null, and start does nothing. The
        // caller must call it again later. The isShowing check keeps the listener from being added
        // twice.
        if (!isShowing() && parent.getWindowToken() != null) {
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        // The observer is cleared first so no callback fires while the popup is being dismissed.
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // For example, a 2000 px screen with the visible frame ending at 1200 gives 800. If the
        // frame reaches past heightPixels the result is clamped to 0.
        int height = Math.max(0, screenHeight - visible.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (observer != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                // An undefined orientation is reported as portrait.
                observer.onKeyboardHeightChanged(height, orientation == Configuration.ORIENTATION_UNDEFINED
                        ? Configuration.ORIENTATION_PORTRAIT : orientation);
            }
        }
    }
}
