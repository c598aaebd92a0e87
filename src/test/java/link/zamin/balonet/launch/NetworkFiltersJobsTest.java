package link.zamin.balonet.launch;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.filter.RouterActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.SelectableDialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's chat filters, set by its admin, reach its members: a filter of two of the network's groups added by
 * the user as admin from the network's info is the other member's, and one the other sets as admin of a network of
 * theirs shows in the user's filter bar listing just those groups, gone once they delete it.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkFiltersJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * The filter screen that {@code from} started for its result, done by {@code job}, its result handed back by its
     * request code (the shadow's receiveResult keeps one code per alike intent, and the nested filter screens' are alike).
     */
    private static void forResult(Activity from, Consumer<Activity> job) {
        Activity screen = follow(from, RouterActivity.class);
        int request = shadowOf(from).peekNextStartedActivityForResult().requestCode;
        job.accept(screen);
        ((ComponentActivity) from).getActivityResultRegistry().dispatchResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor("the result", () -> true);
    }

    /** The chats of the network's filter of this title as that device reads it, or null without one. */
    private static Set<Long> filter(Messenger m, int network, String title) {
        FilterVM[] filters = new Gson().fromJson(m.getNetworkCustomFilterRawJson(network), FilterVM[].class);
        for (FilterVM f : filters == null ? new FilterVM[0] : filters) {
            if (title.equals(f.getTitle())) {
                return new HashSet<>(Arrays.asList(f.getPeerIds()));
            }
        }
        return null;
    }

    private static Set<Long> peers(int... gids) {
        Set<Long> res = new HashSet<>();
        for (int gid : gids) {
            res.add(Peer.group(gid).getUniqueId());
        }
        return res;
    }

    @Test
    public void aNetworksFiltersSetByItsAdminReachItsMembers() {
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127773002L, "Member");
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Admin");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the user, the network's admin, adds "Crew" of two of its groups from its info
        int net = await(me.createGroup("Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        int alpha = await(me.createGroup("Alpha", null, new int[]{otherUid}, ApiGroupType.GROUP, net, null, null));
        int beta = await(me.createGroup("Beta", null, new int[]{otherUid}, ApiGroupType.GROUP, net, null, null));
        await(me.createGroup("Gamma", null, new int[]{otherUid}, ApiGroupType.GROUP, net, null, null));
        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        tap(network, R.id.networkToolbarRootLL);
        FullScreenRouterActivity info = follow(network, FullScreenRouterActivity.class);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.dialogFilter));
        RouterActivity filters = follow(info, RouterActivity.class);
        tap(filters, R.id.customFilterAddItemFAB);
        forResult(filters, filter -> {
            type(filter, R.id.customFilterTitle, "Crew");
            tap(filter, R.id.customFilterEditSubSet);
            forResult(filter, chooser -> {
                View chats = chooser.getWindow().getDecorView();
                for (String title : new String[]{"Alpha", "Beta"}) {
                    see(chats, "the row of " + title, () -> row(chats, SelectableDialogView.class, title) != null);
                    tap(row(chats, SelectableDialogView.class, title));
                }
                menu(chooser, R.id.next);
            });
            menu(filter, R.id.next);
        });
        menu(filters, R.id.next);
        waitFor("Crew of Alpha and Beta on the member's device", () -> peers(alpha, beta).equals(filter(other, net, "Crew")));

        // the other, admin of a network the user is in, sets "Crew" of two of its groups; the user sees it there
        int hub = await(other.createGroup("Hub", null, new int[]{me.myUid()}, ApiGroupType.NETWORK, null, null, null));
        int red = await(other.createGroup("Red", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        int blue = await(other.createGroup("Blue", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        await(other.createGroup("Green", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        FilterVM all = new FilterVM("All", FilterType.ALL);
        FilterVM crew = new FilterVM(7L, 20000L, "Crew", FilterType.CUSTOM, peers(red, blue).toArray(new Long[0]));
        await(other.setNetworkCustomFilterRawJson(hub, new Gson().toJson(Arrays.asList(all, crew))));
        waitFor("Crew on the user's device", () -> filter(me, hub, "Crew") != null);
        View home = openFromRoot("Hub", NetworkActivity.class).getWindow().getDecorView();
        tapText(home, "Crew");
        see(home, "Red and Blue alone under Crew", () -> row(home, DialogView.class, "Red") != null
                && row(home, DialogView.class, "Blue") != null && row(home, DialogView.class, "Green") == null);

        // deleted by the other, Crew is gone from the network opened anew
        await(other.setNetworkCustomFilterRawJson(hub, new Gson().toJson(Arrays.asList(all))));
        waitFor("Crew gone from the user's device", () -> filter(me, hub, "Crew") == null);
        View again = openFromRoot("Hub", NetworkActivity.class).getWindow().getDecorView();
        see(again, "the network's groups without Crew", () -> row(again, DialogView.class, "Green") != null && !shows(again, "Crew"));
    }
}
