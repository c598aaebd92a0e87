/*
 * Handles sequence updates through process. The methods for own sends, send errors and loaded
 * history are called directly, and all of them are synchronized so their store-then-post steps do
 * not interleave. Most updates find the message by rid with findEngine, store a changed copy, and
 * post an event about it to the peer's conductor processors. A new incoming message first waits
 * for its sender (and private peer) to be loaded, then is stored by onIncoming under the lock
 * again.
 */
package im.actor.core.modules.messaging.router;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.actor.core.api.updates.UpdateChatDelete;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchived;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateMessageRead;
import im.actor.core.api.updates.UpdateMessageSent;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.api.updates.UpdateMessageExtChanged;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

/**
 * The messages router: applies message updates of the sequence and the user's own sends to the
 * conversation engines and the dialog list, one at a time, and tells every conductor processor
 * what happened to which message.
 */
public class RouterActor implements SequenceProcessor {

    private final ModuleContext context;
    private final MessagesModule module;

    public RouterActor(ModuleContext context, MessagesModule module) {
        this.context = context;
        this.module = module;
    }

    @Override
    public synchronized Promise<Void> process(Update update) {
        if (update instanceof UpdateMessage) {
            UpdateMessage u = (UpdateMessage) update;
            Peer peer = MessagesModule.peer(u.getPeer());
            // Both a missing parent id and 0 mean a top-level message. Null routes it to the
            // conversation engine instead of the threads engine.
            Long parentId = u.getParentId() != null && u.getParentId() != 0 ? u.getParentId() : null;
            Message m = new Message(u.getRid(), u.getDate(), u.getDate(), u.getSenderUid(), MessageState.SENT,
                    quote(u.getQuote()), null, AbsContent.fromMessage(u.getMessage()), parentId, u.getExt(), null,
                    u.getSenderUid() == context.getAuthModule().myUid(), false);
            // A member not known yet (a first message) is loaded first: the dialog takes its name.
            return context.getUsersModule().loadMissing(Arrays.asList(u.getSenderUid(),
                    peer.getPeerType() == PeerType.PRIVATE ? peer.getPeerId() : 0)).fallback(e -> Promise.success(Void.INSTANCE))
                    .map(v -> {
                        // The map callback runs after process has returned and released the lock,
                        // so the lock is taken again here.
                        synchronized (this) {
                            onIncoming(peer, m);
                        }
                        return Void.INSTANCE;
                    });
        } else if (update instanceof UpdateMessageSent) {
            UpdateMessageSent u = (UpdateMessageSent) update;
            Peer peer = MessagesModule.peer(u.getPeer());
            ListEngine<Message> engine = module.findEngine(peer, u.getRid());
            Message m = engine != null ? engine.getValue(u.getRid()) : null;
            if (m != null) {
                // The server's date replaces the local one through changeAllDate, together with
                // the state change to SENT.
                m = m.changeState(MessageState.SENT).changeAllDate(u.getDate());
                engine.addOrUpdateItem(m);
                // Thread replies do not touch the dialog list. A top-level message updates its
                // dialog without counting as unread.
                if (m.getParentId() == null) {
                    module.updateDialog(peer, m, false);
                }
                context.getConductor().post(peer, new ConductorMessageSent(m));
            }
        } else if (update instanceof UpdateMessageContentChanged) {
            UpdateMessageContentChanged u = (UpdateMessageContentChanged) update;
            Peer peer = MessagesModule.peer(u.getPeer());
            ListEngine<Message> engine = module.findEngine(peer, u.getRid());
            Message m = engine != null ? engine.getValue(u.getRid()) : null;
            if (m != null) {
                // The edit time is taken from the local clock.
                m = m.changeContent(AbsContent.fromMessage(u.getMessage()), System.currentTimeMillis());
                engine.addOrUpdateItem(m);
                context.getConductor().post(peer, new ConductorMessageChange(m));
            }
        } else if (update instanceof UpdateReactionsUpdate) {
            UpdateReactionsUpdate u = (UpdateReactionsUpdate) update;
            Peer peer = MessagesModule.peer(u.getPeer());
            ListEngine<Message> engine = module.findEngine(peer, u.getRid());
            Message m = engine != null ? engine.getValue(u.getRid()) : null;
            if (m != null) {
                // Reactions and ext changes are stored without posting any conductor event.
                engine.addOrUpdateItem(m.changeReactions(u.getReactions()));
            }
        } else if (update instanceof UpdateMessageExtChanged) {
            UpdateMessageExtChanged u = (UpdateMessageExtChanged) update;
            ListEngine<Message> engine = module.findEngine(MessagesModule.peer(u.getPeer()), u.getRid());
            Message m = engine != null ? engine.getValue(u.getRid()) : null;
            if (m != null) {
                engine.addOrUpdateItem(m.changeExt(u.getExt()));
            }
        } else if (update instanceof UpdateMessageDelete) {
            UpdateMessageDelete u = (UpdateMessageDelete) update;
            module.removeMessages(MessagesModule.peer(u.getPeer()), u.getRids());
        } else if (update instanceof UpdateMessageArchived) {
            UpdateMessageArchived u = (UpdateMessageArchived) update;
            Peer peer = MessagesModule.peer(u.getPeer());
            ListEngine<Message> engine = module.findEngine(peer, u.getRid());
            Message m = engine != null ? engine.getValue(u.getRid()) : null;
            if (m != null) {
                engine.addOrUpdateItem(m.changeArchived(u.isArchived()));
            }
            // The archive event is posted with a one-rid list even when the message is not stored
            // locally.
            List<Long> rids = new ArrayList<>();
            rids.add(u.getRid());
            context.getConductor().post(peer, u.isArchived() ? new ConductorMessageArchive(rids)
                    : new ConductorMessageUnarchive(rids));
        } else if (update instanceof UpdateMessageRead) {
            UpdateMessageRead u = (UpdateMessageRead) update;
            // Only this user's own reads move the read mark.
            if (u.getUid() == context.getAuthModule().myUid()) {
                module.markRead(MessagesModule.peer(u.getPeer()), u.getDate());
            }
        } else if (update instanceof UpdateChatDelete) {
            Peer peer = MessagesModule.peer(((UpdateChatDelete) update).getPeer());
            module.getConversationEngine(peer).clear();
            // Dialogs are keyed by the peer's unique id.
            module.getDialogsEngine().removeItem(peer.getUniqueId());
            context.getConductor().post(peer, new ConductorDialogDelete());
        } else {
            return null;
        }
        return Promise.success(Void.INSTANCE);
    }

