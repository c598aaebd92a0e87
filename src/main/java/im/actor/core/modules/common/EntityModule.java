/*
 * Serves as the abstract base for modules that react to conversation messages in groups of one
 * group type, backed by a per-peer storage of type T. run() creates an EntityProcessor, which
 * registers with the conductor, checks isSupported, and then calls back into changes,
 * updateMessage, act, deleteMessage and the load and role hooks declared here. Storages are
 * created lazily and cached per peer id in a map that is only touched while synchronized on it.
 * Helpers send or update JSON messages, read and write group ext values, mark messages seen and
 * post list edits to the main thread. A single optional load listener receives history-load events
 * until destroy() clears it.
 */
package im.actor.core.modules.common;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Storage;
import im.actor.runtime.StorageRuntimeProvider;
import im.actor.runtime.Zip;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modification;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JSON Based generic module
 */
public abstract class EntityModule<T extends EntityStorage> extends AbsModule {


    /**
     * Single optional listener for history-load events; null means the events are dropped.
     */
    private EntityLoadCallback loadCallback;
    /**
     * Cache of one storage per peer id, filled by getStorage and read or written only inside
     * synchronized (storages).
     */
    private final HashMap<Long, T> storages = new HashMap<Long, T>();
    /**
     * Group type this module handles; isSupported accepts a group peer only when its group's type
     * equals this value.
     */
    private GroupType type;
    /**
     * Class handed to createSQLiteCustomStorage so each cached storage is created as T.
     */
    private Class<T> storageClassType;

    public EntityModule(ModuleContext context, GroupType type, Class<T> storageClassType) {
        super(context);
        this.type = type;
        this.storageClassType = storageClassType;
    }

    @Override
    public void run() {
        // The processor registers itself with the conductor in its constructor, so no reference is
        // kept here; each call to run adds one more registered processor.
        new EntityProcessor(context(), this);
    }


    public void setLoadCallback(EntityLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    void onLoadProgress(Peer peer, int progress, int full, boolean isCollectionData, boolean isArchive) {
        // The field is copied into a local so the null check and the call see the same listener
        // even if destroy() or setLoadCallback runs in between; the other three notifiers do the
        // same.
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onProgress(peer, progress, full, isCollectionData, isArchive);
        }
    }

