/*
 * Hosts a chat screen: it builds its layout in code (an invisible focus catcher, a toolbar sized
 * from the theme's action bar height, a fragment container below the toolbar and a full-size
 * overlay), then installs a fresh ChatFragment for each incoming intent. Raw forwarded text from
 * the intent is held as a pending quote and handed to the fragment on the next resume, then
 * cleared. Back presses and activity results go to the fragment first, and a touch lifted outside
 * the input bar hides the soft keyboard.
 */
package im.actor.sdk.controllers.conversation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.conversation.quote.Quote;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;

public class ChatActivity extends BaseActivity {

    private Toolbar toolbar;

    private ChatFragment chatFragment;
    private AppBarLayout appBarLayout;
    private Quote quote;

    /**
     * Adds the view's current width and height to its on-screen origin; for example, origin (10,
     * 200) with size 300x50 gives left 10, top 200, right 310, bottom 250.
     */
    protected Rect getLocationOnScreen(View view) {
        Rect mRect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = location[0] + view.getWidth();
        mRect.bottom = location[1] + view.getHeight();
        return mRect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched first, so children always receive the touch; the keyboard check
        // below runs afterwards and never changes the returned value.
        boolean ret = super.dispatchTouchEvent(event);
        try {
            View view = getCurrentFocus();
            // Event coordinates relative to the dispatching window are tested against the input
            // bar's on-screen rectangle.
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (view instanceof EditText) {
                View innerView = findViewById(R.id.input_bar);
                if (innerView != null) {
                    // The keyboard is hidden only when a finger lifts outside the input bar while
                    // an EditText holds focus; taps inside the bar leave it open.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && !getLocationOnScreen(innerView).contains(x, y)) {
                        InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (input != null) {
                            if (getWindow().getCurrentFocus() != null) {
                                input.hideSoftInputFromWindow(
                                        getWindow().getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the keyboard logic is printed and swallowed, so the result of the
            // dispatch is still returned.
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    public void onCreate(Bundle saveInstance) {
        // Read before super.onCreate so the bottom animations replace the default transition; the
        // launching intent must carry an extras bundle for this call to succeed.
        if (getIntent().getExtras().getBoolean("animate_from_bottom", false)) {
            overridePendingTransition(R.anim.enter_bottom, R.anim.exit_bottom);
        }

        super.onCreate(saveInstance);

        RelativeLayout mainLayout = new RelativeLayout(this);

        // Invisible focusable view that takes the initial focus
        View temp = new View(this);
        temp.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        temp.setFocusable(true);
        temp.setFocusableInTouchMode(true);
        mainLayout.addView(temp);

        FrameLayout chatLayout = new FrameLayout(this);
        chatLayout.setId(R.id.chatFragment);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The toolbar's id is set before setContentView, so this rule resolves at layout time even
        // though the toolbar is added after this container.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        chatLayout.setLayoutParams(layoutParams);

        mainLayout.addView(chatLayout);


        toolbar = new Toolbar(this);

        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = this.getTheme().obtainStyledAttributes(abSzAttr);
        // The theme's actionBarSize is truncated to whole pixels and falls back to 0 if the
        // attribute is absent; onConfigurationChanged repeats the same lookup.
        int abSz = (int) a.getDimension(0, 0);
        a.recycle();
        toolbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, abSz));
        toolbar.setMinimumHeight(abSz);
        toolbar.setId(R.id.toolbar);

        mainLayout.addView(toolbar);


        // Added last, so it is drawn above both the toolbar and the chat container and covers the
        // whole layout.
        FrameLayout overlay = new FrameLayout(this);
        overlay.setId(R.id.overlay);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(relativeParams);

        mainLayout.addView(overlay);
        setContentView(mainLayout);


        // Set before handleIntent so the toolbar is already the support action bar when the first
        // fragment is attached.
        setSupportActionBar(toolbar);


        handleIntent(getIntent());

        // Checked on every creation; when storage write access is not granted, a disclosure screen
        // is started with the same permission array passed as all three arguments.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            String[] permission = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
            startActivity(PermissionDisclosureActivity.Companion.launch(this, permission, permission, permission));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Any existing fragment is removed synchronously with commitNow before the new one is added,
     * so the container never holds two chat fragments and each new intent restarts the chat view.
     */
    protected void handleIntent(Intent intent) {

        if (chatFragment != null)
            getSupportFragmentManager().beginTransaction().remove(chatFragment).commitNow();

        chatFragment = new ChatFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.chatFragment, chatFragment).commitNow();


        // The quote is only stored here; onResume delivers it once the newly added fragment is
        // running.
        String text = intent.getStringExtra("forward_text_raw");
        if (text != null) {
            quote = new Quote(text, null);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action bar height can change with the new configuration, so it is read again and the
        // toolbar is resized to match.
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = this.getTheme().obtainStyledAttributes(abSzAttr);
        int abSz = (int) a.getDimension(0, 0);
        a.recycle();

        toolbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, abSz));
        toolbar.setMinimumHeight(abSz);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up through the manager rather than the field, so results reach
        // whichever fragment currently fills the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.chatFragment);
        if (fragment instanceof ChatFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.chatFragment);
        if (fragment instanceof ChatFragment) {
            // The fragment gets the first chance to consume back; only a false return lets the
            // activity handle it normally.
            if (!((ChatFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The quote is cleared after delivery so a later resume does not insert the same forwarded
        // text again.
        if (quote != null) {
            chatFragment.onMessageQuote(quote, null, null, false);
            quote = null;
        }
    }

    @Override
    public ActionMode startSupportActionMode(final ActionMode.Callback callback) {
        // Invalidating right after start makes the callback's prepare step run again; a null mode
        // is returned unchanged.
        ActionMode actionMode = super.startSupportActionMode(callback);
        if (actionMode != null) {
            actionMode.invalidate();
        }
        return actionMode;

    }

    @Override
    public void showElevation(Boolean isShow) {
        // Outline providers exist only from Lollipop onward: BACKGROUND draws the toolbar's shadow
        // from its background shape, null removes the outline and the shadow, and older versions
        // do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isShow) {
                toolbar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            } else {
                toolbar.setOutlineProvider(null);
            }
        }
    }


}
