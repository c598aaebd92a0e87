/*
 * Hosts one workgroup screen chosen by an integer intent extra: onCreate reads "FRAGMENT_ID" and
 * hands a new matching fragment to showFragment. The choices are the stream, the task and
 * transaction filters, the task and transaction forms, time tracking and the time-track report.
 */
package im.actor.core.modules.workgroup.controller;

import android.os.Bundle;

import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment;
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment;
import im.actor.core.modules.workgroup.controller.stream.StreamFragment;
import im.actor.core.modules.workgroup.util.WorkgroupConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class RouterActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android restores the previously shown fragment from saved state, so the switch runs only
        // on first creation.
        if (savedInstanceState == null) {
            // pick the page requested by the caller
            switch (getIntent().getIntExtra("FRAGMENT_ID", 0)) {
                case WorkgroupConstants.FRAG_STREAM:
                    showFragment(new StreamFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_FILTER_TASK:
                    showFragment(new TaskFilterFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_FILTER_TRANS:
                    showFragment(new TransFilterFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_WG_TASK:
                    showFragment(new WgTaskFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_WG_TRANS:
                    showFragment(new WgTransFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_WG_TIME_TRACK:
                    showFragment(new WgTimeTrackFragment(), false);
                    break;
                case WorkgroupConstants.FRAG_WG_REPORT_TIME_TRACK:
                    showFragment(new WgReportTimeTrackFragment(), false);
                    break;
            }
        }
    }
}
