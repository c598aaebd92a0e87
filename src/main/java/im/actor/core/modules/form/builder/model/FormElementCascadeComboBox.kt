/*
 * Cascade combo box form element whose createInstance factory returns an instance already set to
 * type 22.
 */
package im.actor.core.modules.form.builder.model

class FormElementCascadeComboBox : BaseFormElement<FormElementCascadeComboBox>() {

    companion object {

        fun createInstance(): FormElementCascadeComboBox {
            val formElement = FormElementCascadeComboBox()
            formElement.setType(22)
            return formElement
        }
    }

}
