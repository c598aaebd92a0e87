package im.actor.core.viewmodel;

/**
 * Work that runs when started and reports to one callback.
 */
public interface Command<T> {

    void start(CommandCallback<T> callback);
}
