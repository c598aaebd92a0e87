/*
 * Photo form element combining the same ext-backed file count, size and type limits as the file
 * element with a gallery flag kept in a plain field. Both JSON serializers extend the base output,
 * adding the flag only when a schema is requested; createInstance returns an instance set to type
 * 14.
 */
package im.actor.core.modules.form.builder.model

import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject

class FormElementPhoto : BaseFormElement<FormElementPhoto>(), BaseElementDocument {

    /**
     * Not stored in ext, so it reaches JSON only through the two overrides below.
     */
    private var canChooseFromGallery = false

    companion object {

        @JvmStatic
        fun createInstance(): FormElementPhoto {
            val formElement = FormElementPhoto()
            formElement.setType(14)
            return formElement
        }
    }

    @Throws(JSONException::class)
    override fun toJson(includeSchema: Boolean): JSONObject = super.toJson(includeSchema).apply {
        // A false flag is omitted rather than written as false, and output without schema never
        // carries it.
        if (includeSchema && canChooseFromGallery) {
            put("canChooseFromGallery", true)
        }
    }

    @Throws(JsonSyntaxException::class)
    override fun toGsonJson(includeSchema: Boolean): JsonObject = super.toGsonJson(includeSchema).apply {
        if (includeSchema && canChooseFromGallery) {
            addProperty("canChooseFromGallery", true)
        }
    }


    fun canChooseFromGallery() = canChooseFromGallery

    /**
     * Returns this so the setter can be chained after createInstance.
     */
    fun setCanChooseFromGallery(canChooseFromGallery: Boolean): FormElementPhoto {
        this.canChooseFromGallery = canChooseFromGallery
        return this
    }

    override var maxFileCount: Int?
        get() = getExt("maxFileCount")
            .takeIf {
                // Missing, blank or literal "null" text reads as null; setters given null remove
                // the key instead of storing it.
                !StringUtil.isEmptyBlankOrNull(it) && it != "null"
            }?.toInt()
        set(value) {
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
}
