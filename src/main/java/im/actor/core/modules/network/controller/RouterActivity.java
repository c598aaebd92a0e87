/*
 * Dispatches network sub-screens by reading the "FRAGMENT_ID" integer extra and showing the
 * matching fragment. The screens cover notifications, calendar, performance, one user's presents,
 * color setting, feature settings and network info. Each fragment builds its own content; this
 * activity only picks which one to show.
 */
package im.actor.core.modules.network.controller;

import android.os.Bundle;

import im.actor.core.modules.network.controller.calendar.NetworkCalendarFragment;
import im.actor.core.modules.network.controller.notifications.NetworkNotificationsFragment;
import im.actor.core.modules.network.controller.performance.NetworkPerformanceFragment;
import im.actor.core.modules.network.controller.performance.PresentsFragment;
import im.actor.core.modules.network.util.NetworkConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are created only on first launch; when the activity is recreated from saved
        // state, the switch is skipped. An id that matches no case reaches default and shows
        // nothing.
        if (savedInstanceState == null) switch (getIntent().getIntExtra("FRAGMENT_ID", 0)) {
            case NetworkConstants.FRAG_NOTIFICATIONS:
                showFragment(new NetworkNotificationsFragment(), false);
                break;
            case NetworkConstants.FRAG_CALENDAR:
                showFragment(new NetworkCalendarFragment(), false);
                break;
            case NetworkConstants.FRAG_PERFORMANCE:
                showFragment(new NetworkPerformanceFragment(), false);
                break;
            case NetworkConstants.FRAG_PERFORMANCE_PRESENTS:
                // PresentsFragment reads its user id from this activity's intent under "PARAM_1",
                // so the launching intent must carry that extra alongside FRAGMENT_ID.
                showFragment(new PresentsFragment(), false);
                break;
            case NetworkConstants.FRAG_SET_COLOR:
                showFragment(new NetworkSetColorFragment(), false);
                break;
            case NetworkConstants.FRAG_SETTINGS_FEATURES:
                showFragment(new NetworkSetFeatures(), false);
                break;
            case NetworkConstants.FRAG_NETWORK_INFO:
                showFragment(new NetworkInfoFragment(), false);
                break;

            default:
                break;
        }
    }
}
