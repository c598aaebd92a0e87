package link.zamin.balonet.launch;

import android.view.View;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;

/**
 * A network's chat filters, set by its admin, reach its members: a filter of two of the network's groups that the
 * other sets as admin of a network of theirs shows in the user's filter bar listing just those groups, gone once
 * they delete it (the admin's side, from the network's filter editor: NetworkFilterChatsJobsTest).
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

    @Test
    public void aNetworksFiltersSetByItsAdminReachItsMembers() {
        Messenger other = otherDevice(server);
        signUp(other, 989127773002L, "Member");
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Admin");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the other, admin of a network the user is in, sets "Crew" of two of its groups; the user sees it there
        int hub = await(other.createGroup("Hub", null, new int[]{me.myUid()}, ApiGroupType.NETWORK, null, null, null));
        int red = await(other.createGroup("Red", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        int blue = await(other.createGroup("Blue", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        await(other.createGroup("Green", null, new int[]{me.myUid()}, ApiGroupType.GROUP, hub, null, null));
        FilterVM all = new FilterVM("All", FilterType.ALL);
        FilterVM crew = new FilterVM(7L, 20000L, "Crew", FilterType.CUSTOM, peers(red, blue).toArray(new Long[0]));
        await(other.setNetworkCustomFilterRawJson(hub, new Gson().toJson(Arrays.asList(all, crew))));
        waitFor("Crew on the user's device", () -> saved(me, hub, "Crew") != null);
        View home = openFromRoot("Hub", NetworkActivity.class).getWindow().getDecorView();
        tapText(home, "Crew");
        see(home, "Red and Blue alone under Crew", () -> row(home, DialogView.class, "Red") != null
                && row(home, DialogView.class, "Blue") != null && row(home, DialogView.class, "Green") == null);

        // deleted by the other, Crew is gone from the network opened anew
        await(other.setNetworkCustomFilterRawJson(hub, new Gson().toJson(Arrays.asList(all))));
        waitFor("Crew gone from the user's device", () -> saved(me, hub, "Crew") == null);
        View again = openFromRoot("Hub", NetworkActivity.class).getWindow().getDecorView();
        see(again, "the network's groups without Crew", () -> row(again, DialogView.class, "Green") != null && !shows(again, "Crew"));
    }
}
