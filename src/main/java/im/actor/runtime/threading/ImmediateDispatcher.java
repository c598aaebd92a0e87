package im.actor.runtime.threading;

/**
 * Queues a runnable at once for its worker; the caller does not wait for it to run.
 */
public interface ImmediateDispatcher {
    void dispatchNow(Runnable runnable);
}
