/*
 * Upload settings for document-like elements; allowedTypesList splits allowedTypes on commas,
 * strips spaces and drops blanks, so " jpg, png ,," gives [jpg, png], and null gives an empty
 * list.
 */
package im.actor.core.modules.form.builder.model

interface BaseElementDocument {

    var maxFileCount: Int?

    var fileSizeLimit: Int?

    var allowedTypes: String?

    val allowedTypesList: List<String>
        get() = allowedTypes?.split(",")?.map { it.replace(" ", "") }?.filter { it.isNotBlank() } ?: mutableListOf()
}
