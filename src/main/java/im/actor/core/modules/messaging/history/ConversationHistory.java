/*
 * Wraps a per-peer history actor behind plain method calls. The constructor creates the actor and
 * sets it as the destination, so every later call goes to that actor. Most methods send a message
 * and return at once without waiting. Reset and clear use ask instead, returning a promise that
 * completes when the actor replies.
 */
package im.actor.core.modules.messaging.history;

import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.actors.ActorInterface;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.List;

public class ConversationHistory extends ActorInterface {
    public ConversationHistory(final Peer peer, final ModuleContext context) {
        // The actor name joins "history/" with the peer's string form, giving a distinct name per
        // peer, and the factory lambda builds the actor from the same peer and context.
        setDest(ActorSystem.system().actorOf("history/" + peer, () -> new ConversationHistoryActor(peer, context)));
    }

    public void start() {
        send(new ConversationHistoryActor.Start());
    }

    public void loadMore(final boolean justArchive, final List<Long> parentIds, final
    List<String> notDataTypes, final boolean loadChildren, final List<Long> randomIds, final int conductorId) {
        send(new ConversationHistoryActor.LoadMore(justArchive, parentIds, notDataTypes,
                loadChildren, randomIds, conductorId));
    }

    public void loadCollectionData(int type) {
        send(new ConversationHistoryActor.LoadCollectionData(type));
    }

    public void loadSpecificMessage(
            final long messageRid,
            final long messageDate) {
        send(new ConversationHistoryActor.LoadSpecificMessage(messageRid, messageDate));
    }

    public void loadUntilSpecificMessage(
            final long messageRid,
            final long messageDate) {
        send(new ConversationHistoryActor.LoadUntilSpecificMessage(messageRid, messageDate));
    }

    public void cancelUntilSpecificMessage() {
        send(new ConversationHistoryActor.LoadUntilSpecificCancel());
    }

    public void cancel() {
        send(new ConversationHistoryActor.Cancel());
    }

    /**
     * Unlike the send-based calls, this waits for the actor's reply, so callers can chain work
     * after the reset finishes.
     */
    public Promise<Void> reset() {
        return ask(new ConversationHistoryActor.Reset());
    }

    public Promise<Void> clear() {
        return ask(new ConversationHistoryActor.Clear());
    }
}
