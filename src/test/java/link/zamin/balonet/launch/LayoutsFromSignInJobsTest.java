package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.showcase.entity.Row;
import im.actor.core.modules.showcase.entity.Showcase;
import im.actor.core.modules.showcase.storage.RowModel;
import im.actor.core.modules.showcase.storage.ShowcaseStorage;
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType;
import im.actor.core.modules.survey.entity.Choice;
import im.actor.core.modules.survey.entity.Question;
import im.actor.core.modules.survey.entity.Schema;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.introSlider.IntroSliderActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import link.zamin.balonet.SplashActivity;
import link.zamin.balonet.UpdaterActivity;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Layouts that hid, shrank or broke a job's controls, each job driven from the app's start: the sign-in
 * screen (no blank buttons, the fields above Continue), the action bar's search (its icon, the empty
 * query's hint), a timed survey's answer screen (its timer counts down), a letter's reply (its subject), a
 * showcase row switched on in the editor (then among the storefront's rows) and the updater's download progress.
 */
@RunWith(AppStartRunner.class)
@Config(shadows = LayoutsFromSignInJobsTest.SystemDownloads.class)
public class LayoutsFromSignInJobsTest {

    /**
     * Static because it is set in the class-level setup. The test later passes it to otherDevice
     * so the second messenger talks to the same server as the app.
     */
    private static StandInServer server;

    /**
     * The system's download service numbers the downloads it takes from 1 (the app keeps 0 for none) and
     * reports a new one as pending; Robolectric's starts at 0 with no status.
     */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        /**
         * Replaces Robolectric's enqueue so that a request the app enqueues gets an id and status
         * like those from a real download service.
         */
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            // Robolectric's first id is 0, which the app treats as no download. That call is spent
            // and the request is enqueued again: the first call returns 0, the second returns 1.
            if (id == 0) {
                id = super.enqueue(request);
            }
            ((ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_PENDING);
            // The id returned here is what the updater step later looks up through
            // getCurrentDownloadRef to find this request's shadow.
            return id;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, before the test method builds any activity.
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * The root of the activity's view tree, which the searching helpers walk.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static int top(View v) {
        // getLocationInWindow fills x at index 0 and y at index 1, so only y is kept. A smaller
        // value means the view stands higher on the screen.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The seconds a timer's hh:mm:ss shows (in the digits of the app's language), or -1. */
    private static int seconds(TextView timer) {
        // Anything other than exactly three colon-separated parts, such as empty text or "04:59",
        // gives -1. The see waits then keep polling.
        String[] parts = timer.getText().toString().split(":");
        if (parts.length != 3) {
            return -1;
        }
        int res = 0;
        for (String part : parts) {
            int n = 0;
            for (char c : part.toCharArray()) {
                // Character.digit also accepts non-ASCII decimal digits, which lets a timer drawn
                // in the app's language's digits still be read.
                n = n * 10 + Character.digit(c, 10);
            }
            // Accumulates in base 60. For example, "00:04:59" gives 0, then 4, then 4*60+59 = 299
            // seconds.
            res = res * 60 + n;
        }
        return res;
    }

    private static final long PHONE = 989127794001L;
    /**
     * The app's messenger once sign-in finishes, and a second device's messenger that shares
     * groups and mail with it. Both are set at the start of the test.
     */
    private Messenger me;
    private Messenger other;

    @Test
    public void eachLayoutLetsItsJobBeDone() throws Exception {
        signInOnTheSignInScreen();
        me = ActorSDKMessenger.messenger();
        other = otherDevice(server);
        signUp(other, 989127794002L, "Colleague");
        // Blocks until the other device can find the app's user by phone. The groups created later
        // include me.myUid(), so that user must already exist on the server.
        await(other.findPeers("989127794001"));
        theSearchItemShowsItsIconAndTheEmptyQueryAHint();
        aTimedSurveysAnswerScreenCountsDown();
        aRepliedLettersSubjectHasNoPlaceholders();
        aShowcaseRowSwitchedOnInTheEditorIsSaved();
        theUpdatersProgressBarShowsTheDownload();
    }

    /** The phone step shows no blank button and its fields stand above Continue; the user signs in. */
    private void signInOnTheSignInScreen() {
        // Walks the start the way a launcher would: splash, then the intro slider, then past it
        // with the skip button to the auth screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroSliderActivity slider = follow(splash, IntroSliderActivity.class);
        tap(slider, R.id.skipBtn);
        AuthActivity auth = follow(slider, AuthActivity.class);
        View screen = decor(auth);
        View phone = shown(auth, R.id.tv_phone_number);
        // Catches a visible button whose label is empty or only whitespace.
        assertNull("no blank button", find(screen, v -> v instanceof Button && v.isShown()
                && ((Button) v).getText().toString().trim().isEmpty()));
        View go = shown(auth, R.id.button_continue);
        // top() compares window y values, so a smaller value means the field sits above Continue.
        assertTrue("the code above Continue", top(shown(auth, R.id.tv_country_code)) < top(go));
        assertTrue("the number above Continue", top(phone) < top(go));
        // The two fields together form PHONE, which the next lookup of the issued code relies on.
        type(auth, R.id.tv_country_code, "98");
        type(auth, R.id.tv_phone_number, "9127794001");
        tap(go);
        shown(auth, R.id.et_sms_code_enter);
        type(auth, R.id.et_sms_code_enter, StandInServer.lastCode(PHONE));
        tap(auth, R.id.button_continue);
        shown(auth, R.id.et_first_name_enter);
        type(auth, R.id.et_first_name_enter, "Newcomer");
        tap(auth, R.id.button_continue);
        started(auth, RootActivity.class);
        // Later steps create groups and open the chat list, so they wait until the first dialog
        // sync has loaded.
        waitFor("the first sync", () -> ActorSDKMessenger.messenger().getAppStateVM().isDialogsLoaded());
    }

    /** The root's search item is drawn as its icon; opened, it shows the hint for the empty query. */
    private void theSearchItemShowsItsIconAndTheEmptyQueryAHint() {
        // A fresh RootActivity, built independently of the one the auth screen started.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View screen = decor(root);
        // Polls until the menu item is laid out and shown. The lookup below then fetches it
        // without the isShown condition.
        see(screen, "the search item", () -> find(screen, v -> v instanceof ActionMenuItemView && v.isShown()
                && ((ActionMenuItemView) v).getItemData().getItemId() == R.id.search_item) != null);
        ActionMenuItemView search = (ActionMenuItemView) find(screen, v -> v instanceof ActionMenuItemView
                && ((ActionMenuItemView) v).getItemData().getItemId() == R.id.search_item);
        // Index 0 of getCompoundDrawables is the left drawable, where the action bar places an
        // item's icon.
        assertNotNull("the search item's icon", search.getCompoundDrawables()[0]);
        // hasText being false means the item is drawn as its icon only. The title is still checked
        // through the item data below.
        assertFalse("the icon, not the title", search.hasText());
        assertEquals(root.getString(R.string.main_menu_search), search.getItemData().getTitle().toString());
        tap(search);
        TextView hint = (TextView) shown(root, R.id.globalSearchHintTV);
        assertEquals(root.getString(R.string.global_search_hint), hint.getText().toString());
    }

    /** A member starts a survey with a time limit from the chat list: the timer shows and counts down. */
    private void aTimedSurveysAnswerScreenCountsDown() {
        // The other device creates the survey group and adds the app's user as a member.
        int gid = await(other.createGroup("Timed poll", null, new int[]{me.myUid()}, ApiGroupType.SURVEY, null, null, null));
        Peer peer = Peer.group(gid);
        ArrayList<Choice> choices = new ArrayList<>(Arrays.asList(
                new Choice("c1", "Tea", null, null, 1L), new Choice("c2", "Coffee", null, null, 2L)));
        ArrayList<Question> questions = new ArrayList<>(Arrays.asList(
                new Question("q1", "Morning drink", null, null, Question.TYPE_MULTIPLE_CHOICE, choices, null, 1L, false)));
        await(other.getSurveyModule().setSchema(peer, new Schema(null, null, null, questions, true, 0, false, false, 5, false)));
        // Waits until the schema set by the other device has reached this device with its duration
        // of 5.
        waitFor("the time limit here", () -> me.getSurveyModule().getDuration(peer) == 5);

        Activity survey = openFromChatList("Timed poll");
        // the button takes its click once the last submission is read (HomeFragment.bindStartBtn)
        waitFor("the start button bound", () -> shown(survey, R.id.surveyStartBT).hasOnClickListeners());
        tap(survey, R.id.surveyStartBT);
        Activity answer = opened(survey);
        TextView timer = (TextView) shown(answer, R.id.surveyAnswerTimerTV);
        // The bound of 5*60 seconds treats that duration as minutes. The wait ends once the timer
        // shows a parsable time in that range.
        see(decor(answer), "the timer's time", () -> seconds(timer) > 0 && seconds(timer) <= 5 * 60);
        int first = seconds(timer);
        // Advances the main looper's clock by three seconds, so a timer ticking once per second
        // should show a smaller value.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        see(decor(answer), "the timer counting down", () -> seconds(timer) < first);
    }

    /** A letter received in the mailbox, replied to: the reply's subject is the prefix and the letter's subject. */
    private void aRepliedLettersSubjectHasNoPlaceholders() {
        // The app's user creates a network group with the other device as member, and a mailbox
        // group, Desk, under it. The other device does the same on its side.
        int net = await(me.createGroup("Post Net", null, new int[]{other.myUid()}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        Peer desk = Peer.group(await(me.createGroup("Desk", null, new int[0], ApiGroupType.MAILBOX, net, null, null)));
        int theirNet = await(other.createGroup("Their Net", null, new int[]{me.myUid()}, ApiGroupType.NETWORK, null, null, null));
        Peer theirs = Peer.group(await(other.createGroup("Their desk", null, new int[0], ApiGroupType.MAILBOX, theirNet, null, null)));
        // The other device sends a new letter with the subject Budget from its mailbox, addressed
        // to Desk's unique id so it reaches the app's inbox.
        other.getMailboxModule().create(theirs, new MailVM(RandomUtils.nextRid(), other.myUid(), 0, "Budget", "<p>Attached</p>",
                null, false, false, null, null, null, null, new long[]{desk.getUniqueId()}, Mail.Type.NEW, null));

        NetworkActivity network = openFromRoot("Post Net", NetworkActivity.class);
        // HomeFragment.setMoreOptionPopUp binds the button once the toolbar stands
        waitFor("the more-options button bound", () -> shown(network, R.id.networkMoreOptionsFL).hasOnClickListeners());
        tap(shown(network, R.id.networkMoreOptionsFL));
        // The more-options menu is a popup window, not a dialog, so its Mailbox entry is looked up
        // in the application's latest popup.
        listItem(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                network.getString(R.string.mailbox));
        MailboxActivity mailbox = follow(network, MailboxActivity.class);
        View box = decor(mailbox);
        see(box, "the letter in the inbox", () -> text(box, "Budget") != null);
        View row = text(box, "Budget");
        // Climbs from the subject's text view to the RecyclerView's direct child, the whole row,
        // which is the view that takes the long click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // performLongClick returns true only if a listener handled it, which here is the one that
        // opens the row's menu.
        assertTrue(row.performLongClick());
        listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mailbox.getString(R.string.mailbox_reply));
        RouterActivity reply = follow(mailbox, RouterActivity.class);
        EditText subject = (EditText) shown(reply, R.id.subject);
        assertEquals(reply.getString(R.string.mailbox_reply_to) + " Budget", subject.getText().toString());
        // A leftover % would mean the reply prefix kept an unfilled format placeholder.
        assertFalse(subject.getText().toString(), subject.getText().toString().contains("%"));
    }

    /** The owner's showcase row, switched off, is switched on in the editor opened from the group's info. */
    private void aShowcaseRowSwitchedOnInTheEditorIsSaved() {
        int gid = await(me.createGroup("Window", null, new int[0], ApiGroupType.SHOWCASE, null, null, null));
        Peer peer = Peer.group(gid);
        long showcase = RandomUtils.nextRid();
        // The row is added with its enabled flag false, so the editor must show it unticked.
        me.getShowcaseModule().addShowcase(peer, new Showcase(null, null, 1L), showcase);
        long rid = RandomUtils.nextRid();
        me.getShowcaseModule().addRow(peer, new Row(showcase, RowType.ROW_TYPE_LIST.name(),
                "Fresh bread", null, null, false, 1L), rid, false);
        RowModel[] saved = {null};
        // observeForever needs no lifecycle owner. It keeps saved[0] updated with each stored
        // version of the row, which the later waits read.
        ShowcaseStorage.Companion.getDatabase().rowDao().getLive(gid, rid).observeForever(r -> saved[0] = r);
        waitFor("the row saved, switched off", () -> saved[0] != null && !saved[0].isPending() && !saved[0].isEnabled());

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View screen = decor(root);
        see(screen, "the showcase's row in the chat list", () -> row(screen, DialogView.class, "Window") != null);
        row(screen, DialogView.class, "Window").performLongClick();
        // The sheet entry's label is built the same way the app builds it, from the group type's
        // display name.
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, GroupType.SHOWCASE)));
        Activity info = opened(root);
        tapText(decor(info), info.getString(R.string.showcase_edit_showcase));
        Activity editor = opened(info);
        View edit = decor(editor);
        // A showcase created just now has no old content, so a shown remove-old button would be
        // wrong.
        assertNull("no remove-old button on a new showcase's editor", find(edit, v -> v.getId() == R.id.showcaseRemoveOldBT && v.isShown()));
        see(edit, "the row in the editor", () -> text(edit, "Fresh bread") != null
                && find(edit, v -> v.getId() == R.id.showcaseRowEnabledCB && v.isShown()) != null);
        CheckBox enabled = (CheckBox) find(edit, v -> v.getId() == R.id.showcaseRowEnabledCB && v.isShown());
        assertFalse(enabled.isChecked());
        tap(enabled);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes only once the change from the tick and the dialog's confirm is stored and no
        // longer pending.
        waitFor("the row switched on, saved", () -> !saved[0].isPending() && saved[0].isEnabled());
        see(edit, "the row's box ticked", () -> ((CheckBox) find(edit, v -> v.getId() == R.id.showcaseRowEnabledCB
                && v.isShown())).isChecked());

        // what the storefront lists (its adapter's query); the storefront itself loads once its tab calls
        // ShowcaseFragment.active(), which nothing calls yet
        java.util.List<?>[] front = {null};
        // Queries the same enabled-row list the storefront's adapter uses. The storefront screen
        // itself is not loaded here.
        ShowcaseStorage.Companion.getDatabase().rowDao().getEnabledListLive(gid, showcase).observeForever(l -> front[0] = l);
        // Exactly one row, the one just switched on, must be listed.
        waitFor("the row among the storefront's rows", () -> front[0] != null && front[0].size() == 1
                && "Fresh bread".equals(((RowModel) front[0].get(0)).getTitle()));
    }

    /** The drawer's update row opens the updater; its download's progress shows on a horizontal bar. */
    private void theUpdatersProgressBarShowsTheDownload() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Granted so the updater can proceed to a download in external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.setAppUpdate("{\"version\":100000,\"force\":false,\"downloadUrl\":\"https://example.invalid/app.apk\","
                + "\"changes\":[{\"version\":\"100000\",\"changes\":\"Fixes\",\"changesFa\":\"Fixes\"}]}");
        try {
            ((link.zamin.balonet.Application) app).getUpdateManager().checkUpdates(false);
            waitFor("the update known", () -> ((link.zamin.balonet.Application) app).getUpdateManager().isUpdateAvailable());
            RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
            // The drawer row is found by the update menu item's own title, so the text matches in
            // any language.
            drawerRow(root, ((NavigationView) root.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_update).getTitle().toString());
            SplashActivity splash = follow(root, SplashActivity.class);
            UpdaterActivity updater = follow(splash, UpdaterActivity.class);
            // the change's text, no more and no less, in the change list's text colour
            Spanned hint = (Spanned) ((TextView) shown(updater, R.id.hint)).getText();
            // "Fixes" is 5 characters long, so the span must start at its index and end 5
            // characters later.
            int at = hint.toString().indexOf("Fixes");
            assertTrue("'Fixes' coloured as a whole", Arrays.stream(hint.getSpans(0, hint.length(), ForegroundColorSpan.class))
                    .anyMatch(s -> hint.getSpanStart(s) == at && hint.getSpanEnd(s) == at + 5));
            tap(updater, R.id.ok);
            ProgressBar bar = (ProgressBar) shown(updater, R.id.progress_bar);
            assertFalse("a horizontal bar", bar.isIndeterminate());
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // The request the updater enqueued is found by its current download ref, the nonzero
            // id that SystemDownloads returned.
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(((ShadowDownloadManager) Shadow.extract(downloads))
                    .getRequest(im.actor.sdk.util.UpdateManager.getCurrentDownloadRef()));
            // 420 of 1000 bytes is 42 percent, which the bar must show once the updater reads the
            // running status.
            request.setTotalSize(1000);
            request.setBytesSoFar(420);
            request.setStatus(DownloadManager.STATUS_RUNNING);
            see(decor(updater), "the download's progress", () -> bar.getProgress() == 42);
            assertTrue(bar.isShown() && bar.getWidth() > 0);
            tap(updater, R.id.cancel);
            // a download that cannot start (a link the download manager refuses) gives the update button back
            StandInServer.setAppUpdate("{\"version\":100000,\"force\":false,\"downloadUrl\":\"ftp://example.invalid/app.apk\"}");
            ((link.zamin.balonet.Application) app).getUpdateManager().checkUpdates(false);
            // Waits for the recheck to replace the download link with the ftp one.
            waitFor("the new link", () -> im.actor.sdk.util.UpdateManager.getAvailableUpdateOrNull().downloadUrl.startsWith("ftp"));
            tap(updater, R.id.ok);
            // After the refused download, the OK button must be shown again.
            shown(updater, R.id.ok);
        } finally {
            StandInServer.setAppUpdate(null);
        }
    }
}
