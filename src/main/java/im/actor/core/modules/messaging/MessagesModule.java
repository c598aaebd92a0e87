package im.actor.core.modules.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.rpc.RequestArchiveMessage;
import im.actor.core.api.rpc.RequestDeleteChat;
import im.actor.core.api.rpc.RequestDeleteMessage;
import im.actor.core.api.rpc.RequestEditMessageExt;
import im.actor.core.api.rpc.RequestMessageRead;
import im.actor.core.api.rpc.RequestMessageSetReaction;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.DialogBuilder;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.history.ConversationHistory;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.messaging.router.RouterActor;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.util.RandomUtils;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.Zip;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.ThreadPriority;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.generic.threading.GenericImmediateDispatcher;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineDisplayListener;
import im.actor.runtime.storage.ListEngineDisplayLoadCallback;
import im.actor.runtime.threading.ImmediateDispatcher;

/**
 * Messages of every conversation: an engine per peer, one holding its threads' messages and one
 * per parent message for the list its child thread shows, the dialog list, the history loaders,
 * and sending, editing and deleting through the server. Updates from the server go through the
 * router.
 */
public class MessagesModule extends AbsModule {

    private final HashMap<Long, ListEngine<Message>> conversations = new HashMap<>();
    private final HashMap<String, ListEngine<Message>> children = new HashMap<>();
    private final HashMap<Long, ListEngine<Message>> threads = new HashMap<>();
    private final HashMap<Long, ConversationHistory> histories = new HashMap<>();
    private final HashSet<Long> openConversations = new HashSet<>();
    private final HashMap<Long, ArrayList<PendingNotification>> pendingNotifications = new HashMap<>();
    private final ImmediateDispatcher notificationQueue = new GenericImmediateDispatcher("notifications", ThreadPriority.NORMAL);
    private final ListEngine<Dialog> dialogsEngine;
    private final RouterActor router;
    private final ActorRef dialogsHistory;
    // Read state per peer and the sum of unread counts over all of them (the global counter).
    private final MVVMCollection<ConversationState, BaseValueModel<ConversationState>> conversationStates;
    private final ValueModel<Integer> globalCounter;

    public MessagesModule(ModuleContext context) {
        super(context);
        dialogsEngine = Storage.createListEngine(Storage.createList(scope() + "dialogs"), Dialog.CREATOR, null);
        router = new RouterActor(context, this);
        dialogsHistory = ActorSystem.system().actorOf(scope() + "dialogs_history", () -> new DialogsHistoryActor(context));
        conversationStates = new MVVMCollection<ConversationState, BaseValueModel<ConversationState>>(
                Storage.createKeyValue(scope() + "conversation_states"), ConversationState.CREATOR) {
            @Override
            protected BaseValueModel<ConversationState> createNew(ConversationState raw) {
                return new BaseValueModel<ConversationState>(raw) {
                    @Override
                    protected void updateValues(ConversationState rawObj) {
                    }
                };
            }

            @Override
            protected ConversationState createEmpty(long id) {
                return new ConversationState(Peer.fromUniqueId(id), 0, 0, 0);
            }
        };
        int total = 0;
        for (ConversationState state : conversationStates.getEngine().getAll()) {
            total += state.getUnreadCount();
        }
        globalCounter = new ValueModel<>("app.counter", total);
    }

    @Override
    public void run() {
        context().getUpdatesModule().addProcessor(router);
    }

    /**
     * Loads the dialog list from the server (after sign-in and at start).
     */
    public void loadDialogs() {
        dialogsHistory.send(new DialogsHistoryActor.LoadMore());
    }

    private String scope() {
        return context().getConfiguration().getStorageScope();
    }

    public RouterActor getRouter() {
        return router;
    }

    public ListEngine<Dialog> getDialogsEngine() {
        return dialogsEngine;
    }

    public MVVMCollection<ConversationState, BaseValueModel<ConversationState>> getConversationStates() {
        return conversationStates;
    }

    public ValueModel<Integer> getGlobalCounter() {
        return globalCounter;
    }

    /**
     * Keeps the peer's read state and the global counter in step with the dialog's unread count.
     */
    private void updateUnreadState(Peer peer, int unread) {
        ConversationState old = conversationStates.getEngine().getValue(peer.getUniqueId());
        int oldUnread = old != null ? old.getUnreadCount() : 0;
        conversationStates.getEngine().addOrUpdateItem(old != null ? old.changeUnreadCount(unread)
                : new ConversationState(peer, unread, 0, 0));
        if (unread != oldUnread) {
            globalCounter.change(globalCounter.get() + unread - oldUnread);
        }
    }

