/*
 * Ask message pairing a peer with a top message and an int counter; replies carry Void, so the
 * caller can only await completion.
 */
package im.actor.core.modules.messaging.dialogs.entity;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.actors.messages.Void;

public class MessageUnarchived implements AskMessage<Void> {
    private Peer peer;
    private Message topMessage;
    private int counter;

    /**
     * Nothing is checked here, so whatever values the sender supplies, including null ones, reach
     * the handler unchanged.
     */
    public MessageUnarchived(Peer peer, Message topMessage, int counter) {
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
