package im.actor.runtime.eventbus;

/**
 * A message on the event bus; subscribers choose events by their type.
 */
public abstract class Event {

    public abstract String getType();

    @Override
    public String toString() {
        return getType();
    }
}
