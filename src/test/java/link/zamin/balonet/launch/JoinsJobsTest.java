package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.education.entity.Exam;
import im.actor.core.modules.education.entity.exam.EduExamAnswer;
import im.actor.core.modules.education.entity.exam.EduExamQuestion;
import im.actor.core.modules.education.entity.exam.EduExamSubmission;
import im.actor.core.modules.exam.entity.Answer;
import im.actor.core.modules.exam.entity.Question;
import im.actor.core.modules.exam.entity.Schema;
import im.actor.core.modules.exam.entity.Submission;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.organ.controller.RouterActivity;
import im.actor.core.modules.showcase.controller.ShowcaseActivity;
import im.actor.core.modules.showcase.entity.Row;
import im.actor.core.modules.showcase.entity.Showcase;
import im.actor.core.util.JavaUtil;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.PinnedDialogView;
import im.actor.sdk.controllers.group.GroupEditActivity;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import jxl.Workbook;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joins, each from the root screen with taps, a second member on another device:
 * the storefront (the root's showcase tab and a showcase's own screen) lists its rows; a group's new
 * title reaches its chat-list row and the pinned strip, on both devices; the organ screen's Inbox lists
 * the letters of the organ's mailbox and opens one; a course exam's submission opens with its answers
 * and the course's public chat shows its messages; the exam's CSV and Excel exports write the header
 * and each submission's answers; settings offer no default tab the brand does not follow; a user I
 * blocked cannot send me messages, and the search finds a user by nick; a group of my network found by
 * the search and tapped is joined and shows in my chat list.
 */
@RunWith(AppStartRunner.class)
public class JoinsJobsTest {