    /**
     * The quoted message sent along with a message, or null when none (or unreadable).
     */
    public static MessageQuote quote(byte[] bytes) {
        // Missing or unreadable quote bytes give null, so a bad quote does not stop the message
        // from being stored.
        try {
            return bytes != null ? MessageQuote.fromBytes(bytes) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A message of another member (or of this user on another device): stored, counted as unread
     * and notified unless the conversation is open, and handed on.
     */
    private void onIncoming(Peer peer, Message m) {
        ListEngine<Message> engine = m.getParentId() != null
                ? module.getThreadsEngine(peer) : module.getConversationEngine(peer);
        // A rid already stored is dropped with no events. For example, a message this user sent
        // and stored through onOutgoing is not added twice when the server echoes it.
        if (engine.getValue(m.getRid()) != null) {
            return;
        }
        engine.addOrUpdateItem(m);
        if (m.getParentId() == null) {
            // Counts as unread only when another member sent it and the conversation is not open.
            module.updateDialog(peer, m, m.getSenderId() != context.getAuthModule().myUid()
                    && !module.isConversationOpen(peer));
            module.notifyIncoming(peer, m);
        }
        context.getConductor().post(peer, new ConductorMessageReceive(m));
        // When the configuration has no sign-on bot id, the check is skipped.
        Integer ssoBot = context.getConfiguration().getSsoBotId();
        if (ssoBot != null && peer.equals(Peer.user(ssoBot)) && m.getContent() instanceof JsonContent) {
            // The single sign-on bot answers {"dataType":"auth","data":{"url":...,"token":...}}.
            try {
                JSONObject json = new JSONObject(((JsonContent) m.getContent()).getRawJson());
                JSONObject data = json.optJSONObject("data");
                if ("auth".equals(json.optString("dataType")) && data != null) {
                    context.getConductor().post(peer, new ConductorSSOMessageReceive(data.optString("url"),
                            data.optString("token")));
                }
            } catch (JSONException e) {
                // Not a sign-on answer.
            }
        }
    }

    /**
     * The user's own message, stored as pending before the server has it.
     */
    public synchronized void onOutgoing(Peer peer, Message m) {
        ListEngine<Message> engine = m.getParentId() != null
                ? module.getThreadsEngine(peer) : module.getConversationEngine(peer);
        // Unlike onIncoming, there is no duplicate check: a stored message with the same rid is
        // replaced.
        engine.addOrUpdateItem(m);
        if (m.getParentId() == null) {
            module.updateDialog(peer, m, false);
        }
        context.getConductor().post(peer, new ConductorMessageSend(m));
    }

    public synchronized void onOutgoingError(Peer peer, long rid) {
        ListEngine<Message> engine = module.findEngine(peer, rid);
        Message m = engine != null ? engine.getValue(rid) : null;
        // Only a message still pending is changed. One the server already confirmed as SENT keeps
        // its state.
        if (m != null && m.getMessageState() == MessageState.PENDING) {
            m = m.changeState(MessageState.ERROR);
            engine.addOrUpdateItem(m);
            context.getConductor().post(peer, new ConductorMessageError(m));
        }
    }

    /**
     * Messages of a loaded history page, stored and handed on as loaded.
     */
    public synchronized void onLoaded(Peer peer, List<Message> messages) {
        // Each page message overwrites any stored copy. No dialog update or notification is made,
        // and one load event is posted per message.
        for (Message m : messages) {
            ListEngine<Message> engine = m.getParentId() != null
                    ? module.getThreadsEngine(peer) : module.getConversationEngine(peer);
            engine.addOrUpdateItem(m);
            context.getConductor().post(peer, new ConductorMessageLoad(m));
        }
    }

    public static class ConductorMessageLoad extends MessageEvent {
        public ConductorMessageLoad(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageReceive extends MessageEvent {
        public ConductorMessageReceive(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageSend extends MessageEvent {
        public ConductorMessageSend(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageSent extends MessageEvent {
        public ConductorMessageSent(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageError extends MessageEvent {
        public ConductorMessageError(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageChange extends MessageEvent {
        public ConductorMessageChange(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageDelete extends RidsEvent {
        public ConductorMessageDelete(List<Long> rids) {
            super(rids);
        }
    }

    public static class ConductorMessageArchive extends RidsEvent {
        public ConductorMessageArchive(List<Long> rids) {
            super(rids);
        }
    }

    public static class ConductorMessageUnarchive extends RidsEvent {
        public ConductorMessageUnarchive(List<Long> rids) {
            super(rids);
        }
    }

    /**
     * Carries nothing; the deleted peer is given with the post.
     */
    public static class ConductorDialogDelete {
    }

    /**
     * A sign-in link the single sign-on bot sent: the page it is for and the token it carries.
     */
    public static class ConductorSSOMessageReceive {
        /**
         * Filled from the bot's data object by optString, so a missing key does not raise an
         * exception.
         */
        private final String url;
        private final String token;

        public ConductorSSOMessageReceive(String url, String token) {
            this.url = url;
            this.token = token;
        }

        public String getUrl() {
            return url;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Carries the message as stored after the change that caused the event.
     */
    public abstract static class MessageEvent {
        private final Message message;

        MessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * Carries the rids the event applies to; the archive update posts a one-element list.
     */
    public abstract static class RidsEvent {
        private final List<Long> rids;

        RidsEvent(List<Long> rids) {
            this.rids = rids;
        }

        public List<Long> getRids() {
            return rids;
        }
    }
}
