package im.actor.runtime.threading;

/**
 * Runs a runnable on some thread of its own choosing.
 */
public interface Dispatcher {
    void dispatch(Runnable runnable);
}
