// Stands in for the camera's shutter button (see CameraController): a tap releases the shutter, a
// long press asks to record, and a release while recording ends it.
package im.actor.sdk.controllers.conversation.attach.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Handles touches only and draws nothing: a press held past the long-press timeout asks the
 * delegate to record, a release calls shutterReleased unless the delegate refused that press, a
 * cancel while recording calls shutterCancel, and setState ignores animated.
 */
public class ShutterButton extends View {

    public enum State {
        DEFAULT,
        RECORDING
    }

    public interface ShutterButtonDelegate {
        boolean shutterLongPressed();

        void shutterReleased();

        void shutterCancel();

        boolean onTranslationChanged(float x, float y);
    }

    private ShutterButtonDelegate delegate;
    private State state = State.DEFAULT;
    private boolean pressed;
    private final Runnable longPressed = () -> {
        if (delegate != null && !delegate.shutterLongPressed()) {
            pressed = false;
        }
    };

    public ShutterButton(Context context) {
        this(context, null);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(ShutterButtonDelegate delegate) {
        this.delegate = delegate;
    }

    public State getState() {
        return state;
    }

    public void setState(State state, boolean animated) {
        this.state = state;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                postDelayed(longPressed, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressed);
                if (pressed && delegate != null) {
                    delegate.shutterReleased();
                }
                pressed = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (delegate != null) {
                    delegate.onTranslationChanged(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressed);
                if (pressed && state == State.RECORDING && delegate != null) {
                    delegate.shutterCancel();
                    setState(State.DEFAULT, true);
                }
                pressed = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
