package im.actor.core.viewmodel;

/**
 * Hears the end of a command: its result or the error that stopped it.
 */
public interface CommandCallback<T> {

    void onResult(T res);

    void onError(Exception e);
}
