/*
 * Drives the chat screen end to end against the server that StandInServer starts. Each test signs
 * up two accounts: one through the SDK's shared messenger, which the ChatActivity uses, and one
 * through a separate Messenger acting as the other member. The test then sends text from the
 * activity. waitFor keeps the main looper running while the network work finishes, and await and
 * signUp are built on it. The tests then check the rendered list, the other member's conversation
 * engine and, for replies, the quote that survives a history load.
 */
package im.actor.sdk.controllers.conversation;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.Command;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.view.adapters.ContextMenuItem;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen against the server stand-in: a text typed and sent shows in the list and
 * reaches the other member; a reply chosen from a message's menu quotes that message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /**
     * One server serves every test in the class; both messengers in a test reach it through its
     * endpoint.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set in @BeforeClass, which runs before each @Before, so the SDK created in startSdk
        // already reads this endpoint property.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Before
    public void startSdk() {
        // A fresh SDK actor per test; ActorSDKMessenger.messenger() in the tests returns the
        // messenger it builds.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        // The permission is marked as granted on the shadow application, so the activity finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Polls the condition until it holds or 20000 ms pass, and fail throws to end the loop. Each
     * round idles the main looper so posted UI work runs, then sleeps 10 ms so background threads
     * can move on.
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
     * Blocks on a promise by recording its outcome in one-element arrays the lambda can write. The
     * error argument is not kept, so only the result value comes back.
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

    /**
     * Adapts a Command to a Promise by forwarding the callback's result or error to the resolver,
     * then waits on it through the promise overload.
     */
    private static <T> T await(Command<T> command) {
        return await(new Promise<T>(resolver -> command.start(new im.actor.core.viewmodel.CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                resolver.result(res);
            }

            @Override
            public void onError(Exception e) {
                resolver.error(e);
            }
        })));
    }

    /**
     * Runs the three-step phone sign-up. The transaction hash from the start step goes with the
     * code the server last issued for that phone, and the hash from validation goes to signUp. It
     * returns the new user's uid.
     */
    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /**
     * Depth-first search for a TextView whose text matches, compared as a CharSequence so spans
     * don't matter. A matching but hidden view gives false, and the search goes on through its
     * siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any text message in m's local copy of the conversation with peer has exactly this
     * text.
     */
    private static boolean holds(Messenger m, Peer peer, String text) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent
                    && text.equals(((TextContent) message.getContent()).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textSentFromTheChatShowsInTheListAndOnTheOtherSide() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127771001L, "Writer");
        Messenger other = other();
        int otherUid = signUp(other, 989127771002L, "Reader");
        // The writer finds the reader as the search screen does; a chat opens only with a known user.
        List<PeerSearchEntity> found = await(me.findPeers("989127771002"));
        // The first search hit must be the reader's user peer, compared by unique id.
        assertEquals(Peer.user(otherUid).getUniqueId(), found.get(0).getPeer().getUniqueId());

        // The peer's unique id travels in the "chat_peer" extra, and setup() runs the activity
        // through create, start and resume.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chat_peer", Peer.user(otherUid).getUniqueId())).setup();
        ChatActivity chat = controller.get();
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("Hello from the chat");
        chat.findViewById(R.id.ib_send).performClick();

        // The field is cleared only once the send click has been handled, so this shows the click
        // reached the send path.
        assertEquals("", input.getText().toString());
        RecyclerView list = chat.findViewById(R.id.collection);
        waitFor("the text in the list", () -> {
            // The list is measured and laid out on each poll because RecyclerView creates and
            // binds child views for new items only during layout.
            layout(list);
            return shows(list, "Hello from the chat");
        });
        // From the reader's side the chat peer is the writer, so the lookup uses myUid.
        waitFor("the text on the other side", () -> holds(other, Peer.user(myUid), "Hello from the chat"));
    }

    /**
     * A second messenger on the same server. The nanoTime storage scope keeps its local storage
     * apart from the SDK's messenger and from messengers made in other tests.
     */
    private static Messenger other() {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    /**
     * Forces an exact 1080 by 1920 measure and layout so the list has room to show its items.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aReplyFromTheMessageMenuQuotesItsMessageOnTheOtherSide() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127771005L, "Asker");
        Messenger other = other();
        int otherUid = signUp(other, 989127771006L, "Helper");
        // The search result is dropped; the call is made so the helper becomes a known user before
        // the chat opens.
        await(me.findPeers("989127771006"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chat_peer", Peer.user(otherUid).getUniqueId())).setup().get();
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("Question");
        chat.findViewById(R.id.ib_send).performClick();

        RecyclerView list = chat.findViewById(R.id.collection);
        // One-element array so the polling lambda can hand the found row back to the test.
        View[] sent = {null};
        waitFor("the sent text in the list", () -> {
            layout(list);
            // Scans the visible rows for a MessageHolder whose message is in state SENT and shows
            // "Question". The last match is kept.
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                Message m = holder instanceof MessageHolder ? ((MessageHolder) holder).getCurrentMessage() : null;
                if (m != null && m.getMessageState() == MessageState.SENT
                        && shows(list.getChildAt(i), "Question")) {
                    sent[0] = list.getChildAt(i);
                }
            }
            return sent[0] != null;
        });
        // Clicking the row opens the message menu as a dialog, and the list inside it is found
        // through the latest dialog.
        sent[0].performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet);
        assertNotNull(menu);
        // Clicks every menu item tagged "REPLY". If there is none, no reply is set and the later
        // quote wait times out.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("REPLY".equals(((ContextMenuItem) menu.getAdapter().getItem(i)).getTag())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        // Sent while the reply is pending, so the "Answer" message should carry the quote.
        input.setText("Answer");
        chat.findViewById(R.id.ib_send).performClick();

        waitFor("the quoting reply on the other side", () -> quotes(other, Peer.user(myUid)));
        // The other side opens the chat: the history it loads from the server keeps the quote.
        other.onConversationOpen(Peer.user(myUid));
        // The history load is judged done when the other messenger's preference "history.<peer
        // unique id>.loaded" turns true.
        waitFor("the chat's history",
                () -> other.getPreferences().getBool("history." + Peer.user(myUid).getUniqueId() + ".loaded", false));
        // Rechecked after the history replaced or merged the local items, so the quote has to come
        // from the server's copy.
        assertTrue(quotes(other, Peer.user(myUid)));
    }

    /**
     * Only the first "Answer" text found decides the result: true if its quote is a text message
     * reading "Question". If no "Answer" is found, the result is false.
     */
    private static boolean quotes(Messenger m, Peer peer) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent && "Answer".equals(((TextContent) message.getContent()).getText())) {
                return message.getQuote() != null && message.getQuote().getContent() instanceof TextContent
                        && "Question".equals(((TextContent) message.getQuote().getContent()).getText());
            }
        }
        return false;
    }
}
