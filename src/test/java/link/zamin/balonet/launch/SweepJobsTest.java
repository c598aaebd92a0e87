package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.signal.controller.SignalActivity;
import im.actor.core.modules.signal.view.PostItem;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.dino.dbinspector.activities.DbInspectorActivity;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens that crashed as they opened, opened from the root screen: the signal feed (Picasso's
 * provider in the manifest gives Picasso.get() its context) shows its posts, and the developer
 * screen of the drawer opens the database inspector (its manifest entry), which lists the app's
 * databases.
 */
@RunWith(AppStartRunner.class)
public class SweepJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
        // the feed's rows load an image from a fixed web address: it goes to a closed loopback port
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed));
        }
        // the developer entries of the drawer show to the developers' accounts
        server.setNextUid(BuildConfig.DEVELOPERS[0]);
    }

    /** The user, and a member who has written to them (the first sync then has a chat to load). */
    private static Messenger signedIn() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127772001L, "Sweeper");
        Messenger other = otherDevice(server);
        signUp(other, 989127772002L, "Publisher");
        await(other.findPeers("989127772001"));
        other.sendMessage(Peer.user(myUid), "Hello", null, null, null);
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        return other;
    }

    private static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), opened);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    @Test
    public void theSignalFeedAndTheDatabaseInspectorOpenFromTheRootScreen() {
        Messenger other = signedIn();
        int myUid = ActorSDKMessenger.messenger().myUid();
        int gid = await(other.createGroup("Signals", null, new int[]{myUid}, ApiGroupType.SIGNAL, null, null, null));
        other.sendMessage(Peer.group(gid), "First signal", null, null, null);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the signal group's row", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Signals") != null;
        });
        row(decor, DialogView.class, "Signals").performClick();

        SignalActivity signal = follow(root, SignalActivity.class);
        View feed = signal.getWindow().getDecorView();
        waitFor("the posts", () -> {
            layout(feed);
            return find(feed, v -> v instanceof PostItem && v.isShown() && v.getHeight() > 0) != null;
        });
        RecyclerView list = (RecyclerView) find(feed, v -> v.getId() == R.id.collection);
        assertTrue(list.getChildCount() > 1);

        // the developer screen of the root screen's drawer
        ((DrawerLayout) root.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitFor("the drawer's developer entry", () -> {
            layout(decor);
            return row(decor, NavigationMenuItemView.class, "Developer") != null;
        });
        row(decor, NavigationMenuItemView.class, "Developer").performClick();

        DevActivity dev = follow(root, DevActivity.class);
        dev.findViewById(R.id.btnDatabase).performClick();
        DbInspectorActivity inspector = follow(dev, DbInspectorActivity.class);
        View shown = inspector.getWindow().getDecorView();
        layout(shown);
        String[] databases = inspector.databaseList();
        assertTrue(databases.length > 0);
        assertTrue(shows(shown, String.join("\n", databases)));
    }
}
