package im.actor.core.modules.finance.controller;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Opens one transaction for editing straight from the chat or the list, without the router: the
 * transaction's random id comes in PARAM_2 (and parent_id, the thread of its discussion).
 */
public class TransactionTabActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new TransactionFragment(), false);
        }
    }
}
