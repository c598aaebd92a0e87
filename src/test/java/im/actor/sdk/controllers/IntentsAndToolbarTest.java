/*
 * Drives Intents and ChatToolbarFragment against one local server shared by the whole class. Each
 * test signs up the SDK's messenger and a second Messenger with its own storage scope, and the
 * second one creates the groups. waitFor polls until the other side's updates arrive, idling the
 * main Looper between checks. Started activities are read back from the Robolectric shadow of a
 * BaseFragmentActivity host.
 */
package im.actor.sdk.controllers;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening dialogs through Intents against the server stand-in: a group of an add-on type opens its
 * module's screen once joined, and the chat toolbar shows the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentsAndToolbarTest {

    /**
     * Static and started once for the class, so every test's accounts live on the same server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Before
    public void startSdk() {
        // createActor runs before each test. Fresco is guarded by hasBeenInitialized, so later
        // tests do not initialise it again.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false);
        }
    }

    /**
     * Polls condition every 10 ms and idles the main Looper before each sleep, so posted callbacks
     * can change what it checks. The test fails after 20 seconds, naming what it was waiting for.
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
     * after fires on success and on failure alike, so the wait ends either way. The one-element
     * arrays let the lambda hand its result back to this method.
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
     * Runs the three auth steps in order, using the code the server issued for this phone, and
     * returns the new user's id.
     */
    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /**
     * A separate Messenger on the same server. Adding nanoTime to the scope keeps its storage
     * apart from the SDK's messenger and from earlier calls.
     */
    private static Messenger other(String scope) {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope(scope + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    @Test
    public void joiningANetworksLedgerOpensTheFinanceScreen() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127771001L, "Member");
        Messenger owner = other("owner");
        signUp(owner, 989127771002L, "Owner");
        // The network has me as a member. The FINANCE ledger gets the network as its fifth
        // argument and no members besides its owner.
        int network = await(owner.createGroup("Net", null, new int[]{myUid}, ApiGroupType.NETWORK, null, null, null));
        int ledger = await(owner.createGroup("Ledger", null, new int[0], ApiGroupType.FINANCE, network, null, null));
        // The join below is expected to succeed only once my side knows the network, so the test
        // waits for it to sync first.
        waitFor("the network on my side", () -> me.getGroups().getOrNull(network) != null);

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        Intents.join(host, ledger);
        // The screen starts asynchronously. peek leaves the intent in place for
        // getNextStartedActivity below.
        waitFor("the screen started", () -> shadowOf(host).peekNextStartedActivity() != null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("im.actor.core.modules.finance.controller.FinanceActivity", started.getComponent().getClassName());
        // The extra carries the peer's unique id as a long; 0 is the default when it is absent.
        assertEquals(Peer.group(ledger).getUniqueId(), started.getLongExtra(Intents.EXTRA_CHAT_PEER, 0));
        // A count of 2 is the owner plus me.
        waitFor("me among the ledger's members", () -> owner.getGroup(ledger).getMembersCount().get() == 2);
        assertTrue(me.getGroup(ledger).isMember().get());

        // The plain chat of the same group is the chat screen, whatever its type.
        assertEquals("im.actor.sdk.controllers.conversation.ChatActivity",
                Intents.openChatDialog(Peer.group(ledger), false, host).getComponent().getClassName());
    }

    @Test
    public void joiningAGroupOutsideOnesNetworksIsRefused() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127771003L, "Stranger");
        Messenger owner = other("owner2");
        signUp(owner, 989127771004L, "Owner");
        int network = await(owner.createGroup("Closed", null, new int[0], ApiGroupType.NETWORK, null, null, null));
        int group = await(owner.createGroup("Inner", null, new int[0], ApiGroupType.GROUP, network, null, null));

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        Intents.join(host, group);
        // There is no event to wait for, so the Looper is idled for 1.5 seconds to give a join
        // attempt time to show.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(host).peekNextStartedActivity());
        // Only the owner remains a member.
        assertEquals(1, (int) owner.getGroup(group).getMembersCount().get());
    }

    @Test
    public void chatToolbarShowsThePeerAndTheScreensMenu() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127771005L, "Viewer");
        Messenger friend = other("friend");
        int friendUid = signUp(friend, 989127771006L, "Friend");
        // The friend creates the group with me in it, so it has two members, matching the subtitle
        // check below.
        int gid = await(friend.createGroup("Ledger", null, new int[]{me.myUid()}, ApiGroupType.FINANCE, null, null, null));
        waitFor("the group on my side", () -> me.getGroups().getOrNull(gid) != null);
        waitFor("the friend on my side", () -> me.getUsers().getOrNull(friendUid) != null);

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(ChatToolbarFragment.create(Peer.group(gid), R.menu.finance), "toolbar").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ActionBar actionBar = host.getSupportActionBar();
        View bar = actionBar.getCustomView();
        assertNotNull(bar);
        assertEquals("Ledger", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        // The subtitle must match the formatter's text for 2 members.
        assertEquals(me.getFormatter().formatGroupMembers(2), ((TextView) bar.findViewById(R.id.subtitle)).getText().toString());
        assertNotNull(shadowOf(host).getOptionsMenu().findItem(R.id.finance_chat));
        // Clicking the bar opens group info with the group id as the "group_id" int extra.
        bar.performClick();
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals("im.actor.sdk.controllers.group.GroupInfoActivity", info.getComponent().getClassName());
        assertEquals(gid, info.getIntExtra("group_id", 0));

        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, ChatToolbarFragment.create(Peer.user(friendUid), 0)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = host.findViewById(R.id.content_frame).findViewById(R.id.title);
        assertEquals("Friend", title.getText().toString());
    }
}
