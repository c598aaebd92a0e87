/*
 * Builds Intents for the meeting screens. Detail screens get their IDs as extras directly, while
 * the creation, decision and tag-settings screens go through RouterActivity with a FRAGMENT_ID
 * that names the fragment. The private route helpers attach that ID and, when given, the chat
 * peer's unique ID, and the public builders chain their own PARAM_n extras on top. What each
 * PARAM_n means differs by target, so callers and receiving screens must agree on it.
 */
package im.actor.core.modules.meeting.util

import android.app.Activity
import android.content.Intent

import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.meeting.controller.AgendaActivity
import im.actor.core.modules.meeting.controller.MeetingComposeSelectAttendeesActivity
import im.actor.core.modules.meeting.controller.MeetingItemActivity
import im.actor.core.modules.meeting.controller.RouterActivity

import java.util.ArrayList

class MeetingIntents: EntityIntents() {

  companion object {
    private fun route(
      peer: Peer,
      activity: Activity,
      fragmentId: Int
    ): Intent {
      val intent = createIntent(activity, RouterActivity::class.java)
      intent.putExtra("chat_peer", peer.uniqueId)
      intent.putExtra("FRAGMENT_ID", fragmentId)
      return intent
    }

    private fun route(
      activity: Activity,
      fragmentId: Int
    ): Intent {
      val intent = createIntent(activity, RouterActivity::class.java)
      intent.putExtra("FRAGMENT_ID", fragmentId)
      return intent
    }

    fun openMeetingDetail(activity: Activity, meetingId: Long): Intent {
      val intent = createIntent(activity, MeetingItemActivity::class.java)
      intent.putExtra("PARAM_2", meetingId)
      intent.putExtra("parent_id", meetingId)
      return intent
    }

    fun openMeetingDetailAndScroll(
      activity: Activity,
      meetingId: Long,
      messageId: Long,
    ): Intent {
      // Reuses the detail intent, so the scroll target is sent along with both meeting ID extras.
      val intent: Intent = openMeetingDetail(activity, meetingId)
      intent.putExtra("message_id_to_scroll", messageId)
      return intent
    }

    fun openAgendaDetail(
      activity: Activity,
      meetingId: Long,
      agendaId: Long
    ): Intent {
      val intent = createIntent(activity, AgendaActivity::class.java)
      intent.putExtra("PARAM_2", meetingId)
      intent.putExtra("PARAM_3", agendaId)
      return intent
    }

    fun openDecisionFragment(
      peer: Peer,
      activity: Activity,
      meetingId: Long,
      agendaId: Long,
      decisionId: Long
    ): Intent {
      // The order differs from openAgendaDetail: here PARAM_2 is the agenda and PARAM_4 is the
      // meeting.
      return route(peer, activity, MeetingConstants.FRAG_DECISION)
        .putExtra("PARAM_2", agendaId)
        .putExtra("PARAM_3", decisionId)
        .putExtra("PARAM_4", meetingId)
    }

    fun openSettingsTags(activity: Activity): Intent {
      return route(activity, MeetingConstants.FRAG_MEETING_SETTINGS_TAGS)
    }

    /**
     * The default tagId of 0 is still written to PARAM_1, so the receiver always finds the extra.
     */
    fun openSettingsAddTag(activity: Activity, tagId: Long = 0): Intent {
      return route(activity, MeetingConstants.FRAG_MEETING_SETTINGS_TAGS_ADD)
        .putExtra("PARAM_1", tagId)
    }

    fun newMeeting(peer: Peer, activity: Activity): Intent {
      return route(peer, activity, MeetingConstants.FRAG_MEETING_CREATE)
    }

    fun openComposeSelectAttendees(activity: Activity, userSelection: ArrayList<Int> ): Intent {
      val intent = createIntent(activity, MeetingComposeSelectAttendeesActivity::class.java)
      // Here PARAM_1 holds an Integer list, not a Long as in openSettingsAddTag.
      intent.putIntegerArrayListExtra("PARAM_1", userSelection)
      return intent
    }

    fun newAgenda(peer: Peer, activity: Activity): Intent {
      return route(peer, activity, MeetingConstants.FRAG_AGENDA_CREATE)
    }
  }
}
