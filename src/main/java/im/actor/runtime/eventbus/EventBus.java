/*
 * Routes events to subscribers through two lists, one for all events and one per type string, both
 * guarded by the bus's monitor. post moves delivery onto the main thread. deliver copies the
 * matching subscribers under the lock and then calls them outside it, so a callback can subscribe
 * or unsubscribe without changing the delivery in progress.
 */
package im.actor.runtime.eventbus;

import java.util.ArrayList;
import java.util.HashMap;

import im.actor.runtime.Runtime;

/**
 * Hands each posted event, on the main thread, to the subscribers of its type and to those of
 * every type.
 */
public class EventBus {

    private final HashMap<String, ArrayList<BusSubscriber>> subscribers = new HashMap<>();
    private final ArrayList<BusSubscriber> allSubscribers = new ArrayList<>();

    public synchronized void subscribe(BusSubscriber subscriber) {
        // A subscriber is added only once; repeating the call does nothing.
        if (!allSubscribers.contains(subscriber)) {
            allSubscribers.add(subscriber);
        }
    }

    public synchronized void subscribe(BusSubscriber subscriber, String type) {
        ArrayList<BusSubscriber> list = subscribers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(type, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribe(BusSubscriber subscriber) {
        allSubscribers.remove(subscriber);
        for (ArrayList<BusSubscriber> list : subscribers.values()) {
            // Removes the subscriber from every type list; lists left empty stay in the map.
            list.remove(subscriber);
        }
    }

    public void post(Event event) {
        if (Runtime.isMainThread()) {
            // On the main thread, delivery happens before post returns; from any other thread it
            // is queued.
            deliver(event);
        } else {
            Runtime.postToMainThread(() -> deliver(event));
        }
    }

    private void deliver(Event event) {
        ArrayList<BusSubscriber> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(allSubscribers);
            ArrayList<BusSubscriber> list = subscribers.get(event.getType());
            if (list != null) {
                for (BusSubscriber s : list) {
                    // A subscriber in both lists is called only once, and the all-event
                    // subscribers are called first.
                    if (!toCall.contains(s)) {
                        toCall.add(s);
                    }
                }
            }
        }
        for (BusSubscriber s : toCall) {
            s.onBusEvent(event);
        }
    }
}
