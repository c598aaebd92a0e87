/*
 * Checks the actor runtime. actorOf returns one actor per path, messages sent to it arrive in
 * order on a thread other than the sender's, ask is answered through onAsk, and a stopped actor
 * fails asks. Recorder stores each number it receives and opens a latch once COUNT have arrived.
 * That latch is how the first test knows the mailbox has been drained.
 */
package im.actor.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.messages.PoisonPill;
import im.actor.runtime.promise.Promise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActorTest {

    private static final int COUNT = 2000;

    static class Recorder extends Actor {
        final List<Integer> received = new ArrayList<>();
        final CountDownLatch done;
        /**
         * Set on each message and read from the test thread, hence volatile.
         */
        volatile Thread thread;

        Recorder(CountDownLatch done) {
            this.done = done;
        }

        @Override
        public void onReceive(Object message) {
            thread = Thread.currentThread();
            received.add((Integer) message);
            // Counts down only when exactly COUNT messages have arrived, so the latch opens once.
            if (received.size() == COUNT) {
                done.countDown();
            }
        }

        @Override
        public Promise<?> onAsk(Object message) {
            if ("size".equals(message)) {
                return Promise.success(received.size());
            }
            // Any other question gets null, and the second test expects such an ask to fail.
            return null;
        }
    }

    @Test
    public void messagesArriveInOrderOffTheMainThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Recorder[] made = new Recorder[1];
        // made captures the actor the factory builds so the test can read its received list.
        // Reading that list after the latch opens is ordered after the actor's writes by
        // CountDownLatch.
        ActorRef ref = ActorSystem.system().actorOf("test/order", () -> made[0] = new Recorder(done));
        // The same path gives the same actor.
        assertSame(ref, ActorSystem.system().actorOf("test/order", () -> new Recorder(done)));
        for (int i = 0; i < COUNT; i++) {
            ref.send(i);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < COUNT; i++) {
            assertEquals(i, (int) made[0].received.get(i));
        }
        assertNotEquals(Thread.currentThread(), made[0].thread);
        // Stops the actor so it does not outlive the test.
        ref.send(PoisonPill.INSTANCE);
    }

    @Test
    public void askAnswersAndUnknownAskFails() throws InterruptedException {
        ActorRef ref = ActorSystem.system().actorOf("test/ask", () -> new Recorder(new CountDownLatch(1)));
        // Sent before the ask, so the size question is answered after this message and returns 1.
        ref.send(7);
        List<Object> answers = new ArrayList<>();
        ref.<Integer>ask("size").then(answers::add);
        ref.ask("other").failure(e -> answers.add("failed"));
        // Waits up to 10 seconds for both answers, idling Robolectric's main looper on each pass
        // so that callbacks queued there run.
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, answers.size());
        assertTrue(answers.contains(1));
        assertTrue(answers.contains("failed"));
        ref.send(PoisonPill.INSTANCE);
        // asking a stopped actor fails instead of never answering
        Thread.sleep(100);
        // Asked only after the actor has had time to process PoisonPill.
        ref.ask("size").failure(e -> answers.add("stopped"));
        end = System.currentTimeMillis() + 10000;
        while (answers.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(answers.contains("stopped"));
    }
}
