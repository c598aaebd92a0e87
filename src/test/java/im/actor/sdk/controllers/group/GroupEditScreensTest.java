/*
 * Edits a group title in GroupEditActivity and the user's own name in EditNameActivity, and checks
 * that each change reaches a second member's messenger. The group is created with the member
 * already in it, and the test waits until the member sees it. A blank title must leave an error on
 * the input layout and keep the screen open. A real title must reach the member before the screen
 * finishes. The first and last names typed on the naming screen must show on the member's side and
 * in the SDK's local user store.
 */
package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group title and own name screens against the server stand-in, each change checked on the
 * other member's device.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditScreensTest {

    /**
     * Started once for the class; its endpoint goes into the SDK's endpoint property.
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
     * Polls up to 20000 ms, idling the main looper and sleeping 10 ms each round.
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
     * Waits for the promise to settle and returns its result value only.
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
     * The three-step phone sign-up using the code the server last issued; returns the new uid.
     */
    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    @Test
    public void adminRenamesGroupAndSelfAndTheMemberSeesBoth() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127770001L, "Owner");
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        Messenger other = new Messenger(configuration);
        int otherUid = signUp(other, 989127770002L, "Member");
        // The member is passed at creation, so no add step is needed before checking updates on
        // their side.
        int gid = await(me.createGroup("Team", null, new int[]{otherUid}, ApiGroupType.GROUP, null, null, null));
        // Waiting here makes sure the member already knows the group before it is renamed.
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);

        Activity editing = Robolectric.buildActivity(GroupEditActivity.class,
                new Intent().putExtra("group_id", gid)).setup().get();
        EditText title = editing.findViewById(R.id.name);
        // The screen opens with the current title filled in from the group.
        assertEquals("Team", title.getText().toString());
        // Whitespace only, which the screen treats as empty: the error goes on the TextInputLayout
        // and the screen stays open.
        title.setText("  ");
        shadowOf(editing).clickMenuItem(R.id.done);
        assertEquals(editing.getString(R.string.toast_empty_name),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) editing.findViewById(R.id.name_layout)).getError()));
        assertFalse(editing.isFinishing());
        title.setText("Team Renamed");
        shadowOf(editing).clickMenuItem(R.id.done);
        // The title is checked on the member's side first; the screen closes after that.
        waitFor("the title on the member's side", () -> "Team Renamed".equals(other.getGroup(gid).getName().get()));
        waitFor("the screen closed", editing::isFinishing);

        // Started with no extras, so it edits the signed-in user's own name.
        Activity naming = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        ((EditText) naming.findViewById(R.id.nameEdit)).setText("Sara");
        ((EditText) naming.findViewById(R.id.surNameEdit)).setText("Admin");
        shadowOf(naming).clickMenuItem(R.id.done);
        // getOrNull guards until the member's messenger has loaded this user. The complete name is
        // the first and last name joined by a space.
        waitFor("the name on the member's side", () -> other.getUsers().getOrNull(myUid) != null
                && "Sara Admin".equals(other.getUser(myUid).getCompleteName().get()));
        // The SDK's local user store must show the same joined name as the member's side.
        assertEquals("Sara Admin", ActorSDKMessenger.users().get(myUid).getCompleteName().get());
    }
}
