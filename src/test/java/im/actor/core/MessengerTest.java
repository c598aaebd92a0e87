/*
 * Exercises the messenger core against a fresh StandInServer for each test. messenger builds a
 * Messenger for an endpoint and a storage scope: reusing a scope models restarting the same
 * device, and a new scope models another device. signUp walks a new phone through the auth states
 * and asserts each one. await and waitFor keep Robolectric's main looper running while a promise
 * or condition is pending, with a twenty-second limit. Each test then checks results through view
 * models such as GroupVM, through user lookups, or through the RpcException that a failure
 * delivers.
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.Peer;
import im.actor.core.modules.groups.router.GroupRouter;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messenger core against the in-process server stand-in: sign-up and sign-in, a group with an
 * invited member seen from both sides, and errors reaching the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessengerTest {

    /**
     * Counter for newScope. It is static, so it keeps growing across every test run in this class.
     */
    private static int scopes;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The scope decides where the messenger's state lives: the restart test builds a second
     * messenger on the same scope and finds it already logged in.
     */
    private Messenger messenger(String scope, String endpoint) {
        Configuration configuration = new Configuration(new String[]{endpoint});
        configuration.setStorageScope(scope);
        return new Messenger(configuration);
    }

    /**
     * The third call, for example, yields "test3_" followed by the current nanoTime and a trailing
     * dot.
     */
    private static String newScope() {
        return "test" + (++scopes) + "_" + System.nanoTime() + ".";
    }

    /**
     * Unlike waitFor, this waits on the latch in 10 ms slices and idles the main looper between
     * them; the assertTrue fails the test once twenty seconds have passed.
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
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private int signUp(Messenger m, long phone, String name) throws Exception {
        AuthStartRes start = await(m.requestStartPhoneAuth(phone));
        assertFalse(start.isRegistered());
        assertEquals(AuthState.CODE_VALIDATION_PHONE, m.getAuthState());
        AuthCodeRes code = await(m.validateCode(start.getTransactionHash(), StandInServer.lastCode(phone)));
        assertTrue(code.isNeedToSignup());
        assertEquals(AuthState.SIGN_UP, m.getAuthState());
        await(m.signUp(code.getTransactionHash(), name));
        assertEquals(AuthState.LOGGED_IN, m.getAuthState());
        return m.myUid();
    }

    @Test
    public void signUpThenSignInOnAnotherDeviceAndRestart() throws Exception {
        String scope = newScope();
        Messenger first = messenger(scope, server.getEndpoint());
        int uid = signUp(first, 989121110001L, "Sara Karimi");
        assertTrue(uid != 0);
        assertEquals("Sara Karimi", first.getUser(uid).getCompleteName().get());
        // The surname check expects the last word of the full name that was signed up.
        assertEquals("Karimi", first.getUser(uid).getSurname().get());

        // Same scope, new instance: it is logged in without any auth call, keeps the uid and still
        // knows its own user.
        Messenger restarted = messenger(scope, server.getEndpoint());
        assertTrue(restarted.isLoggedIn());
        assertEquals(uid, restarted.myUid());
        assertEquals("Sara Karimi", restarted.getUser(uid).getCompleteName().get());

        // A new scope with the same phone finds it registered, and code validation alone logs in
        // as the same uid, with no sign-up step.
        Messenger other = messenger(newScope(), server.getEndpoint());
        AuthStartRes start = await(other.requestStartPhoneAuth(989121110001L));
        assertTrue(start.isRegistered());
        AuthCodeRes code = await(other.validateCode(start.getTransactionHash(), StandInServer.lastCode(989121110001L)));
        assertFalse(code.isNeedToSignup());
        assertEquals(uid, other.myUid());
        assertEquals(AuthState.LOGGED_IN, other.getAuthState());
    }

    @Test
    public void groupCreatedAndInvitedMemberSeenOnBothSides() throws Exception {
        Messenger owner = messenger(newScope(), server.getEndpoint());
        Messenger member = messenger(newScope(), server.getEndpoint());
        int ownerUid = signUp(owner, 989121110002L, "Owner");
        int memberUid = signUp(member, 989121110003L, "Member");

        // Created with no invitees, so the owner is the only member and the count is 1.
        int gid = await(owner.createGroup("Team", null, new int[0], ApiGroupType.GROUP, null, null, null));
        GroupVM ownerVM = owner.getGroup(gid);
        assertEquals("Team", ownerVM.getName().get());
        assertTrue(ownerVM.isMember().get());
        assertEquals(ownerUid, (int) ownerVM.getOwnerId().get());
        assertEquals(1, (int) ownerVM.getMembersCount().get());

        // The owner's view model already shows two members when the invite's promise completes,
        // with no wait.
        await(owner.inviteMemberPromise(gid, memberUid));
        assertEquals(2, (int) ownerVM.getMembersCount().get());

        // Checks getOrNull before get, so the get runs only once the group is present on the
        // member's side.
        waitFor("the group on the member's side", () -> member.getGroups().getOrNull(gid) != null
                && member.getGroups().get(gid).isMember().get());
        GroupVM memberVM = member.getGroup(gid);
        assertEquals("Team", memberVM.getName().get());
        assertEquals(2, (int) memberVM.getMembersCount().get());
        // Only the owner may delete the group.
        assertFalse(memberVM.getIsCanDelete().get());
        assertTrue(ownerVM.getIsCanDelete().get());
        waitFor("the owner known on the member's side", () -> member.getUsers().getOrNull(ownerUid) != null);
    }

    /**
     * The stranger is neither in the group nor in contact with the owner. loadRequiredPeers takes
     * unique ids: the group's comes from Peer.group(gid).getUniqueId(), and the user's is just the
     * uid widened to long. After it completes, both can be read from the stranger's storage.
     */
    @Test
    public void requiredPeersLoadAnUnknownGroupAndUserByTheirUniqueIds() throws Exception {
        Messenger owner = messenger(newScope(), server.getEndpoint());
        Messenger stranger = messenger(newScope(), server.getEndpoint());
        int ownerUid = signUp(owner, 989121110010L, "Owner");
        signUp(stranger, 989121110011L, "Stranger");
        int gid = await(owner.createGroup("Desk", null, new int[0], ApiGroupType.GROUP, null, null, null));

        await(stranger.getModuleContext().getUpdatesModule()
                .loadRequiredPeers(new Long[]{Peer.group(gid).getUniqueId(), (long) ownerUid}));
        assertEquals("Desk", stranger.getGroups().get(gid).getName().get());
        assertEquals("Owner", stranger.getUsers().get(ownerUid).getName().get());
    }

    @Test
    public void memberMadeAdminGetsAdminRightsAndTheRoleEvent() throws Exception {
        Messenger owner = messenger(newScope(), server.getEndpoint());
        Messenger member = messenger(newScope(), server.getEndpoint());
        signUp(owner, 989121110008L, "Owner");
        int memberUid = signUp(member, 989121110009L, "Member");
        // The member is added at creation and starts without the right to kick anyone.
        int gid = await(owner.createGroup("Roles", null, new int[]{memberUid}, ApiGroupType.GROUP, null, null, null));
        waitFor("the group on the member's side", () -> member.getGroups().getOrNull(gid) != null);
        assertFalse(member.getGroup(gid).getIsCanKickAnyone().get());

        AtomicReference<GroupRouter.GroupMemberRoleChangedEvent> event = new AtomicReference<>();
        // Subscribing before makeAdmin ensures the role event cannot arrive before the listener is
        // in place.
        member.getEvents().subscribe(e -> {
            if (e instanceof GroupRouter.GroupMemberRoleChangedEvent) {
                event.set((GroupRouter.GroupMemberRoleChangedEvent) e);
            }
        });
        await(owner.makeAdmin(gid, memberUid));

        // Admin rights give kick and edit rights, but deletion stays with the owner.
        waitFor("admin rights on the member's side", () -> member.getGroup(gid).getIsCanKickAnyone().get());
        assertTrue(member.getGroup(gid).getIsCanEditInfo().get());
        assertFalse(member.getGroup(gid).getIsCanDelete().get());
        waitFor("the role event", () -> event.get() != null);
        assertEquals(memberUid, event.get().getUid());
        assertTrue(event.get().isAdmin());
    }

    @Test
    public void memberInvitedWhileOfflineGetsTheGroupFromTheDifferenceAfterRestart() throws Exception {
        Messenger owner = messenger(newScope(), server.getEndpoint());
        String memberScope = newScope();
        Messenger member = messenger(memberScope, server.getEndpoint());
        signUp(owner, 989121110006L, "Owner");
        int memberUid = signUp(member, 989121110007L, "Member");
        // Closing the member's API connection means the group creation and rename happen while it
        // is offline.
        member.getModuleContext().getActorApi().close();

        int gid = await(owner.createGroup("Offline", null, new int[]{memberUid}, ApiGroupType.GROUP, null, null, null));
        await(owner.editGroupTitle(gid, "Renamed"));

        // A new messenger on the member's scope must catch up by itself. Waiting for the name
        // "Renamed" proves that it received the later rename, not just the creation.
        Messenger restarted = messenger(memberScope, server.getEndpoint());
        waitFor("the group from the difference", () -> restarted.getGroups().getOrNull(gid) != null
                && "Renamed".equals(restarted.getGroups().get(gid).getName().get()));
        assertTrue(restarted.getGroup(gid).isMember().get());
    }

    @Test
    public void wrongCodeAndNetworkErrorReachTheCallerAsRpcException() throws Exception {
        Messenger m = messenger(newScope(), server.getEndpoint());
        AuthStartRes start = await(m.requestStartPhoneAuth(989121110004L));
        // Any code other than the issued one serves as wrong: "1" if the issued code is "0",
        // otherwise "0".
        String wrong = "0".equals(StandInServer.lastCode(989121110004L)) ? "1" : "0";
        try {
            await(m.validateCode(start.getTransactionHash(), wrong));
            fail("a wrong code was accepted");
        } catch (RpcException e) {
            assertEquals("PHONE_CODE_INVALID", e.getTag());
        }
        // A rejected code leaves the auth state where it was, so the user can try again.
        assertEquals(AuthState.CODE_VALIDATION_PHONE, m.getAuthState());

        // Binding port 0 gets a free port from the system, and try-with-resources closes the
        // socket again, so nothing is listening there when the messenger connects.
        int freePort;
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        Messenger offline = messenger(newScope(), "tcp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + freePort);
        try {
            await(offline.requestStartPhoneAuth(989121110005L));
            fail("a request without a server succeeded");
        } catch (RpcException e) {
            // A connection failure comes back as NETWORK_ERROR and is marked as retryable.
            assertEquals("NETWORK_ERROR", e.getTag());
            assertTrue(e.isCanTryAgain());
        }
    }
}
