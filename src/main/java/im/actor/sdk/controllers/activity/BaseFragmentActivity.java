package im.actor.sdk.controllers.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.controllers.BaseFragment;

/**
 * Base of the screens that host one fragment at a time in their content frame, with a back
 * arrow in the action bar.
 */
public class BaseFragmentActivity extends BaseActivity {

    private final ActorBinder BINDER = new ActorBinder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Puts the fragment in the content frame; with addToBackStack, Back returns to the one
     * before.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
    }

    /**
     * Shows the view as the action bar's own content in place of its title, as wide as the bar.
     */
    public void setToolbar(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Drops the network's kept colour, so the screens after this one take the app's own look;
     * this screen's bar keeps its colours (a Back that its fragment keeps leaves it open).
     */
    public void resetNetworkTheme() {
        setTheme(true, false);
    }

    public void bind(TextView textView, Value<String> value) {
        BINDER.bind(textView, value);
    }

    public <T> void bind(Value<T> value, ValueChangedListener<T> listener) {
        BINDER.bind(value, listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shown fragment (in the content frame, or in R.id.content where a screen shows it
     * there) decides first: Back leaves only when its canGoBack says yes.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (shown == null) {
            shown = getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (shown instanceof BaseFragment && !((BaseFragment) shown).canGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BINDER.unbindAll();
    }
}
