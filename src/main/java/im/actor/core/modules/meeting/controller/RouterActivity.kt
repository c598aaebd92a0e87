package im.actor.core.modules.meeting.controller

import android.os.Bundle

import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.controller.settings.TagsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Picks the screen from the FRAGMENT_ID extra; an unknown or missing id shows no fragment.
 */
class RouterActivity() : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) when(intent.getIntExtra("FRAGMENT_ID", 0)) {
            203 -> showFragment(TagsFragment(), false)
            204 -> showFragment(TagAddFragment(), false)
            102 -> showFragment(MeetingEditFragment(), false)
            103 -> showFragment(MeetingEditAgendaFragment(), false)
            104 -> showFragment(MeetingEditDecisionFragment(), false)
        }
    }

}
