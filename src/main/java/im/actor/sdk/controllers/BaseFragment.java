package im.actor.sdk.controllers;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.media.controller.MediaIntents;

/**
 * Base of the SDK's fragments: sets the host's title and back arrow, runs commands and
 * promises behind a progress dialog, binds views to value models until the view goes, and
 * shows, hides and checks views.
 */
public class BaseFragment extends Fragment {

    protected final ActorBinder BINDER = new ActorBinder();

    private CharSequence title;
    private int titleRes;
    protected boolean isRootFragment;
    private boolean homeAsUp;
    private boolean showHome;

    public BaseFragment() {
        // A screen's own menu (onCreateOptionsMenu) shows; a subclass may turn it off.
        setHasOptionsMenu(true);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        this.titleRes = 0;
        applyTitle();
    }

    /**
     * The String form, so that Kotlin's title property (read as String) can be set.
     */
    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
        applyTitle();
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isRootFragment() {
        return isRootFragment;
    }

    /**
     * A root fragment sets the host activity's title and action bar when it resumes.
     */
    public void setRootFragment(boolean rootFragment) {
        isRootFragment = rootFragment;
    }

    public boolean isHomeAsUp() {
        return homeAsUp;
    }

    public void setHomeAsUp(boolean homeAsUp) {
        this.homeAsUp = homeAsUp;
    }

    public boolean isShowHome() {
        return showHome;
    }

    public ActorBinder getBinder() {
        return BINDER;
    }

    /**
     * Shows the music player bar (in R.id.audioPlayerNotificationContainer) while music plays.
     */
    public void showPlayDialog() {
        MediaIntents.Companion.openAudioNotificationIfNeeded(this);
    }

    /**
     * Shows the voice player bar (in R.id.voicePlayerNotificationContainer) while a voice message
     * plays; childId 0 is none.
     */
    public void showPlayVoiceDialog(Peer peer, long childId) {
        MediaIntents.Companion.openVoiceNotificationIfNeeded(this, peer, childId);
    }

    public void setShowHome(boolean showHome) {
        this.showHome = showHome;
    }

    public ActionBar getSupportActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    /**
     * Makes the toolbar the host activity's action bar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRootFragment) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
                actionBar.setDisplayShowHomeEnabled(showHome);
            }
            applyTitle();
        }
    }

    private void applyTitle() {
        if (!isRootFragment || getActivity() == null) {
            return;
        }
        if (titleRes != 0) {
            getActivity().setTitle(titleRes);
        } else if (title != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Whether Back may leave the fragment; fragments with unsaved input say no.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * Called when the fragment's tab becomes the shown one.
     */
    public void onActiveFrag() {
    }

