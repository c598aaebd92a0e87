/*
 * Hosts the group-creation flow. On a fresh start it reads the integer "type" extra (default 0) as
 * a GroupType, opens help for that type when the brand has help, and shows GroupNameFragment.
 * Later steps swap fragments through showFragment. A result for request code 1002 that is not
 * RESULT_OK ends the activity.
 */
package im.actor.sdk.controllers.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.util.brand.Brand;

public class CreateGroupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Help is launched before super.onCreate, and only on a fresh start, never on recreation.
        if (savedInstanceState == null && Brand.INSTANCE.hasHelp()) {
            GroupType groupType = GroupType.fromValue(getIntent().getIntExtra("type", 0));
            HelpIntents.Companion.openHelpFromFab(this, groupType);
        }

        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the fragment that was
        // showing.
        if (savedInstanceState == null) {
            showFragment(GroupNameFragment.create(GroupType.fromValue(getIntent().getIntExtra("type", 0))), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
