/*
 * Receives sequenced updates from the network layer and passes them, together with difference
 * requests and waiters, through one FIFO queue so that a single item is processed at a time. Each
 * update's seq is compared with the stored one: older ones are dropped, a jump triggers a
 * difference fetch, and the next expected one is applied and advances seq. Presence and typing
 * updates go to their actors; any other update goes to the registered processors in order until
 * one claims it. After that, every update is passed to the conductor and to the raw handler. The
 * queue's lock guards isProcessing, and seq is written only through setSeq from handle.
 */
package im.actor.core.modules.updates;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import im.actor.core.api.ApiContainer;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestGetDifference;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateTyping;
import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.groups.GroupsProcessor;
import im.actor.core.modules.presence.PresenceActor;
import im.actor.core.modules.presence.TypingActor;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.modules.sequence.processor.UpdateValidator;
import im.actor.core.network.ActorApiCallback;
import im.actor.core.network.parser.Update;
import im.actor.core.network.parser.UpdatesParser;
import im.actor.runtime.Log;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The user's update sequence: updates are applied one at a time in sequence order, each by the
 * processor that knows it, and the last applied number is kept in preferences. A gap, a new
 * connection and a new sign-in ask the server for the difference since that number.
 */
public class UpdatesModule extends AbsModule implements ActorApiCallback {

    private static final String TAG = "Updates";
    private static final String KEY_SEQ = "updates.seq";

    /**
     * Order is priority: the first processor returning a non-null promise claims the update, so
     * the users module, groups and contacts come before any processor added later.
     */
    private final ArrayList<SequenceProcessor> processors = new ArrayList<>();
    private final UpdateValidator validator;
    /**
     * Holds GetDifference markers, SeqUpdate wrappers and resolvers from waitForUpdates; its
     * monitor also guards isProcessing.
     */
    private final LinkedList<Object> queue = new LinkedList<>();
    /**
     * True while one item's promise is unsettled, so next never starts a second item at the same
     * time.
     */
    private boolean isProcessing;
    /**
     * Last applied sequence number, loaded from preferences so a restart resumes from it; 0 when
     * nothing is stored.
     */
    private int seq;

    public UpdatesModule(ModuleContext context) {
        super(context);
        seq = context.getPreferences().getInt(KEY_SEQ, 0);
        validator = new UpdateValidator(context);
    }

    @Override
    public void run() {
        processors.add(context().getUsersModule());
        processors.add(new GroupsProcessor(context()));
        processors.add(context().getContactsModule());
    }

