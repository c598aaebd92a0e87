package im.actor.runtime.function;

/**
 * Receives two values at once, e.g. a promise's result and its error (one of them null).
 */
public interface BiConsumer<T, U> {
    void apply(T t, U u);
}
