/*
 * Fetches the initial draft, stores it and fills the form from its data; a null result finishes
 * the activity instead.
 */
package im.actor.core.modules.form.controller

class EntryPagesEditorFragmentLoadDraft(private val fragment: EntryPagesEditorFragment) {

    suspend operator fun invoke() {
        fragment.module.getDraft(fragment.peer, fragment.initialDraftId)?.let {
            fragment.draftModel = it
            fragment.initFormData(it.data)
            // Makes the let result non-null, so only a missing draft reaches the elvis and
            // finishes the activity.
            Unit
        } ?: fragment.finishActivity()
    }
}
