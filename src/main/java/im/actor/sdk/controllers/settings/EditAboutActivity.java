/*
 * Reads the edit type and id from the intent, titles the action bar for the user's own about text
 * or for a group's, and shows the edit fragment.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.LayoutUtil;

public class EditAboutActivity extends BaseFragmentActivity {

    public static final int TYPE_ME = 0;
    public static final int TYPE_GROUP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to editing the current user with id 0.
        int type = getIntent().getIntExtra("edit_type", TYPE_ME);
        int id = getIntent().getIntExtra("edit_id", 0);

        // Type values other than 0 and 2 leave the title unset.
        if (type == TYPE_ME) {
            getSupportActionBar().setTitle(R.string.about_user_me);
        } else if (type == TYPE_GROUP) {
            getSupportActionBar().setTitle(getString(R.string.about_group, LayoutUtil.formatGroupType(this, GroupType.GROUP)));
        }

        // Added only on first creation; after recreation the restored fragment is kept instead of
        // a second one being added.
        if (savedInstanceState == null) {
            showFragment(EditAboutFragment.editAbout(type, id), false);
        }
    }
}
