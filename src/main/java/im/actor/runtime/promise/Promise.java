package im.actor.runtime.promise;

import java.util.ArrayList;

import im.actor.runtime.Runtime;
import im.actor.runtime.function.BiConsumer;
import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.Function;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ThreadDispatcher;

/**
 * A result that arrives later: either a value or an exception. Callbacks run through the
 * dispatcher of the thread that registers them (see ThreadDispatcher; on the main thread, the
 * main Looper), so a screen or an actor gets them on its own thread.
 */
public class Promise<T> {

    public static <T> Promise<T> success(T value) {
        return new Promise<>(resolver -> resolver.result(value));
    }

    public static <T> Promise<T> failure(Exception e) {
        return new Promise<>(resolver -> resolver.error(e));
    }

    private final ArrayList<BiConsumer<T, Exception>> callbacks = new ArrayList<>();
    private boolean isFinished;
    private T result;
    private Exception exception;

    public Promise(PromiseFunc<T> executor) {
        try {
            executor.exec(new PromiseResolver<>(this));
        } catch (Exception e) {
            complete(null, e, true);
        }
    }

    void complete(T res, Exception e, boolean tryOnly) {
        ArrayList<BiConsumer<T, Exception>> toCall;
        synchronized (this) {
            if (isFinished) {
                if (tryOnly) {
                    return;
                }
                throw new RuntimeException("Promise already completed");
            }
            isFinished = true;
            result = res;
            exception = e;
            toCall = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (BiConsumer<T, Exception> c : toCall) {
            c.apply(res, e);
        }
    }

    /**
     * Calls back with (result, null) or (null, exception) once the promise completes, through the
     * calling thread's dispatcher.
     */
    private void subscribe(BiConsumer<T, Exception> callback) {
        Dispatcher dispatcher = ThreadDispatcher.peekDispatcher();
        if (dispatcher == null && Runtime.isMainThread()) {
            dispatcher = Runtime::postToMainThread;
        }
        final Dispatcher d = dispatcher;
        BiConsumer<T, Exception> delivered = d == null ? callback
                : (r, e) -> d.dispatch(() -> callback.apply(r, e));
        T res;
        Exception e;
        synchronized (this) {
            if (!isFinished) {
                callbacks.add(delivered);
                return;
            }
            res = result;
            e = exception;
        }
        delivered.apply(res, e);
    }

    public Promise<T> then(Consumer<T> then) {
        subscribe((r, e) -> {
            if (e == null) {
                then.apply(r);
            }
        });
        return this;
    }

    public Promise<T> failure(Consumer<Exception> failure) {
        subscribe((r, e) -> {
            if (e != null) {
                failure.apply(e);
            }
        });
        return this;
    }

    public Promise<T> after(BiConsumer<T, Exception> after) {
        subscribe(after);
        return this;
    }

    public Promise<T> pipeTo(PromiseResolver<T> resolver) {
        subscribe((r, e) -> {
            if (e != null) {
                resolver.error(e);
            } else {
                resolver.result(r);
            }
        });
        return this;
    }

    public <R> Promise<R> map(Function<T, R> fun) {
        return new Promise<>(resolver -> subscribe((r, e) -> {
            if (e != null) {
                resolver.error(e);
                return;
            }
            R mapped;
            try {
                mapped = fun.apply(r);
            } catch (Exception ex) {
                resolver.error(ex);
                return;
            }
            resolver.result(mapped);
        }));
    }

    public <R> Promise<R> flatMap(Function<T, Promise<R>> fun) {
        return new Promise<>(resolver -> subscribe((r, e) -> {
            if (e != null) {
                resolver.error(e);
                return;
            }
            Promise<R> next;
            try {
                next = fun.apply(r);
            } catch (Exception ex) {
                resolver.error(ex);
                return;
            }
            next.pipeTo(resolver);
        }));
    }

    /**
     * Runs the next promise after this one succeeds and keeps this one's result; a failure of
     * either fails the returned promise.
     */
    public <R> Promise<T> chain(Function<T, Promise<R>> fun) {
        return flatMap(r -> fun.apply(r).map(ignored -> r));
    }

    /**
     * As chain, but a failure of the next promise is ignored.
     */
    public <R> Promise<T> chainIgnoreFailed(Function<T, Promise<R>> fun) {
        return flatMap(r -> new Promise<T>(resolver -> fun.apply(r)
                .after((ignored, e) -> resolver.result(r))));
    }

    /**
     * Replaces a failure with the promise the function gives for the exception.
     */
    public Promise<T> fallback(Function<Exception, Promise<T>> catchThen) {
        return new Promise<>(resolver -> subscribe((r, e) -> {
            if (e == null) {
                resolver.result(r);
                return;
            }
            Promise<T> next;
            try {
                next = catchThen.apply(e);
            } catch (Exception ex) {
                resolver.error(ex);
                return;
            }
            next.pipeTo(resolver);
        }));
    }
}
