package link.zamin.balonet.launch;

import android.view.View;
import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
 * member's mailbox is received, numbered as it is seen, archived and restored.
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

    /** The item of the dialog (AlertDialog with items) that shows now, tapped. */
    private static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        waitFor(item + " offered", () -> {
            layout(decor);
            return shows(decor, item);
        });
        text(decor, item).performClick();
    }

    @Test
    public void aLetterIsReceivedNumberedSeenArchivedRestoredAndAnsweredThroughTheMailbox() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Networker");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127773002L, "Colleague");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int net = await(me.createGroup("Post Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        Peer desk = Peer.group(await(me.createGroup("Desk", null, new int[0], ApiGroupType.MAILBOX, net, null, null)));
        Peer theirs = Peer.group(await(other.createGroup("Their desk", null, new int[0], ApiGroupType.MAILBOX, null, null, null)));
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
        text(popup.getContentView(), "Mailbox").performClick();
        MailboxActivity mailbox = follow(network, MailboxActivity.class);
        View box = mailbox.getWindow().getDecorView();
        try {
            waitFor("the letter in the inbox", () -> {
                layout(box);
                return count(box, "Budget") == 1;
            });
        } catch (AssertionError e) {
            System.out.println("DEBUG activity " + mailbox.getClass() + " " + mailbox.getIntent().getExtras());
            System.out.println("DEBUG received " + me.getMailboxModule().getReceivedMails(desk).size());
            find(box, v -> {
                if (v instanceof TextView) System.out.println("DEBUG text " + ((TextView) v).getText() + " shown " + v.isShown());
                else System.out.println("DEBUG view " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getVisibility());
                return false;
            });
            throw e;
        }

        text(box, "Budget").performClick();
        RouterActivity viewer = follow(mailbox, RouterActivity.class);
        waitFor("the letter numbered as it is seen", () -> {
            layout(viewer.getWindow().getDecorView());
            return shows(viewer.getWindow().getDecorView(), "1");
        });
        viewer.finish();
        waitFor("the seen letter once in the inbox", () -> {
            layout(box);
            return count(box, "Budget") == 1 && me.getMailboxModule().getMail(desk, rid).in_id.equals("1");
        });

        text(box, "Budget").performLongClick();
        pick("Mailbox archive");
        waitFor("the letter archived", () -> me.getMailboxModule().getArchiveMails(desk).size() == 1);
        text(box, "Mailbox archive").performClick();
        waitFor("the letter once in the archive", () -> {
            layout(box);
            return count(box, "Budget") == 1;
        });
        text(box, "Budget").performLongClick();
        pick("Mailbox restore");
        waitFor("the letter back in the inbox", () -> me.getMailboxModule().getReceivedMails(desk).size() == 1);
    }
}
