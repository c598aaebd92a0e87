/*
 * Checks typing and mentions between two signed-up users on a fresh StandInServer. The second
 * messenger is built with a RawUpdatesHandler that appends the flag of each UpdateTyping it
 * receives to typingSeen, so the test can compare the exact run of typing updates sent by the
 * first user. sleep lets time pass while still idling the main looper, so timers and callbacks
 * posted there keep running. mentions waits until a text with the exact wording appears in a
 * conversation and returns the member ids it mentions.
 */
package im.actor.core;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import im.actor.core.api.ApiGroupType;
import im.actor.core.api.updates.UpdateTyping;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.network.parser.Update;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the chat's typing line and mentions rest on, against the server stand-in: the user's
 * typing is told once per resend delay and its stop only after typing; another member's typing
 * ends with the timeout of the last word of it; a text names the group's members by "@" and their
 * nick or name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypingMentionsTest {

    private StandInServer server;
    private Messenger me;
    private Messenger other;
    /**
     * A synchronized list because the handler adds to it while the test reads it; the test copies
     * it before comparing.
     */
    private final List<Boolean> typingSeen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        me = messenger(null);
        other = messenger(new RawUpdatesHandler() {
            @Override
            public void onRawUpdate(Update update) {
                if (update instanceof UpdateTyping) {
                    typingSeen.add(((UpdateTyping) update).isTyping());
                }
            }
        });
        signUp(me, 989127774001L, "Writer");
        signUp(other, 989127774002L, "Reader");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * me is built with a null handler; only other records raw updates.
     */
    private Messenger messenger(RawUpdatesHandler handler) {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("typing" + System.nanoTime() + ".");
        configuration.setRawUpdatesHandler(handler);
        return new Messenger(configuration);
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static <T> T await(Promise<T> promise) {
        Object[] result = {null};
        boolean[] done = {false};
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    private static void signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
    }

    /**
     * Idles the main looper every 10 ms until the time is up; a zero or negative duration returns
     * at once.
     */
    private static void sleep(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each scan sets found to the last message whose text equals the wanted text, and the wait
     * ends once one is present.
     */
    private static List<Integer> mentions(Messenger m, Peer peer, String text) {
        Message[] found = {null};
        waitFor("the text " + text, () -> {
            for (Message message : m.getConversationEngine(peer).getItems()) {
                if (message.getContent() instanceof TextContent && text.equals(((TextContent) message.getContent()).getText())) {
                    found[0] = message;
                }
            }
            return found[0] != null;
        });
        return ((TextContent) found[0].getContent()).getMentions();
    }

    @Test
    public void ownTypingIsToldOncePerResendDelayAndItsStopOnlyAfterTyping() {
        Peer toOther = Peer.user(other.myUid());
        Peer toMe = Peer.user(me.myUid());
        // A stop before any typing sends nothing, and three typing calls in a row send a single
        // true.
        me.onTyping(toOther, false);
        me.onTyping(toOther, true);
        me.onTyping(toOther, true);
        me.onTyping(toOther, true);
        waitFor("the typing there", () -> other.getTyping(toMe).get().contains(me.myUid()));
        // The first false after typing sends a stop; the second one does not.
        me.onTyping(toOther, false);
        me.onTyping(toOther, false);
        waitFor("the stop there", () -> other.getTyping(toMe).get().isEmpty());
        // after a stop, typing is told again at once
        me.onTyping(toOther, true);
        waitFor("the third word of typing", () -> typingSeen.size() >= 3);
        // The expected run is one true, one false and one true.
        assertEquals(Arrays.asList(true, false, true), new ArrayList<>(typingSeen));
    }

    @Test
    public void anotherMembersTypingEndsWithTheTimeoutOfItsLastWord() throws Exception {
        int gid = await(me.createGroup("Desk", null, new int[]{other.myUid()}, ApiGroupType.GROUP, null, null, null));
        Peer desk = Peer.group(gid);
        waitFor("the group there", () -> other.getGroups().getOrNull(gid) != null);
        other.onTyping(desk, true);
        waitFor("the typing here", () -> me.getTyping(desk).get().equals(Collections.singletonList(other.myUid())));
        // The first word of typing is sent at time zero and the second at about 3500 ms.
        long first = System.currentTimeMillis();
        sleep(3500);
        other.onTyping(desk, true);
        // past the first word's timeout, the second one keeps the member typing
        sleep(first + 6500 - System.currentTimeMillis());
        assertEquals(Collections.singletonList(other.myUid()), me.getTyping(desk).get());
        // Once the second word's timeout runs out, the member drops from the typing list.
        waitFor("the typing ended", () -> me.getTyping(desk).get().isEmpty());
    }

    @Test
    public void aGroupTextNamesTheMembersByNickOrName() {
        int gid = await(me.createGroup("Desk", null, new int[]{other.myUid()}, ApiGroupType.GROUP, null, null, null));
        Peer desk = Peer.group(gid);
        waitFor("the group there", () -> other.getGroups().getOrNull(gid) != null);
        // The nick must have reached me's side before sending, or "@reader_nick" could not be
        // matched to the member.
        await(other.editMyNick("reader_nick"));
        waitFor("the nick here", () -> me.getUsers().getOrNull(other.myUid()) != null
                && "reader_nick".equals(me.getUser(other.myUid()).getNick().get()));
        List<Integer> reader = Collections.singletonList(other.myUid());

        // "@" with the nick and "@" with the display name each mention the reader, while the bare
        // nick without "@" mentions no one.
        me.sendMessage(desk, "Ask @reader_nick", null, null, null);
        assertEquals(reader, mentions(other, desk, "Ask @reader_nick"));
        me.sendMessage(desk, "Ask @Reader too", null, null, null);
        assertEquals(reader, mentions(other, desk, "Ask @Reader too"));
        me.sendMessage(desk, "Ask reader_nick", null, null, null);
        assertEquals(Collections.emptyList(), mentions(other, desk, "Ask reader_nick"));
        // a private chat names no one
        me.sendMessage(Peer.user(other.myUid()), "Hi @reader_nick", null, null, null);
        assertEquals(Collections.emptyList(), mentions(other, Peer.user(me.myUid()), "Hi @reader_nick"));
    }
}
