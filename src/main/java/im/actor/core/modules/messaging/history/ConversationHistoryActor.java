/*
 * Pages a conversation's server history into local storage, twenty messages per request. The date
 * of the oldest message loaded so far and a history-complete flag are kept in preferences under
 * per-peer keys, so a later Start or LoadMore continues from that point. Each RPC reply is posted
 * back to this actor as PageLoaded or PageFailed, so every field changes only inside onReceive.
 * onPage hands the messages to the router, updates the stored position, and reports progress to
 * the conductor. While a target message is set, onPage keeps requesting pages until that message
 * is reached. Child-thread requests carry a parent id and leave the paging state and preferences
 * untouched.
 */
package im.actor.core.modules.messaging.history;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.router.RouterActor;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Loads one conversation's history from the server in pages, newest first, each page older than
 * the last. Where it stopped is kept in preferences, so a restart goes on from there. Progress,
 * completion, failure and cancelling are told to the conductor's processors.
 */
public class ConversationHistoryActor extends Actor {

    /**
     * Page size. A reply shorter than this marks the end of history, and the progress maximum adds
     * it as an estimate of what remains.
     */
    private static final int LIMIT = 20;

    private final Peer peer;
    private final ModuleContext context;
    /**
     * Holds the date of the oldest message loaded so far. Zero means no page has been stored yet.
     */
    private final String keyDate;
    /**
     * Set once a page comes back shorter than LIMIT. Start, LoadMore and loadUntil then report
     * completion without sending a request.
     */
    private final String keyLoaded;
    /**
     * Allows only one main-history request at a time. It is set in loadPage and cleared by a
     * main-history PageLoaded or PageFailed; child replies do not touch it.
     */
    private boolean isLoading;
    /**
     * Marks a reply still in flight as cancelled. That page is still stored, but no progress or
     * completion is posted for it and paging does not continue.
     */
    private boolean isCanceled;
    /**
     * Counts messages from main-history pages and is used only for progress. It is not stored, and
     * Reset or Clear set it back to zero.
     */
    private int loadedCount;
    /**
     * The rid of the message that paging should reach, or null when there is no target. untilDate
     * is that message's date, and paging also stops once a page's oldest date is at or before it.
     */
    private Long untilRid;
    private long untilDate;

    public ConversationHistoryActor(Peer peer, ModuleContext context) {
        this.peer = peer;
        this.context = context;
        keyDate = "history." + peer.getUniqueId() + ".date";
        keyLoaded = "history." + peer.getUniqueId() + ".loaded";
    }

