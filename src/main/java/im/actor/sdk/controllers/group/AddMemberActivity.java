package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.compose.GroupUsersFragment;

/**
 * Adds members to an existing group (extra "group_id"): the contact picker of group creation in its
 * invite mode. It closes with RESULT_OK and "ADD_MEMBER_KEY" = "success" once a member was added.
 */
public class AddMemberActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(GroupUsersFragment.create(getIntent().getIntExtra("group_id", 0), true), false);
        }
    }
}
