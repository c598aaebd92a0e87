/*
 * Adds a member to a group through AddMemberActivity and checks the outcome from the member's
 * messenger. The owner signs up through the SDK messenger, the member through a second Messenger,
 * and the owner creates an empty group. The test types a name into the search, clicks the nearest
 * clickable ancestor of the matching text, and presses done. It then expects RESULT_OK with
 * "success" under "ADD_MEMBER_KEY" and waits until the member's messenger sees the group, its own
 * membership and two members.
 */
package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a member through the group admin screens, checked on the member's side.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMemberScreenTest {

    /**
     * Shared by the class; its endpoint is set as the SDK property before any test creates the
     * SDK.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Before
    public void startSdk() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 20000 ms, idling the main looper and sleeping 10 ms between checks.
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
     * Returns the promise's result value once it has settled; the error argument is not read.
     */
    private static <T> T await(Promise<T> promise) {
        Object[] result = {null, null};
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
     * Start, validate with the server's last code for the phone, then sign up; returns the new
     * uid.
     */
    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /**
     * A separate messenger whose storage scope is unique per call through nanoTime, so it does not
     * share local storage with the SDK's messenger.
     */
    private static Messenger otherDevice() {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    @Test
    public void adminAddsMemberSeenOnTheMembersSide() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989126660001L, "Owner");
        Messenger other = otherDevice();
        int otherUid = signUp(other, 989126660002L, "Member Person");
        // Created with an empty member list, so the owner is its only member until the screen adds
        // one.
        int gid = await(me.createGroup("Team", null, new int[0], ApiGroupType.GROUP, null, null, null));

        // Add the member: search the name, pick the result, done.
        Intent add = new Intent().putExtra("group_id", gid);
        Activity adding = Robolectric.buildActivity(AddMemberActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.searchField)).setText("Member");
        // The search result appears only after the query reaches the server, hence the wait before
        // reading the row.
        waitFor("the search result", () -> findText(adding.getWindow().getDecorView(), "Member Person") != null);
        android.view.View row = findText(adding.getWindow().getDecorView(), "Member Person");
        // Climbs from the matched TextView to the first clickable ancestor, which is the view that
        // handles the pick.
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        // Done is pressed through the activity's options menu item.
        shadowOf(adding).clickMenuItem(R.id.done);
        ShadowActivity addShadow = shadowOf(adding);
        waitFor("the member added", adding::isFinishing);
        // The result code and extra are read once the activity is finishing, after the add request
        // has completed.
        assertEquals(Activity.RESULT_OK, addShadow.getResultCode());
        assertEquals("success", addShadow.getResultIntent().getStringExtra("ADD_MEMBER_KEY"));
        // getOrNull guards the first polls, before the group reaches the member's messenger.
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null
                && other.getGroup(gid).isMember().get());

        // Two members: the owner who created the group and the member just added.
        assertEquals(2, (int) other.getGroup(gid).getMembersCount().get());
        assertEquals(otherUid, other.myUid());
    }

    /**
     * Depth-first search that returns the first TextView whose text exactly equals the given
     * string, or null.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
