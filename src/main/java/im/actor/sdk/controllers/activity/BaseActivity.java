package im.actor.sdk.controllers.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;

/**
 * Base of the SDK's screens: runs commands and promises behind a progress dialog, shows
 * toasts, and knows whether the screen may be swiped away.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean canSwipe = true;

    public boolean getCanSwipe() {
        return canSwipe;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    /**
     * Shows or hides the shadow under the action bar.
     */
    public void showElevation(Boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(show != null && show ? getResources().getDisplayMetrics().density * 4 : 0);
        }
    }

    public <T> void execute(Command<T> command, CommandCallback<T> callback) {
        execute(command, R.string.progress_common, callback);
    }

    /**
     * Runs the command behind a progress dialog that closes when it ends either way.
     */
    public <T> void execute(Command<T> command, int title, final CommandCallback<T> callback) {
        final ProgressDialog progressDialog = progress(title);
        command.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                dismiss(progressDialog);
                callback.onResult(res);
            }

            @Override
            public void onError(Exception e) {
                dismiss(progressDialog);
                callback.onError(e);
            }
        });
    }

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    /**
     * Runs the promise behind a progress dialog and hands its end to the callback.
     */
    public <T> void execute(Promise<T> promise, final CommandCallback<T> callback) {
        execute(promise).then(callback::onResult).failure(callback::onError);
    }

    /**
     * Shows a progress dialog until the promise ends.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title) {
        final ProgressDialog progressDialog = progress(title);
        promise.after((r, e) -> dismiss(progressDialog));
        return promise;
    }

    private ProgressDialog progress(int title) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(title));
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void dismiss(ProgressDialog dialog) {
        runOnUiThread(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignore) {
                    // the window is already gone with the screen
                }
            }
        });
    }

    /**
     * Colours the action bar with the network colour kept under "style_network_int" in the
     * "theme" preferences; with none kept (NOT_SET) the app's own look stays. With clearNetwork
     * the kept colour is dropped first; with recreate the screen is built again to take it.
     */
    public void setTheme(boolean clearNetwork, boolean recreate) {
        SharedPreferences preferences = getSharedPreferences("theme", MODE_PRIVATE);
        if (clearNetwork) {
            preferences.edit().remove("style_network_int").apply();
        }
        int color = themeColor(ActorStyle.Theme.fromValue(preferences.getInt("style_network_int", 0)));
        if (color != 0 && getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));
        }
        if (recreate) {
            recreate();
        }
    }

    private static int themeColor(ActorStyle.Theme theme) {
        switch (theme) {
            case RED: return R.color.material_red_primary;
            case PINK: return R.color.material_pink_primary;
            case PURPLE: return R.color.material_purple_primary;
            case DEEP_PURPLE: return R.color.material_deep_purple_primary;
            case INDIGO: return R.color.material_indigo_primary;
            case BLUE: return R.color.material_blue_primary;
            case BLUE_GREY: return R.color.material_blue_grey_primary;
            case CYAN: return R.color.material_cyan_primary;
            case TEAL: return R.color.material_teal_primary;
            case GREEN: return R.color.material_green_primary;
            case ORANGE: return R.color.material_orange_primary;
            case BROWN: return R.color.material_brown_primary;
            default: return 0;
        }
    }

    public void toast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(int text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