    private MessagesModule module() {
        return context.getMessagesModule();
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            // Only a conversation that has never been paged (no stored date and not marked
            // complete) gets a request. Otherwise completion is posted straight away.
            if (!context.getPreferences().getBool(keyLoaded, false)
                    && context.getPreferences().getLong(keyDate, 0) == 0) {
                loadPage(false);
            } else {
                context.getConductor().post(peer, new ConductorLoadComplete(false));
            }
        } else if (message instanceof LoadMore) {
            LoadMore m = (LoadMore) message;
            // Sends one children request per parent id, even while a main page is in flight,
            // because child replies never touch isLoading.
            if (m.parentIds != null && !m.parentIds.isEmpty()) {
                for (Long parentId : m.parentIds) {
                    loadChildren(parentId);
                }
            } else if (!context.getPreferences().getBool(keyLoaded, false)) {
                loadPage(m.justArchive);
            } else {
                context.getConductor().post(peer, new ConductorLoadComplete(m.justArchive));
            }
        } else if (message instanceof LoadCollectionData) {
            // The server keeps no collection data apart from messages: the list is empty.
            context.getConductor().post(peer, new ConductorLoadCollectionData(
                    ((LoadCollectionData) message).type, new ArrayList<>()));
        } else if (message instanceof LoadSpecificMessage) {
            LoadSpecificMessage m = (LoadSpecificMessage) message;
            // A specific message and loading up to a message are handled the same way: both page
            // back until the rid is stored or its date is passed.
            loadUntil(m.rid, m.date);
        } else if (message instanceof LoadUntilSpecificMessage) {
            LoadUntilSpecificMessage m = (LoadUntilSpecificMessage) message;
            loadUntil(m.rid, m.date);
        } else if (message instanceof LoadUntilSpecificCancel) {
            // Clearing the target stops further pages after the one in flight. That reply is still
            // stored and reported.
            untilRid = null;
        } else if (message instanceof Cancel) {
            // The flag is set only when a reply is outstanding; otherwise the next page would be
            // wrongly dropped as cancelled. The cancellation is posted either way.
            isCanceled = isLoading;
            untilRid = null;
            context.getConductor().post(peer, new ConductorLoadCanceled());
        } else if (message instanceof PageLoaded) {
            onPage((PageLoaded) message);
        } else if (message instanceof PageFailed) {
            // A failed children request changes nothing and reports nothing.
            if (((PageFailed) message).parentId != null) {
                return;
            }
            // The stored date is unchanged, so the next LoadMore retries the same page.
            isLoading = false;
            isCanceled = false;
            context.getConductor().post(peer, new ConductorLoadFailed());
        } else {
            super.onReceive(message);
        }
    }

    @Override
    public Promise<?> onAsk(Object message) throws Exception {
        // Both messages forget the stored position so the next Start pages again from the newest
        // messages. Only Clear also empties the conversation engine; Reset keeps the stored
        // messages.
        if (message instanceof Reset) {
            context.getPreferences().putLong(keyDate, 0);
            context.getPreferences().putBool(keyLoaded, false);
            loadedCount = 0;
            return Promise.success((Void) null);
        } else if (message instanceof Clear) {
            context.getPreferences().putLong(keyDate, 0);
            context.getPreferences().putBool(keyLoaded, false);
            loadedCount = 0;
            module().getConversationEngine(peer).clear();
            return Promise.success((Void) null);
        }
        return super.onAsk(message);
    }

    /**
     * Stores the target before the check so that, if paging starts, onPage can test each page
     * against it. If the rid is already in the conversation engine, or history is complete,
     * completion is posted with no request.
     */
    private void loadUntil(long rid, long date) {
        untilRid = rid;
        untilDate = date;
        if (module().getConversationEngine(peer).getValue(rid) != null
                || context.getPreferences().getBool(keyLoaded, false)) {
            untilRid = null;
            context.getConductor().post(peer, new ConductorLoadComplete(false));
            return;
        }
        loadPage(false);
    }

    private void loadPage(boolean justArchive) {
        // A second call while loading sends nothing. The target just written by loadUntil is still
        // checked when the pending page arrives.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Passes the oldest stored date (0 before any page), the page size, and parent 0 for
        // top-level history.
        long date = context.getPreferences().getLong(keyDate, 0);
        request(new RequestLoadHistory(MessagesModule.apiPeer(peer), date, LIMIT, 0), null, justArchive);
    }

    private void loadChildren(long parentId) {
        // Requests one page of up to LIMIT children, with date 0 and the parent id. No further
        // pages are requested for the same parent.
        request(new RequestLoadHistory(MessagesModule.apiPeer(peer), 0, LIMIT, parentId), parentId, false);
    }

    private void request(RequestLoadHistory request, Long parentId, boolean justArchive) {
        // The callbacks only post the result back to this actor. The parent id and justArchive
        // travel with it, so onPage knows what kind of page it got.
        context.getActorApi().request(request, new RpcCallback<ResponseLoadHistory>() {
            @Override
            public void onResult(ResponseLoadHistory response) {
                self().send(new PageLoaded(response.getHistory(), parentId, justArchive));
            }

            @Override
            public void onError(RpcException e) {
                self().send(new PageFailed(parentId));
            }
        });
    }

    private void onPage(PageLoaded page) {
        int myUid = context.getAuthModule().myUid();
        List<Message> messages = new ArrayList<>();
        // The smallest date over the whole page, or 0 for an empty page. It is taken before the
        // archive filter, so skipped messages still move the position. For example, dates 500, 300
        // and 400 give 300.
        long oldest = 0;
        for (ApiMessageContainer c : page.history) {
            oldest = oldest == 0 ? c.getDate() : Math.min(oldest, c.getDate());
            // An archive-only page stores only archived messages, but its size still counts toward
            // loadedCount and the end test.
            if (page.justArchive && !c.isArchived()) {
                continue;
            }
            // The server date serves as both sort date and date. Parent id 0 becomes null, which
            // sends the message to the conversation engine rather than the threads engine in the
            // router.
            messages.add(new Message(c.getRid(), c.getDate(), c.getDate(), c.getSenderUid(), MessageState.SENT,
                    RouterActor.quote(c.getQuote()), null, AbsContent.fromMessage(c.getMessage()),
                    c.getParentId() != 0 ? c.getParentId() : null, c.getExt(), null, c.getSenderUid() == myUid,
                    c.isArchived()).changeReactions(c.getReactions()));
        }
        // Messages are stored even for child pages and cancelled pages, before any of the checks
        // below.
        module().getRouter().onLoaded(peer, messages);
        if (page.parentId != null) {
            return;
        }
        isLoading = false;
        // For example, 7 of 20 is the end. A full page of 20 means another request; if that one
        // returns empty, 0 < 20 ends it and the stored date stays as it was.
        boolean isEnd = page.history.size() < LIMIT;
        if (oldest != 0) {
            context.getPreferences().putLong(keyDate, oldest);
        }
        if (isEnd) {
            context.getPreferences().putBool(keyLoaded, true);
        }
        // Preferences were already updated above, so the page's position is kept even though it is
        // not reported.
        if (isCanceled) {
            isCanceled = false;
            return;
        }
        loadedCount += page.history.size();
        // The maximum is one page beyond what has loaded until the end arrives. Pages of 20 and 20
        // give 40 of 60; a following page of 5 gives 45 of 45.
        context.getConductor().post(peer, new ConductorLoadProgress(loadedCount,
                isEnd ? loadedCount : loadedCount + LIMIT, false, page.justArchive));
        if (isEnd) {
            untilRid = null;
            context.getConductor().post(peer, new ConductorLoadComplete(page.justArchive));
        } else if (untilRid != null) {
            if (module().getConversationEngine(peer).getValue(untilRid) != null || oldest <= untilDate) {
                untilRid = null;
                context.getConductor().post(peer, new ConductorLoadComplete(false));
            } else {
                loadPage(false);
            }
        }
    }

    /**
     * One reply posted back to the actor. parentId is null for a main-history page.
     */
    private static class PageLoaded {
        private final List<ApiMessageContainer> history;
        private final Long parentId;
        private final boolean justArchive;

        PageLoaded(List<ApiMessageContainer> history, Long parentId, boolean justArchive) {
            this.history = history;
            this.parentId = parentId;
            this.justArchive = justArchive;
        }
    }

    /**
     * A failed request. A non-null parentId marks a children request, which onReceive ignores.
     */
    private static class PageFailed {
        private final Long parentId;

        PageFailed(Long parentId) {
            this.parentId = parentId;
        }
    }

    public static class Start {
    }

    /**
     * Loads the next older page; with parent ids, the child threads of those messages instead.
     * The other arguments are kept as the caller gave them.
     */
    public static class LoadMore {
        private final boolean justArchive;
        private final List<Long> parentIds;
        private final List<String> notDataTypes;
        private final boolean loadChildren;
        private final List<Long> randomIds;
        private final int conductorId;

        public LoadMore(boolean justArchive, List<Long> parentIds, List<String> notDataTypes, boolean loadChildren,
                        List<Long> randomIds, int conductorId) {
            this.justArchive = justArchive;
            this.parentIds = parentIds;
            this.notDataTypes = notDataTypes;
            this.loadChildren = loadChildren;
            this.randomIds = randomIds;
            this.conductorId = conductorId;
        }
    }

    public static class LoadCollectionData {
        private final int type;

        public LoadCollectionData(int type) {
            this.type = type;
        }
    }

    public static class LoadSpecificMessage {
        private final long rid;
        private final long date;

        public LoadSpecificMessage(long rid, long date) {
            this.rid = rid;
            this.date = date;
        }
    }

    public static class LoadUntilSpecificMessage {
        private final long rid;
        private final long date;

        public LoadUntilSpecificMessage(long rid, long date) {
            this.rid = rid;
            this.date = date;
        }
    }

    public static class LoadUntilSpecificCancel {
    }

    public static class Cancel {
    }

    public static class Reset {
    }

    public static class Clear {
    }

    /**
     * value is the count loaded so far and maximum is the estimate computed in onPage.
     * isCollectionData is false in the post made here.
     */
    public static class ConductorLoadProgress {
        private final int value;
        private final int maximum;
        private final boolean isCollectionData;
        private final boolean isArchive;

        public ConductorLoadProgress(int value, int maximum, boolean isCollectionData, boolean isArchive) {
            this.value = value;
            this.maximum = maximum;
            this.isCollectionData = isCollectionData;
            this.isArchive = isArchive;
        }

        public int getValue() {
            return value;
        }

        public int getMaximum() {
            return maximum;
        }

        public boolean isCollectionData() {
            return isCollectionData;
        }

        public boolean isArchive() {
            return isArchive;
        }
    }

    /**
     * Echoes justArchive of the request that finished. It is false for Start, loadUntil and the
     * early-return paths.
     */
    public static class ConductorLoadComplete {
        private final boolean isArchive;

        public ConductorLoadComplete(boolean isArchive) {
            this.isArchive = isArchive;
        }

        public boolean isArchive() {
            return isArchive;
        }
    }

    public static class ConductorLoadCollectionData {
        private final int type;
        private final List<ApiCollectionData> collectionData;

        public ConductorLoadCollectionData(int type, List<ApiCollectionData> collectionData) {
            this.type = type;
            this.collectionData = collectionData;
        }

        public int getType() {
            return type;
        }

        public List<ApiCollectionData> getCollectionData() {
            return collectionData;
        }
    }

    public static class ConductorLoadFailed {
    }

    public static class ConductorLoadCanceled {
    }
}
