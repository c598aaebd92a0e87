package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.LocationFragment;
import im.actor.sdk.controllers.pickers.map.MapPickerActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Places in a private chat: two sent from the attach panel's Location tab reach the other member, and
 * show, with the one the other member sends, each in its place bubble (the place's picture, time, the sender's
 * state); a tap on one opens the map screen on its coordinates.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The screen a tap on a place started from {@code from}, as the system resolves its action, shown on those coordinates. */
    static MapPickerActivity placeOpened(Activity from, double latitude, double longitude) {
        Intent[] place = {null};
        waitFor("the place's screen started", () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && String.valueOf(next.getAction()).startsWith("im.actor.locationPreview_")) place[0] = next;
            return place[0] != null;
        });
        ResolveInfo screen = from.getPackageManager().resolveActivity(place[0], PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("a screen that takes " + place[0].getAction(), screen);
        assertEquals(MapPickerActivity.class.getName(), screen.activityInfo.name);
        assertEquals(latitude, place[0].getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(longitude, place[0].getDoubleExtra("longitude", 0), 1e-9);
        return Robolectric.buildActivity(MapPickerActivity.class, place[0]).setup().get();
    }

    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment res = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (res != null) return res;
        }
        return null;
    }

    /** The attach panel on its Location tab, and the map's pick handed to it. */
    static void sendPlace(Activity chat, double latitude, double longitude) {
        View decor = chat.getWindow().getDecorView();
        tap(chat, R.id.ib_attach);
        see(decor, "the attach panel's Location tab", () -> row(decor, TabLayout.TabView.class, "Location") != null);
        tap(row(decor, TabLayout.TabView.class, "Location"));
        // a map can't run here (no Play services): its centre handed to the panel as the tab's send does
        FragmentManager fragments = ((FragmentActivity) chat).getSupportFragmentManager();
        see(decor, "the Location tab's page", () -> fragment(fragments, LocationFragment.class) != null);
        LocationFragment map = (LocationFragment) fragment(fragments, LocationFragment.class);
        map.getAttachFragment().onLocationPicked(longitude, latitude, null, null);
        see(decor, "the panel closed", () -> row(decor, TabLayout.TabView.class, "Location") == null);
    }

    private static List<LocationContent> places(Messenger m, Peer peer) {
        List<LocationContent> res = new ArrayList<>();
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof LocationContent) res.add((LocationContent) message.getContent());
        }
        return res;
    }

    /** The chat's place bubbles shown: the place's picture of some size, with its time, and its state when {@code mine}. */
    private static List<View> bubbles(ViewGroup list, boolean mine) {
        List<View> res = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i), image = row.findViewById(R.id.image), time = row.findViewById(R.id.time);
            if (image != null && image.isShown() && image.getWidth() > 0 && image.getHeight() > 0 && time != null
                    && ((TextView) time).getText().length() > 0 && row.findViewById(R.id.stateIcon).isShown() == mine) res.add(row);
        }
        return res;
    }

    @Test
    public void placesSentFromTheAttachPanel() {
        // an exception no thread catches is printed (Crashlytics' handler would end the JVM)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127795001L, "Sender");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger mate = otherDevice(server);
        signUp(mate, 989127795002L, "Mate");
        Peer mine = Peer.user(me.myUid());
        mate.sendMessage(mine, "Where are you?", null, null, null);

        Activity chat = openFromChatList("Mate");
        sendPlace(chat, 35.7, 51.4);
        sendPlace(chat, 35.8, 51.5);
        waitFor("both places at the other member", () -> places(mate, mine).size() == 2);
        List<String> got = new ArrayList<>();
        for (LocationContent place : places(mate, mine)) got.add(place.getLatitude() + "," + place.getLongitude());
        assertTrue(got.toString(), got.contains("35.7,51.4") && got.contains("35.8,51.5"));
        mate.forwardContent(mine, LocationContent.create(51.3, 35.6, null, null), null);

        ViewGroup list = chat.findViewById(R.id.collection);
        see(chat.getWindow().getDecorView(), "two sent place bubbles with time and state, one received with its time",
                () -> bubbles(list, true).size() == 2 && bubbles(list, false).size() == 1);
        screenshot(chat, "place-bubbles");

        // the received place tapped: the map screen on its coordinates
        tap(bubbles(list, false).get(0).findViewById(R.id.image));
        placeOpened(chat, 35.6, 51.3);
    }
}
