package im.actor.core.modules.organ.controller;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * The list of the user's organs, opened from the root drawer.
 */
public class OrgansActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new OrgansFragment(), false);
    }
}
