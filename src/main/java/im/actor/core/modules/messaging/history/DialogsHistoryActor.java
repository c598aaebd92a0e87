/*
 * Pulls the whole dialog list from the server when asked. Each sync starts at date 0, and every
 * following request uses the sort date of the last dialog in the previous page. RPC replies come
 * back to the actor as messages, so isLoading and loaded change only in onReceive. A failed page
 * ends the sync with nothing posted.
 */
package im.actor.core.modules.messaging.history;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiDialog;
import im.actor.core.api.rpc.RequestLoadDialogs;
import im.actor.core.api.rpc.ResponseLoadDialogs;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.runtime.actors.Actor;

/**
 * Loads the dialog list from the server in pages, newest first, until a page comes back short.
 * Each page's progress and the end are told to the conductor's processors (about the user's own
 * peer).
 */
public class DialogsHistoryActor extends Actor {

    private static final int LIMIT = 20;

    private final ModuleContext context;
    /**
     * Keeps to one sync at a time; a LoadMore during a sync is ignored. It is cleared when a short
     * page ends the sync or a request fails.
     */
    private boolean isLoading;
    /**
     * The running count of dialogs, reset at the start of each sync and used only for progress.
     */
    private int loaded;

    public DialogsHistoryActor(ModuleContext context) {
        this.context = context;
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof LoadMore) {
            if (!isLoading) {
                isLoading = true;
                loaded = 0;
                // Each sync starts again from the newest dialogs instead of resuming.
                load(0);
            }
        } else if (message instanceof PageLoaded) {
            onPage(((PageLoaded) message).dialogs);
        } else if (message instanceof PageFailed) {
            // The count is not reported. The next LoadMore starts over from date 0.
            isLoading = false;
        } else {
            super.onReceive(message);
        }
    }

    private void load(long date) {
        context.getActorApi().request(new RequestLoadDialogs(date, LIMIT), new RpcCallback<ResponseLoadDialogs>() {
            @Override
            public void onResult(ResponseLoadDialogs response) {
                self().send(new PageLoaded(response.getDialogs()));
            }

            @Override
            public void onError(RpcException e) {
                self().send(new PageFailed());
            }
        });
    }

    private void onPage(List<ApiDialog> page) {
        MessagesModule module = context.getMessagesModule();
        List<Dialog> dialogs = new ArrayList<>();
        long oldest = 0;
        for (ApiDialog d : page) {
            Peer peer = MessagesModule.peer(d.getPeer());
            Message top = new Message(d.getRid(), d.getSortDate(), d.getDate(), d.getSenderUid(), MessageState.SENT,
                    null, null, AbsContent.fromMessage(d.getMessage()), null);
            dialogs.add(module.dialog(peer, top, d.getUnreadCount()));
            // The last dialog's sort date, not the minimum, becomes the date of the next request.
            oldest = d.getSortDate();
        }
        module.getDialogsEngine().addOrUpdateItems(dialogs);
        loaded += page.size();
        // An empty page also counts as the end, since 0 < LIMIT.
        boolean isEnd = page.size() < LIMIT;
        Peer me = Peer.user(context.getAuthModule().myUid());
        // Pages of 20 then 3 report 20 of 40, then 23 of 23.
        context.getConductor().post(me, new ConductorLoadProgress(loaded, isEnd ? loaded : loaded + LIMIT));
        if (isEnd) {
            isLoading = false;
            // the first sync is done: the root screen no longer sends the user to the intro
            context.getAppState().onDialogsLoaded();
            // The flag is written under a fixed key with no peer in it, so it covers the whole
            // dialog list.
            context.getPreferences().putBool("dialogs_history_loaded_1", true);
            context.getConductor().post(me, new ConductorLoadComplete());
        } else {
            load(oldest);
        }
    }

    public static class LoadMore {
    }

    private static class PageLoaded {
        private final List<ApiDialog> dialogs;

        PageLoaded(List<ApiDialog> dialogs) {
            this.dialogs = dialogs;
        }
    }

    private static class PageFailed {
    }

    public static class ConductorLoadProgress {
        private final int value;
        private final int maximum;

        public ConductorLoadProgress(int value, int maximum) {
            this.value = value;
            this.maximum = maximum;
        }

        public int getValue() {
            return value;
        }

        public int getMaximum() {
            return maximum;
        }
    }

    public static class ConductorLoadComplete {
    }
}
