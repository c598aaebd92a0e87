package im.actor.core.modules.network.controller;

import android.os.Bundle;

import im.actor.core.modules.network.controller.calendar.NetworkCalendarFragment;
import im.actor.core.modules.network.controller.notifications.NetworkNotificationsFragment;
import im.actor.core.modules.network.controller.performance.NetworkPerformanceFragment;
import im.actor.core.modules.network.controller.performance.PresentsFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps "FRAGMENT_ID" extras to network screens; an id of 0, a missing id or an unknown id
        // opens no fragment.
        if (savedInstanceState == null) switch (getIntent().getIntExtra("FRAGMENT_ID", 0)) {
            case 105:
                showFragment(new NetworkNotificationsFragment(), false);
                break;
            case 102:
                showFragment(new NetworkCalendarFragment(), false);
                break;
            case 103:
                showFragment(new NetworkPerformanceFragment(), false);
                break;
            case 104:
                showFragment(new PresentsFragment(), false);
                break;
            case 106:
                showFragment(new NetworkSetColorFragment(), false);
                break;
            case 107:
                showFragment(new NetworkSetFeatures(), false);
                break;
            case 108:
                showFragment(new NetworkInfoFragment(), false);
                break;

            default:
                break;
        }
    }
}
