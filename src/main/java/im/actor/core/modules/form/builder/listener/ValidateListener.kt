/*
 * Contract for validating one form element at a list position, finishing asynchronously through
 * the returned Promise.
 */
package im.actor.core.modules.form.builder.listener

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise

interface ValidateListener {
    fun onValidate(formElement: BaseFormElement<*>, position: Int): Promise<Void>
}
