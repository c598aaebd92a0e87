package im.actor.core.modules.conductor;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import im.actor.core.entity.Peer;
import im.actor.core.network.parser.Update;

/**
 * Hands each event and update to every registered processor, on the conductor's own thread (the
 * add-on modules write their storages there, which may not be done on the main thread; screens
 * that listen post to the main thread themselves) and in the order they were posted.
 */
public class Conductor {

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "conductor");
        t.setDaemon(true);
        return t;
    });

    private final CopyOnWriteArrayList<ConductorProcessor> processors = new CopyOnWriteArrayList<>();

    public void addProcessor(ConductorProcessor processor) {
        processors.addIfAbsent(processor);
    }

    public void removeProcessor(ConductorProcessor processor) {
        processors.remove(processor);
    }

    public void post(Peer peer, Object message) {
        thread.execute(() -> {
            for (ConductorProcessor p : processors) {
                p.conductorProcess(peer, message);
            }
        });
    }

    /**
     * Posts the event, then runs the given step on the conductor's thread once every processor has
     * had it (deleted messages stay in their engines until the processors have read them).
     */
    public void post(Peer peer, Object message, Runnable then) {
        thread.execute(() -> {
            for (ConductorProcessor p : processors) {
                p.conductorProcess(peer, message);
            }
            then.run();
        });
    }

    public void postUpdate(Update update) {
        thread.execute(() -> {
            for (ConductorProcessor p : processors) {
                p.conductorProcessUpdate(update);
            }
        });
    }
}