    private static StandInServer server;
    private static Messenger me;
    private static Messenger other;
    private static int otherUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void eachJoinRunsFromTheRootScreen() {
        me = ActorSDKMessenger.messenger();
        signUp(me, 989127776001L, "Joiner");
        other = otherDevice(server);
        otherUid = signUp(other, 989127776002L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        theStorefrontsFirstPermissionTapAsks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        theStorefrontListsItsShowcaseRows();
        aGroupsNewTitleReachesItsRowAndThePinnedStrip();
        theOrgansInboxListsItsMailboxsLetters();
        aCourseExamsSubmissionAndThePublicChatOpen();
        theExamExportsWriteEveryAnswer();
        settingsOfferNoDefaultTabTheBrandDoesNotFollow();
        aBlockedUserCannotSendAndSearchFindsANick();
        aGroupJoinedFromSearchShowsInTheChatList();
    }

    /** A group of this type with the other member in it, known on both devices. */
    private static Peer group(Messenger owner, String title, ApiGroupType type, int member) {
        int gid = await(owner.createGroup(title, null, new int[]{member}, type, null, null, null));
        Messenger them = owner == me ? other : me;
        waitFor("the group on the member's side", () -> them.getGroups().getOrNull(gid) != null);
        return Peer.group(gid);
    }

    private static Dialog dialog(Messenger m, Peer peer) {
        return m.getModuleContext().getMessagesModule().getDialogsEngine().getValue(peer.getUniqueId());
    }

    /** The root screen on its chats tab (the showcase tab is the default). */
    private static RootActivity chats() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the tabs", () -> find(decor, v -> v instanceof com.google.android.material.tabs.TabLayout
                && ((com.google.android.material.tabs.TabLayout) v).getTabCount() > 0) != null);
        ((com.google.android.material.tabs.TabLayout) find(decor, v -> v instanceof com.google.android.material.tabs.TabLayout))
                .getTabAt(0).view.performClick();
        // the pager slides to the chats as it is drawn (its menu is made anew once it is there)
        View pager = root.findViewById(R.id.pager);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        see(decor, "the chats tab", () -> {
            decor.draw(canvas);
            return pager.getScrollX() == 0;
        });
        return root;
    }

    /** Before storage is granted, the first tap on the storefront's prompt asks for it, not the app's settings. */
    private void theStorefrontsFirstPermissionTapAsks() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the storefront's permission prompt", () -> find(decor, v -> v.getId() == R.id.showcasePermissionReqBT && v.isShown()) != null);
        while (shadowOf(root).getNextStartedActivity() != null) ;
        tap(find(decor, v -> v.getId() == R.id.showcasePermissionReqBT && v.isShown()));
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(PermissionDisclosureActivity.class.getName(), next == null ? null
                : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
    }

    /**
     * The other member's showcase, with me in it, has a root showcase and an enabled list row: the root
     * screen opens on its showcase tab, which lists the row; so does the showcase's own screen, opened
     * from the chat list.
     */
    private void theStorefrontListsItsShowcaseRows() {
        Peer shop = group(other, "Corner shop", ApiGroupType.SHOWCASE, me.myUid());
        long showcase = RandomUtils.nextRid();
        other.getShowcaseModule().addShowcase(shop, new Showcase(null, "Front", JavaUtil.getSortKey(0L)), showcase);
        other.getShowcaseModule().addRow(shop, new Row(showcase, "ROW_TYPE_LIST",
                "Fresh fruit", "Picked today", null, true, JavaUtil.getSortKey(0L)), RandomUtils.nextRid(), false);
        waitFor("the showcase on my device", () -> item(me, shop, "Front") != null);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the row on the showcase tab", () -> shows(decor, "Fresh fruit") && shows(decor, "Picked today"));

        ShowcaseActivity screen = openFromRoot("Corner shop", ShowcaseActivity.class);
        View own = screen.getWindow().getDecorView();
        see(own, "the row on the showcase's own screen", () -> shows(own, "Fresh fruit"));
    }

    /**
     * A pinned group renamed by the other member shows its new title in my pinned strip; a group I
     * rename from its row's menu shows the new title in my chat list and in the other member's.
     */
    private void aGroupsNewTitleReachesItsRowAndThePinnedStrip() {
        Peer team = group(me, "Old Team", ApiGroupType.GROUP, otherUid);
        Peer club = group(me, "Old Club", ApiGroupType.GROUP, otherUid);
        me.sendMessage(team, "Team news", null, null, null);
        me.sendMessage(club, "Club news", null, null, null);
        RootActivity root = chats();
        View decor = root.getWindow().getDecorView();

        see(decor, "the team's row", () -> row(decor, DialogView.class, "Old Team") != null);
        row(decor, DialogView.class, "Old Team").performLongClick();
        sheetRow(root.getString(R.string.pin));
        see(decor, "the team in the pinned strip", () -> row(decor, PinnedDialogView.class, "Old Team") != null);
        await(other.editGroupTitle(team.getPeerId(), "New Team"));
        see(decor, "the new title in the pinned strip", () -> row(decor, PinnedDialogView.class, "New Team") != null
                && row(decor, PinnedDialogView.class, "Old Team") == null);

        see(decor, "the club's row", () -> row(decor, DialogView.class, "Old Club") != null);
        row(decor, DialogView.class, "Old Club").performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_rename,
                im.actor.sdk.util.LayoutUtil.formatGroupType(root, im.actor.core.entity.GroupType.GROUP)));
        GroupEditActivity edit = follow(root, GroupEditActivity.class);
        type(edit, R.id.name, "New Club");
        menu(edit, R.id.done);
        see(decor, "the new title in my chat list", () -> row(decor, DialogView.class, "New Club") != null
                && row(decor, DialogView.class, "Old Club") == null);
        waitFor("the new title in the other member's chat list", () -> dialog(other, club) != null
                && "New Club".equals(dialog(other, club).getDialogTitle()));
        assertEquals("New Team", dialog(me, team).getDialogTitle());
    }

    /**
     * A letter from the other member's mailbox to my organ reaches the organ's mailbox: the organ's
     * screen (from the drawer's organs) keeps its dashboard, its Inbox lists the letter, and the letter
     * tapped opens in the mailbox's viewer, whose reply is addressed to the sending mailbox.
     */
    private void theOrgansInboxListsItsMailboxsLetters() {
        int organ = await(me.createGroup("Board", null, new int[0], ApiGroupType.ORGAN, null, null, null));
        me.sendMessage(Peer.group(organ), "Welcome", null, null, null);
        Peer desk = Peer.group(await(me.createGroup("Board desk", null, new int[0], ApiGroupType.MAILBOX, organ, null, null)));
        int theirNet = await(other.createGroup("Their Net", null, new int[0], ApiGroupType.NETWORK, null, null, null));
        Peer theirs = Peer.group(await(other.createGroup("Their desk", null, new int[0], ApiGroupType.MAILBOX, theirNet, null, null)));
        other.getMailboxModule().create(theirs, new MailVM(RandomUtils.nextRid(), otherUid, 0, "Budget", "<p>Attached</p>", null,
                false, false, null, null, null, null, new long[]{Peer.group(organ).getUniqueId()}, Mail.Type.NEW, null));
        waitFor("the letter in the organ's mailbox", () -> me.getMailboxModule().getReceivedMails(desk).size() == 1);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Organs");
        OrgansActivity organs = follow(root, OrgansActivity.class);
        View list = organs.getWindow().getDecorView();
        see(list, "the organ in the list", () -> row(list, DialogView.class, "Board") != null);
        row(list, DialogView.class, "Board").performClick();
        RouterActivity screen = follow(organs, RouterActivity.class);
        View dashboard = screen.getWindow().getDecorView();
        see(dashboard, "the organ's dashboard", () -> dashboard.findViewById(R.id.inbox) != null
                && dashboard.findViewById(R.id.inbox).isShown());

        tap(dashboard.findViewById(R.id.inbox));
        RouterActivity inbox = follow(screen, RouterActivity.class);
        View letters = inbox.getWindow().getDecorView();
        see(letters, "the letter in the inbox", () -> shows(letters, "Budget"));
        assertTrue("the inbox is not the dashboard again", inbox.findViewById(R.id.inbox) == null);

        tap(text(letters, "Budget"));
        im.actor.core.modules.mailbox.controller.RouterActivity viewer =
                follow(inbox, im.actor.core.modules.mailbox.controller.RouterActivity.class);
        assertEquals(desk.getUniqueId(), viewer.getIntent().getLongExtra("chat_peer", 0));
        View letter = viewer.getWindow().getDecorView();
        see(letter, "the letter in the viewer", () -> shows(letter, "Budget"));

        // answered: the reply opens with the sending mailbox (which came with its letter) as receiver
        menu(viewer, R.id.reply);
        im.actor.core.modules.mailbox.controller.RouterActivity reply =
                follow(viewer, im.actor.core.modules.mailbox.controller.RouterActivity.class);
        see(reply.getWindow().getDecorView(), "the sender as receiver", () -> shows(reply.findViewById(R.id.receivers), "Their desk"));
    }

    /**
     * A course's exam with a question, and the other member's submission: from the exam's management
     * the submission opens with its answer; the course menu's public chat shows the course's messages.
     */
    private void aCourseExamsSubmissionAndThePublicChatOpen() {
        Peer course = group(me, "Course Two", ApiGroupType.EDUCATION, otherUid);
        me.getEducationModule().addExam(course, new Exam("Quiz two", null, null, null, JavaUtil.getSortKey(0L), false, 0,
                false, false, 0, null, null, null, null));
        waitFor("the exam", () -> item(me, course, "Quiz two") != null);
        long exam = item(me, course, "Quiz two").getRid();
        me.getEducationModule().addQuestion(course, new EduExamQuestion(exam, "Name a prime", null, null, null, 0, 1.0,
                null, JavaUtil.getSortKey(0L)));
        waitFor("the question on the member's side", () -> !other.getModuleContext().getMessagesModule()
                .getConversationChildEngine(course, exam).getItems().isEmpty());
        long questionId = other.getModuleContext().getMessagesModule().getConversationChildEngine(course, exam)
                .getItems().get(0).getRid();
        ArrayList<EduExamAnswer> answers = new ArrayList<>();
        answers.add(new EduExamAnswer(questionId, "Seven", null, null, null, null));
        long now = System.currentTimeMillis();
        other.getEducationModule().addExamSubmission(course, new EduExamSubmission(exam, 1, now - 60000, now, answers,
                null, null), RandomUtils.nextRid(), exam);
        other.sendMessage(course, "Hello class", null, null, null);

        Activity home = openFromChatList("Course Two");
        View homeView = home.getWindow().getDecorView();
        tapText(homeView, "Quiz two");
        Activity examHome = opened(home);
        menu(examHome, R.id.edu_exam_management);
        Activity management = opened(examHome);
        tapText(management.getWindow().getDecorView(),
                management.getResources().getStringArray(R.array.education_exam_management_list)[0]);
        Activity submissions = opened(management);
        tapText(submissions.getWindow().getDecorView(), "Member");
        Activity submission = opened(submissions);
        View submissionView = submission.getWindow().getDecorView();
        see(submissionView, "the submission with its answer", () -> shows(submissionView, "Seven")
                && shows(submissionView, "Name a prime"));
        assertFalse(submission.isFinishing());

        menu(home, R.id.educationPublicChat);
        see(homeView, "the course's message in the public chat", () -> shows(homeView, "Hello class"));
    }

    /**
     * The exam's export, from the group's info: the CSV has the header and the submission's row with its
     * answer; the Excel workbook has the same header and answer.
     */
    private void theExamExportsWriteEveryAnswer() {
        Peer hall = group(me, "Exam Hall", ApiGroupType.EXAM, otherUid);
        ArrayList<Question> questions = new ArrayList<>();
        questions.add(new Question("q1", "Why?", null, null, null, 0, 3.0, null, JavaUtil.getSortKey(0L)));
        await(me.getExamModule().setSchema(hall, new Schema(null, null, null, questions, false, 0, false, false, false,
                0, null, null, null)));
        waitFor("the questions on the member's side", () -> other.getExamModule().getQuestions(hall).size() == 1);
        List<Answer> answers = Collections.singletonList(new Answer("q1", "Because it is.", null, null, null, null));
        long now = System.currentTimeMillis();
        other.getExamModule().addSubmission(hall, new Submission(1, now - 60000, now, new Gson().toJson(answers), null,
                null), RandomUtils.nextRid());
        waitFor("the submission on my device", () -> item(me, hall, "Because it is.") != null);

        Activity exam = openFromChatList("Exam Hall");
        tap(exam, R.id.title);
        Activity info = opened(exam);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.settings_export));
        Activity export = opened(info);
        String[] titles = export.getResources().getStringArray(R.array.exam_export_titles);

        tap(export, R.id.exportCSV);
        String csv = read(((android.widget.TextView) shown(export, R.id.openCSVFile)).getText().toString());
        String[] lines = csv.trim().split("\n");
        assertEquals(csv, 2, lines.length);
        assertTrue(lines[0], lines[0].contains("\"" + titles[1] + "\"") && lines[0].contains("\"Why?\""));
        assertTrue(lines[1], lines[1].contains("\"Member\"") && lines[1].contains("\"Because it is.\""));
        // each fixed header stands over its value: the status's column is headed "Status"
        String cell = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", done = export.getString(R.string.exam_status_finish);
        int status = Arrays.asList(lines[1].split(cell)).indexOf("\"" + done + "\"");
        assertEquals("\"Status\"", lines[0].split(cell)[status]);

        tap(export, R.id.exportExcel);
        String excel = ((android.widget.TextView) shown(export, R.id.openExcelFile)).getText().toString();
        try {
            jxl.Sheet sheet = Workbook.getWorkbook(new File(excel)).getSheet(0);
            assertEquals(titles[1], sheet.getCell(1, 0).getContents());
            assertEquals("Member", sheet.getCell(1, 2).getContents());
            assertEquals(done, sheet.getCell(status, 2).getContents());
            assertEquals("Status", sheet.getCell(status, 0).getContents());
            assertEquals("Because it is.", sheet.getCell(titles.length, 2).getContents());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The brand opens on its own default tab: settings show no default-tab row, the other rows stay. */
    private void settingsOfferNoDefaultTabTheBrandDoesNotFollow() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Settings");
        SettingsActivity settings = follow(root, SettingsActivity.class);
        View decor = settings.getWindow().getDecorView();
        see(decor, "the settings' rows", () -> shows(decor, settings.getString(R.string.settings_language)));
        assertFalse(settings.findViewById(R.id.defaultTab).isShown());
        assertFalse(shows(decor, settings.getString(R.string.settings_default_tab)));
    }

    /**
     * A user who wrote to me is blocked from their profile: their next message fails and never reaches
     * me. A user who is no contact of mine is found by the action bar's search by their nick.
     */
    private void aBlockedUserCannotSendAndSearchFindsANick() {
        Messenger pest = otherDevice(server);
        int pestUid = signUp(pest, 989127776003L, "Pest");
        await(pest.findPeers("989127776001"));
        pest.sendMessage(Peer.user(me.myUid()), "Hello there", null, null, null);

        ChatActivity chat = openFromRoot("Pest", ChatActivity.class);
        tap(find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.title && v.isShown()
                && "Pest".contentEquals(((android.widget.TextView) v).getText())));
        ProfileActivity profile = follow(chat, ProfileActivity.class);
        tap(profile, R.id.profileBlockLL);
        waitFor("the user blocked", () -> me.getUsers().get(pestUid).getIsBlocked().get());
        see(profile.getWindow().getDecorView(), "the unblock row",
                () -> shows(profile.getWindow().getDecorView(), profile.getString(R.string.profile_unblock)));

        pest.sendMessage(Peer.user(me.myUid()), "Still here", null, null, null);
        waitFor("the message refused", () -> {
            Message m = sent(pest, Peer.user(me.myUid()), "Still here");
            return m != null && m.getMessageState() == MessageState.ERROR;
        });
        assertEquals(null, sent(me, Peer.user(pestUid), "Still here"));

        Messenger finder = otherDevice(server);
        signUp(finder, 989127776004L, "Zed Quiet");
        await(finder.editMyNick("zebra42"));
        RootActivity root = chats();
        View decor = root.getWindow().getDecorView();
        see(decor, "the chat list", () -> row(decor, DialogView.class, "Pest") != null);
        found(root, "zebra42", "Zed Quiet");
    }

    /** The query typed in the root screen's action bar search: the shown results' text of this title. */
    private static View found(RootActivity root, String query, String title) {
        View decor = root.getWindow().getDecorView();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        waitFor("the search entry", () -> toolbar.getMenu().findItem(R.id.search_item) != null);
        toolbar.getMenu().findItem(R.id.search_item).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search_item).getActionView()).setQuery(query, false);
        see(decor, "the search finding " + title, () -> {
            RecyclerView results = (RecyclerView) find(decor, v -> v.getId() == R.id.globalSearchListRV && v.isShown());
            return results != null && shows(results, title);
        });
        return text(find(decor, v -> v.getId() == R.id.globalSearchListRV && v.isShown()), title);
    }

    /**
     * An internal group (open to the network's members; the chat list's All shows no other group of a network) that
     * the other member made in a network we are both in is found by the root screen's search and tapped: I
     * join it, its chat opens with my join, it has a row in my chat list, and the other member sees me join.
     */
    private void aGroupJoinedFromSearchShowsInTheChatList() {
        Peer net = group(other, "Search Net", ApiGroupType.NETWORK, me.myUid());
        Peer garden = Peer.group(await(other.createGroup("Quiet Garden", null, new int[0], ApiGroupType.GROUP,
                net.getPeerId(), null, null)));
        await(other.editGroupAccessInParent(garden.getPeerId(), true));
        RootActivity root = chats();
        tap(found(root, "Quiet Garden", "Quiet Garden"));
        ChatActivity chat = follow(root, ChatActivity.class);
        View line = chat.getWindow().getDecorView();
        see(line, "my join in the chat", () -> find(line, v -> v.getId() == R.id.serviceMessage && v.isShown()
                && ((android.widget.TextView) v).getText().toString().endsWith("You joined the group")) != null);
        View list = chats().getWindow().getDecorView();
        see(list, "the group's row", () -> row(list, DialogView.class, "Quiet Garden") != null);
        waitFor("my join in the other member's chat", () -> other.getConversationEngine(garden).getItems().stream()
                .anyMatch(m -> m.getSenderId() == me.myUid()));
    }

    /** The text message of this text in the conversation on that device, or null. */
    private static Message sent(Messenger m, Peer peer, String text) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent && text.equals(((TextContent) message.getContent()).getText())) {
                return message;
            }
        }
        return null;
    }
}
