package im.actor.runtime.promise;

/**
 * Completes its promise once: result/error on an already completed promise throw, tryResult and
 * tryError ignore it.
 */
public class PromiseResolver<T> {

    private final Promise<T> promise;

    PromiseResolver(Promise<T> promise) {
        this.promise = promise;
    }

    public Promise<T> getPromise() {
        return promise;
    }

    public void result(T res) {
        promise.complete(res, null, false);
    }

    public void tryResult(T res) {
        promise.complete(res, null, true);
    }

    public void error(Exception e) {
        promise.complete(null, e, false);
    }

    public void tryError(Exception e) {
        promise.complete(null, e, true);
    }
}
