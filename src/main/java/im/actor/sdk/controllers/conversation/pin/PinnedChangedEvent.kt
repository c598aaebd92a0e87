/*
 * An event-bus event of type "pinned_changed" announcing that the pinned state of one peer
 * changed.
 */
package im.actor.sdk.controllers.conversation.pin

import im.actor.core.entity.Peer
import im.actor.runtime.eventbus.Event

class PinnedChangedEvent(val peer: Peer) : Event() {
    override fun getType(): String {
        return "pinned_changed"
    }
}
