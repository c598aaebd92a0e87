package im.actor.runtime.bser;

/**
 * Makes an empty instance for parsing stored bytes into.
 */
public interface BserCreator<T extends BserObject> {
    T createInstance();
}
