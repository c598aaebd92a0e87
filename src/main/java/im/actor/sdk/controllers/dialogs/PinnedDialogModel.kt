/*
 * Identifies a pinned dialog by its peer unique id within a parent filter, with a mutable sort key
 * for ordering.
 */
package im.actor.sdk.controllers.dialogs

import im.actor.core.modules.common.ExtModel

class PinnedDialogModel(
    val peerUniqueId: Long,
    var sortKey: Long,
    val parentFilterId: Long
) : ExtModel {
    override fun equals(other: Any?): Boolean {
        if (other is PinnedDialogModel) {
            if (other === this) {
                return true
            }
            // sortKey is left out of equals and hashCode, so re-sorting a pinned entry does not
            // change its identity in sets or maps.
            return other.peerUniqueId == peerUniqueId && other.parentFilterId == parentFilterId
        }
        return false
    }

    override fun hashCode(): Int {
        var result = peerUniqueId.hashCode()
        result = 31 * result + parentFilterId.hashCode()
        return result
    }
}
