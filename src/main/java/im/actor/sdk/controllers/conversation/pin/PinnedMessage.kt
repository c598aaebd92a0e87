/*
 * An ExtModel that holds a pinned message's rid and date, both fixed at construction.
 */
package im.actor.sdk.controllers.conversation.pin

import im.actor.core.modules.common.ExtModel

class PinnedMessage : ExtModel {

    val rid: Long
    val date: Long

    constructor(rid: Long, date: Long) {
        this.rid = rid
        this.date = date
    }
}
