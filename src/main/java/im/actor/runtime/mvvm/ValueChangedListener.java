/*
 * Gets the new value together with the Value it came from.
 */
package im.actor.runtime.mvvm;

public interface ValueChangedListener<T> {
    void onChanged(T val, Value<T> valueModel);
}
