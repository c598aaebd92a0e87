/*
 * Robolectric tests that create one or more Messenger instances against a StandInServer started
 * before each test and stopped after it. signUp walks through the phone auth steps. await and
 * waitFor idle the main looper until a promise settles or a condition holds, or fail after 20
 * seconds. The tests check the persisted first-sync flag, contact order and local renames,
 * blocking and unblocking, and that a group short name is held by only one group.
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.Contact;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account-side core calls against the stand-in: the first sync marked done, contact names only the
 * user sees, blocking, the sorted contacts list and a group's public short name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountMembersTest {

    /**
     * Static counter, so each messenger gets a distinct storage scope even when one test creates
     * several.
     */
    private static int scopes;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The runtime needs the application context before any Messenger is built.
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Messenger messenger() {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        // The counter plus nanoTime keeps stored state apart between the messengers of one test
        // and between tests.
        configuration.setStorageScope("acc" + (++scopes) + "_" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    /**
     * Waits until the promise settles, idling the main looper every 10 ms so callbacks posted
     * there can run. It fails after 20 seconds, rethrows the promise's failure if there is one,
     * and otherwise returns the result.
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
            // Without this idle, work posted to the main looper would not run while this thread is
            // waiting.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * Polls the condition every 10 ms, idling the main looper between checks, and fails with the
     * given description after 20 seconds.
     */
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

    private static int signUp(Messenger m, long phone, String name) throws Exception {
        AuthStartRes start = await(m.requestStartPhoneAuth(phone));
        // The code comes from StandInServer.lastCode for the same phone, so no real message is
        // needed.
        AuthCodeRes code = await(m.validateCode(start.getTransactionHash(), StandInServer.lastCode(phone)));
        await(m.signUp(code.getTransactionHash(), name));
        // The uid is read after sign-up completes and is used by the tests to identify users in
        // lists.
        return m.myUid();
    }

    @Test
    public void firstSyncIsMarkedDoneSoTheRootScreenSkipsTheIntro() throws Exception {
        Messenger m = messenger();
        // The flag is false in a fresh storage scope, so the later true can only come from this
        // sign-up's sync.
        assertFalse(m.getPreferences().getBool("dialogs_history_loaded_1", false));
        signUp(m, 989121120001L, "Sync");
        // The preference is checked only after the app state reports dialogs loaded.
        waitFor("the first sync", () -> m.getAppStateVM().isDialogsLoaded());
        assertTrue(m.getPreferences().getBool("dialogs_history_loaded_1", false));
    }

    @Test
    public void localNamesBlockingAndTheSortedContactsList() throws Exception {
        Messenger me = messenger();
        Messenger zed = messenger();
        Messenger ali = messenger();
        signUp(me, 989121120002L, "Me");
        int zedUid = signUp(zed, 989121120003L, "Zed");
        int aliUid = signUp(ali, 989121120004L, "Ali");
        // Importing both phone numbers makes these two users contacts of this account.
        await(me.getModuleContext().getContactsModule().importPhones(Arrays.asList(989121120003L, 989121120004L)));

        BindedDisplayList<Contact> contacts = me.buildContactsDisplayList();
        waitFor("both contacts", () -> contacts.getSize() == 2);
        // The list is sorted by name, so Ali comes before Zed.
        assertEquals(aliUid, contacts.getItem(0).getUid());
        assertEquals(zedUid, contacts.getItem(1).getUid());

        // The rename sorts the contact as Aaron, which moves the user to index 0.
        await(me.editName(zedUid, "Aaron"));
        assertEquals("Aaron", me.getUser(zedUid).getName().get());
        waitFor("the renamed contact in the list", () -> contacts.getSize() == 2 && contacts.getItem(0).getUid() == zedUid);
        // The rename is local: the renamed user's own messenger still sees the name Zed.
        assertEquals("Zed", zed.getUser(zedUid).getName().get());

        await(me.blockUser(aliUid));
        assertTrue(me.getUser(aliUid).getIsBlocked().get());
        // Only the one blocked user is expected back, checked by its uid.
        List<UserVM> blocked = await(me.loadBlockedUsers());
        assertEquals(1, blocked.size());
        assertEquals(aliUid, blocked.get(0).getId());
        await(me.unblockUser(aliUid));
        assertFalse(me.getUser(aliUid).getIsBlocked().get());
        // After unblocking, the blocked list is empty again.
        assertTrue(await(me.loadBlockedUsers()).isEmpty());
    }

    @Test
    public void aShortNameTakenByAnotherGroupIsRefused() throws Exception {
        Messenger owner = messenger();
        signUp(owner, 989121120005L, "Owner");
        int first = await(owner.createGroup("First", null, new int[0], ApiGroupType.GROUP, null, null, null));
        int second = await(owner.createGroup("Second", null, new int[0], ApiGroupType.GROUP, null, null, null));
        // A newly created group starts with a null short name.
        assertNull("a new group has no short name (it is private)", owner.getGroup(first).getShortName().get());
        await(owner.editGroupShortName(first, "team"));
        assertEquals("team", owner.getGroup(first).getShortName().get());
        try {
            // This name differs from team only in letter case, and the test expects it to be
            // refused as already taken.
            await(owner.editGroupShortName(second, "Team"));
            fail("the short name was given twice");
        } catch (RpcException e) {
            // The refusal is identified by the tag of the RpcException that the failed promise
            // carries.
            assertEquals("GROUP_SHORT_NAME_TAKEN", e.getTag());
        }
        // Setting null clears the short name and frees it, so the second group can then take it.
        await(owner.editGroupShortName(first, null));
        assertNull(owner.getGroup(first).getShortName().get());
        await(owner.editGroupShortName(second, "team"));
        assertEquals("team", owner.getGroup(second).getShortName().get());
    }
}
