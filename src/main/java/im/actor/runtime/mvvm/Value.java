package im.actor.runtime.mvvm;

import java.util.ArrayList;

import im.actor.runtime.Runtime;

/**
 * A named value that tells its listeners of each change, on the main thread.
 */
public abstract class Value<T> {

    private final String name;
    private final ArrayList<ValueChangedListener<T>> listeners = new ArrayList<>();

    public Value(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T get();

    /**
     * Adds the listener and calls it at once with the current value.
     */
    public void subscribe(ValueChangedListener<T> listener) {
        subscribe(listener, true);
    }

    public void subscribe(ValueChangedListener<T> listener, boolean notify) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        if (notify) {
            listener.onChanged(get(), this);
        }
    }

    public void unsubscribe(ValueChangedListener<T> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Tells the listeners of the value: at once on the main thread, posted to it from any other.
     */
    protected void notify(final T value) {
        if (Runtime.isMainThread()) {
            notifyInMainThread(value);
        } else {
            Runtime.postToMainThread(() -> notifyInMainThread(value));
        }
    }

    private void notifyInMainThread(T value) {
        ArrayList<ValueChangedListener<T>> toNotify;
        synchronized (listeners) {
            toNotify = new ArrayList<>(listeners);
        }
        for (ValueChangedListener<T> listener : toNotify) {
            listener.onChanged(value, this);
        }
    }
}
