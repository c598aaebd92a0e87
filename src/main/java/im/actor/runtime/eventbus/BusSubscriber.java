/*
 * Callback that EventBus calls on the main thread for each delivered event.
 */
package im.actor.runtime.eventbus;

public interface BusSubscriber {
    void onBusEvent(Event event);
}
