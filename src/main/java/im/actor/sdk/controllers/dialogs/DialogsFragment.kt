/*
 * Forwards taps and long presses on dialogs in the share list to the parent fragment, if it
 * implements DialogsFragmentDelegate, passing only the dialog's peer.
 */
package im.actor.sdk.controllers.dialogs

import im.actor.core.entity.Dialog

class DialogsFragment : BaseDialogFragment(DialogsSource.Share) {

    override fun onItemClick(item: Dialog) {
        val frag = parentFragment
        if (frag is DialogsFragmentDelegate) {
            frag.onPeerClicked(item.peer)
        }

    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        val frag = parentFragment
        // With no delegate parent, the long press is reported as not handled.
        return if (frag is DialogsFragmentDelegate) {
            frag.onPeerLongClicked(dialog.peer)
        } else {
            false
        }

    }
}
