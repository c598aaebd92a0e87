/*
 * Starts the dialog activity for the fragment's peer, passing false to Intents.openDialog.
 */
package im.actor.core.modules.form.controller

import im.actor.sdk.controllers.Intents

class EntryPagesEditorFragmentOpenDialog(private val fragment: EntryPagesEditorFragment) {

    operator fun invoke() {
        fragment.requireActivity().startActivity(Intents.openDialog(fragment.peer, false, fragment.requireActivity()))
    }
}
