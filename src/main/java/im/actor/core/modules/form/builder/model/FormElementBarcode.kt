/*
 * Barcode form element whose createInstance factory returns an instance already set to type 16.
 */
package im.actor.core.modules.form.builder.model

class FormElementBarcode : BaseFormElement<FormElementBarcode>() {

    companion object {

        fun createInstance(): FormElementBarcode {
            val formElement = FormElementBarcode()
            formElement.setType(16)
            return formElement
        }
    }
}
