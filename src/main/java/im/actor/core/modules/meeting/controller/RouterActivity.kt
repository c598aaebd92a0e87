/*
 * Opens one meeting-related screen chosen by the intent's FRAGMENT_ID extra, mapping each known id
 * to a new fragment. An unknown or missing id shows nothing.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle

import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.controller.settings.TagsFragment
import im.actor.core.modules.meeting.util.MeetingConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity() : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the fragment
        // already shown, and adding a new one would duplicate it.
        if (savedInstanceState == null) when(intent.getIntExtra("FRAGMENT_ID", 0)) {
            MeetingConstants.FRAG_MEETING_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
            MeetingConstants.FRAG_MEETING_SETTINGS_TAGS_ADD -> showFragment(TagAddFragment(), false)
            MeetingConstants.FRAG_MEETING_CREATE -> showFragment(MeetingEditFragment(), false)
            MeetingConstants.FRAG_AGENDA_CREATE -> showFragment(MeetingEditAgendaFragment(), false)
            MeetingConstants.FRAG_DECISION -> showFragment(MeetingEditDecisionFragment(), false)
        }
    }

}
