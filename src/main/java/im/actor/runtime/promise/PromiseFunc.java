package im.actor.runtime.promise;

/**
 * The work of a promise: it is given the resolver to complete.
 */
public interface PromiseFunc<T> {
    void exec(PromiseResolver<T> resolver);
}
