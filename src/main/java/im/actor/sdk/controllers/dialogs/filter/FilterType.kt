/*
 * Kinds of dialog filter; the custom filter editor creates filters as CUSTOM.
 */
package im.actor.sdk.controllers.dialogs.filter

enum class FilterType {
    ALL, UNREAD, NETWORK, CHAT, GROUP, CHANNEL, PROJECT, MEETING_BOX, WORKGROUP,
    LEDGER, EDUCATION_CHANNEL, TEST_CHANNEL, SURVEY_CHANNEL, FORM, SHOP, FORUM, CUSTOM
}
