package im.actor.sdk.controllers.settings;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Edits the user's own name, or the name given to the user of the "uid" extra.
 */
public class EditNameActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.actor_menu_edit);
        if (savedInstanceState == null) {
            showFragment(EditNameFragment.editName(getIntent().getIntExtra("uid", ActorSDKMessenger.myUid())), false);
        }
    }
}
