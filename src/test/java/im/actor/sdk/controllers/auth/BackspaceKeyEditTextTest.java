/*
 * Checks BackspaceKeyEditText from the inflated phone sign-in layout, counting listener calls in a
 * one-element array. A hardware DEL key and an input connection's deleteSurroundingText are each
 * tried on an empty and on a filled field. The count grows only in the empty cases.
 */
package im.actor.sdk.controllers.auth;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.sdk.R;
import im.actor.sdk.databinding.FragmentSignPhoneBinding;

/**
 * The phone form's fields: backspace in an empty field is reported (the form moves back to the
 * country code), in a filled one it deletes as usual; by key and by soft keyboard alike.
 */
@RunWith(RobolectricTestRunner.class)
public class BackspaceKeyEditTextTest {

    @Test
    public void backspaceIsReportedOnlyWhenTheFieldIsEmpty() {
        // Inflated through a theme wrapper with AppTheme, so theme attributes in the layout
        // resolve.
        FragmentSignPhoneBinding binding = FragmentSignPhoneBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        BackspaceKeyEditText phone = binding.tvPhoneNumber;
        int[] reported = {0};
        phone.setBackspaceListener(() -> reported[0]++);

        phone.setText("12");
        phone.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(0, reported[0]);

        phone.setText("");
        // The field is now empty, so the DEL key is reported: the count goes from 0 to 1.
        phone.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(1, reported[0]);

        InputConnection connection = phone.onCreateInputConnection(new EditorInfo());
        // The same empty field through the soft keyboard path: the count goes from 1 to 2.
        connection.deleteSurroundingText(1, 0);
        assertEquals(2, reported[0]);

        phone.setText("5");
        // The cursor sits after the single character, so deleting one character before it removes
        // "5".
        phone.setSelection(1);
        // A new connection is made for the changed text.
        connection = phone.onCreateInputConnection(new EditorInfo());
        connection.deleteSurroundingText(1, 0);
        assertEquals(2, reported[0]);
        // The character was deleted and the listener was not called, so the count stays at 2.
        assertEquals("", phone.getText().toString());
    }
}