    public synchronized ListEngine<Message> getConversationEngine(Peer peer) {
        ListEngine<Message> res = conversations.get(peer.getUniqueId());
        if (res == null) {
            ListEngine<Message> thread = getThreadsEngine(peer);
            res = new ListEngine<Message>(Storage.createList(scope() + "chat_" + peer.getUniqueId()), Message.CREATOR, null) {
                // the threads' messages are kept beside the conversation's, by their parent
                @Override
                public void getChildren(long parentId, ListEngineDisplayLoadCallback<Message> callback) {
                    thread.getChildren(parentId, callback);
                }

                // and a thread's message is found by its id as well
                @Override
                public Message getValue(long id) {
                    Message res = super.getValue(id);
                    return res != null ? res : thread.getValue(id);
                }
            };
            conversations.put(peer.getUniqueId(), res);
        }
        return res;
    }

    /**
     * Every child message of the peer's threads, where the router stores them (the conversation's
     * getChildren reads them here); each change reaches the thread's own engine, the list its screen
     * shows, too.
     */
    public synchronized ListEngine<Message> getThreadsEngine(Peer peer) {
        ListEngine<Message> res = threads.get(peer.getUniqueId());
        if (res == null) {
            res = Storage.createListEngine(Storage.createList(scope() + "chat_" + peer.getUniqueId() + "_threads"), Message.CREATOR, null);
            res.addListener(new ListEngineDisplayListener<Message>() {
                @Override
                public void onItemsAdded(List<Message> items) {
                    for (Message m : items) {
                        getConversationChildEngine(peer, m.getParentId()).addOrUpdateItem(m);
                    }
                }

                @Override
                public void onItemsRemoved(long[] ids) {
                    for (long id : ids) {
                        ListEngine<Message> child = findEngine(peer, id);
                        if (child != null) {
                            child.removeItem(id);
                        }
                    }
                }

                @Override
                public void onListClear() {
                }
            });
            threads.put(peer.getUniqueId(), res);
        }
        return res;
    }

    public synchronized ListEngine<Message> getConversationChildEngine(Peer peer, long parentId) {
        String key = peer.getUniqueId() + "_" + parentId;
        ListEngine<Message> res = children.get(key);
        if (res == null) {
            res = Storage.createListEngine(Storage.createList(scope() + "chat_" + key), Message.CREATOR, null);
            children.put(key, res);
        }
        return res;
    }

    /**
     * The engine that holds the message: the conversation's or a child thread's; null if none.
     */
    public synchronized ListEngine<Message> findEngine(Peer peer, long rid) {
        // the threads first: the conversation's getValue finds their messages too
        if (getThreadsEngine(peer).getValue(rid) != null) {
            return getThreadsEngine(peer);
        }
        ListEngine<Message> main = getConversationEngine(peer);
        if (main.getValue(rid) != null) {
            return main;
        }
        String prefix = peer.getUniqueId() + "_";
        for (String key : children.keySet()) {
            if (key.startsWith(prefix) && children.get(key).getValue(rid) != null) {
                return children.get(key);
            }
        }
        return null;
    }

    public synchronized ConversationHistory getHistoryActor(Peer peer) {
        ConversationHistory res = histories.get(peer.getUniqueId());
        if (res == null) {
            res = new ConversationHistory(peer, context());
            histories.put(peer.getUniqueId(), res);
        }
        return res;
    }

    public void loadMoreHistory(Peer peer, boolean justArchive, List<Long> parentIds, List<String> notDataTypes,
                                boolean loadChildren, List<Long> randomIds, int conductorId) {
        getHistoryActor(peer).loadMore(justArchive, parentIds, notDataTypes, loadChildren, randomIds, conductorId);
    }

    // Conversations

    public synchronized boolean isConversationOpen(Peer peer) {
        return openConversations.contains(peer.getUniqueId());
    }

    /**
     * Marks the conversation open and read; with rids, loads those messages the device lacks.
     */
    public void onConversationOpen(Peer peer, List<Long> rids) {
        synchronized (this) {
            openConversations.add(peer.getUniqueId());
        }
        if (rids != null && !rids.isEmpty()) {
            getHistoryActor(peer).loadMore(false, null, null, true, rids, 0);
        } else {
            getHistoryActor(peer).start();
        }
        Message top = getConversationEngine(peer).getHeadValue();
        if (top != null) {
            seen(peer, top.getSortDate());
        }
    }

    public synchronized void onConversationClosed(Peer peer) {
        openConversations.remove(peer.getUniqueId());
    }

    /**
     * Tells the server the conversation is read up to the date and clears the unread count.
     */
    public Promise<Void> seen(Peer peer, long date) {
        markRead(peer, date);
        return api(new RequestMessageRead(apiPeer(peer), date)).map(r -> Void.INSTANCE);
    }

