/*
 * Tests search through the shared ActorSDK instance, started against one StandInServer for the
 * whole class. Its endpoint is handed to the SDK through a system property, and the SDK creates
 * its messenger before each test, which ActorSDKMessenger then returns. A second Messenger with
 * its own scope plays the other user who creates the groups. await marks a promise done on success
 * and on failure alike, returning its result, which is null on failure. find collects what
 * findPeers reports and returns an empty list if it fails.
 */
package im.actor.core;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.Zip;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.SearchEntity;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching against the server stand-in: the own chats by title, and the people and groups the
 * server finds for a query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set here so it is in place before startSdk calls createActor, since JUnit runs
        // @BeforeClass before every @Before.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Before
    public void startSdk() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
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
        // after receives both the result and the error; the error is dropped, so a failed request
        // returns null.
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    private static List<PeerSearchEntity> find(Messenger m, String query) {
        List<PeerSearchEntity> found = new ArrayList<>();
        boolean[] done = {false};
        m.findPeers(query).start(new CommandCallback<List<PeerSearchEntity>>() {
            @Override
            public void onResult(List<PeerSearchEntity> res) {
                found.addAll(res);
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                done[0] = true;
            }
        });
        waitFor("the search", () -> done[0]);
        return found;
    }

    @Test
    public void theServerFindsPeopleAndTheGroupsOneMaySee() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127772001L, "Searcher");
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        Messenger other = new Messenger(configuration);
        int saraUid = signUp(other, 989127772002L, "Sara Findable");
        // The searcher is a member of the network group; the inner group is created with the
        // network id as its fifth argument, and the hidden group has no members and no network.
        int network = await(other.createGroup("Findable Net", null, new int[]{myUid}, ApiGroupType.NETWORK, null, null, null));
        int inner = await(other.createGroup("Findable Desk", null, new int[0], ApiGroupType.GROUP, network, null, null));
        int hidden = await(other.createGroup("Findable Secret", null, new int[0], ApiGroupType.GROUP, null, null, null));

        // The lowercase query matches titles and a name written with a capital letter.
        List<PeerSearchEntity> found = find(me, "findable");
        List<Peer> peers = new ArrayList<>();
        for (PeerSearchEntity e : found) {
            peers.add(e.getPeer());
        }
        assertTrue(peers.contains(Peer.user(saraUid)));
        assertTrue(peers.contains(Peer.group(network)));
        assertTrue(peers.contains(Peer.group(inner)));
        assertFalse(peers.contains(Peer.group(hidden)));
        // what was found is stored, so its screens can show it
        assertEquals("Sara Findable", me.getUser(saraUid).getCompleteName().get());
        assertEquals("Findable Desk", me.getGroup(inner).getName().get());

        // The user is also found by an "@" query and by the digits of the phone.
        assertTrue(find(me, "@sara").stream().anyMatch(e -> e.getPeer().equals(Peer.user(saraUid))));
        assertTrue(find(me, "989127772002").stream().anyMatch(e -> e.getPeer().equals(Peer.user(saraUid))));
    }

    @Test
    public void theOwnChatsAreSearchedByTitle() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127772003L, "Owner");
        int team = await(me.createGroup("Team Alpha", null, new int[0], ApiGroupType.GROUP, null, null, null));
        int other = await(me.createGroup("Budget", null, new int[0], ApiGroupType.FINANCE, null, null, null));
        for (int gid : new int[]{team, other}) {
            // Each group gets a JSON note so that both appear as dialogs, which the wait below
            // checks by the groups' unique ids.
            me.getModuleContext().getMessagesModule().sendJson(Peer.group(gid), AbsContent.fromMessage(Zip.createApiJsonMessage(
                    "{\"dataType\":\"note\",\"data\":{\"text\":\"hi\"}}")), null, null, null, null);
        }
        waitFor("both chats in the dialogs", () -> me.getModuleContext().getMessagesModule().getDialogsEngine()
                .getValue(Peer.group(team).getUniqueId()) != null
                && me.getModuleContext().getMessagesModule().getDialogsEngine().getValue(Peer.group(other).getUniqueId()) != null);

        // With no query set, the list holds both chats; "alp" narrows it to the group whose title
        // contains those letters.
        BindedDisplayList<SearchEntity> list = me.buildSearchDisplayList(false);
        assertEquals(2, list.getSize());
        list.initSearch("alp", false);
        assertEquals(1, list.getSize());
        assertEquals(Peer.group(team), list.getItem(0).getPeer());
        // With true as the second argument, the same query matches nothing here, and an empty
        // query brings back both chats.
        list.initSearch("alp", true);
        assertEquals(0, list.getSize());
        list.initSearch("", false);
        assertEquals(2, list.getSize());

        // A list built with true holds no chats, even though both dialogs exist.
        assertEquals(0, me.buildSearchDisplayList(true).getSize());
    }
}
