/*
 * Hosts a member picker for a group. The group id comes from the "group_id" extra, defaulting to
 * 0, and the member id list comes from "PARAM_1".
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import im.actor.core.modules.common.controller.EntityPickMemberFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class MeetingComposeSelectAttendeesActivity(): BaseFragmentActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

       showFragment(EntityPickMemberFragment.createForMember(intent.getIntExtra("group_id",0),
           true,
           intent.getIntegerArrayListExtra("PARAM_1"),null,true
        ), false);
    }
}