    public synchronized void markRead(Peer peer, long date) {
        Dialog d = dialogsEngine.getValue(peer.getUniqueId());
        if (d != null && d.getUnreadCount() != 0) {
            dialogsEngine.addOrUpdateItem(new DialogBuilder(d).setUnreadCount(0).createDialog());
        }
        updateUnreadState(peer, 0);
        if (pendingNotifications.remove(peer.getUniqueId()) != null) {
            NotificationProvider provider = context().getConfiguration().getNotificationProvider();
            if (provider != null) {
                provider.hideNotification(peer);
            }
        }
    }

    // Notifications

    /**
     * Another member's message: with its conversation closed (and not muted) it joins the peer's
     * notification, which the provider shows; with it open, the provider only tells of its
     * arrival. The provider is called on a background thread, its notifications one at a time in order.
     */
    public void notifyIncoming(Peer peer, Message m) {
        NotificationProvider provider = context().getConfiguration().getNotificationProvider();
        if (provider == null || m.getSenderId() == myUid()) {
            return;
        }
        im.actor.core.Messenger messenger = context().getMessenger();
        if (isConversationOpen(peer)) {
            Runtime.dispatch(() -> provider.onMessageArriveInApp(messenger));
            return;
        }
        if (!context().getSettingsModule().isNotificationsEnabled(peer)) {
            return;
        }
        GroupType groupType = GroupType.OTHER;
        if (peer.getPeerType() == PeerType.GROUP) {
            Group g = groups().getValue(peer.getPeerId());
            if (g != null) {
                groupType = g.getGroupType();
            }
        }
        List<Notification> notifications = new ArrayList<>();
        synchronized (this) {
            ArrayList<PendingNotification> pending = pendingNotifications.get(peer.getUniqueId());
            if (pending == null) {
                pendingNotifications.put(peer.getUniqueId(), pending = new ArrayList<>());
            }
            pending.add(new PendingNotification(peer, m.getSenderId(), m.getRid(), m.getDate(),
                    ContentDescription.fromContent(m.getContent())));
            notifications.add(new Notification(peer, groupType, new ArrayList<>(pending)));
        }
        notificationQueue.dispatchNow(() -> provider.onNotification(messenger, notifications));
    }

    // Sending

    public void sendJson(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId, ApiMapValue ext) {
        send(peer, content, rid, quote, parentId, ext, null);
    }

    /**
     * isOneWay: the message is only sent, not kept in the sender's conversation. The last
     * argument is accepted as given by callers and not used.
     */
    public void sendJson(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId, ApiMapValue ext,
                         Boolean isOneWay, Boolean forcePublic, Object unused) {
        if (isOneWay != null && isOneWay) {
            long r = rid != null ? rid : RandomUtils.nextRid();
            api(new RequestSendMessage(apiPeer(peer), r, message(content), parentId != null ? parentId : 0, null, ext));
            return;
        }
        send(peer, content, rid, quote, parentId, ext, forcePublic);
    }

    private void send(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId, ApiMapValue ext,
                      Boolean forcePublic) {
        long r = rid != null ? rid : RandomUtils.nextRid();
        long date = System.currentTimeMillis();
        Message m = new Message(r, date, date, myUid(), MessageState.PENDING, quote, null, content, parentId, ext,
                forcePublic, true, false);
        router.onOutgoing(peer, m);
        api(new RequestSendMessage(apiPeer(peer), r, message(content), parentId != null ? parentId : 0,
                quote != null ? quote.toByteArray() : null, ext))
                .failure(e -> router.onOutgoingError(peer, r));
    }

    /**
     * Replaces the content of a JSON message of the conversation; withoutAct is accepted as given
     * by callers and not used.
     */
    public Promise<Void> updateJson(Peer peer, String json, long rid, Boolean withoutAct) {
        return api(new RequestUpdateMessage(apiPeer(peer), rid, Zip.createApiJsonMessage(json))).map(r -> Void.INSTANCE);
    }

