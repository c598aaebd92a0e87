/*
 * Numeric fragment IDs, which MeetingIntents passes under the FRAGMENT_ID extra to pick a screen,
 * plus the key for an auto-open meeting ID extra.
 */
package im.actor.core.modules.meeting.util

import im.actor.core.modules.common.util.EntityConstants

class MeetingConstants: EntityConstants() {

  companion object {
    const val FRAG_AGENDA_CREATE = 103
    const val FRAG_MEETING_CREATE = 102

    const val FRAG_MEETING_SETTINGS_TAGS = 203
    const val FRAG_MEETING_SETTINGS_TAGS_ADD = 204

    const val FRAG_MEETING_ATTENDEES = 202
    const val FRAG_DECISION = 104
    const val AUTO_OPEN_MEETING_ID = "AUTO_OPEN_MEETING_ID"
  }
}
