package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import com.even.mricheditor.RichEditorCallback;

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

    /** The list's row that holds this view. */
    private static View item(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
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
        waitFor("the seen letter once in the inbox", () -> {
            layout(box);
            return count(box, "Budget") == 1;
        });

        item(text(box, "Budget")).performLongClick();
        pick("Mailbox archive");
        waitFor("the letter archived", () -> me.getMailboxModule().getArchiveMails(desk).size() == 1);
        tap(text(box, "Mailbox archive"));
        waitFor("the letter once in the archive", () -> {
            layout(box);
            return count(box, "Budget") == 1;
        });
        item(text(box, "Budget")).performLongClick();
        pick("Mailbox restore");
        waitFor("the letter back in the inbox", () -> me.getMailboxModule().getReceivedMails(desk).size() == 1);

        // a letter written in the mailbox to the other's network reaches that network's mailbox, numbered
        tap(box.findViewById(R.id.fab));
        RouterActivity compose = follow(mailbox, RouterActivity.class);
        View form = compose.getWindow().getDecorView();
        layout(form);
        ((EditText) form.findViewById(R.id.subject)).setText("Answer");
        tap(form.findViewById(R.id.pick_receivers));
        Intent asked = shadowOf(compose).peekNextStartedActivityForResult().intent;
        MailboxComposeSelectReceiverActivity picker = follow(compose, MailboxComposeSelectReceiverActivity.class);
        View receivers = picker.getWindow().getDecorView();
        waitFor("the other's network among the receivers", () -> {
            layout(receivers);
            return shows(receivers, "Their Net");
        });
        tap(text(receivers, "Their Net"));
        shadowOf(picker).clickMenuItem(R.id.next);
        shadowOf(compose).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(compose).clickMenuItem(R.id.next);
        // the editor's page hands its text back as the page script would
        WebView editor = (WebView) find(form, v -> v instanceof WebView);
        ((RichEditorCallback) shadowOf(editor).getJavascriptInterface("MRichEditor")).returnHtml("<p>Thanks</p>");
        waitFor("the answer in the other's network mailbox, numbered", () -> other.getMailboxModule()
                .getReceivedMails(theirs).stream().anyMatch(m -> m.subject.equals("Answer") && "1".equals(m.out_id)));
    }
}
