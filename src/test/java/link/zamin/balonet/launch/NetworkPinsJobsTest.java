package link.zamin.balonet.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.PinnedDialogModel;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A network's pinned chats, set by its admin, reach its members: the user, admin of a network, pins its
 * group from the network's screen under the network's custom filter and unpins it from the pinned strip (the
 * group leaves the filter's rows and comes back), and the other member's device reads the pin and then none;
 * the filter renamed in the bar's edit mode, the toolbar's back arrow asks to save and keeps the screen open in the
 * network's colour, and Yes saves the name for the other member too; the filter deleted in the network's filter
 * editor leaves the open list on All with its rows. The other, admin
 * of a network the user is a member of, pins its group after the user opened its custom filter, and the user's
 * open screen shows it in the pinned strip alone, offers the user no pin of their own, and drops it when the
 * admin unpins; the admin's deleting that filter leaves the user's list on All.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkPinsJobsTest {

    private static StandInServer server;

    /** The id of the networks' custom filter. */
    private static final long FILTER = 7L;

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

    /** The network's filters as its admin sets them: All, and a custom filter of these groups when a title is given. */
    private static void filters(Messenger admin, Peer net, String title, Peer... groups) {
        List<FilterVM> list = new ArrayList<>(Collections.singletonList(new FilterVM("All", FilterType.ALL)));
        if (title != null) {
            list.add(new FilterVM(FILTER, 20000L, title, FilterType.CUSTOM, Arrays.stream(groups).map(Peer::getUniqueId).toArray(Long[]::new)));
        }
        await(admin.setNetworkCustomFilterRawJson(net.getPeerId(), new Gson().toJson(list)));
    }

    /**
     * In the network's filter bar's edit mode, the custom filter's chip renamed from its menu and the toolbar's back
     * arrow tapped: the save prompt over the network's screen, which stays open with its bar in the network's colour;
     * Yes saves the new name, which the chip and the other member's device show.
     */
    private static void renameThenBack(NetworkActivity network, Messenger other, Peer net, String from, String to) {
        View decor = network.getWindow().getDecorView();
        View bar = decor.findViewById(androidx.appcompat.R.id.action_bar_container);
        int colour = drawnAt(bar);
        tap(network, R.id.filtersSetting);
        View filters = shown(decor, R.id.filters);
        see(filters, from + "'s chip", () -> text(filters, from) != null);
        renameChip(filters, text(filters, from), to);
        View prompt = backAsksToSave(network, () -> tap(upArrow(network)));
        assertEquals("the bar in the network's colour", Integer.toHexString(colour), Integer.toHexString(drawnAt(bar)));
        tapText(prompt, network.getString(R.string.dialog_yes));
        see(decor, "the new name out of edit mode", () -> shows(decor.findViewById(R.id.filters), to)
                && !decor.findViewById(R.id.addFilter).isShown());
        waitFor("the renamed filter on the member's device", () -> saved(other, net.getPeerId(), to) != null
                && saved(other, net.getPeerId(), from) == null);
    }

    /** The colour drawn at the top middle of the view (an action bar's background). */
    private static int drawnAt(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 1);
    }

    @Test
    public void aNetworksPinsSetByItsAdminReachItsMembers() {
        Messenger me = ActorSDKMessenger.messenger();
        Messenger other = otherDevice(server);
        int myUid = signUp(me, 989127773001L, "Admin");
        int otherUid = signUp(other, 989127773002L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the user's network: under its filter Crew, a group pinned from its row, unpinned from the pinned strip
        Peer net = group(me, "Net", otherUid, ApiGroupType.NETWORK, null);
        Peer desk = group(me, "Desk", otherUid, ApiGroupType.GROUP, net.getPeerId());
        filters(me, net, "Crew", desk, group(me, "Yard", otherUid, ApiGroupType.GROUP, net.getPeerId()));
        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        tapText(shown(decor, R.id.filters), "Crew");
        see(decor, "the group's row under Crew", () -> pinnedApart(decor, "Desk", false) && pinnedApart(decor, "Yard", false));
        row(decor, DialogView.class, "Desk").performLongClick();
        sheetRow(network.getString(R.string.pin));
        see(decor, "the group in the pinned strip", () -> pinnedApart(decor, "Desk", true));
        waitFor("the pin on the member's device", () -> pinned(other, net, desk));
        pinMenu(decor, "Desk");
        sheetRow(network.getString(R.string.unpin));
        see(decor, "the group back among the rows", () -> pinnedApart(decor, "Desk", false));
        waitFor("no pin on the member's device", () -> other.getPinnedDialogs(net.getPeerId()).isEmpty());
        // Crew renamed Team in the bar's edit mode and saved from the prompt the toolbar's back arrow shows
        renameThenBack(network, other, net, "Crew", "Team");
        // Team deleted in the network's filter editor (its info's Chat filters row), saved with Next: the list on All
        tap(decor.findViewById(R.id.networkToolbarRootLL));
        Activity info = follow(network, FullScreenRouterActivity.class);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.dialogFilter));
        Activity editor = opened(info);
        deleteFilter(editor, "Team");
        menu(editor, R.id.next);
        waitFor("Team deleted", () -> editor.isFinishing() && saved(me, net.getPeerId(), "Team") == null);
        see(decor, "the list on All with its rows", () -> onAll(decor.findViewById(R.id.filters), "Desk", "Yard"));

        // the other's network: under its filter, the admin's pin made after the user opened it shows in the user's
        // pinned strip alone, with no pin offered to the user; the admin's unpin brings it back to the rows, and
        // the filter deleted leaves the list on All
        Peer theirs = group(other, "Their Net", myUid, ApiGroupType.NETWORK, null);
        Peer board = group(other, "Board", myUid, ApiGroupType.GROUP, theirs.getPeerId());
        filters(other, theirs, "Boats", board);
        waitFor("Boats on the user's device", () -> saved(me, theirs.getPeerId(), "Boats") != null);
        NetworkActivity their = openFromRoot("Their Net", NetworkActivity.class);
        View home = their.getWindow().getDecorView();
        tapText(shown(home, R.id.filters), "Boats");
        see(home, "the group among Boats' rows", () -> pinnedApart(home, "Board", false));
        await(other.setNetworkPinnedDialogsRawJson(theirs.getPeerId(), new Gson().toJson(Collections.singletonList(
                new PinnedDialogModel(board.getUniqueId(), 1L, FILTER)))));
        see(home, "the admin's pin in the pinned strip", () -> pinnedApart(home, "Board", true));
        View sheet = pinMenu(home, "Board");
        assertFalse("a member is offered no pin", shows(sheet, their.getString(R.string.unpin)) || shows(sheet, their.getString(R.string.pin)));
        ShadowDialog.getLatestDialog().dismiss();
        await(other.setNetworkPinnedDialogsRawJson(theirs.getPeerId(), ""));
        see(home, "the pin gone from the open screen", () -> pinnedApart(home, "Board", false));
        filters(other, theirs, null);
        see(home, "the list on All once Boats is deleted", () -> onAll(home.findViewById(R.id.filters), "Board"));
        View again = openFromRoot("Their Net", NetworkActivity.class).getWindow().getDecorView();
        see(again, "no pin on reopening", () -> pinnedApart(again, "Board", false));
    }
}
