package im.actor.runtime.mvvm;

/**
 * View model of one stored item: update hands it the new raw item and it changes its values.
 */
public abstract class BaseValueModel<T> {

    private T raw;

    public BaseValueModel(T raw) {
        this.raw = raw;
    }

    public T getRaw() {
        return raw;
    }

    public void update(T raw) {
        this.raw = raw;
        updateValues(raw);
    }

    protected abstract void updateValues(T rawObj);
}
