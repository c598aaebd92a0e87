/*
 * Hosts a network entity screen built around HomeFragment and tinted with the network's own color.
 * On creation it saves the network's theme value into the private "theme" preferences under
 * "style_network_int", applies it, registers a swipe-back listener, and then builds the UI through
 * initialize. The tint is undone by resetNetworkTheme both when the page is swiped closed and when
 * back is pressed. onDestroy removes the swipe listener again.
 */
package im.actor.core.modules.network.controller;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.common.controller.EntityActivity;
import im.actor.core.modules.network.NetworkModule;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class NetworkActivity extends EntityActivity<NetworkModule> {

    private SwipeListener swipeListener;

    public NetworkActivity() {
        super(GroupType.NETWORK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNetworkTheme();
        if (swipeListener == null) {
            swipeListener = new SwipeListener() {
                @Override
                public void onScroll(float percent, int px) {
                }

                @Override
                public void onEdgeTouch() {
                }

                @Override
                public void onScrollToClose() {
                    resetNetworkTheme();
                }

            };
        }
        try {
            // Any exception from the swipe-back lookup is printed and ignored, so the screen still
            // opens, just without the theme reset on swipe-close.
            SwipeBackHelper.getCurrentPage(this).addListener(swipeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //
        // Creating UI
        //
        initialize(ActorSDKMessenger.messenger().getNetworkModule(), HomeFragment.class, true, R.menu.empty_menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeListener != null) {
            try {
                // Removes the same listener instance that onCreate added, so the swipe helper no
                // longer calls back into this destroyed activity.
                SwipeBackHelper.getCurrentPage(this).removeListener(swipeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setNetworkTheme() {
        // Uses the inherited peer and writes the same preference key that NetworkSetColorFragment
        // writes, just before setTheme(false, false) is applied.
        final ActorStyle.Theme theme = ActorSDKMessenger.messenger().getNetworkModule().getNetworkColor(peer);
        final SharedPreferences preferences = getSharedPreferences("theme", MODE_PRIVATE);
        preferences.edit()
                .putInt("style_network_int", theme.getValue())
                .apply();
        setTheme(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetNetworkTheme();
    }
}
