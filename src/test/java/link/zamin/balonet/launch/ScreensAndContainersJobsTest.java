package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.project.controller.ProjectActivity;
import im.actor.core.modules.project.controller.TaskEditActivity;
import im.actor.core.modules.shop.controller.RouterActivity;
import im.actor.core.modules.survey.entity.Question;
import im.actor.core.modules.survey.entity.Schema;
import im.actor.core.modules.shop.util.ShopConstants;
import im.actor.core.modules.signal.controller.SignalActivity;
import im.actor.core.modules.signal.view.PostItem;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ActorSDKMessenger;
import im.dino.dbinspector.activities.DbInspectorActivity;
import link.zamin.balonet.Screenshots;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens that crashed as they opened, opened from the root screen: the signal feed (Picasso's
 * provider in the manifest gives Picasso.get() its context) shows its posts, and the developer
 * screen of the drawer opens the database inspector (its manifest entry), which lists the app's
 * databases. Then screens whose layouts left a container empty beside the views its code shows,
 * hides, expands or taps as its children: the group info's description, the project info's
 * description that its arrow expands, the task editor's tags row that opens the tag picker, and
 * the security settings' rows that the screen hides.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensAndContainersJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
        // the feed's rows load an image from a fixed web address: it goes to a closed loopback port
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed));
        }
        // the developer entries of the drawer show to the developers' accounts
        server.setNextUid(BuildConfig.DEVELOPERS[0]);
    }

    /** The user, and a member who has written to them (the first sync then has a chat to load). */
    private static Messenger signedIn() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127772001L, "Sweeper");
        Messenger other = otherDevice(server);
        signUp(other, 989127772002L, "Publisher");
        await(other.findPeers("989127772001"));
        other.sendMessage(Peer.user(myUid), "Hello", null, null, null);
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        return other;
    }

    /** The info screen of a group, from the chat list's long press on its row. */
    private static Activity infoFromChatList(String title, GroupType type) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the row of " + title, () -> row(decor, DialogView.class, title) != null);
        row(decor, DialogView.class, title).performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, type)));
        return opened(root);
    }

    /** Whether the view lies, with a size, within its window's 1080x1920 screen. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1920;
    }

    /** Whether the shop's storage holds its terms as accepted (what its settings' shortcuts check). */
    private static boolean termsAccepted(Messenger m, Peer shop) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> m.getShopModule().isTermAccepted(shop, done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether {@code child} lies inside {@code parent}. */
    private static boolean inside(View child, ViewGroup parent) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) return true;
        }
        return false;
    }

    private static void screenshot(Activity activity, String name) {
        try {
            Screenshots.save(activity, name);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), opened);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    @Test
    public void theSignalFeedAndTheDatabaseInspectorOpenFromTheRootScreen() {
        Messenger other = signedIn();
        int myUid = ActorSDKMessenger.messenger().myUid();
        int gid = await(other.createGroup("Signals", null, new int[]{myUid}, ApiGroupType.SIGNAL, null, null, null));
        other.sendMessage(Peer.group(gid), "First signal", null, null, null);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the signal group's row", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Signals") != null;
        });
        row(decor, DialogView.class, "Signals").performClick();

        SignalActivity signal = follow(root, SignalActivity.class);
        View feed = signal.getWindow().getDecorView();
        waitFor("the posts", () -> {
            layout(feed);
            return find(feed, v -> v instanceof PostItem && v.isShown() && v.getHeight() > 0) != null;
        });
        RecyclerView list = (RecyclerView) find(feed, v -> v.getId() == R.id.collection);
        assertTrue(list.getChildCount() > 1);

        // the developer screen of the root screen's drawer
        ((DrawerLayout) root.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitFor("the drawer's developer entry", () -> {
            layout(decor);
            return row(decor, NavigationMenuItemView.class, "Developer") != null;
        });
        row(decor, NavigationMenuItemView.class, "Developer").performClick();

        DevActivity dev = follow(root, DevActivity.class);
        // its words: the seen field's hint over its button, the log box's words, the stream field's hint over its button
        assertEquals("Project group id|Write logs|Live stream link", ((TextView) dev.findViewById(R.id.seenPeerId)).getHint() + "|"
                + ((TextView) dev.findViewById(R.id.toggleLogCB)).getText() + "|" + ((TextView) dev.findViewById(R.id.streamLinkET)).getHint());
        see(dev.getWindow().getDecorView(), "the developer screen's words in order", () -> topToBottom(dev.findViewById(R.id.seenPeerId),
                dev.findViewById(R.id.seenBtn), dev.findViewById(R.id.toggleLogCB), dev.findViewById(R.id.streamLinkET), dev.findViewById(R.id.streamBT)));
        screenshot(dev, "dev-screen");
        dev.findViewById(R.id.btnDatabase).performClick();
        DbInspectorActivity inspector = follow(dev, DbInspectorActivity.class);
        View shown = inspector.getWindow().getDecorView();
        layout(shown);
        String[] databases = inspector.databaseList();
        assertTrue(databases.length > 0);
        assertTrue(shows(shown, String.join("\n", databases)));

        theLayoutsHoldTheirViews(other);
    }

    private void theLayoutsHoldTheirViews(Messenger other) {
        Messenger me = ActorSDKMessenger.messenger();
        int otherUid = other.myUid();

        // the group info shows the about text inside the description container its code shows
        int crew = await(me.createGroup("Crew", null, new int[]{otherUid}, ApiGroupType.GROUP, null, null, null));
        await(me.editGroupAbout(crew, "We meet on Mondays"));
        Activity groupInfo = infoFromChatList("Crew", GroupType.GROUP);
        View groupDecor = groupInfo.getWindow().getDecorView();
        see(groupDecor, "the about text", () -> text(groupDecor, "We meet on Mondays") != null);
        TextView groupAbout = text(groupDecor, "We meet on Mondays");
        ViewGroup description = groupInfo.findViewById(R.id.groupInfoDescriptionContainerLL);
        assertTrue(inside(groupAbout, description));
        assertTrue(onScreen(groupAbout) && description.getHeight() >= groupAbout.getHeight());
        screenshot(groupInfo, "containers-group-info");

        // the project info: the arrow expands the description, which holds the about text
        int works = await(me.createGroup("Works", null, new int[]{otherUid}, ApiGroupType.PROJECT, null, null, null));
        await(me.editGroupAbout(works, "Paint the hall"));
        // a short name gives the description something to expand (with neither it nor a parent no arrow shows)
        await(me.editGroupShortName(works, "works"));
        Activity projectInfo = infoFromChatList("Works", GroupType.PROJECT);
        View projectDecor = projectInfo.getWindow().getDecorView();
        ViewGroup basics = projectInfo.findViewById(R.id.projectInfoDescriptionContainerLL);
        see(projectDecor, "the collapsed description", () -> projectInfo.findViewById(R.id.basicInfoArrow).isShown() && !basics.isShown());
        assertFalse(shows(projectDecor, "Paint the hall"));
        tap(projectInfo, R.id.basicInfoArrow);
        see(projectDecor, "the expanded description", () -> text(projectDecor, "Paint the hall") != null);
        TextView projectAbout = text(projectDecor, "Paint the hall");
        assertTrue(inside(projectAbout, basics));
        assertTrue(onScreen(projectAbout) && basics.getHeight() >= projectAbout.getHeight());
        // the notifications switch says what it switches
        TextView notifications = (TextView) shown(projectInfo, R.id.projectInfoEnableNotificationsSW);
        assertEquals(projectInfo.getString(R.string.profile_notifications), notifications.getText().toString());
        screenshot(projectInfo, "containers-project-info");

        // the task editor: the tags row has a size and opens the tag picker
        Activity board = openFromRoot("Works", ProjectActivity.class);
        tap(board, R.id.projectAddListTV);
        type(board, R.id.projectTitleNewListET, "To do");
        tap(board, R.id.projectSubmitNewListIV);
        see(board.getWindow().getDecorView(), "the list", () -> shows(board.getWindow().getDecorView(), "To do"));
        tap(board, R.id.projectAddItemFAB);
        TaskEditActivity edit = Jobs.follow(board, TaskEditActivity.class);
        View editDecor = edit.getWindow().getDecorView();
        // the editor makes its checklist once it has read the project's lists (its progress shows then)
        see(editDecor, "the editor's checklist", () -> ((TextView) edit.findViewById(R.id.checkListPercent)).length() > 0);
        View tagsRow = shown(edit, R.id.tagsContainer);
        assertTrue(inside(edit.findViewById(R.id.emptyTag), (ViewGroup) tagsRow));
        assertTrue("the tags row on screen", onScreen(tagsRow));
        // a checklist item: its box beside its label, on one line
        type(edit, R.id.checklistItem, "Buy paint");
        tap(edit, R.id.addChecklistItem);
        see(editDecor, "the checklist item, faded in", () -> text(editDecor, "Buy paint") != null
                && ((View) text(editDecor, "Buy paint").getParent()).getAlpha() == 1f);
        TextView label = text(editDecor, "Buy paint");
        assertTrue("the box beside its label, on its line", beside(((View) label.getParent()).findViewById(R.id.checked), label));
        screenshot(edit, "containers-task-edit");
        tap(tagsRow);
        android.app.Dialog[] sheet = {null};
        waitFor("the tag picker", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.tagNameET) != null) sheet[0] = d;
            }
            return sheet[0] != null;
        });
        EditText tagName = (EditText) shown(sheet[0].getWindow().getDecorView(), R.id.tagNameET);
        assertTrue(tagName.getWidth() > 0 && tagName.getHeight() > 0);

        // the shop's general settings: the authentication row has a word and a size, and opens the authentication screen
        int shopId = await(me.createGroup("Corner Shop", null, new int[]{otherUid}, ApiGroupType.SHOP, null, null, null));
        Activity shop = openFromChatList("Corner Shop");
        tap(shop, R.id.title);
        Activity shopInfo = opened(shop);
        tapText(shopInfo.getWindow().getDecorView(), shopInfo.getString(R.string.shop_settings_terms));
        Activity terms = opened(shopInfo);
        tap(terms, R.id.shopAcceptTermsCV);
        // the general settings' shortcut reads the acceptance from the shop's storage
        waitFor("the terms accepted", () -> termsAccepted(me, Peer.group(shopId)));
        tapText(shopInfo.getWindow().getDecorView(), shopInfo.getString(R.string.shop_settings_general_setting));
        // the info's shortcuts start their screens from the shop's own screen
        RouterActivity general = Jobs.follow(shop, RouterActivity.class);
        View generalDecor = general.getWindow().getDecorView();
        View authentication = shown(generalDecor, R.id.generalSettingFragAuthenticationLL);
        // the rows are bound once the shop's info is read (they stand enabled before)
        see(generalDecor, "the authentication row bound and enabled", () -> authentication.hasOnClickListeners()
                && authentication.isEnabled() && onScreen(authentication));
        assertTrue(inside(text(generalDecor, general.getString(R.string.shop_authentication)), (ViewGroup) authentication));
        screenshot(general, "containers-shop-general-settings");
        tap(authentication);
        Intent authenticationScreen = shadowOf(general).getNextStartedActivity();
        assertNotNull("the authentication screen", authenticationScreen);
        assertEquals(RouterActivity.class.getName(), authenticationScreen.getComponent().getClassName());
        assertEquals(ShopConstants.FRAG_SETTINGS_AUTHENTICATION, authenticationScreen.getIntExtra("FRAGMENT_ID", 0));

        // a survey's yes/no question: its two buttons sit in the radio group, so one answer is picked, and it is sent
        int vote = await(other.createGroup("Vote", null, new int[]{me.myUid()}, ApiGroupType.SURVEY, null, null, null));
        Peer votePeer = Peer.group(vote);
        java.util.ArrayList<Question> questions = new java.util.ArrayList<>(java.util.Collections.singletonList(
                new Question("q1", "Shall we meet on Mondays", null, null, Question.TYPE_YES_NO, null, null, 1L, false)));
        await(other.getSurveyModule().setSchema(votePeer, new Schema(null, null, null, questions, true, 0, false, false, 0, false)));
        waitFor("the question here", () -> me.getSurveyModule().getSchema(votePeer).getQuestions().size() == 1);
        Activity survey = openFromChatList("Vote");
        waitFor("the start button bound", () -> shown(survey, R.id.surveyStartBT).hasOnClickListeners());
        screenshot(survey, "containers-survey-home");
        tap(survey, R.id.surveyStartBT);
        Activity answer = opened(survey);
        View answerDecor = answer.getWindow().getDecorView();
        see(answerDecor, "the question", () -> shows(answerDecor, "Shall we meet on Mondays"));
        RadioButton no = (RadioButton) text(answerDecor, answer.getString(R.string.dialog_no));
        RadioButton yes = (RadioButton) text(answerDecor, answer.getString(R.string.dialog_yes));
        assertTrue(inside(yes, answer.findViewById(R.id.surveyAnswerRG)) && onScreen(yes) && onScreen(no));
        tap(no);
        tap(yes);
        screenshot(answer, "containers-survey-answer");
        assertTrue(yes.isChecked());
        assertFalse("one answer picked", no.isChecked());
        tap(answer, R.id.surveyAnswerFinishBT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the yes on the host's device", () -> item(other, votePeer, "\"status\":1") != null
                && ((im.actor.core.entity.content.JsonContent) item(other, votePeer, "\"status\":1").getContent()).getRawJson().contains("true"));

        // the security settings hide the last-seen and sessions rows whole, titles and hints with them
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Settings");
        SettingsActivity settings = Jobs.follow(root, SettingsActivity.class);
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.settings_security));
        SettingsActivity security = Jobs.follow(settings, SettingsActivity.class);
        View securityDecor = security.getWindow().getDecorView();
        shown(securityDecor, R.id.deleteAccount);
        for (int id : new int[]{R.id.settings_last_seen_title, R.id.settings_last_seen_hint,
                R.id.settings_terminate_sessions_title, R.id.settings_terminate_sessions_hint, R.id.settingsJustContactCB}) {
            assertFalse(securityDecor.getResources().getResourceEntryName(id), security.findViewById(id).isShown());
        }
    }
}
