package im.actor.sdk.util.tour;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import im.actor.runtime.Storage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.R;

/**
 * One-time hints: each key (e.g. "tour.finance.settings") is shown once per install, as a dialog
 * with the text of the string resource named like the key with '_' for '.'. A key without such a
 * text shows nothing.
 */
public class Tour {

    /**
     * Shows the hint of the key unless it was shown before; the anchor, when given, is the view
     * the hint is about and is brought into sight.
     */
    public static void show(Activity activity, String key, View anchor) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PreferencesStorage preferences = Storage.createPreferencesStorage();
        if (preferences.getBool(key, false)) {
            return;
        }
        int text = activity.getResources().getIdentifier(key.replace('.', '_'), "string", activity.getPackageName());
        if (text == 0) {
            return;
        }
        preferences.putBool(key, true);
        if (anchor != null) {
            anchor.requestRectangleOnScreen(new android.graphics.Rect(0, 0, anchor.getWidth(), anchor.getHeight()));
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
