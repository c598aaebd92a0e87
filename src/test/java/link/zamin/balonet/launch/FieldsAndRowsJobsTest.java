/*
 * Drives one Robolectric run through the app against a server started once for the class. The run
 * signs up an owner on the default messenger and a member on a second device. The owner then
 * creates form, exam, network and mailbox groups and opens their screens, each from the one before
 * it. At each screen the test waits until a view appears, then checks that it is shown, sized,
 * worded, or above another view by screen y, and saves a screenshot. It ends by stopping the
 * server before a cropped banner's result arrives, then checks that the failure is told and the
 * progress dialog is closed.
 */
package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.exam.entity.Question;
import im.actor.core.modules.exam.entity.Schema;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.NetworkActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.mailbox.controller.MailboxActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Controls that a layout hid, driven from the root screen: a form field's title and the builder's
 * title bar, the exam page's file button and the answer's timer, the mail composer's fields under a
 * closed formatting panel, the member rows, the network info's order and switch, the network home's
 * filter and join; a network banner's failed upload told.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FieldsAndRowsJobsTest {

    /**
     * Shared by the class; it is stopped inside the test, so every step after that sees no server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set before any test body runs, so the property is in place when the test first asks
        // ActorSDKMessenger for its messenger.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * The window's root view, used as the starting point for the view and text searches and the y
     * comparisons below.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The y of the view on the screen. */
    private static int y(View v) {
        // getLocationOnScreen fills x then y, and only y is kept, so layouts are compared by top
        // edge: 0 against 180 means the first view is higher.
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy[1];
    }

    /** A field of the type at this place of the builder's sheet, titled (with options) in the field editor and saved. */
    private static Activity addField(Activity form, int type, String title, String options) {
        // Options are typed only when given: callers pass null for a text field (type 0) and one
        // option per line for a choice, so "Red\nBlue" gives two. The screenshot name carries the
        // type, for example "fields-field-editor-2".
        return formField(form, type, title, field -> {
            if (options != null) type(field, R.id.formBuilderOptionsET, options);
            screenshot(field, "fields-field-editor-" + type);
            // wordless returns null when it finds no shown text without words, so any such text
            // fails here.
            assertNull("a shown text of the field editor without words", wordless(decor(field)));
        });
    }

    @Test
    public void hiddenFieldsTitlesTimerAndRowsShow() throws Exception {
        // The default messenger is the owner; the member's uid returned by signUp is what the
        // groups below add.
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127794001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127794002L, "Member");
        // The member's number is looked up and awaited before any group is created with otherUid.
        await(me.findPeers("989127794002"));

        // the form builder: its title bar on top, a choice's options in their box, a text field's title on the page
        await(me.createGroup("Visits", null, new int[]{otherUid}, ApiGroupType.FORM, null, null, null));
        Activity form = openFromChatList("Visits");
        tap(form, R.id.formBuilderAddPageTV);
        Activity choice = addField(form, 2, "Colour", "Red\nBlue");
        assertTrue(((TextInputLayout) choice.findViewById(R.id._formBuilderOptions)).getEditText().isShown());
        addField(form, 0, "Visitor", null);
        // A title only counts if its layout has a height above zero, its hint is exactly "Visitor"
        // and it holds an edit text, so a title collapsed to zero height fails.
        see(decor(form), "the text field's title on the page", () -> find(decor(form), v -> v instanceof TextInputLayout
                && v.getHeight() > 0 && "Visitor".equals(String.valueOf(((TextInputLayout) v).getHint()))
                && ((TextInputLayout) v).getEditText() != null) != null);
        View board = shown(form, R.id.formBuilderBoardBV);
        // The board's screen y is read only once its scale reaches 1, so the comparison below uses
        // its final place.
        waitFor("the board grown in", () -> board.getScaleY() == 1f);
        assertTrue(y(shown(form, R.id.formBuilderToolbarFL)) < y(board));
        screenshot(form, "fields-builder");

        // the exam: its start page's file button has its word; the answer's timer shows
        Peer exam = Peer.group(await(me.createGroup("Quiz", null, new int[]{otherUid}, ApiGroupType.EXAM, null, null, null)));
        // The group's schema is changed in place: one question and a duration limit of 35. It is
        // saved and awaited before the screen opens, so the answer page has a timer to show.
        Schema schema = me.getExamModule().getSchema(exam);
        ArrayList<Question> questions = new ArrayList<>();
        questions.add(new Question("q1", "Why?", null, null, null, 0, 1.0, null, 1L));
        schema.setQuestions(questions);
        schema.setDuration_limit(35);
        await(me.getExamModule().setSchema(exam, schema));
        Activity quiz = openFromChatList("Quiz");
        tap(quiz, R.id.title);
        Activity info = opened(quiz);
        // the member rows pick no one here: no check box on them
        see(decor(info), "the member rows", () -> shows(decor(info), "Member"));
        // Fails if any view with the id selected is shown among the member rows.
        assertTrue(find(decor(info), v -> v.getId() == R.id.selected && v.isShown()) == null);
        screenshot(info, "fields-group-info");
        tapText(decor(info), info.getString(R.string.exam_settings_start_page));
        Activity page = opened(info);
        assertTrue(shows(decor(page), page.getString(R.string.exam_pick_photo)));
        screenshot(page, "fields-exam-page");
        // Tapping before the click listener is bound would start nothing, so the test waits for
        // the listener first.
        waitFor("the start button bound", () -> shown(quiz, R.id.examStartBT).hasOnClickListeners());
        tap(quiz, R.id.examStartBT);
        Activity answer = opened(quiz);
        TextView timer = answer.findViewById(R.id.examAnswerTimerTV);
        // Text that is shown but fully transparent (alpha 0) fails this check.
        see(decor(answer), "the timer", () -> timer.isShown() && timer.length() > 0 && Color.alpha(timer.getCurrentTextColor()) > 0);
        screenshot(answer, "fields-exam-answer");

        // the network: its home's filter and join, its info from the top, its mailbox's composer
        int net = await(me.createGroup("Net", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        me.sendMessage(Peer.group(net), "Welcome", null, null, null);
        // The mailbox is created with net as its parent network.
        await(me.createGroup("Desk", null, new int[0], ApiGroupType.MAILBOX, net, null, null));
        // The other device must see the network before it can create its own group under it.
        waitFor("the network on the other side", () -> other.getGroups().getOrNull((long) net) != null);
        await(other.createGroup("Theirs", null, new int[0], ApiGroupType.GROUP, net, null, null));
        NetworkActivity network = openFromRoot("Net", NetworkActivity.class);
        // The filter "All" must be drawn with a text colour whose alpha is above zero, not merely
        // be present.
        see(decor(network), "the join row and the filter All", () -> shows(decor(network), "Join")
                && shows(decor(network), "All") && Color.alpha(text(decor(network), "All").getCurrentTextColor()) > 0);
        screenshot(network, "fields-network-home");
        tap(decor(network).findViewById(R.id.networkToolbarRootLL));
        FullScreenRouterActivity netInfo = follow(network, FullScreenRouterActivity.class);
        see(decor(netInfo), "the notifications switch's word", () -> shows(decor(netInfo), netInfo.getString(R.string.profile_notifications)));
        // Checks the top-to-bottom order avatar, title, administration by screen y.
        assertTrue(y(netInfo.findViewById(R.id.netInfoAvatarAV)) < y(netInfo.findViewById(R.id.netInfoTitleTV))
                && y(netInfo.findViewById(R.id.netInfoTitleTV)) < y(netInfo.findViewById(R.id.netInfoAdministrationTV)));
        screenshot(netInfo, "fields-network-info");
        waitFor("the more-options button bound", () -> decor(network).findViewById(R.id.networkMoreOptionsFL).hasOnClickListeners());
        tap(decor(network).findViewById(R.id.networkMoreOptionsFL));
        // The more-options tap opens a popup window; its content view holds the "Mailbox" entry.
        listItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Mailbox");
        MailboxActivity mailbox = follow(network, MailboxActivity.class);
        tap(mailbox, R.id.fab);
        RouterActivity compose = follow(mailbox, RouterActivity.class);
        View subject = shown(compose, R.id.subject);
        // The formatting panel must be closed and the subject must sit above the body editor.
        assertTrue(!compose.findViewById(R.id.fl_action).isShown() && y(subject) < y(shown(compose, R.id.bodyEditor)));
        screenshot(compose, "fields-compose");

        // the network's banner from the gallery, cropped, while the server is gone: its upload's failure is told, its
        // progress ends
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(netInfo.findViewById(R.id.netInfoBackgroundFL));
        sheetRow(netInfo.getString(R.string.pick_photo_gallery));
        Intent gallery = shadowOf(netInfo).getNextStartedActivityForResult().intent;
        File png = new File(netInfo.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 64 by 32 PNG is written to the cache and returned as the gallery's result.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(netInfo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(netInfo).getNextStartedActivityForResult().intent;
        // Copies the PNG to the crop's output URI, so the crop result has a file to upload.
        Files.copy(png.toPath(), new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath()).toPath());
        // Stopped before the crop result is delivered, so the upload that follows cannot reach the
        // server.
        server.stop();
        shadowOf(netInfo).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("the failure told", () -> netInfo.getString(R.string.error_unknown).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress shown for the upload; it must close after the failure.
        waitFor("the progress ended", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
