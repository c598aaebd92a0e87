/*
 * Collects results from a copied list of promises by index and completes one promise when the
 * count of pending ones reaches zero, or on the first failure.
 */
package im.actor.runtime.promise;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of promises; zip waits for all and gives their results in list order, or the first
 * failure.
 */
public class PromisesArray<T> {

    public static <T> PromisesArray<T> ofPromises(List<Promise<T>> items) {
        return new PromisesArray<>(new ArrayList<>(items));
    }

    private final ArrayList<Promise<T>> promises;

    private PromisesArray(ArrayList<Promise<T>> promises) {
        this.promises = promises;
    }

    public Promise<List<T>> zip() {
        return new Promise<>(resolver -> {
            int count = promises.size();
            // With no promises it completes at once with an empty list.
            if (count == 0) {
                resolver.result(new ArrayList<>());
                return;
            }
            Object[] results = new Object[count];
            int[] remaining = {count};
            for (int i = 0; i < count; i++) {
                final int index = i;
                // Failures use tryError and results use tryResult, so the first outcome wins and
                // later ones are ignored.
                promises.get(i).after((r, e) -> {
                    if (e != null) {
                        resolver.tryError(e);
                        return;
                    }
                    boolean done;
                    synchronized (results) {
                        results[index] = r;
                        // Slot and counter change under one lock; e.g. three promises finishing as
                        // 2, 0, 1 bring remaining to 2, 1, 0, and the list is still [r0, r1, r2].
                        done = --remaining[0] == 0;
                    }
                    if (done) {
                        ArrayList<T> list = new ArrayList<>();
                        for (Object o : results) {
                            list.add((T) o);
                        }
                        resolver.tryResult(list);
                    }
                });
            }
        });
    }
}
