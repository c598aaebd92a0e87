/*
 * Shows one full-screen fragment chosen by the integer "FRAGMENT_ID" intent extra; only the
 * network info id is handled. Any other value shows nothing, and nothing is added when the
 * activity is restored from saved state.
 */
package im.actor.core.modules.network.controller;

import android.os.Bundle;

import im.actor.core.modules.network.util.NetworkConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class FullScreenRouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) switch (getIntent().getIntExtra("FRAGMENT_ID", 0)) {
            // NET INFO
            case NetworkConstants.FRAG_NETWORK_INFO:
                showFragment(new NetworkInfoFragment(), false);
                break;
            default:
                break;
        }
    }
}
