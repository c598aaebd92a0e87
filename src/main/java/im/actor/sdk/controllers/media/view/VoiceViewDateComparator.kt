/*
 * Orders messages by ascending date, so earlier messages sort first.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message

class VoiceViewDateComparator : Comparator<Message> {
    override fun compare(o1: Message, o2: Message) = compareValues(o1.date, o2.date)
}
