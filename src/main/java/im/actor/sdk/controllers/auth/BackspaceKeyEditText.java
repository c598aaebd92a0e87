package im.actor.sdk.controllers.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that reports a backspace pressed while it is empty, so the sign-in form can move the
 * focus back to the field before it (phone number -> country code).
 */
public class BackspaceKeyEditText extends AppCompatEditText {

    public interface BackspaceListener {
        void onBackspaceWhenEmpty();
    }

    private BackspaceListener backspaceListener;

    public BackspaceKeyEditText(Context context) {
        super(context);
    }

    public BackspaceKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackspaceKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && onBackspace()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        // Soft keyboards send the backspace as a deletion, not always as a key event.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && onBackspace()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    private boolean onBackspace() {
        if (backspaceListener != null && length() == 0) {
            backspaceListener.onBackspaceWhenEmpty();
            return true;
        }
        return false;
    }
}
