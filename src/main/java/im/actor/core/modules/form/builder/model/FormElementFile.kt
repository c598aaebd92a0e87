/*
 * File upload form element whose limits live as strings in ext entries under keys matching the
 * property names; createInstance, exposed statically to Java, returns an instance set to type 13.
 */
package im.actor.core.modules.form.builder.model

import im.actor.core.util.StringUtil

class FormElementFile : BaseFormElement<FormElementFile>(), BaseElementDocument {

    override var maxFileCount: Int?
        get() = getExt("maxFileCount")
            .takeIf {
                // Values StringUtil.isEmptyBlankOrNull accepts, and the literal text "null", read
                // as unset; other non-numeric text makes toInt throw.
                !StringUtil.isEmptyBlankOrNull(it) && it != "null"
            }?.toInt()
        set(value) {
            // also returns the non-null value, so removeExt runs only when null is assigned,
            // clearing the key.
            value?.also {
                addExt("maxFileCount", it.toString())
            } ?: removeExt("maxFileCount")
        }

    override var fileSizeLimit: Int?
        get() = getExt("fileSizeLimit")
            .takeIf {
                !StringUtil.isEmptyBlankOrNull(it) && it != "null"
            }?.toInt()
        set(value) {
            value?.also {
                addExt("fileSizeLimit", it.toString())
            } ?: removeExt("fileSizeLimit")
        }

    override var allowedTypes: String?
        get() = getExt("allowedTypes")
            .takeIf {
                !StringUtil.isEmptyBlankOrNull(it) && it != "null"
            }
        set(value) {
            value?.also {
                addExt("allowedTypes", it)
            } ?: removeExt("allowedTypes")
        }

    companion object {
        @JvmStatic
        fun createInstance(): FormElementFile {
            val formElement = FormElementFile()
            formElement.setType(13)
            return formElement
        }
    }
}
