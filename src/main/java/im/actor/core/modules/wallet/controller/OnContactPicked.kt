/*
 * Callback through which a picker hands back the chosen contact.
 */
package im.actor.core.modules.wallet.controller

import im.actor.core.entity.Contact

interface OnContactPicked {
    fun onPicked(contact: Contact)
}
