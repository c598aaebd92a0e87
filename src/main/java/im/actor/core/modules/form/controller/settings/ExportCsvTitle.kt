/*
 * Function object that maps a form element to its title text.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement

class ExportCsvTitle : (BaseFormElement<*>) -> CharSequence {
    override fun invoke(element: BaseFormElement<*>): CharSequence = element.title
}
