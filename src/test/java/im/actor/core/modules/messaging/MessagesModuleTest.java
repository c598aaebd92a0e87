/*
 * Runs the messaging module between two Messenger instances, a and b, each signed up on a fresh
 * StandInServer before every test. Each messenger gets its own storage scope. b's conductor
 * records every message it processes in eventsOfB, and countOf tallies them by class. This lets
 * the tests check how many receive, change, delete, load and load-complete events b saw. await and
 * waitFor block the test thread while idling the Robolectric main looper between checks, so work
 * posted there still runs.
 */
package im.actor.core.modules.messaging;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.router.RouterActor;
import im.actor.runtime.Zip;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two members talking through the in-process server stand-in: messages, edits and deletes reach
 * the other side's engines, dialog list and conductor; history loads in pages; child messages go
 * to their parent's thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesModuleTest {

    /**
     * Counts the messengers made in this class. It is static, so across tests it keeps rising and
     * shifts each test's phone numbers and scope names.
     */
    private static int scopes;
    private StandInServer server;
    private Messenger a;
    private Messenger b;
    private Peer toB;
    private Peer toA;
    /**
     * Filled by the conductor callback and streamed by countOf on the test thread.
     * CopyOnWriteArrayList lets each stream iterate a snapshot while appends go on.
     */
    private final List<Object> eventsOfB = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        // Two numbers per test: a gets phone and b gets phone + 1. scopes is read before
        // messenger() raises it twice, so the first test uses 989121230000 and 989121230001, and
        // the second 989121230004 and 989121230005.
        long phone = 989121230000L + (scopes * 2L);
        a = messenger();
        b = messenger();
        // toB is b's uid as a peer and toA is a's, each the peer the other side writes to.
        toB = Peer.user(signUp(b, phone + 1));
        toA = Peer.user(signUp(a, phone));
        // Registered after both sign-ups, so only events from the test body are counted.
        b.getModuleContext().getConductor().addProcessor((peer, message) -> eventsOfB.add(message));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Messenger messenger() {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        // The counter plus nanoTime gives each messenger a distinct scope name, even for two made
        // in one process.
        configuration.setStorageScope("msg" + (++scopes) + "_" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    /**
     * Each step uses the previous result's transaction hash. The code comes from
     * StandInServer.lastCode for that number, and the uid is read once sign-up has finished.
     */
    private int signUp(Messenger m, long phone) throws Exception {
        AuthStartRes start = await(m.requestStartPhoneAuth(phone));
        AuthCodeRes code = await(m.validateCode(start.getTransactionHash(), StandInServer.lastCode(phone)));
        await(m.signUp(code.getTransactionHash(), "User " + phone));
        return m.myUid();
    }

    /**
     * Both callbacks store their value and release the latch. A failure is rethrown, so a rejected
     * request fails the test with its own exception.
     */
    private static <T> T await(Promise<T> promise) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        promise.then(r -> {
            result.set(r);
            latch.countDown();
        }).failure(e -> {
            error.set(e);
            latch.countDown();
        });
        waitFor("the request", () -> latch.getCount() == 0);
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The deadline is 20 seconds. The condition is checked before any wait, so a condition
        // that already holds returns at once, and fail ends the loop by throwing.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs whatever is queued on the main looper, then sleeps 10 ms before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The text is spliced into the JSON as it is, so callers pass plain words with no quotes or
     * backslashes.
     */
    private static AbsContent json(String text) {
        return AbsContent.fromMessage(Zip.createApiJsonMessage(
                "{\"dataType\":\"note\",\"data\":{\"text\":\"" + text + "\"}}"));
    }

    private long countOf(Class<?> kind) {
        return eventsOfB.stream().filter(kind::isInstance).count();
    }

    @Test
    public void textAndJsonReachTheOtherSideThenEditAndDelete() throws Exception {
        // A text and a JSON note, so b's engine, display list and unread count should each reach
        // 2.
        a.forwardContent(toB, TextContent.create("Hello", new java.util.ArrayList<>()), null);
        a.getModuleContext().getMessagesModule().sendJson(toB, json("first"), null, null, null, null);

        ListEngine<Message> engineOfB = b.getConversationEngine(toA);
        waitFor("both messages on B's side", () -> engineOfB.getCount() == 2);
        BindedDisplayList<Message> list = b.getMessageDisplayList(toA);
        waitFor("both messages in B's display list", () -> list.getSize() == 2);
        ListEngine<Dialog> dialogsOfB = b.getModuleContext().getMessagesModule().getDialogsEngine();
        waitFor("two unread in B's dialog", () -> dialogsOfB.getValue(toA.getUniqueId()) != null
                && dialogsOfB.getValue(toA.getUniqueId()).getUnreadCount() == 2);
        BindedDisplayList<Dialog> unread = b.getUnreadDialogsDisplayList(0, null);
        waitFor("the dialog in B's unread list", () -> unread.getSize() == 1);
        // One ConductorMessageReceive for each of the two incoming messages.
        waitFor("the receive events", () -> countOf(RouterActor.ConductorMessageReceive.class) == 2);

        Message jsonOfA = null;
        // Finds a's own copy of the JSON note to get its rid. The loop keeps the last JsonContent,
        // and only one was sent.
        for (Message m : a.getConversationEngine(toB).getItems()) {
            if (m.getContent() instanceof JsonContent) {
                jsonOfA = m;
            }
        }
        long rid = jsonOfA.getRid();
        // The edit is made only after a's copy shows SENT.
        waitFor("the send confirmed", () -> a.getConversationEngine(toB).getValue(rid).getMessageState()
                == MessageState.SENT);

        await(a.getModuleContext().getMessagesModule().updateJson(toB,
                "{\"dataType\":\"note\",\"data\":{\"text\":\"edited\"}}", rid, null));
        // The edited note's content description is its new text.
        waitFor("the edit on B's side", () -> "edited".equals(engineOfB.getValue(rid).getContent().getContentDescription()));
        waitFor("the change event", () -> countOf(RouterActor.ConductorMessageChange.class) == 1);

        await(a.deleteMessages(toB, new long[]{rid}));
        waitFor("the delete on B's side", () -> engineOfB.getValue(rid) == null);
        waitFor("the delete event", () -> countOf(RouterActor.ConductorMessageDelete.class) == 1);
        // The text message is still on b's side after the JSON note is deleted.
        assertEquals(1, engineOfB.getCount());
        // A text B refused (B blocked A) is deleted from A's side too, though the server never had it.
        await(b.blockUser(toA.getPeerId()));
        a.forwardContent(toB, TextContent.create("Refused", new java.util.ArrayList<>()), null);
        Message[] refused = {null};
        // The assignment inside the condition keeps the ERROR message found, so its rid can be
        // deleted next.
        waitFor("the text refused", () -> (refused[0] = a.getConversationEngine(toB).getItems().stream()
                .filter(m -> m.getMessageState() == MessageState.ERROR).findFirst().orElse(null)) != null);
        await(a.deleteMessages(toB, new long[]{refused[0].getRid()}));
        waitFor("the refused text gone from A's side", () -> a.getConversationEngine(toB).getValue(refused[0].getRid()) == null);

        b.onConversationOpen(toA);
        // Opening the conversation takes b's unread count for a from 2 to 0.
        waitFor("B's dialog read", () -> dialogsOfB.getValue(toA.getUniqueId()).getUnreadCount() == 0);
    }

    @Test
    public void historyLoadsInPagesAndChildrenGoToTheirThread() throws Exception {
        for (int i = 0; i < 25; i++) {
            // The third argument is the rid, so the notes get rids 1 to 25.
            a.getModuleContext().getMessagesModule().sendJson(toB, json("m" + i), (long) (i + 1), null, null, null);
        }
        ListEngine<Message> engineOfB = b.getConversationEngine(toA);
        waitFor("all messages on B's side", () -> engineOfB.getCount() == 25);

        MessagesModule module = b.getModuleContext().getMessagesModule();
        // Clearing empties b's local engine, so the reload below starts from nothing.
        await(module.getHistoryActor(toA).clear());
        assertEquals(0, engineOfB.getCount());
        module.getHistoryActor(toA).start();
        // The first page brings 20 of the 25 with no load-complete yet. The next brings the last 5
        // and one load-complete, and each of the 25 messages yields one ConductorMessageLoad.
        waitFor("the first page", () -> engineOfB.getCount() == 20);
        assertEquals(0, countOf(ConversationHistoryActor.ConductorLoadComplete.class));
        module.loadMoreHistory(toA, false, null, null, false, null, 0);
        waitFor("the second page", () -> engineOfB.getCount() == 25);
        waitFor("the load complete", () -> countOf(ConversationHistoryActor.ConductorLoadComplete.class) == 1);
        assertEquals(25, countOf(RouterActor.ConductorMessageLoad.class));

        // Rid 100 with parent 3, which is note m2.
        a.getModuleContext().getMessagesModule().sendJson(toB, json("reply"), 100L, null, 3L, null);
        ListEngine<Message> thread = module.getConversationChildEngine(toA, 3);
        waitFor("the reply in the parent's thread", () -> thread.getValue(100) != null);
        // The child goes to the thread engine only, so the conversation still holds 25 on both
        // sides.
        assertEquals("the reply is not in the conversation's own list", 25, engineOfB.getCount());
        ListEngine<Message> threadsOfA = a.getModuleContext().getMessagesModule().getThreadsEngine(toB);
        waitFor("the reply sent", () -> threadsOfA.getValue(100) != null && threadsOfA.getValue(100).getMessageState() == MessageState.SENT);
        assertEquals("nor in the sender's", 25, a.getConversationEngine(toB).getCount());
        assertTrue(b.getChildMessageDisplayList(toA, 3) != null);
    }

    @Test
    public void aGroupsNewAvatarReachesTheMembersDialogAndItsRemovalToo() throws Exception {
        // a creates Club with b as member; the group's uniqueId keys b's dialog.
        int gid = await(a.createGroup("Club", null, new int[]{toB.getPeerId()}, im.actor.core.api.ApiGroupType.GROUP,
                null, null, null));
        ListEngine<Dialog> dialogsOfB = b.getModuleContext().getMessagesModule().getDialogsEngine();
        long club = Peer.group(gid).getUniqueId();
        waitFor("the group's dialog on B's side", () -> dialogsOfB.getValue(club) != null);
        assertNull(dialogsOfB.getValue(club).getDialogAvatar());

        java.io.File picture = java.io.File.createTempFile("club", ".jpg");
        // The picture is three bytes; the test checks only that an avatar appears in b's dialog
        // and then leaves it.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        await(a.changeGroupAvatar(gid, picture.getPath()));
        waitFor("the avatar in B's dialog", () -> dialogsOfB.getValue(club).getDialogAvatar() != null);
        await(a.removeGroupAvatar(gid));
        waitFor("the avatar gone from B's dialog", () -> dialogsOfB.getValue(club).getDialogAvatar() == null);
        // Removing the avatar leaves the dialog's title as it was.
        assertEquals("Club", dialogsOfB.getValue(club).getDialogTitle());
    }
}
