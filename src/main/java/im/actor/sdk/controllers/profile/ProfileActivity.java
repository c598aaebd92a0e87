/*
 * Hosts ProfileFragment for the user id in the "uid" extra, which falls back to 0 when missing.
 */
package im.actor.sdk.controllers.profile;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * A user's profile (extra "uid"), opened by ActorSDKLauncher.startProfileActivity.
 */
public class ProfileActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings the fragment back, so adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            showFragment(ProfileFragment.create(getIntent().getIntExtra("uid", 0)), false);
        }
    }
}
