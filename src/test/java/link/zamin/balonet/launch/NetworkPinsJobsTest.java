package link.zamin.balonet.launch;

import android.view.View;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.PinnedDialogModel;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.PinnedDialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertFalse;

/**
 * A network's pinned chats, set by its admin, reach its members: the user, admin of a network, pins its
 * group from the network's screen and unpins it from the pinned strip, and the other member's device reads
 * the pin and then none; the other, admin of a network the user is a member of, pins its group, and the
 * user's network screen shows it in the pinned strip, offers the user no pin of their own, and drops it
 * when the admin unpins.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkPinsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** A group this device makes with the other member (in that network, if one is given), with a line in it. */
    private static Peer group(Messenger m, String title, int uid, ApiGroupType type, Integer parent) {
        Peer peer = Peer.group(await(m.createGroup(title, null, new int[]{uid}, type, parent, null, null)));
        m.sendMessage(peer, "Hello " + title, null, null, null);
        return peer;
    }

    /** Whether the network's pins, as this device reads them for its pinned strip, hold that group. */
    private static boolean pinned(Messenger m, Peer net, Peer group) {
        return m.getPinnedDialogs(net.getPeerId()).stream().anyMatch(pin -> pin.getPeerUniqueId() == group.getUniqueId());
    }

    /** Whether the network's screen shows the group in its pinned strip, or (not {@code shown}) only as a row of its list. */
    private static boolean inStrip(View screen, String title, boolean shown) {
        return (row(screen, PinnedDialogView.class, title) != null) == shown && row(screen, DialogView.class, title) != null;
    }

    @Test
    public void aNetworksPinsSetByItsAdminReachItsMembers() {
        Messenger me = ActorSDKMessenger.messenger();
        Messenger other = otherDevice(server);
        int myUid = signUp(me, 989127773001L, "Admin");
        int otherUid = signUp(other, 989127773002L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the user's network: a group pinned from its row, unpinned from the pinned strip
        Peer net = group(me, "Net", otherUid, ApiGroupType.NETWORK, null);
        Peer desk = group(me, "Desk", otherUid, ApiGroupType.GROUP, net.getPeerId());
        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        see(decor, "the group's row", () -> row(decor, DialogView.class, "Desk") != null);
        row(decor, DialogView.class, "Desk").performLongClick();
        sheetRow(network.getString(R.string.pin));
        see(decor, "the group in the pinned strip", () -> inStrip(decor, "Desk", true));
        waitFor("the pin on the member's device", () -> pinned(other, net, desk));
        pinMenu(decor, "Desk");
        sheetRow(network.getString(R.string.unpin));
        see(decor, "the group back among the rows", () -> inStrip(decor, "Desk", false));
        waitFor("no pin on the member's device", () -> other.getPinnedDialogs(net.getPeerId()).isEmpty());

        // the other's network: its admin's pin shows in the user's pinned strip, with no pin offered to the
        // user; the admin's unpin takes it away
        Peer theirs = group(other, "Their Net", myUid, ApiGroupType.NETWORK, null);
        Peer board = group(other, "Board", myUid, ApiGroupType.GROUP, theirs.getPeerId());
        await(other.setNetworkPinnedDialogsRawJson(theirs.getPeerId(), new Gson().toJson(Collections.singletonList(
                new PinnedDialogModel(board.getUniqueId(), 1L, FilterVM.Companion.getDefaultFiltersId(FilterType.ALL))))));
        NetworkActivity their = openFromRoot("Their Net", NetworkActivity.class);
        View home = their.getWindow().getDecorView();
        see(home, "the admin's pin in the pinned strip", () -> inStrip(home, "Board", true));
        View sheet = pinMenu(home, "Board");
        assertFalse("a member is offered no pin", shows(sheet, their.getString(R.string.unpin)) || shows(sheet, their.getString(R.string.pin)));
        ShadowDialog.getLatestDialog().dismiss();
        await(other.setNetworkPinnedDialogsRawJson(theirs.getPeerId(), ""));
        see(home, "the pin gone from the open screen", () -> inStrip(home, "Board", false));
        View again = openFromRoot("Their Net", NetworkActivity.class).getWindow().getDecorView();
        see(again, "no pin on reopening", () -> inStrip(again, "Board", false));
    }
}
