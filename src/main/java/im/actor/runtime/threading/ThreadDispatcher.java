package im.actor.runtime.threading;

import java.util.ArrayList;

/**
 * Each thread may name the dispatcher that brings work back to it (the main thread's posts to its
 * Looper, an actor's sends to its mailbox). Promises deliver their callbacks through the
 * dispatcher of the thread that registered them; a thread without one gets them on the thread
 * that completes the promise.
 */
public final class ThreadDispatcher {

    private static final ThreadLocal<ArrayList<Dispatcher>> DISPATCHERS = new ThreadLocal<ArrayList<Dispatcher>>() {
        @Override
        protected ArrayList<Dispatcher> initialValue() {
            return new ArrayList<>();
        }
    };

    public static void pushDispatcher(Dispatcher dispatcher) {
        DISPATCHERS.get().add(dispatcher);
    }

    public static void popDispatcher() {
        ArrayList<Dispatcher> list = DISPATCHERS.get();
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        }
    }

    public static Dispatcher peekDispatcher() {
        ArrayList<Dispatcher> list = DISPATCHERS.get();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private ThreadDispatcher() {
    }
}