    /**
     * Deletes the messages for all members; once the server has taken the request, this device drops
     * them too, also those the server never had (a failed message) and so does not name back.
     */
    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        List<Long> list = new ArrayList<>();
        for (long rid : rids) {
            list.add(rid);
        }
        return api(new RequestDeleteMessage(apiPeer(peer), list)).map(r -> Void.INSTANCE)
                .then(r -> removeMessages(peer, list));
    }

    /**
     * Drops the messages from this device's engines, once the add-on modules (which read the deleted
     * messages' content) have had the event.
     */
    public void removeMessages(Peer peer, List<Long> rids) {
        context().getConductor().post(peer, new RouterActor.ConductorMessageDelete(new ArrayList<>(rids)), () -> {
            for (Long rid : rids) {
                ListEngine<Message> engine = findEngine(peer, rid);
                if (engine != null) {
                    engine.removeItem(rid);
                }
            }
            refreshDialog(peer);
        });
    }

    public Promise<Void> deleteChat(Peer peer) {
        return api(new RequestDeleteChat(apiPeer(peer))).map(r -> Void.INSTANCE);
    }

    public Promise<Void> archiveMessage(Peer peer, long rid, boolean isArchived) {
        return api(new RequestArchiveMessage(apiPeer(peer), rid, isArchived)).map(r -> Void.INSTANCE);
    }

    public Promise<Void> setReaction(Peer peer, long rid, String code, boolean isSet) {
        return api(new RequestMessageSetReaction(apiPeer(peer), rid, code, isSet)).map(r -> Void.INSTANCE);
    }

    /**
     * Sets one ext key of a message for every member, or removes it when value is null.
     */
    public Promise<Void> editExt(Peer peer, long rid, String key, ApiRawValue value) {
        return api(new RequestEditMessageExt(apiPeer(peer), rid, key, value)).map(r -> Void.INSTANCE);
    }

    // Dialogs

    /**
     * Puts the message at the top of its dialog; an unread message raises the count by one.
     */
    public synchronized void updateDialog(Peer peer, Message m, boolean isUnread) {
        Dialog old = dialogsEngine.getValue(peer.getUniqueId());
        if (old != null && old.getSortDate() > m.getSortDate() && old.getRid() != m.getRid()) {
            return;
        }
        int unread = (old != null ? old.getUnreadCount() : 0) + (isUnread ? 1 : 0);
        dialogsEngine.addOrUpdateItem(dialog(peer, m, unread));
        updateUnreadState(peer, unread);
    }

    /**
     * After deletions: the dialog shows the newest message left, or goes when none is left.
     */
    public synchronized void refreshDialog(Peer peer) {
        Dialog old = dialogsEngine.getValue(peer.getUniqueId());
        if (old == null) {
            return;
        }
        Message top = getConversationEngine(peer).getHeadValue();
        if (top == null) {
            dialogsEngine.removeItem(peer.getUniqueId());
        } else if (top.getRid() != old.getRid()) {
            dialogsEngine.addOrUpdateItem(dialog(peer, top, old.getUnreadCount()));
        }
    }

    /**
     * A user's new name (or the name given to them) is the title of the chat with them.
     */
    public synchronized void onUserNameChanged(int uid) {
        Dialog old = dialogsEngine.getValue(Peer.user(uid).getUniqueId());
        User u = users().getValue(uid);
        if (old != null && u != null) {
            dialogsEngine.addOrUpdateItem(new DialogBuilder(old).setDialogTitle(u.getName()).createDialog());
        }
    }

    /**
     * A group's new title or avatar is its chat's title and avatar.
     */
    public synchronized void onGroupChanged(int gid) {
        Dialog old = dialogsEngine.getValue(Peer.group(gid).getUniqueId());
        Group g = groups().getValue(gid);
        if (old != null && g != null) {
            dialogsEngine.addOrUpdateItem(new DialogBuilder(old).setDialogTitle(g.getTitle()).setDialogAvatar(g.getAvatar())
                    .createDialog());
        }
    }

    public Dialog dialog(Peer peer, Message m, int unread) {
        DialogBuilder b = new DialogBuilder().setPeer(peer).setSortDate(m.getSortDate()).setUnreadCount(unread)
                .setRid(m.getRid()).setMessageType(contentType(m.getContent()))
                .setText(m.getContent().getContentDescription()).setSenderId(m.getSenderId())
                .setDate(m.getDate()).setGroupType(GroupType.OTHER);
        if (peer.getPeerType() == PeerType.PRIVATE) {
            User u = users().getValue(peer.getPeerId());
            b.setDialogTitle(u != null ? u.getName() : "").setRelatedUid(peer.getPeerId());
        } else {
            Group g = groups().getValue(peer.getPeerId());
            if (g != null) {
                b.setDialogTitle(g.getTitle()).setDialogAvatar(g.getAvatar()).setGroupType(g.getGroupType())
                        .setParentId(g.getParentId()).setAccessInParent(g.getAccessInParent());
            }
        }
        return b.createDialog();
    }

    private static ContentType contentType(AbsContent content) {
        if (content instanceof TextContent) {
            return ContentType.TEXT;
        } else if (content instanceof JsonContent) {
            return ContentType.JSON;
        }
        return ContentType.UNKNOWN_CONTENT;
    }

    // Wire forms

    public static ApiMessage message(AbsContent content) {
        return ((ContentRemoteContainer) content.getContentContainer()).getMessage();
    }

    public static ApiPeer apiPeer(Peer peer) {
        return new ApiPeer(peer.getPeerType() == PeerType.PRIVATE ? ApiPeerType.PRIVATE : ApiPeerType.GROUP,
                peer.getPeerId());
    }

    public static Peer peer(ApiPeer peer) {
        return peer.getType() == ApiPeerType.GROUP ? Peer.group(peer.getId()) : Peer.user(peer.getId());
    }
}
