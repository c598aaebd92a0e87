/*
 * Adds nothing to BaseChatFragment; ChatActivity hosts this concrete subclass.
 */
package im.actor.sdk.controllers.conversation;

public class ChatFragment extends BaseChatFragment {

}
