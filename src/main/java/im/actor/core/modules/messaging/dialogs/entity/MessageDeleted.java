/*
 * Ask message that holds a peer, a top message and a counter, answered with Void so the sender
 * gets only a completion signal.
 */
package im.actor.core.modules.messaging.dialogs.entity;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.actors.messages.Void;

public class MessageDeleted implements AskMessage<Void> {
    private Peer peer;
    private Message topMessage;
    private int counter;

    /**
     * Arguments are kept as passed; a null peer or message is accepted and a zero or negative
     * counter is not rejected.
     */
    public MessageDeleted(Peer peer, Message topMessage, int counter) {
        this.peer = peer;
        this.topMessage = topMessage;
        this.counter = counter;
    }

    public Peer getPeer() {
        return peer;
    }

    public Message getTopMessage() {
        return topMessage;
    }

    public int getCounter() {
        return counter;
    }
}
