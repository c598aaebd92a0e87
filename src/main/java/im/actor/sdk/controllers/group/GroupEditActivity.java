package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Edits a group's title and about text (extra "group_id").
 */
public class GroupEditActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.actor_menu_edit);
        if (savedInstanceState == null) {
            showFragment(GroupEditFragment.create(getIntent().getIntExtra("group_id", 0)), false);
        }
    }
}
