package im.actor.core.modules.conductor;

import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.core.entity.Peer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.Runtime;

/**
 * Hands each event and update to every registered processor, on the main thread and in the order
 * they were posted.
 */
public class Conductor {

    private final CopyOnWriteArrayList<ConductorProcessor> processors = new CopyOnWriteArrayList<>();

    public void addProcessor(ConductorProcessor processor) {
        processors.addIfAbsent(processor);
    }

    public void removeProcessor(ConductorProcessor processor) {
        processors.remove(processor);
    }

    public void post(Peer peer, Object message) {
        Runtime.postToMainThread(() -> {
            for (ConductorProcessor p : processors) {
                p.conductorProcess(peer, message);
            }
        });
    }

    public void postUpdate(Update update) {
        Runtime.postToMainThread(() -> {
            for (ConductorProcessor p : processors) {
                p.conductorProcessUpdate(update);
            }
        });
    }
}
