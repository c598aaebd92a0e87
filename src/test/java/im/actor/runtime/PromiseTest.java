/*
 * Exercises Promise chaining on Robolectric's main Looper. Callbacks registered on the main thread
 * run only once the Looper is idled, so each test builds all its chains, idles once, and then
 * checks the recorded lists. The first test shows an error skipping the later map and then steps
 * and reaching failure. The second covers chain, fallback and PromisesArray.zip.
 */
package im.actor.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromisesArray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromiseTest {

    @Test
    public void chainStopsAtFirstErrorAndReportsIt() {
        List<String> events = new ArrayList<>();
        // 2 mapped by 3 gives 6, recorded as "then 6". flatMap then fails with "bad 6", so the map
        // and then below it never run and only failure records.
        Promise.success(2)
                .map(x -> x * 3)
                .then(x -> events.add("then " + x))
                .<Integer>flatMap(x -> Promise.failure(new Exception("bad " + x)))
                .map(x -> {
                    events.add("map after error");
                    return x;
                })
                .then(x -> events.add("then after error"))
                .failure(e -> events.add("failure " + e.getMessage()));
        // Registered on the main thread, the callbacks arrive through its Looper.
        assertEquals(new ArrayList<String>(), events);
        // Nothing has run before this idle; the assert above checks for an empty list.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("then 6", "failure bad 6"), events);
    }

    @Test
    public void chainKeepsResultAndFallbackRecovers() {
        List<Object> chained = new ArrayList<>();
        List<Object> recovered = new ArrayList<>();
        List<Object> zipped = new ArrayList<>();
        Promise.success("a")
                .chain(a -> Promise.success(1))
                .then(chained::add);
        // fallback turns the failure into a success built from the error message, so then receives
        // "recovered x".
        Promise.<String>failure(new RuntimeException("x"))
                .fallback(e -> Promise.success("recovered " + e.getMessage()))
                .then(recovered::add);
        // One failed member fails the whole zip, so then is skipped and only the failure message
        // "second" is recorded.
        PromisesArray.ofPromises(Arrays.asList(Promise.success(1), Promise.<Integer>failure(new Exception("second"))))
                .zip()
                .then(zipped::add)
                .failure(e -> zipped.add(e.getMessage()));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), chained);
        assertEquals(Arrays.asList("recovered x"), recovered);
        assertEquals(Arrays.asList("second"), zipped);
    }
}
