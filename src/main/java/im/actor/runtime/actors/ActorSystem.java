package im.actor.runtime.actors;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import im.actor.runtime.generic.threading.GenericImmediateDispatcher;
import im.actor.runtime.threading.ImmediateDispatcher;

/**
 * Keeps the actors by path. Actors run on background threads: the default dispatcher is a small
 * shared pool, a named dispatcher (Props.changeDispatcher) is one thread of its own. An actor
 * handles one message at a time, in the order they were sent.
 */
public class ActorSystem {

    private static final ActorSystem MAIN = new ActorSystem();

    public static ActorSystem system() {
        return MAIN;
    }

    private static final int DEFAULT_THREADS = 4;

    private final HashMap<String, ActorRef> actors = new HashMap<>();
    private final HashMap<String, ImmediateDispatcher> dispatchers = new HashMap<>();
    private final ImmediateDispatcher defaultDispatcher;
    private final ScheduledExecutorService timer;

    private ActorSystem() {
        ExecutorService pool = Executors.newFixedThreadPool(DEFAULT_THREADS, r -> {
            Thread thread = new Thread(r, "actors");
            thread.setDaemon(true);
            return thread;
        });
        defaultDispatcher = pool::execute;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "actors-timer");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The actor at the path, made with the creator if there is none yet.
     */
    public ActorRef actorOf(String path, ActorCreator creator) {
        return actorOf(Props.create(creator), path);
    }

    public synchronized ActorRef actorOf(Props props, String path) {
        ActorRef ref = actors.get(path);
        if (ref != null) {
            return ref;
        }
        ref = new ActorRef(this, path, props, dispatcherFor(props.getDispatcher()));
        actors.put(path, ref);
        ref.start();
        return ref;
    }

    private ImmediateDispatcher dispatcherFor(String name) {
        if (name == null) {
            return defaultDispatcher;
        }
        ImmediateDispatcher dispatcher = dispatchers.get(name);
        if (dispatcher == null) {
            dispatcher = new GenericImmediateDispatcher(name, ThreadPriority.NORMAL);
            dispatchers.put(name, dispatcher);
        }
        return dispatcher;
    }

    synchronized void onStopped(ActorRef ref) {
        if (actors.get(ref.getPath()) == ref) {
            actors.remove(ref.getPath());
        }
    }

    ActorCancellable schedule(Runnable runnable, long delay) {
        java.util.concurrent.ScheduledFuture<?> future = timer.schedule(runnable, Math.max(0, delay), TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }
}
