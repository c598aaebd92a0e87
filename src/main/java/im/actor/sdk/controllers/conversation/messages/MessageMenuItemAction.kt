/*
 * Actions a message menu can offer, with set and unset states kept as separate entries.
 */
package im.actor.sdk.controllers.conversation.messages

enum class MessageMenuItemAction {
    FORWARD,
    REPLY,
    EDIT,
    LIKE,
    DISLIKE,
    QUESTION_SET,
    QUESTION_UNSET,
    ANSWER_SET,
    ANSWER_UNSET,
    COLOR,
    COPY,
    DELETE,
    REPORT,
    SAVE,
    SHARE,
    PIN,
    UNPIN,
    BLOCK
}