    /**
     * Called when the fragment's tab is left.
     */
    public void onReactiveFrag() {
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //
    // Toasts
    //

    public void toast(int text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void toastLong(int text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public void toastLong(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Flags a field that must be filled: shows the message on it and moves the focus there.
     */
    public void required(EditText field, int message) {
        field.setError(getString(message));
        field.requestFocus();
    }

    //
    // Commands and promises
    //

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

    /**
     * A promise run like a command: behind a progress dialog, its outcome told to the callback.
     */
    public <T> void execute(Promise<T> promise, int title, final CommandCallback<T> callback) {
        execute(promise, title).then(callback::onResult).failure(callback::onError);
    }

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    /**
     * Shows a progress dialog until the promise ends.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title) {
        final ProgressDialog progressDialog = progress(title);
        promise.after((r, e) -> dismiss(progressDialog));
        return promise;
    }

    /**
     * The promise with a toast of its error, when it fails.
     */
    public <T> Promise<T> wrap(Promise<T> promise) {
        return promise.failure(e -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> toast(R.string.error_unknown));
            }
        });
    }

    private ProgressDialog progress(int title) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(title));
        dialog.show();
        return dialog;
    }

    private void dismiss(ProgressDialog dialog) {
        im.actor.runtime.Runtime.postToMainThread(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignore) {
                    // the window went with the screen
                }
            }
        });
    }

    //
    // Bindings (undone when the view is destroyed)
    //

    public ActorBinder.Binding bind(TextView textView, Value<String> value) {
        return BINDER.bind(textView, value);
    }

    public <T> ActorBinder.Binding bind(Value<T> value, ValueChangedListener<T> listener) {
        return BINDER.bind(value, listener);
    }

    public <T> ActorBinder.Binding bind(Value<T> value, ValueListener<T> listener) {
        return BINDER.bind(value, listener);
    }

    public <T1, T2> ActorBinder.Binding bind(Value<T1> value1, Value<T2> value2,
                                             ActorBinder.DoubleValueChangedListener<T1, T2> listener) {
        return BINDER.bind(value1, value2, listener);
    }

    public <T1, T2> ActorBinder.Binding bind(Value<T1> value1, Value<T2> value2,
                                             ActorBinder.DoubleValueModelChangedListener<T1, T2> listener) {
        return BINDER.bind(value1, value2, listener);
    }

    public <T1, T2, T3> ActorBinder.Binding bind(Value<T1> value1, Value<T2> value2, Value<T3> value3,
                                                 ActorBinder.TripleValueChangedListener<T1, T2, T3> listener) {
        return BINDER.bind(value1, value2, value3, listener);
    }

    /**
     * The value under the key in a group's or user's ext, or null when the ext or the key is missing.
     */
    public ApiRawValue getValueFromExt(ApiMapValue ext, String key) {
        if (ext == null) {
            return null;
        }
        for (ApiMapValueItem item : ext.getItems()) {
            if (key.equals(item.getKey())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BINDER.unbindAll();
    }

    private boolean unbindingOnPause;

    public boolean isUnbindOnPause() {
        return unbindingOnPause;
    }

    public boolean getUnbindOnPause() {
        return unbindingOnPause;
    }

    /**
     * With true, the bindings are undone when the fragment pauses instead of with its view.
     */
    public void setUnbindOnPause(boolean unbindOnPause) {
        this.unbindingOnPause = unbindOnPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unbindingOnPause) {
            BINDER.unbindAll();
        }
    }

    //
    // Views
    //

    public void showView(View view) {
        showView(view, true);
    }

    public void showView(View view, boolean animated) {
        showView(view, animated, true);
    }

    /**
     * Makes the view visible, fading it in when animated.
     */
    public void showView(View view, boolean animated, boolean isSlow) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (animated) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(isSlow ? 300 : 150).start();
        } else {
            view.setAlpha(1f);
        }
    }

    public void hideView(View view) {
        hideView(view, true);
    }

    public void hideView(View view, boolean animated) {
        setHidden(view, animated, View.INVISIBLE);
    }

    public void goneView(View view) {
        goneView(view, true);
    }

    public void goneView(View view, boolean animated) {
        setHidden(view, animated, View.GONE);
    }

    public void goneView(View view, boolean animated, boolean isSlow) {
        setHidden(view, animated, View.GONE);
    }

    private void setHidden(View view, boolean animated, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(visibility);
    }

    /**
     * The action bar's shadow shows once the list is scrolled off its top.
     */
    public void changeElevationDuringScroll(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    changeElevation(recyclerView.canScrollVertically(-1));
                }
            });
        } else if (view != null) {
            view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> changeElevation(v.canScrollVertically(-1)));
        }
    }

    public void changeElevation(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(show ? getResources().getDisplayMetrics().density * 4 : 0);
        }
    }

    /**
     * The drawable tinted with the colour.
     */
    public Drawable tintDrawable(int drawable, int color) {
        Drawable d = ContextCompat.getDrawable(requireContext(), drawable).mutate();
        d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return d;
    }

    /**
     * Whether the text field is filled; if not, it shows the error and takes the focus.
     */
    public boolean validate(View view, int error) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().isEmpty()) {
            ((TextView) view).setError(getString(error));
            view.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Called by a MediaPickerFragment added to this fragment, with the cropped image's path.
     */
    public void onPhotoCropped(String path) {
    }
}
