package link.zamin.balonet.launch;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's mailbox from the root chat list against the server stand-in: a letter from another
 * member's mailbox is received and numbered as it is seen.
 */
@RunWith(AppStartRunner.class)
public class MailboxJobsTest {

    private static StandInServer server;
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static int count(View view, String text) {
        int[] n = {0};
        find(view, v -> {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                n[0]++;
            }
            return false;
        });
        return n[0];
    }

    @Test
    public void aLetterIsReceivedAndNumberedAsItIsSeenInTheNetworksMailbox() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Networker");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127773002L, "Colleague");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int net = await(me.createGroup("Post Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        Peer desk = Peer.group(await(me.createGroup("Desk", null, new int[0], ApiGroupType.MAILBOX, net, null, null)));
        int theirNet = await(other.createGroup("Their Net", null, new int[]{me.myUid()}, ApiGroupType.NETWORK, null, null, null));
        Peer theirs = Peer.group(await(other.createGroup("Their desk", null, new int[0], ApiGroupType.MAILBOX, theirNet, null, null)));
        long rid = RandomUtils.nextRid();
        other.getMailboxModule().create(theirs, new MailVM(rid, otherUid, 0, "Budget", "<p>Attached</p>", null,
                false, false, null, null, null, null, new long[]{desk.getUniqueId()}, Mail.Type.NEW, null));

        NetworkActivity network = openFromRoot("Post Net", NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        waitFor("the network's toolbar", () -> {
            layout(decor);
            return decor.findViewById(R.id.networkMoreOptionsFL) != null;
        });
        decor.findViewById(R.id.networkMoreOptionsFL).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the mailbox item", () -> shows(popup.getContentView(), "Mailbox"));
        ListView items = (ListView) find(popup.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (shows(items.getChildAt(i), "Mailbox")) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
            }
        }
        MailboxActivity mailbox = follow(network, MailboxActivity.class);
        View box = mailbox.getWindow().getDecorView();
        waitFor("the letter in the inbox", () -> {
            layout(box);
            return count(box, "Budget") == 1;
        });

        long letter = me.getMailboxModule().getReceivedMails(desk).get(0).random_id;
        tap(text(box, "Budget"));
        ActivityController<RouterActivity> viewing = Robolectric.buildActivity(RouterActivity.class,
                started(mailbox, RouterActivity.class)).setup();
        waitFor("the letter numbered as it is seen", () -> {
            layout(viewing.get().getWindow().getDecorView());
            return "1".equals(me.getMailboxModule().getMail(desk, letter).in_id);
        });
        viewing.pause().stop().destroy();
    }
}
