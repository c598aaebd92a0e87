package im.actor.core.modules.presence;

import java.util.ArrayList;
import java.util.HashMap;

import im.actor.core.api.rpc.RequestTyping;
import im.actor.core.api.updates.UpdateTyping;
import im.actor.core.entity.Peer;
import im.actor.core.modules.Modules;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.mvvm.ValueModel;

/**
 * Typing in conversations. The user's own typing is told to the other members of the conversation
 * (said again while the user goes on typing, at most every RESEND_DELAY), and so is its stop. The
 * typing of others goes into the conversation's typing view model, where a member stays until a
 * stop, or until TYPING_TIMEOUT passes with no word from them.
 */
public class TypingActor extends Actor {

    private static final long RESEND_DELAY = 3000;
    private static final long TYPING_TIMEOUT = 5000;

    /** The typing actor of this messenger (one per messenger's storage scope). */
    public static ActorRef get(Modules modules) {
        return ActorSystem.system().actorOf("actor/presence/typing/" + modules.getConfiguration().getStorageScope(),
                () -> new TypingActor(modules));
    }

    private final Modules modules;
    private final HashMap<Long, Long> lastSent = new HashMap<>();
    private final HashMap<String, Timeout> timeouts = new HashMap<>();

    public TypingActor(Modules modules) {
        this.modules = modules;
    }

    private void onOwnTyping(Peer peer, boolean isTyping) {
        long now = System.currentTimeMillis();
        Long last = lastSent.get(peer.getUniqueId());
        if (isTyping ? last != null && now - last < RESEND_DELAY : last == null) {
            return;
        }
        if (isTyping) {
            lastSent.put(peer.getUniqueId(), now);
        } else {
            lastSent.remove(peer.getUniqueId());
        }
        if (modules.getAuthModule().isLoggedIn()) {
            modules.getPresenceModule().api(new RequestTyping(MessagesModule.apiPeer(peer), isTyping));
        }
    }

    private void onTyping(Peer peer, int uid, boolean isTyping) {
        // only the timeout of the last word counts
        String key = peer.getUniqueId() + "/" + uid;
        timeouts.remove(key);
        if (isTyping) {
            Timeout timeout = new Timeout(peer, uid);
            timeouts.put(key, timeout);
            schedule(timeout, TYPING_TIMEOUT);
        }
        ValueModel<ArrayList<Integer>> typing = modules.getPresenceModule().getTyping(peer);
        ArrayList<Integer> uids = new ArrayList<>(typing.get());
        uids.remove((Integer) uid);
        if (isTyping) {
            uids.add(uid);
        }
        typing.change(uids);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof OwnTyping) {
            onOwnTyping(((OwnTyping) message).peer, ((OwnTyping) message).isTyping);
        } else if (message instanceof UpdateTyping) {
            UpdateTyping u = (UpdateTyping) message;
            onTyping(MessagesModule.peer(u.getPeer()), u.getUid(), u.isTyping());
        } else if (message instanceof Timeout) {
            Timeout t = (Timeout) message;
            if (timeouts.get(t.peer.getUniqueId() + "/" + t.uid) == t) {
                onTyping(t.peer, t.uid, false);
            }
        } else {
            super.onReceive(message);
        }
    }

    public static class OwnTyping {

        private final Peer peer;
        private final boolean isTyping;

        public OwnTyping(Peer peer, boolean isTyping) {
            this.peer = peer;
            this.isTyping = isTyping;
        }
    }

    private static class Timeout {

        private final Peer peer;
        private final int uid;

        Timeout(Peer peer, int uid) {
            this.peer = peer;
            this.uid = uid;
        }
    }
}
