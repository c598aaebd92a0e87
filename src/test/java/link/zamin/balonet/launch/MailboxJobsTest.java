package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.even.mricheditor.RichEditorCallback;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.pickers.file.FilePickerActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network's mailbox from the root chat list against the server stand-in: a letter from another
 * member's mailbox is received, numbered as it is seen (and listed once), archived and restored, forwarded,
 * and a letter with two files written through the receiver picker reaches the other's network's mailbox and
 * this member's second network's, whose viewer lists both files and opens one. The viewer's
 * rows and the composer's bar show their words: a new letter's Next and Save, a draft's Delete too; a picked
 * file stands under the composer's files title, the editor's tools under it.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** The list's row that holds this view. */
    private static View item(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Whether that device's mailbox holds a letter received from another mailbox whose JSON has all these parts. */
    private static boolean received(Messenger m, Peer box, String... parts) {
        for (Message message : m.getConversationEngine(box).getItems()) {
            String json = message.getContent() instanceof JsonContent ? ((JsonContent) message.getContent()).getRawJson() : "";
            if (json.contains("\"from_uid\"") && java.util.Arrays.stream(parts).allMatch(json::contains)) {
                return true;
            }
        }
        return false;
    }

    /** The item of the dialog (AlertDialog with items) that shows now, tapped. */
    private static void pick(String item) {
        listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** In the composer: the receiver picker opened, these networks checked, and the pick handed back. */
    private static void pickReceiver(RouterActivity compose, String... networks) {
        tap(compose.findViewById(R.id.pick_receivers));
        Intent asked = shadowOf(compose).peekNextStartedActivityForResult().intent;
        MailboxComposeSelectReceiverActivity picker = follow(compose, MailboxComposeSelectReceiverActivity.class);
        View receivers = picker.getWindow().getDecorView();
        for (String network : networks) {
            tapText(receivers, network);
        }
        menu(picker, R.id.next);
        shadowOf(compose).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The item of the screen's toolbar that stands on the bar itself (not in its overflow) with this title, or null. */
    private static View onBar(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), ActionMenuItemView.class, title);
    }

    /** The root screen's network of this title, its more options' Mailbox tapped: that mailbox's screen. */
    private static ActivityController<MailboxActivity> mailbox(String title) {
        NetworkActivity network = openFromRoot(title, NetworkActivity.class);
        View decor = network.getWindow().getDecorView();
        waitFor("the network's toolbar", () -> {
            layout(decor);
            return decor.findViewById(R.id.networkMoreOptionsFL) != null
                    && decor.findViewById(R.id.networkMoreOptionsFL).hasOnClickListeners();
        });
        decor.findViewById(R.id.networkMoreOptionsFL).performClick();
        listItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Mailbox");
        return Robolectric.buildActivity(MailboxActivity.class, started(network, MailboxActivity.class)).setup();
    }

    /** In the composer: the file picker opened from its button, this file picked and handed back. */
    private static void attach(RouterActivity compose, String file) {
        tap(compose, R.id.fab);
        Intent asked = shadowOf(compose).peekNextStartedActivityForResult().intent;
        FilePickerActivity picker = follow(compose, FilePickerActivity.class);
        listItem(picker.getWindow().getDecorView(), file);
        shadowOf(compose).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The editor's page hands its text back as the page script would. */
    private static void editorReturns(RouterActivity compose, String html) {
        WebView editor = (WebView) find(compose.getWindow().getDecorView(), v -> v instanceof WebView && v.getId() != R.id.bodyViewer);
        ((RichEditorCallback) shadowOf(editor).getJavascriptInterface("MRichEditor")).returnHtml(html);
    }

    @Test
    public void aLetterIsReceivedSeenArchivedRestoredForwardedAndAnsweredThroughTheMailbox() throws Exception {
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
        int home = await(me.createGroup("Home Net", null, new int[0], ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(home), "Welcome", null, null, null);
        Peer homeDesk = Peer.group(await(me.createGroup("Home desk", null, new int[0], ApiGroupType.MAILBOX, home, null, null)));
        long rid = RandomUtils.nextRid();
        other.getMailboxModule().create(theirs, new MailVM(rid, otherUid, 0, "Budget", "<p>Attached</p>", null,
                false, false, null, null, null, null, new long[]{desk.getUniqueId()}, Mail.Type.NEW, null));

        ActivityController<MailboxActivity> desktop = mailbox("Post Net");
        MailboxActivity mailbox = desktop.get();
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
        View viewer = viewing.get().getWindow().getDecorView();
        see(viewer, "the viewer's rows under their titles", () -> java.util.stream.Stream.of(R.string.form_type_date,
                R.string.form_type_numeric, R.string.forum_subject, R.string.form_type_text)
                .allMatch(title -> shows(viewer, viewing.get().getString(title))) && shows(viewer, "Budget"));
        screenshot(viewing.get(), "mail-viewer");
        viewing.pause().stop().destroy();
        see(box, "the seen letter once in the inbox", () -> count(box, "Budget") == 1);

        item(text(box, "Budget")).performLongClick();
        pick(mailbox.getString(R.string.mailbox_archive));
        waitFor("the letter archived", () -> me.getMailboxModule().getArchiveMails(desk).size() == 1);
        tapText(box, mailbox.getString(R.string.mailbox_archive));
        see(box, "the letter once in the archive", () -> count(box, "Budget") == 1);
        item(text(box, "Budget")).performLongClick();
        pick(mailbox.getString(R.string.mailbox_restore));
        tapText(box, mailbox.getString(R.string.mailbox_received));
        see(box, "the letter back in the inbox, once", () -> count(box, "Budget") == 1
                && me.getMailboxModule().getReceivedMails(desk).size() == 1);

        // forwarded to the other's network: its mailbox receives it
        item(text(box, "Budget")).performLongClick();
        pick(mailbox.getString(R.string.mailbox_forward));
        RouterActivity forward = follow(mailbox, RouterActivity.class);
        pickReceiver(forward, "Their Net");
        menu(forward, R.id.next);
        waitFor("the forwarded letter in the other's network mailbox",
                () -> received(other, theirs, "\"subject\":\"Budget\"", "\"type\":\"FORWARD\""));

        // a new letter's bar shows Next and Save; saved, it is a draft, whose bar shows Delete too, which deletes it
        tap(box.findViewById(R.id.fab));
        RouterActivity draft = follow(mailbox, RouterActivity.class);
        View drafting = draft.getWindow().getDecorView();
        see(drafting, "Next and Save on the new letter's bar, its subject's hint",
                () -> onBar(draft, "Next") != null && onBar(draft, "Save") != null && onBar(draft, "Delete") == null
                        && draft.getString(R.string.forum_subject).equals(String.valueOf(((EditText) drafting.findViewById(R.id.subject)).getHint()))
                        && !drafting.findViewById(R.id.txt_attach).isShown());
        screenshot(draft, "mail-compose");
        type(draft, R.id.subject, "Plan");
        tap(onBar(draft, "Save"));
        editorReturns(draft, "<p>Later</p>");
        waitFor("the draft saved", () -> me.getMailboxModule().getDraftMails(desk).size() == 1);
        tapText(box, mailbox.getString(R.string.mailbox_draft));
        tapText(box, "Plan");
        RouterActivity saved = follow(mailbox, RouterActivity.class);
        // on this narrow screen the bar holds Delete and the overflow button, which lists Next and Save
        View savedBar = saved.getWindow().getDecorView();
        see(savedBar, "Delete on the draft's bar", () -> onBar(saved, "Delete") != null);
        tap(find(savedBar, v -> v.getParent() instanceof ActionMenuView && !(v instanceof ActionMenuItemView)));
        see(savedBar, "Next and Save in the overflow", () -> {
            View overflow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            layout(overflow);
            return shows(overflow, "Next") && shows(overflow, "Save");
        });
        tap(onBar(saved, "Delete"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the draft deleted", () -> me.getMailboxModule().getDraftMails(desk).isEmpty() && saved.isFinishing());
        tapText(box, mailbox.getString(R.string.mailbox_received));

        // a file picked for a new letter shows under the files title (hidden until then), the editor's tools under it;
        // its cross removes it, and the title with it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Files.write(new File(Environment.getExternalStorageDirectory(), "plan.txt").toPath(), "plan".getBytes());
        Files.write(new File(Environment.getExternalStorageDirectory(), "cost.txt").toPath(), "cost".getBytes());
        tap(box.findViewById(R.id.fab));
        RouterActivity attaching = follow(mailbox, RouterActivity.class);
        attach(attaching, "plan.txt");
        View attached = attaching.getWindow().getDecorView();
        see(attached, "the files title over the file, the editor's tools under it", () -> shows(attached, "plan.txt")
                && topToBottom(shown(attached, R.id.txt_attach), text(attached, "plan.txt"), shown(attached, R.id.hsv_action_bar))
                && at(attached.findViewById(R.id.hsv_action_bar))[1] + attached.findViewById(R.id.hsv_action_bar).getHeight() < 1920);
        screenshot(attaching, "mail-compose-file");
        tap(((RecyclerView) attached.findViewById(R.id.attachments)).getChildAt(0).findViewById(R.id.action));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        see(attached, "neither the file nor the title", () -> !shows(attached, "plan.txt") && !attached.findViewById(R.id.txt_attach).isShown());

        // the letter, with two files, written to the other's network and this member's second one reaches both mailboxes
        attach(attaching, "plan.txt");
        attach(attaching, "cost.txt");
        type(attaching, R.id.subject, "Answer");
        pickReceiver(attaching, "Their Net", "Home Net");
        View receivers = attached.findViewById(R.id.receivers);
        see(attached, "both receivers shown in the composer's list", () -> java.util.stream.Stream.of("Their Net", "Home Net")
                .allMatch(name -> text(receivers, name) != null && over(text(receivers, name), receivers)));
        screenshot(attaching, "mail-compose-receivers");
        tap(onBar(attaching, "Next"));
        editorReturns(attaching, "<p>Thanks</p>");
        waitFor("the answer in the other's network mailbox, numbered",
                () -> received(other, theirs, "\"subject\":\"Answer\"", "\"out_id\":\"2\"", "Thanks"));

        // the second network's mailbox, opened while this one is open, lists its own letters, not this one's
        ActivityController<MailboxActivity> both = mailbox("Home Net");
        View secondBox = both.get().getWindow().getDecorView();
        see(secondBox, "that mailbox's own letters, not this one's", () -> shows(secondBox, "Answer") && !shows(secondBox, "Budget"));
        both.pause().stop().destroy();

        // back from this mailbox to the second network's: the answer's viewer lists both files, and opens one
        desktop.pause().stop().destroy();
        waitFor("the answer's files in that mailbox", () -> me.getModuleContext().getMessagesModule().getThreadsEngine(homeDesk).getCount() == 2);
        MailboxActivity second = mailbox("Home Net").get();
        tapText(second.getWindow().getDecorView(), "Answer");
        RouterActivity reading = follow(second, RouterActivity.class);
        View answer = reading.getWindow().getDecorView();
        see(answer, "both files in the viewer", () -> shows(answer, "plan.txt") && shows(answer, "cost.txt"));
        screenshot(reading, "mail-viewer-files");
        View plan = item(text(answer, "plan.txt"));
        if (plan.findViewById(R.id.action).isShown()) {
            tap(plan);
            see(answer, "the file fetched", () -> !plan.findViewById(R.id.action).isShown());
        }
        tap(plan);
        Intent[] open = {null};
        waitFor("the file opened", () -> (open[0] = shadowOf(reading).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(open[0].getAction()));
        assertEquals("text/plain", ((Intent) open[0].getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
