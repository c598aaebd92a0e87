/*
 * Fetches the entry by entryId, stores it, keeps its data as the old content and fills the form; a
 * null result finishes the activity.
 */
package im.actor.core.modules.form.controller

class EntryPagesEditorFragmentLoadEntry(private val fragment: EntryPagesEditorFragment) {

    suspend operator fun invoke() {
        fragment.module.getEntry(fragment.peer, fragment.entryId)?.let {
            fragment.model = it
            // A null data field is recorded as "[]".
            fragment.oldContentField = fragment.model!!.data ?: "[]"
            fragment.initFormData(it.data)
            Unit
        } ?: fragment.finishActivity()
    }
}
