/*
 * Hosts the meeting screen as an entity activity for GroupType.MEETING. After super.onCreate, it
 * initialises with the messenger's meeting module, HomeFragment as the content class, a true flag
 * and the meeting menu.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.meeting.MeetingModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class MeetingActivity : EntityActivity<MeetingModule>(GroupType.MEETING) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialize(ActorSDKMessenger.messenger().meetingModule,
        HomeFragment::class.java,true,R.menu.meeting)
    }

}