    void onLoadComplete(Peer peer, boolean isArchive) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onComplete(peer, isArchive);
        }
    }

    void onLoadCanceled(Peer peer) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onCanceled(peer);
        }
    }

    void onLoadFailed(Peer peer) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onFailed(peer);
        }
    }

    /**
     * Creates the storage on the first request for a peer id and returns the cached one
     * afterwards; the key is the peer id alone, not the peer type, and the runtime must be a
     * StorageRuntimeProvider or the cast throws.
     */
    protected T getStorage(Peer peer) {
        long peerId = peer.getPeerId();
        synchronized (storages) {
            if (!storages.containsKey(peerId)) {
                StorageRuntimeProvider storageRuntime = (StorageRuntimeProvider) Storage.getStorageRuntime();
                storages.put(peerId, storageRuntime.createSQLiteCustomStorage(storageClassType, peerId));
            }
            return storages.get(peerId);
        }
    }

    /**
     * Returns true only for a group peer whose group type equals this module's type; a null peer
     * or any non-group peer gives false. Example: with type set to X, a group of type X passes and
     * a group of type Y is rejected.
     */
    boolean isSupported(Peer peer) {
        if (peer != null) {
            if (peer.getPeerType() == PeerType.GROUP) {
                Group group = groups().getValue(peer.getPeerId());
                if (group.getGroupType() != type) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only a role change for the current user resets that peer's history actor; promotions of
     * other members are ignored.
     */
    protected void onMemberBecameAdmin(Peer peer, Integer uid) {
        if (uid == myUid()) {
            context().getMessagesModule().getHistoryActor(peer).reset();
        }
    }

    /**
     * Receives service-content messages; the processor passes forLoadMore as true for messages
     * coming from a history load and false for newly received ones.
     */
    protected abstract void act(Peer peer, int senderId, long sortDate, long rid, ServiceContent content, boolean forLoadMore);

    /**
     * Unwraps entity content to its raw JSON, so subclasses implement only the string form and
     * both content kinds reach the same code.
     */
    protected void updateMessage(Peer peer, Message message, EntityContent content, ChangeType changeType) {
        updateMessage(peer, message, content.getRawJson(), changeType);
    }

    protected abstract void updateMessage(Peer peer, Message message, String json, ChangeType changeType);

    /**
     * Called before updateMessage, act or deleteMessage for each supported message event, whatever
     * the content type, with the matching change type.
     */
    protected abstract void changes(Peer peer, ChangeType changeType, Message message);

    protected abstract void deleteMessage(Peer peer, long rid, String json);

    protected void deleteMessage(Peer peer, long rid, EntityContent content) {
        deleteMessage(peer, rid, content.getRawJson());
    }

    /**
     * Looks each rid up in the peer's conversation engine; rids with no stored message, or with
     * content that is neither JSON nor entity content, are skipped, and both kinds end in the
     * string deleteMessage.
     */
    void deleteMessages(Peer peer, List<Long> rids) {
        ListEngine<Message> conversationEngine = context().getMessagesModule().getConversationEngine(peer);
        for (Long rid : rids) {
            Message message = conversationEngine.getValue(rid);
            if (message != null) {
                AbsContent absContent = message.getContent();
                if (absContent instanceof JsonContent) {
                    deleteMessage(peer, rid, ((JsonContent) absContent).getRawJson());
                } else if (absContent instanceof EntityContent) {
                    deleteMessage(peer, rid, (EntityContent) absContent);
                }
            }
        }
    }

    /**
     * Default does nothing; the processor passes only rids whose stored content is JSON or entity
     * content.
     */
    public void unarchiveMessages(Peer peer, List<Long> rids) {

    }

    public void archiveMessages(Peer peer, List<Long> rids) {

    }

    /**
     * Unlike the List overload, which only notifies the subclass, this one asks the messages
     * module to delete the messages.
     */
    public void deleteMessages(Peer peer, long[] rids) {
        context().getMessagesModule().deleteMessages(peer, rids);
    }

    public abstract Shortcut[] getGroupShortcuts(Activity activity, Peer peer);

    protected void onGroupOwnerChanged(Peer peer, Integer newOwnerId) {

    }

    protected void onMemberRoleChanged(Peer peer, Integer uid, Boolean isAdministrator, Boolean isGuest) {

    }

    /**
     * Called when the dialog is deleted; it empties the peer's storage, while the storage object
     * stays in the cache and is reused if the peer is requested again.
     */
    protected void delete(Peer peer) {
        T storage = getStorage(peer);
        storage.delete();
    }

    /**
     * Default does nothing; the processor calls it only for updates that isSupportedUpdate
     * accepts.
     */
    protected void handleUpdate(Update update) {

    }

    /**
     * Each short overload fills the missing arguments with null, and all of them end in the
     * eight-argument form below.
     */
    protected void addJson(Peer peer, String json) {
        addJson(peer, json, null, null, null, null, null);
    }

    protected void addJson(Peer peer, String json, Boolean forcePublic) {
        addJson(peer, json, null, null, null, null, forcePublic);
    }

    protected void addJson(Peer peer, String json, Long parentId, Boolean forcePublic) {
        addJson(peer, json, null, null, parentId, null, forcePublic);
    }

    protected void addJson(Peer peer, String json, Long rid) {
        addJson(peer, json, rid, null, null, null, null);
    }

    protected void addJson(Peer peer, String json, Long rid, Long parentId) {
        addJson(peer, json, rid, null, parentId, null, null);
    }

    protected void addJson(Peer peer, String json, Long rid, MessageQuote messageQuote, Long parentId, ApiMapValue ext, Boolean forcePublic) {
        addJson(peer, json, rid, messageQuote, parentId, ext, forcePublic, null);
    }


    protected void addJson(Peer peer, String json, Long rid, MessageQuote messageQuote, Long parentId, ApiMapValue ext, Boolean forcePublic, Boolean isOneWay) {
        // The JSON is wrapped into an API JSON message and turned into content before sending;
        // note that sendJson takes isOneWay before forcePublic, the reverse of this method's
        // parameter order.
        AbsContent c = AbsContent.fromMessage(Zip.createApiJsonMessage(json));
        context().getMessagesModule().sendJson(peer, c, rid, messageQuote, parentId, ext, isOneWay, forcePublic, null);
    }

    /**
     * Passes null for withoutAct and leaves its handling to the messages module.
     */
    protected Promise<Void> updateJson(Peer peer, String json, long rid) {
        return context().getMessagesModule().updateJson(peer, json, rid, null);
    }

    protected Promise<Void> updateJson(Peer peer, String json, long rid, Boolean withoutAct) {
        return context().getMessagesModule().updateJson(peer, json, rid, withoutAct);
    }

    protected Promise<Void> addExt(Peer peer, String key, ApiRawValue value) {
        return context().getGroupsModule().addExt(peer.getPeerId(), key, value);
    }

    protected Promise<Void> removeExt(Peer peer, String key) {
        return context().getGroupsModule().removeExt(peer.getPeerId(), key);
    }

    /**
     * Scans the group's ext items in order and returns the value of the first item whose key
     * equals the given key; it returns null when the group has no ext, an empty list or no match,
     * and a null key throws once there is at least one item.
     */
    protected ApiRawValue getExt(Peer peer, String key) {
        Group group = groups().getValue(peer.getPeerId());
        if (group.getExt() != null && group.getExt().getItems().size() > 0) {
            Iterator<ApiMapValueItem> iterator = group.getExt().getItems().iterator();
            Optional<ApiMapValueItem> foundExt = Stream.of(iterator).filter(l -> key.equals(l.getKey()))
                    .findFirst();
            if (foundExt.isPresent()) {
                return foundExt.get().getValue();
            }
        }
        return null;
    }

    /**
     * Any exception, such as a missing message or content that is not a document, is turned into a
     * null result.
     */
    public DocumentContent getDocumentContent(Peer peer, long rid) {
        try {
            return (DocumentContent) ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer).<Message>getValue(rid).getContent();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * By default only wallet-changed updates are accepted, and only these reach handleUpdate.
     */
    protected boolean isSupportedUpdate(Update update) {
        return update instanceof UpdateWalletChanged;
    }



    public Promise<Void> seenMessage(Peer peer, Message message) {
        List<Long> messages = new ArrayList<>();
        messages.add(message.getRid());
        return seen(peer, messages);
    }

    /**
     * Messages sent by the current user or already seen by them are skipped; if all are filtered
     * out, an empty list is still passed on.
     */
    public Promise<Void> seenMessages(Peer peer, List<Message> messages) {
        List<Long> messagesIds = new ArrayList<>();
        for (Message m : messages) {
            if (m.getSenderId() != myUid() && !m.isSeenByMe())
                messagesIds.add(m.getRid());
        }
        return seen(peer, messagesIds);
    }

    public Promise<Void> seen(Peer peer, Long message) {
        List<Long> messages = new ArrayList<>();
        messages.add(message);
        return seen(peer, messages);
    }

    /**
     * Adapts the callback-based seen command to a Promise, forwarding the result or the error to
     * the resolver unchanged.
     */
    private Promise<Void> seen(Peer peer, List<Long> messages) {
        return new Promise<>(resolver -> {
            ActorSDKMessenger.messenger().seen(peer, messages).start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {
                    resolver.result(res);

                }

                @Override
                public void onError(Exception e) {
                    resolver.error(e);
                }
            });
        });
    }

    /**
     * The modification runs later on the main thread, so the list has not changed yet when this
     * method returns.
     */
    protected <TYPE extends BserObject & ListEngineItem> void applyBinding(BindedDisplayList<TYPE> displayList, Modification<TYPE> modification) {
        im.actor.runtime.Runtime.postToMainThread(() -> displayList.editList(modification));
    }

    /**
     * Clears only the listener, so later load events are dropped; the registered processor keeps
     * dispatching the other events.
     */
    public void destroy() {
        loadCallback = null;
    }

    public interface EntityLoadCallback {
        void onProgress(Peer peer, int loaded, int total, boolean isCollectionData, boolean isArchive);

        void onComplete(Peer peer, boolean isArchive);

        void onCanceled(Peer peer);

        void onFailed(Peer peer);
    }

    /**
     * The processor uses LOAD for history loads, INCOMING for received messages, OUTGOING when
     * sending starts, SENT when sending is confirmed, FAILED on send errors and UPDATE on message
     * changes.
     */
    public enum ChangeType {
        LOAD, INCOMING, OUTGOING, UPDATE, SENT, FAILED
    }

    /**
     * Walks from the peer's own group up through its parents and returns the first group of the
     * wanted type, which may be the peer itself. Example: group A of type X has parent B of type
     * Y; asking for Y returns Peer.group(B). It returns null for non-group peers, for groups not
     * known locally, and when the chain ends without a match.
     */
    protected Peer findParentWithGroupType(Peer peer, GroupType groupType) {
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
            while (groupVM != null) {
                if (groupVM.getGroupType() == groupType) {
                    return Peer.group(groupVM.getId());
                }
                // The parent id is read from the view model's current value; a null value marks
                // the top of the chain.
                Integer parentId = groupVM.getParentId().get();
                if (parentId == null) {
                    return null;
                }
                groupVM = ActorSDKMessenger.groups().getOrNull(parentId);
            }
        }
        return null;
    }

    /**
     * True only when the message is stored locally and marked as on the server; a message not
     * found locally counts as not successful.
     */
    protected boolean isSuccessMessage(Peer peer, long rid) {
        Message message = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(rid);
        if (message != null) {
            return message.isOnServer();
        }
        return false;
    }
}
