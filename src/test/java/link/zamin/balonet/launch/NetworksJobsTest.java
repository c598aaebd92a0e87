package link.zamin.balonet.launch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.network.controller.RouterActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's jobs from the root chat list against the server stand-in, a second member on another
 * device: the network's home lists its child groups and offers to join those the user is not in; its
 * more-options menu; its info; mailboxes and organs under it.
 */
@RunWith(AppStartRunner.class)
public class NetworksJobsTest {

    private static StandInServer server;
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aNetworksHomeListsItsChildrenAndJoinsOneTheUserIsNotIn() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127772001L, "Networker");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127772002L, "Colleague");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int net = await(me.createGroup("Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        int mine = await(me.createGroup("Mine", null, new int[0], ApiGroupType.GROUP, net, null, null));
        me.sendMessage(Peer.group(mine), "First", null, null, null);
        waitFor("the network on the other side", () -> other.getGroups().getOrNull((long) net) != null);
        int theirs = await(other.createGroup("Theirs", null, new int[0], ApiGroupType.GROUP, net, null, null));
        await(me.createGroup("Post", null, new int[0], ApiGroupType.MAILBOX, net, null, null));

        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        waitFor("the child group and a join row for the other's", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Mine") != null && shows(decor, "Theirs") && shows(decor, "Join");
        });
        text(decor, "Join").performClick();
        waitFor("the user a member of the child", () -> me.getGroups().get(theirs).isMember().get());

        // a group made from the network's add button is listed there
        find(decor, v -> v.getId() == R.id.fabButton && v.isShown()).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the types in the sheet", () -> {
            layout(sheet);
            return shows(sheet, network.getString(R.string.group));
        });
        tap(text(sheet, network.getString(R.string.group)));
        CreateGroupActivity creating = follow(network, CreateGroupActivity.class);
        ((EditText) creating.findViewById(R.id.groupTitle)).setText("Made here");
        shadowOf(creating).clickMenuItem(R.id.next);
        View screen = creating.getWindow().getDecorView();
        waitFor("the type step", () -> {
            layout(screen);
            View next = screen.findViewById(R.id.groupTypePickerNextBtnIV);
            return next != null && next.isShown();
        });
        screen.findViewById(R.id.groupTypePickerNextBtnIV).performClick();
        shadowOf(creating).clickMenuItem(R.id.done);
        waitFor("the new group in the network's home", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Made here") != null;
        });

        // more options, while the network's mailbox has no messages yet: notifications are offered
        decor.findViewById(R.id.networkMoreOptionsFL).performClick();
        waitFor("the more-options menu", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && shows(popup.getContentView(), "Notifications");
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // the toolbar opens the network's own info, whose colour setting is kept
        tap(decor.findViewById(R.id.networkToolbarRootLL));
        FullScreenRouterActivity info = follow(network, FullScreenRouterActivity.class);
        View infoView = info.getWindow().getDecorView();
        waitFor("the colour setting", () -> {
            layout(infoView);
            return shows(infoView, info.getString(R.string.messages_action_color));
        });
        tap(text(infoView, info.getString(R.string.messages_action_color)));
        RouterActivity colour = follow(info, RouterActivity.class);
        View palette = colour.findViewById(R.id.color);
        layout(colour.getWindow().getDecorView());
        palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(colour).clickMenuItem(R.id.next);
        waitFor("the colour kept", () -> me.getNetworkModule().getNetworkColor(Peer.group(net)) == ActorStyle.Theme.RED);
    }
}
