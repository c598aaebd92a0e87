/*
 * Immutable pair of display text and the MessageQuote it refers to, both fixed at construction and
 * read back through getters.
 */
package im.actor.sdk.controllers.conversation.quote;

import im.actor.core.entity.MessageQuote;

public class Quote {
    private String text;
    private MessageQuote ref;

    public Quote(String text, MessageQuote ref) {
        this.text = text;
        this.ref = ref;
    }

    public String getText() {
        return text;
    }

    public MessageQuote getRef() {
        return ref;
    }
}