    public void addProcessor(SequenceProcessor processor) {
        synchronized (queue) {
            processors.add(processor);
        }
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Asks for what was missed and loads the contacts after a sign-in.
     */
    public void onLoggedIn() {
        enqueue(new GetDifference());
        context().getContactsModule().loadContacts();
        context().getMessagesModule().loadDialogs();
    }

    /**
     * Loads from the server the users and groups (by their peers' unique ids; a user's is its id)
     * that are not stored yet.
     */
    public Promise<Void> loadRequiredPeers(Long[] peers) {
        ArrayList<Integer> uids = new ArrayList<>();
        ArrayList<Integer> gids = new ArrayList<>();
        // Null ids are skipped; Peer.fromUniqueId gives back the type and id, group peers go to
        // gids and every other type to uids.
        for (Long id : peers) {
            if (id != null) {
                Peer peer = Peer.fromUniqueId(id);
                (peer.getPeerType() == PeerType.GROUP ? gids : uids).add(peer.getPeerId());
            }
        }
        // Groups are requested only after the users promise completes, so the two loads never run
        // at the same time.
        return context().getUsersModule().loadMissing(uids)
                .flatMap(v -> context().getGroupsModule().loadMissing(gids));
    }

    /**
     * Loads from the server the users and groups that are not stored yet.
     */
    public Promise<Void> loadRequiredPeers(List<ApiUserOutPeer> users, List<ApiGroupOutPeer> groups) {
        ArrayList<Integer> uids = new ArrayList<>();
        for (ApiUserOutPeer u : users) {
            uids.add(u.getUid());
        }
        ArrayList<Integer> gids = new ArrayList<>();
        for (ApiGroupOutPeer g : groups) {
            gids.add(g.getGroupId());
        }
        return context().getUsersModule().loadMissing(uids)
                .flatMap(v -> context().getGroupsModule().loadMissing(gids));
    }

    public void requestDifference() {
        enqueue(new GetDifference());
    }

    @Override
    public void onUpdateReceived(Update update, long seq) {
        // The network's long seq is narrowed to int to compare with the stored value.
        enqueue(new SeqUpdate(update, (int) seq));
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected) {
        context().getGlobalState().getIsConnecting().change(!isConnected);
        if (isConnected && context().getAuthModule().isLoggedIn()) {
            // A reconnect may have missed updates, so a difference is fetched, but only while
            // signed in.
            enqueue(new GetDifference());
        }
    }

    /**
     * Runs the given work after all queued updates are applied.
     */
    public Promise<Void> waitForUpdates() {
        // The resolver itself is queued and answered when handle reaches it, so the promise
        // completes only after every item queued earlier has finished.
        return new Promise<>(resolver -> enqueue(resolver));
    }

    private void enqueue(Object item) {
        synchronized (queue) {
            queue.add(item);
        }
        // Called after the lock is released; it returns at once if an item is in flight, so
        // enqueue never waits for processing.
        next();
    }

    private void next() {
        Object item;
        synchronized (queue) {
            if (isProcessing || queue.isEmpty()) {
                return;
            }
            // Taking the item and setting the flag under the same lock lets only one caller
            // proceed.
            item = queue.removeFirst();
            isProcessing = true;
        }
        Promise<Void> work;
        try {
            work = handle(item);
        } catch (Exception e) {
            Log.e(TAG, e);
            work = Promise.success(Void.INSTANCE);
        }
        // Success or failure, the flag is cleared and the next item started from this callback, so
        // the queue is driven by promise completion rather than a loop, and a failing item does
        // not stall it.
        work.after((r, e) -> {
            if (e != null) {
                Log.e(TAG, e);
            }
            synchronized (queue) {
                isProcessing = false;
            }
            next();
        });
    }

    @SuppressWarnings("unchecked")
    private Promise<Void> handle(Object item) {
        // Resolvers are answered even when signed out, so waitForUpdates does not hang after
        // sign-out.
        if (item instanceof im.actor.runtime.promise.PromiseResolver) {
            ((im.actor.runtime.promise.PromiseResolver<Void>) item).result(Void.INSTANCE);
            return Promise.success(Void.INSTANCE);
        }
        // While signed out, queued updates and difference requests are discarded, not kept for
        // later.
        if (!context().getAuthModule().isLoggedIn()) {
            return Promise.success(Void.INSTANCE);
        }
        if (item instanceof GetDifference) {
            // Asks for everything after seq; the returned updates are applied one after another by
            // chaining flatMaps, and seq takes the response's value only in the final map, after
            // the chain.
            return api(new RequestGetDifference(seq)).flatMap(r -> {
                Promise<Void> res = Promise.success(Void.INSTANCE);
                for (ApiContainer c : r.getUpdates()) {
                    res = res.flatMap(v -> {
                        Update u;
                        try {
                            u = UpdatesParser.read(c.getHeader(), c.getBody());
                        } catch (java.io.IOException e) {
                            // A parse error becomes a failed promise, which next only logs.
                            return Promise.failure(e);
                        }
                        // A null parse result is skipped rather than applied.
                        return u != null ? apply(u) : Promise.success(Void.INSTANCE);
                    });
                }
                return res.map(v -> {
                    setSeq(r.getSeq());
                    return Void.INSTANCE;
                });
            });
        }
        SeqUpdate su = (SeqUpdate) item;
        // Example with stored seq 10: an update with seq 10 or lower is a duplicate and is
        // dropped, seq 11 is applied and stored, and seq 13 means 11 and 12 were missed, so a
        // difference is fetched instead of applying 13 directly.
        if (su.seq <= seq) {
            return Promise.success(Void.INSTANCE);
        }
        if (su.seq > seq + 1) {
            // Handled inline rather than queued, so the fetch occupies the current slot.
            return handle(new GetDifference());
        }
        return apply(su.update).map(v -> {
            setSeq(su.seq);
            return Void.INSTANCE;
        });
    }

    private void setSeq(int seq) {
        // seq only moves forward: a value lower or equal to the stored one leaves both the field
        // and preferences unchanged.
        if (seq > this.seq) {
            this.seq = seq;
            context().getPreferences().putInt(KEY_SEQ, seq);
        }
    }

    /**
     * Hands the update to the processor that knows it, then to the conductor's processors and the
     * raw updates handler.
     */
    private Promise<Void> apply(Update update) {
        // The validator flags updates that name users or groups not stored; only group messages
        // get extra handling, and the rest are applied as they are.
        if (validator.isCausesInvalidation(update)) {
            Log.d(TAG, "Update refers to unknown users or groups: " + update);
            if (update instanceof UpdateMessage && ((UpdateMessage) update).getPeer().getType() == ApiPeerType.GROUP) {
                // a group's message ahead of the group (its first service message): the group is
                // loaded first, as the message's processors read it
                ArrayList<Integer> gids = new ArrayList<>();
                gids.add(((UpdateMessage) update).getPeer().getId());
                // A failed group load is swallowed so the message is still applied.
                return context().getGroupsModule().loadMissing(gids)
                        .fallback(e -> Promise.success(null))
                        .flatMap(v -> applyKnown(update));
            }
        }
        return applyKnown(update);
    }

    private Promise<Void> applyKnown(Update update) {
        Promise<Void> res = null;
        if (update instanceof UpdateUserPresence) {
            // Presence and typing bypass the processors; res stays null, so they complete at once.
            PresenceActor.create((Modules) context()).send(update);
        } else if (update instanceof UpdateTyping) {
            TypingActor.get((Modules) context()).send(update);
        } else {
            // The first non-null promise wins, and later processors are not asked.
            for (SequenceProcessor p : processors) {
                res = p.process(update);
                if (res != null) {
                    break;
                }
            }
        }
        if (res == null) {
            res = Promise.success(Void.INSTANCE);
        }
        // A processor's failure (e.g. a group the server no longer has) must not stop the
        // sequence, or every later update would ask for the same difference again.
        return res.fallback(e -> {
            Log.e(TAG, e);
            return Promise.success(Void.INSTANCE);
        }).map(v -> {
            // The conductor and the raw handler see every update, including presence, typing and
            // unclaimed ones, but only after the processor's promise settles.
            context().getConductor().postUpdate(update);
            if (context().getConfiguration().getRawUpdatesHandler() != null) {
                context().getConfiguration().getRawUpdatesHandler().onRawUpdate(update);
            }
            return Void.INSTANCE;
        });
    }

    /**
     * Queued marker for a difference request; it carries nothing because handle reads the current
     * seq when it runs.
     */
    private static class GetDifference {
    }

    /**
     * Pairs an update with the sequence number it arrived with.
     */
    private static class SeqUpdate {

        private final Update update;
        private final int seq;

        SeqUpdate(Update update, int seq) {
            this.update = update;
            this.seq = seq;
        }
    }
}
