package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.meeting.entity.Meeting;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.network.controller.RouterActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's jobs from the root chat list against the server stand-in, a second member on another
 * device: the network's home lists its child groups and offers to join those the user is not in, listed once joined; its
 * more-options menu and its notifications screen; its info with its colour and chat filters; its calendar
 * with a meeting of a child; a present started from its performance and ended from the notification;
 * leaving it.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworksJobsTest {

    private static StandInServer server;
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The network's more-options button tapped, and the item of its menu with this title. */
    private static void more(View decor, String item) {
        waitFor("the more-options button bound", () -> decor.findViewById(R.id.networkMoreOptionsFL).hasOnClickListeners());
        tap(decor.findViewById(R.id.networkMoreOptionsFL));
        listItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private static boolean isMember(Messenger m, int gid, int uid) {
        for (GroupMember member : m.getGroups().get(gid).getMembers().get()) {
            if (member.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /** Whether the network's home lists the joined groups as rows, none with a Join button. */
    private static boolean listsJoined(View home) {
        return row(home, DialogView.class, "Theirs") != null && row(home, DialogView.class, "Talk") != null && !shows(home, "Join");
    }

    /** Whether the other's device has the user among the group's members and the user's joined line in its chat. */
    private static boolean joinedFor(Messenger m, int gid, int uid) {
        return isMember(m, gid, uid) && m.getConversationEngine(Peer.group(gid)).getItems().stream()
                .anyMatch(message -> message.getSenderId() == uid && message.getContent() instanceof ServiceContent);
    }

    private static void answer(String button) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    @Test
    public void aNetworksHomeListsItsChildrenAndJoinsThoseTheUserIsNotIn() {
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
        int talk = await(other.createGroup("Talk", null, new int[0], ApiGroupType.GROUP, net, null, null));
        other.sendMessage(Peer.group(talk), "Hello", null, null, null);
        await(me.createGroup("Post", null, new int[0], ApiGroupType.MAILBOX, net, null, null));
        int board = await(me.createGroup("Board", null, new int[0], ApiGroupType.MEETING, net, null, null));
        me.getMeetingModule().addMeeting(Peer.group(board), new Meeting("Quarterly review",
                System.currentTimeMillis() + 86400000L, 0, 60, null, null, 0L, null, java.util.Collections.singletonList(me.myUid())));

        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        // the other's two groups joined from their rows, back from the chat each opens: they are rows of the
        // network and of the chat list, each chat with the joined line, and the other sees the user join
        for (String title : new String[]{"Theirs", "Talk"}) {
            see(decor, "the child group and a join row for " + title, () -> row(decor, DialogView.class, "Mine") != null
                    && row(decor, DialogView.class, title) != null && shows(decor, "Join"));
            tap(text((View) row(decor, DialogView.class, title).getParent().getParent(), "Join"));
            follow(network, ChatActivity.class).finish();
        }
        see(decor, "the joined groups among the network's rows", () -> listsJoined(decor));
        // the root's chat list has them under its Groups filter (its All list keeps a network's groups in the network)
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View chats = root.getWindow().getDecorView();
        tapText(chats, "Groups");
        for (String title : new String[]{"Theirs", "Talk"}) {
            see(chats, "the row of " + title + " in the chat list", () -> row(chats, DialogView.class, title) != null);
            tap(row(chats, DialogView.class, title));
            View chat = follow(root, ChatActivity.class).getWindow().getDecorView();
            see(chat, "the joined line in " + title, () -> shows(chat, "\u200fYou joined the group"));
        }
        waitFor("the other seeing the user join", () -> joinedFor(other, theirs, me.myUid()) && joinedFor(other, talk, me.myUid()));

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

        // more options, while the network's mailbox has no messages yet: notifications are offered, a
        // screen of its icon above its sentence
        more(decor, "Notifications");
        RouterActivity notices = follow(network, RouterActivity.class);
        View empty = notices.getWindow().getDecorView();
        String later = notices.getString(R.string.coming_soon_in_future);
        see(empty, "the icon above the sentence", () -> {
            View icon = empty.findViewById(R.id.messageEmptyTI);
            return icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0 && shows(empty, later)
                    && text(empty, later).getHeight() > 0 && topToBottom(icon, text(empty, later));
        });
        screenshot(notices, "network-notifications");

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

        // the network's features, from its info: each box reads its feature
        tapText(infoView, info.getString(R.string.net_settings_features));
        View features = opened(info).getWindow().getDecorView();
        see(features, "the features' words", () -> shows(features, info.getString(R.string.net_calendar))
                && shows(features, info.getString(R.string.net_performance)) && shows(features, info.getString(R.string.mailbox))
                && shows(features, info.getString(R.string.net_notifications)));

        // the network's chat filters, from its info: a filter added there is kept for the network
        tapText(infoView, info.getString(R.string.dialogFilter));
        im.actor.sdk.controllers.dialogs.filter.RouterActivity filters = follow(info, im.actor.sdk.controllers.dialogs.filter.RouterActivity.class);
        tap(filters, R.id.customFilterAddItemFAB);
        Intent asked = shadowOf(filters).peekNextStartedActivityForResult().intent;
        im.actor.sdk.controllers.dialogs.filter.RouterActivity filter = follow(filters, im.actor.sdk.controllers.dialogs.filter.RouterActivity.class);
        type(filter, R.id.customFilterTitle, "Team");
        menu(filter, R.id.next);
        shadowOf(filters).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        menu(filters, R.id.next);
        waitFor("the filter kept for the network", () -> {
            String raw = me.getNetworkCustomFilterRawJson(net);
            return raw != null && raw.contains("Team");
        });

        // the calendar lists the meeting of the network's meetings group
        more(decor, "Calendar");
        RouterActivity calendar = follow(network, RouterActivity.class);
        View days = calendar.getWindow().getDecorView();
        see(days, "the meeting in the network's calendar", () -> shows(days, "Quarterly review"));

        // a present started from the performance screen, ended from its notification
        more(decor, "Performance");
        RouterActivity performance = follow(network, RouterActivity.class);
        see(performance.getWindow().getDecorView(), "the empty list's words", () ->
                shows(performance.getWindow().getDecorView(), performance.getString(R.string.empty)));
        tap(performance, R.id.fab);
        answer(performance.getString(R.string.dialog_yes));
        waitFor("the present started", () -> me.getNetworkModule().getActivePresent() != null);
        View members = performance.getWindow().getDecorView();
        see(members, "the user in the performance list", () -> shows(members, "Networker"));
        NotificationManager notifications = (NotificationManager) network.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        Robolectric.buildActivity(RootActivity.class, shadowOf(ongoing.contentIntent).getSavedIntent()).setup();
        answer(network.getString(R.string.dialog_yes));
        waitFor("the present ended", () -> me.getNetworkModule().getActivePresent() == null);

        // the network opened anew from the root offers the filter and lists the joined groups; leaving it from there: the other
        // member sees the user gone
        NetworkActivity again = openFromRoot("Net", NetworkActivity.class);
        View home = again.getWindow().getDecorView();
        see(home, "the filter and the joined groups on the network's home", () -> shows(home, "Team") && listsJoined(home));
        waitFor("the user among the other's network members", () -> isMember(other, net, me.myUid()));
        more(home, "Leave");
        answer(network.getString(R.string.alert_leave_group_yes));
        waitFor("the user gone from the other's network", () -> !isMember(other, net, me.myUid())
                && me.getGroups().getOrNull((long) net) == null);
    }
}
