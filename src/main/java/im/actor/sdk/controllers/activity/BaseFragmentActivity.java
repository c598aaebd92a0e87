package im.actor.sdk.controllers.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;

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
     * Shows the view as the action bar's own content in place of its title.
     */
    public void setToolbar(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
        }
    }

    /**
     * Gives the action bar the colour a network keeps under "style_network_int" in the "theme"
     * preferences (none set: the app's own look). With statusBar the status bar takes it too, a
     * shade darker; with recreate the screen is built again afterwards.
     */
    public void setTheme(boolean recreate, boolean statusBar) {
        ActorStyle.Theme theme = ActorStyle.Theme.fromValue(getSharedPreferences("theme", MODE_PRIVATE)
                .getInt("style_network_int", ActorStyle.Theme.NOT_SET.getValue()));
        int colorRes = themeColor(theme);
        if (colorRes == 0) {
            resetNetworkTheme();
        } else {
            int color = ContextCompat.getColor(this, colorRes);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(color));
            }
            if (statusBar) {
                getWindow().setStatusBarColor(ActorStyle.getDarkenArgb(color, 0.9));
            }
        }
        if (recreate) {
            recreate();
        }
    }

    private static int themeColor(ActorStyle.Theme theme) {
        switch (theme) {
            case RED:
                return R.color.material_red_primary;
            case PINK:
                return R.color.material_pink_primary;
            case PURPLE:
                return R.color.material_purple_primary;
            case DEEP_PURPLE:
                return R.color.material_deep_purple_primary;
            case INDIGO:
                return R.color.material_indigo_primary;
            case BLUE:
                return R.color.material_blue_primary;
            case BLUE_GREY:
                return R.color.material_blue_grey_primary;
            case CYAN:
                return R.color.material_cyan_primary;
            case TEAL:
                return R.color.material_teal_primary;
            case GREEN:
                return R.color.material_green_primary;
            case ORANGE:
                return R.color.material_orange_primary;
            case BROWN:
                return R.color.material_brown_primary;
            default:
                return 0;
        }
    }

    /**
     * Back to the app's own action bar look after a network's colours.
     */
    public void resetNetworkTheme() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(null);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BINDER.unbindAll();
    }
}
