/*
 * Receives taps from calendar rows: meeting and task taps carry peer and randomId, and event taps
 * carry nothing.
 */
package im.actor.core.modules.workspace.controller

import im.actor.core.entity.Peer

interface OnCalendarItemClickListener {
    fun onMeetingClicked(peer: Peer, randomId: Long)
    fun onTaskClicked(peer: Peer, randomId: Long)
    fun onEventClicked()
}
