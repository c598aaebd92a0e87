package im.actor.runtime.mvvm;

/**
 * Listener of two values that only wants their current values.
 */
public interface ValueDoubleListener<T1, T2> {
    void onChanged(T1 val1, T2 val2);
}
