package im.actor.runtime.mvvm;

/**
 * A value that can be changed: change tells the listeners only when the value differs (by
 * equals), forceChange always.
 */
public class ValueModel<T> extends Value<T> {

    private volatile T value;

    public ValueModel(String name, T defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    @Override
    public T get() {
        return value;
    }

    public boolean change(T value) {
        T old = this.value;
        if (old == null ? value == null : old.equals(value)) {
            return false;
        }
        this.value = value;
        notify(value);
        return true;
    }

    public void forceChange(T value) {
        this.value = value;
        notify(value);
    }
}
