/*
 * Signs one user up, creates two groups with titles that share a word, and drives the action bar
 * search in a BaseFragmentActivity hosting GlobalSearchDefaultFragment. The query must list only
 * the matching chat, and clicking that row must start ChatActivity for that group. waitFor and
 * await idle the main looper while they poll. find walks the view tree for a view by type and
 * exact text, and row lays out the result list before looking for a row in it.
 */
package im.actor.sdk.controllers.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search of the action bar against the server stand-in: part of a chat's title finds that
 * chat, and its row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class, and its endpoint is set before the test
        // creates the SDK.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, StandInServer.start().getEndpoint());
    }

    /**
     * Polls for up to 20000 ms, idling the main looper and sleeping 10 ms each round, and fails
     * the test on timeout.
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
     * Waits for the promise through a flag polled by waitFor; the callback's error argument is not
     * read, only r is returned.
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
     * Depth-first search that returns the first view of the given type whose text equals text
     * exactly, or the first view of that type when text is null. With a non-null text the view is
     * cast to TextView, so type must then be TextView or a subclass of it.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the list out at 1080 by 1920 so rows are bound, then returns the direct child whose
     * subtree holds a TextView titled title, or null. The whole row is returned so it can be
     * clicked.
     */
    private static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void partOfAChatsTitleFindsItAndItsRowOpensIt() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        Messenger me = ActorSDKMessenger.messenger();
        String hash = await(me.requestStartPhoneAuth(989127773001L)).getTransactionHash();
        // Sign-up runs in order: the start hash, then validateCode with the code the server last
        // issued for this phone, then signUp with the resulting hash.
        await(me.signUp(await(me.validateCode(hash, StandInServer.lastCode(989127773001L))).getTransactionHash(), "Seeker"));
        // Both titles contain Team, but only one contains the query text, so the search has to
        // tell them apart.
        int team = await(me.createGroup("Team Alpha", null, new int[0], ApiGroupType.GROUP, null, null, null));
        int other = await(me.createGroup("Team Beta", null, new int[0], ApiGroupType.GROUP, null, null, null));
        // A message in each group gives it a dialog; the wait below checks that both are in the
        // dialogs engine before searching.
        for (int gid : new int[]{team, other}) {
            me.sendMessage(Peer.group(gid), "hi", null, null, null);
        }
        waitFor("both chats in the dialogs", () -> me.getModuleContext().getMessagesModule().getDialogsEngine()
                .getValue(Peer.group(team).getUniqueId()) != null
                && me.getModuleContext().getMessagesModule().getDialogsEngine().getValue(Peer.group(other).getUniqueId()) != null);

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.showFragment(new GlobalSearchDefaultFragment(), false);
        // Idling lets the fragment and its menu be set up before the decor view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = host.getWindow().getDecorView();
        // the item shows its icon; its title stays the menu item's
        ActionMenuItemView searchButton = find(decor, ActionMenuItemView.class, null);
        assertNotNull(searchButton);
        assertEquals(host.getString(R.string.main_menu_search), searchButton.getItemData().getTitle().toString());
        // The click expands the search view; after idling, the first EditText in the decor view is
        // taken as its query field.
        searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(decor, EditText.class, null).setText("alph");

        RecyclerView results = host.findViewById(R.id.globalSearchListRV);
        waitFor("the chat among the results", () -> row(results, "Team Alpha") != null);
        assertTrue(results.isShown());
        // The group that does not match must not appear among the laid-out rows.
        assertNull(row(results, "Team Beta"));

        row(results, "Team Alpha").performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor("the chat opened", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The peer arrives as its unique id under EXTRA_CHAT_PEER; a missing extra reads as the
        // default 0 and fails the assertion.
        assertEquals(Peer.group(team).getUniqueId(), started.getLongExtra(Intents.EXTRA_CHAT_PEER, 0));
    }
}
