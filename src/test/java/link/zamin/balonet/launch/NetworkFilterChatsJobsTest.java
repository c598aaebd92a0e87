package link.zamin.balonet.launch;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.stream.Stream;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.SelectableDialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's own chat filter, from the root chat list against the server stand-in: added in the
 * network's filter editor, its chats are chosen from the network's groups (not the home list's
 * chats), the ticked ones are saved, the other member's device has them, and the network's filter
 * bar shows just them; a channel ticked when the filter is edited is saved and shown too. The filter's screen
 * reads its name field, then the control that opens the chooser (dimmed until a name is typed), then the chosen chats.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkFilterChatsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * In the filter's screen, its chats chosen: the chooser's filter bar at the top at its own height and the list
     * under it to the bottom (saved as a screenshot), the chip of this name tapped narrowing the list to the groups of
     * these titles, which are ticked and saved with Next back to the filter.
     */
    private static void choose(Activity filter, String chip, String... titles) {
        tap(filter, R.id.customFilterEditSubSet);
        Activity chats = editor(filter);
        View list = chats.getWindow().getDecorView();
        see(list, "the network's groups to choose from, not the home chats", () -> row(list, SelectableDialogView.class, "Alpha") != null
                && row(list, SelectableDialogView.class, "Beta") != null && row(list, SelectableDialogView.class, "Gamma") != null
                && row(list, SelectableDialogView.class, "Net") == null && !shows(list, "Outside"));
        View bar = shown(list, R.id.filters);
        View groups = shown(list, R.id.collection);
        View content = (View) bar.getParent();
        see(list, "the filter bar at the top at its own height, the list under it to the bottom", () -> at(bar)[1] == at(content)[1]
                && bar.getHeight() > 0 && bar.getHeight() < content.getHeight() / 4 && at(groups)[1] == at(bar)[1] + bar.getHeight()
                && at(groups)[1] + groups.getHeight() == at(content)[1] + content.getHeight());
        screenshot(chats, "network-filter-chats");
        tapText(bar, chip);
        see(list, "just the chip's groups", () -> Stream.of("Alpha", "Beta", "Gamma")
                .allMatch(t -> (row(list, SelectableDialogView.class, t) != null) == Arrays.asList(titles).contains(t)));
        for (String title : titles) {
            tap(row(list, SelectableDialogView.class, title));
        }
        done(filter, chats, R.id.next);
    }

    /** The network's filter bar: the filter of this title tapped, the network's list showing just these of its groups. */
    private static void shownIn(View network, String filter, String[] shown, String... hidden) {
        tapText(network, filter);
        see(network, "just the filter's groups", () -> Arrays.stream(shown).allMatch(t -> row(network, DialogView.class, t) != null)
                && Arrays.stream(hidden).noneMatch(t -> row(network, DialogView.class, t) != null));
    }

    @Test
    public void aNetworkFilterIsMadeOfTheNetworksGroupsTickedForIt() {
        // the network's two groups and a channel, and a group of the home list outside it
        String[] titles = {"Alpha", "Beta", "Gamma", "Outside"};
        int[] groups = new int[titles.length];
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Filterer");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127773002L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int net = await(me.createGroup("Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        for (int i = 0; i < titles.length; i++) {
            groups[i] = await(me.createGroup(titles[i], null, new int[0], i == 2 ? ApiGroupType.CHANNEL : ApiGroupType.GROUP, i < 3 ? net : null, null, null));
            me.sendMessage(Peer.group(groups[i]), "In " + titles[i], null, null, null);
        }

        // the network's filter editor, from its info: "+" and a name, its chats chosen from the network's groups,
        // saved with Next through the screens
        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        View home = network.getWindow().getDecorView();
        tap(home.findViewById(R.id.networkToolbarRootLL));
        FullScreenRouterActivity info = follow(network, FullScreenRouterActivity.class);
        View infoView = info.getWindow().getDecorView();
        tapText(infoView, info.getString(R.string.dialogFilter));
        Activity filters = opened(info);
        tap(filters, R.id.customFilterAddItemFAB);
        Activity filter = editor(filters);
        View screen = filter.getWindow().getDecorView();
        View name = shown(screen, R.id.customFilterTitle);
        TextView control = (TextView) shown(screen, R.id.customFilterEditSubSet);
        see(screen, "the name field over the control, whose word is dimmed until a name is typed", () -> topToBottom(name, control)
                && filter.getString(R.string.editFilterSubset).contentEquals(control.getText()) && control.getAlpha() < 1 && !control.isEnabled());
        type(filter, R.id.customFilterTitle, "Pair");
        see(screen, "the control full once named", () -> control.getAlpha() == 1 && control.isEnabled());
        choose(filter, "Groups", "Alpha", "Beta");
        done(filters, filter, R.id.next);
        menu(filters, R.id.next);
        waitFor("the new filter saved with the two groups", () -> peers(groups[0], groups[1]).equals(saved(me, net, "Pair")));
        waitFor("the filter on the member's device", () -> peers(groups[0], groups[1]).equals(saved(other, net, "Pair")));
        shownIn(home, "Pair", new String[]{"Alpha", "Beta"}, "Gamma");

        // the saved filter edited: its screen lists the chats ticked under the control; the channel ticked is saved and shown
        tapText(infoView, info.getString(R.string.dialogFilter));
        Activity again = opened(info);
        tapText(again.getWindow().getDecorView(), "Pair");
        Activity edited = editor(again);
        View editedScreen = edited.getWindow().getDecorView();
        View chosen = shown(editedScreen, R.id.customFilterSubset);
        View named = shown(editedScreen, R.id.customFilterTitle);
        View opener = shown(editedScreen, R.id.customFilterEditSubSet);
        see(editedScreen, "the name, the control and the chosen chats in that order", () -> topToBottom(named, opener, chosen)
                && shows(chosen, "Alpha") && shows(chosen, "Beta"));
        screenshot(edited, "network-filter-edit");
        choose(edited, "Channels", "Gamma");
        done(again, edited, R.id.next);
        menu(again, R.id.next);
        waitFor("the edited filter saved with the channel", () -> peers(groups[0], groups[1], groups[2]).equals(saved(me, net, "Pair")));
        shownIn(home, "Pair", new String[]{"Alpha", "Beta", "Gamma"});
    }
}
