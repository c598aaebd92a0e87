/*
 * Opens the member picker when started with "FRAGMENT_ID" 1, passing the group id, the multiple
 * flag and the preselected user ids from "PARAM_1" to "PARAM_3", with no title and
 * finish-on-select on. A restored instance adds nothing new.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class EntityRouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getIntExtra("FRAGMENT_ID", 0) == 1) {
            showFragment(EntityPickMemberFragment.createForMember(getIntent().getIntExtra("PARAM_1", 0),
                    getIntent().getBooleanExtra("PARAM_2", false),
                    getIntent().getIntegerArrayListExtra("PARAM_3"),
                    null, true), false);
        }
    }
}
