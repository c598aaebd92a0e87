package im.actor.runtime.mvvm;

/**
 * Listener that only wants the new value.
 */
public interface ValueListener<T> {
    void onChanged(T value);
}
