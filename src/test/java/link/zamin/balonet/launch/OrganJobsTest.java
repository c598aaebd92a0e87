package link.zamin.balonet.launch;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.organ.controller.RouterActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.group.GroupInfoActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;

/**
 * An organ from the root screen's drawer against the server stand-in: its screen lists its networks
 * under its tools (the mailbox among them), and its info leads to its letters' id formats.
 */
@RunWith(AppStartRunner.class)
public class OrganJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void anOrganListsItsNetworksAndToolsAndOpensItsIdFormats() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127774001L, "Clerk");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        // The organ is made with no other members; its id is then passed when the network is made,
        // and the organ's screen is expected to list that network.
        int organ = await(me.createGroup("Board", null, new int[0], ApiGroupType.ORGAN, null, null, null));
        me.sendMessage(Peer.group(organ), "Welcome", null, null, null);
        int branch = await(me.createGroup("Branch", null, new int[0], ApiGroupType.NETWORK, organ, null, null));
        me.sendMessage(Peer.group(branch), "Hello", null, null, null);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Organs");
        OrgansActivity organs = follow(root, OrgansActivity.class);
        View list = organs.getWindow().getDecorView();
        // Layout runs inside each poll so that rows bound after data arrives are measured before
        // they are searched.
        waitFor("the organ in the list", () -> {
            layout(list);
            return row(list, DialogView.class, "Board") != null;
        });
        // The row is looked up again rather than kept from the poll, since the list may have
        // rebound its views.
        row(list, DialogView.class, "Board").performClick();
        RouterActivity screen = follow(organs, RouterActivity.class);
        View decor = screen.getWindow().getDecorView();
        waitFor("the organ's network under its tools", () -> {
            layout(decor);
            // Both the network row and the mailbox tool must show in the same layout pass for the
            // wait to end.
            return row(decor, DialogView.class, "Branch") != null && shows(decor, screen.getString(R.string.mailbox));
        });

        tap(decor.findViewById(R.id.title));
        GroupInfoActivity info = follow(screen, GroupInfoActivity.class);
        View infoView = info.getWindow().getDecorView();
        waitFor("the id formats' row", () -> {
            layout(infoView);
            return shows(infoView, screen.getString(R.string.mailbox_id_format));
        });
        tap(text(infoView, screen.getString(R.string.mailbox_id_format)));
        RouterActivity formats = follow(info, RouterActivity.class);
        // The formats screen is another RouterActivity, so it is told apart from the organ screen
        // by its inFormat view, polled because it may appear late.
        waitFor("the id formats", () -> formats.findViewById(R.id.inFormat) != null);
    }
}
