/*
 * Models a video upload form element whose limits (maximum file count, file size, allowed types
 * and duration) are stored as strings in the element's ext map through getExt, addExt and
 * removeExt rather than in fields. Only the gallery flag is a plain field, and both JSON
 * serializers write it out only when the schema is included. createInstance builds an element with
 * its type already set.
 */
package im.actor.core.modules.form.builder.model

import com.google.gson.JsonObject
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject

class FormElementVideo : BaseFormElement<FormElementVideo>(), BaseElementDocument {

    private var canChooseFromGallery = false

    /**
     * A blank value or the literal text "null" reads back as no limit, and any other stored text
     * must parse as an Int or toInt throws. Setting null deletes the key rather than storing
     * "null".
     */
    override var maxFileCount: Int?
        get() {
            val maxFiles = getExt("maxFileCount")
            return if (StringUtil.isEmptyBlankOrNull(maxFiles) || maxFiles == "null") {
                null
            } else {
                maxFiles.toInt()
            }
        }
        set(maxFileCount) {
            if (maxFileCount == null) {
                removeExt("maxFileCount")
            } else {
                addExt("maxFileCount", maxFileCount.toString())
            }
        }

    /**
     * Uses the same encoding as maxFileCount: setting 5000 stores "5000" and reading returns 5000,
     * while a missing key reads back as null.
     */
    override var fileSizeLimit: Int?
        get() {
            val fileSize = getExt("fileSizeLimit")
            return if (StringUtil.isEmptyBlankOrNull(fileSize) || fileSize == "null") {
                null
            } else {
                fileSize.toInt()
            }
        }
        set(fileSizeLimit) {
            if (fileSizeLimit == null) {
                removeExt("fileSizeLimit")
            } else {
                addExt("fileSizeLimit", fileSizeLimit.toString())
            }
        }

    /**
     * Returns the raw stored string, with blank or "null" collapsed to null so callers can test
     * for absence with a plain null check.
     */
    override var allowedTypes: String?
        get() {
            val allowedTypes = getExt("allowedTypes")
            return if (StringUtil.isEmptyBlankOrNull(allowedTypes)
                || allowedTypes == "null"
            ) {
                null
            } else {
                allowedTypes
            }
        }
        set(allowedTypes) {
            if (allowedTypes == null) {
                removeExt("allowedTypes")
            } else {
                addExt("allowedTypes", allowedTypes)
            }
        }

    /**
     * The flag is added only when it is true and the schema is requested, so a false value leaves
     * the key absent rather than writing false.
     */
    @Throws(JSONException::class)
    override fun toJson(includeSchema: Boolean): JSONObject {
        val res = super.toJson(includeSchema)
        if (includeSchema) {
            if (canChooseFromGallery) {
                res.put("canChooseFromGallery", true)
            }
        }
        return res
    }

    override fun toGsonJson(includeSchema: Boolean): JsonObject {
        val res = super.toGsonJson(includeSchema)
        if (includeSchema) {
            if (canChooseFromGallery) {
                res.addProperty("canChooseFromGallery", true)
            }
        }
        return res
    }

    fun canChooseFromGallery(): Boolean {
        return canChooseFromGallery
    }

    /**
     * Returns this so the call can be chained after createInstance.
     */
    fun setCanChooseFromGallery(canChooseFromGallery: Boolean): FormElementVideo {
        this.canChooseFromGallery = canChooseFromGallery
        return this
    }

    override val allowedTypesList: List<String>
        get() = super<BaseElementDocument>.allowedTypesList

    var durationLimit: Int?
    get() {
        val duration = getExt("durationLimit")
        return if (duration.isNullOrEmpty() || duration == "null") {
            null
        } else {
            duration.toInt()
        }
    }
    set(value) {
        if(value == null) {
            removeExt("durationLimit")
        } else {
            addExt("durationLimit", value.toString())
        }
    }

    companion object {
        @JvmStatic
        fun createInstance(): FormElementVideo {
            val formElement = FormElementVideo()
            // 17 is the video element type
            formElement.setType(17)
            return formElement
        }
    }
}
