package im.actor.sdk.controllers.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.promise.Promise;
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

    public void toast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(int text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
