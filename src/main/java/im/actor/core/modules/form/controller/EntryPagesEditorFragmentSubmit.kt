/*
 * Holds one list of form elements and passes exactly that list to the fragment's submit each time
 * it is invoked.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

class EntryPagesEditorFragmentSubmit(private val fragment: EntryPagesEditorFragment, private val dataElements: List<BaseFormElement<*>>) {

    operator fun invoke() {
        fragment.submit(dataElements)
    }
}
