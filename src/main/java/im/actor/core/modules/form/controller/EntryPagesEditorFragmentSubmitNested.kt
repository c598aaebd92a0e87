/*
 * Holds a list of form elements and hands it to the fragment's submit on every invocation.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

class EntryPagesEditorFragmentSubmitNested(private val fragment: EntryPagesEditorFragment, private val dataElements: List<BaseFormElement<*>>) {

    operator fun invoke() {
        fragment.submit(dataElements)
    }
}
