/*
 * User picker element, type 18, with an optional maximum user count stored as text under ext key
 * "maxUserCount".
 */
package im.actor.core.modules.form.builder.model

class FormElementUser : BaseFormElement<FormElementUser>() {

    companion object {

        fun createInstance(): FormElementUser {
            val formElement = FormElementUser()
            formElement.setType(18)
            return formElement
        }
    }

    /**
     * Null, empty or literal "null" reads as null; other non-numeric text makes toInt throw.
     */
    fun getMaxUserCount(): Int? =
        getExt("maxUserCount")
            .takeIf { !it.isNullOrEmpty() && it != "null" }
            ?.toInt()

    fun setMaxUserCount(maxUserCount: Int?) {
        maxUserCount?.also {
            addExt("maxUserCount", it.toString())
        } ?: removeExt("maxUserCount")
    }
}
