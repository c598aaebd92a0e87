package im.actor.core.modules.workgroup.controller;

import android.os.Bundle;

import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment;
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment;
import im.actor.core.modules.workgroup.controller.stream.StreamFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts one workgroup page chosen by the integer "FRAGMENT_ID" extra; each fragment reads its own
 * extras from this activity's intent.
 */
public class RouterActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the page already
        // shown, so adding one again would stack a duplicate.
        if (savedInstanceState == null) {
            // pick the page requested by the caller
            switch (getIntent().getIntExtra("FRAGMENT_ID", 0)) {
                case 101:
                    showFragment(new StreamFragment(), false);
                    break;
                case 102:
                    showFragment(new TaskFilterFragment(), false);
                    break;
                case 103:
                    showFragment(new TransFilterFragment(), false);
                    break;
                case 201:
                    showFragment(new WgTaskFragment(), false);
                    break;
                case 202:
                    showFragment(new WgTransFragment(), false);
                    break;
                case 203:
                    showFragment(new WgTimeTrackFragment(), false);
                    break;
                case 204:
                    showFragment(new WgReportTimeTrackFragment(), false);
                    break;
            }
        }
    }
}
