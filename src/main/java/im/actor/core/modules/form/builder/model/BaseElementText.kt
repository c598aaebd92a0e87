/*
 * Declares the autocomplete URL and request headers a text element can carry.
 */
package im.actor.core.modules.form.builder.model

interface BaseElementText {

    var autoCompleteUrl: String?

    var autoCompleteHeaders: HashMap<String, String>?
}
