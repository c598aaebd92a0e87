/*
 * Robolectric tests in which two messengers, me and other, are signed up in setUp against a
 * StandInServer started per test. Each test acts through one messenger, then uses waitFor to idle
 * the main looper and poll every 10 ms, for up to 20 seconds, until the effect shows up in the
 * other side's conversation engine or display lists. The tests cover sending and editing text,
 * setting and removing a message ext, group pins including a refusal for a non-member, and
 * separate lists for documents and pictures.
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the chat screen asks of the core, against the server stand-in: texts sent and edited reach
 * the other member, a message's ext is set and dropped, and a chat's files and pictures are listed
 * apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessagesTest {

    /**
     * A fresh server and two fresh accounts per test, so no test depends on state left by another.
     */
    private StandInServer server;
    private Messenger me;
    private Messenger other;

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        me = messenger();
        other = messenger();
        signUp(me, 989127773001L, "Sender");
        signUp(other, 989127773002L, "Receiver");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Messenger messenger() {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        // nanoTime gives each messenger its own storage scope, so me and other do not share stored
        // data.
        configuration.setStorageScope("chat" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    /**
     * Fails with the given description after 20 seconds. An interrupt during the sleep is rethrown
     * unchecked, so callers need no throws clause.
     */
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

    /**
     * Waits only for after to fire. The error argument is ignored, so a failed request yields
     * whatever result after passes instead of an exception.
     */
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
     * A linear scan of the conversation items for a TextContent with exactly this text. It returns
     * null when there is none, so waitFor can use it as a presence check.
     */
    private static Message text(Messenger m, Peer peer, String text) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent
                    && text.equals(((TextContent) message.getContent()).getText())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Starts the command and returns a two-slot flag array. The callback sets slot 0 on a result
     * and slot 1 on an error, and callers poll one of them with waitFor.
     */
    private static boolean[] run(im.actor.core.viewmodel.Command<Void> command) {
        boolean[] result = {false, false};
        command.start(new CommandCallback<Void>() {
            @Override
            public void onResult(Void res) {
                result[0] = true;
            }

            @Override
            public void onError(Exception e) {
                result[1] = true;
            }
        });
        return result;
    }

    @Test
    public void textSentThenEditedReachesTheOtherMember() {
        // Each side addresses the chat by the other user's uid, so the same conversation is
        // toOther for me and toMe for other.
        Peer toOther = Peer.user(other.myUid());
        Peer toMe = Peer.user(me.myUid());
        me.sendMessage(toOther, "See you at five", null, null, null);

        waitFor("the text on the other side", () -> text(other, toMe, "See you at five") != null);
        long rid = text(me, toOther, "See you at five").getRid();
        // Both copies carry the same rid, and updateMessage below uses that rid to find the
        // message.
        assertEquals(rid, text(other, toMe, "See you at five").getRid());

        await(me.updateMessage(toOther, "See you at six", rid));
        waitFor("the edit on the other side", () -> text(other, toMe, "See you at six") != null);
        // The old text must be gone, which shows the edit replaced the message's text rather than
        // adding a new message.
        assertNull(text(other, toMe, "See you at five"));
    }

    @Test
    public void bubbleColourIsSetAndDroppedOnTheMessageForBothMembers() {
        Peer toOther = Peer.user(other.myUid());
        Peer toMe = Peer.user(me.myUid());
        me.sendMessage(toOther, "Coloured", null, null, null);
        waitFor("the text on the other side", () -> text(other, toMe, "Coloured") != null);
        long rid = text(me, toOther, "Coloured").getRid();

        // Adds one ext item under the key bc with a string value, then waits for the command's
        // result flag.
        boolean[] set = run(me.addExt(toOther, rid, new ApiMapValueItem("bc", new ApiStringValue("#ff00ff00"))));
        waitFor("the colour set", () -> set[0]);
        for (Messenger m : new Messenger[]{me, other}) {
            // Each messenger reads the chat under its own peer for the other member.
            Peer peer = m == me ? toOther : toMe;
            // Each copy is polled separately, because the ext can arrive at the two sides at
            // different times.
            waitFor("the colour in each copy", () -> m.getConversationEngine(peer).getValue(rid).getExt() != null);
            Message coloured = m.getConversationEngine(peer).getValue(rid);
            assertEquals(1, coloured.getExt().getItems().size());
            assertEquals("#ff00ff00", ((ApiStringValue) coloured.getExt().getItems().get(0).getValue()).getText());
        }

        boolean[] dropped = run(me.removeExt(toOther, rid, "bc"));
        waitFor("the colour dropped", () -> dropped[0]);
        // After removal the ext stays non-null but with no items, on both sides.
        waitFor("the colour gone from both copies",
                () -> other.getConversationEngine(toMe).getValue(rid).getExt().getItems().isEmpty()
                        && me.getConversationEngine(toOther).getValue(rid).getExt().getItems().isEmpty());
        // rid + 1 names no message in this chat, so the command is expected to end in onError.
        boolean[] unknown = run(me.removeExt(toOther, rid + 1, "bc"));
        waitFor("a message the chat does not hold refused", () -> unknown[1]);
    }

    @Test
    public void aGroupsPinIsTheOneMessageForEveryMemberAndNoStrangerSetsIt() throws Exception {
        // other is a member from the start, so both sides receive the group's messages.
        int gid = await(me.createGroup("Pins", null, new int[]{other.myUid()}, ApiGroupType.GROUP, null, null, null));
        Peer group = Peer.group(gid);
        me.sendMessage(group, "Pin me", null, null, null);
        me.sendMessage(group, "Not me", null, null, null);
        waitFor("both texts on the other side", () -> text(other, group, "Pin me") != null && text(other, group, "Not me") != null);
        Message pinned = text(me, group, "Pin me");

        await(me.pinMessage(group, pinned));
        // other's copy of the message is looked up again on every poll and checked against its own
        // pin state.
        waitFor("the pin on the other side", () -> other.isPinned(group, text(other, group, "Pin me")));
        assertTrue(me.isPinned(group, pinned));
        assertTrue(!other.isPinned(group, text(other, group, "Not me")));
        // The same message is not pinned when the private chat is asked.
        assertTrue("a private chat has no pin", !me.isPinned(Peer.user(other.myUid()), pinned));

        // The pin dialog shows error_pin_message when the server refuses: here to a non-member.
        Messenger stranger = messenger();
        signUp(stranger, 989127773003L, "Stranger");
        boolean[] refused = {false};
        // A failure is the only thing that sets this flag.
        stranger.pinMessage(group, text(me, group, "Not me")).failure(e -> refused[0] = true);
        waitFor("the stranger's pin refused", () -> refused[0]);
        // The refused attempt leaves the existing pin unchanged.
        assertTrue(other.isPinned(group, text(other, group, "Pin me")));

        // A reload this device started before (its reply waits for the main Looper) is not stored over the unpin.
        me.loadMembers(gid, 20, null, null);
        // The pause lets the members request be answered before the unpin, while nothing idles the
        // main looper.
        Thread.sleep(300);
        other.unpinMessage(group);
        // Gives other's unpin time to reach this device while the earlier reply is still queued.
        Thread.sleep(1000);
        // Only now does the queued reply run, after the unpin has arrived, and the wait below
        // checks that the pin stays cleared.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the pin gone for the one who set it", () -> !me.isPinned(group, pinned));
    }

    @Test
    public void filesAndPicturesOfAChatAreListedApart() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        for (File f : new File[]{doc, photo}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The content is 2048 zero bytes and does not matter, because only the name, the
                // kind of message and the given size and caption are checked.
                out.write(new byte[2048]);
            }
        }
        Peer toOther = Peer.user(other.myUid());
        me.sendMessage(toOther, "Here they are", null, null, null);
        // A document needs its own fresh rid from RandomUtils, unlike sendMessage.
        me.sendDocument(toOther, doc.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);
        // The 640x480 size and the caption are passed in here and read back from the PhotoContent
        // below.
        me.sendMedia(toOther, photo.getAbsolutePath(), false, 640, 480, 0, "At the beach", null, null);

        Peer toMe = Peer.user(me.myUid());
        BindedDisplayList<Message> files = other.getDocumentDisplayList(toMe);
        BindedDisplayList<Message> media = other.getMediaDisplayList(toMe);
        // Each list holds exactly one item, because the text message is in neither list.
        waitFor("the document and the picture", () -> files.getSize() == 1 && media.getSize() == 1);
        assertEquals("minutes.pdf", ((DocumentContent) files.getItem(0).getContent()).getName());
        PhotoContent picture = (PhotoContent) media.getItem(0).getContent();
        assertEquals(640, picture.getW());
        assertEquals("At the beach", picture.getCaption().getText());
        // All three messages are still in the conversation itself.
        assertEquals(3, other.getConversationEngine(toMe).getCount());
    }
}
