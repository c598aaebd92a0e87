/*
 * Drives the app end to end under Robolectric against a server started once for the class. One
 * test signs up an owner and a helper account, then runs six screen jobs in turn. Each job builds
 * its activities, taps views, and checks their window positions, their contents, or the data that
 * reaches either account. The jobs share the two messengers and the static phone counter, and the
 * status job looks up the project named Works that the task job made, so the order of the jobs
 * matters. Failures and uncaught thread exceptions are gathered into one final assertion, and a
 * nested shadow replaces the platform's PDF document with one that writes an image-only PDF.
 */
package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.DeflaterOutputStream;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.form.builder.FormBuilder;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.view.entity.FormElement;
import im.actor.core.modules.project.controller.ForwardedTaskActivity;
import im.actor.core.modules.project.controller.ProjectActivity;
import im.actor.core.modules.project.controller.ProjectAdministrationActivity;
import im.actor.core.modules.project.entity.ProjectStatus;
import im.actor.core.modules.project.entity.Task;
import im.actor.core.modules.project.entity.TaskList;
import im.actor.core.util.JavaUtil;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.json.JSONArray;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.filter.RouterActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.SelectableDialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;
import link.zamin.balonet.Screenshots;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs whose controls sat in layouts that hid, shrank or broke them, run from the root
 * screen: the chat list's filter bar above a dozen chats, and a new filter's chats chosen below the
 * chooser's filter bar, two blocked users seen and one unblocked, a task message tapped in
 * the project's stream and as a forward in a chat, the project's status picked in its administration,
 * the workgroup time track's rows picking their date and times, a form entry's PDF.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LayoutsJobsTest.PdfPages.class)
public class LayoutsJobsTest {

    /**
     * Started once in startServer and used by every account the test creates, including the extra
     * devices from otherDevice.
     */
    private static StandInServer server;
    /**
     * Filled by the default uncaught-exception handler, which may run on any thread, hence the
     * synchronized StringBuffer; it is appended to the final failure message.
     */
    private static final StringBuffer uncaught = new StringBuffer();
    /**
     * Each signUp pre-increments this counter, so every account gets a new number. Right after a
     * signUp the counter holds that account's number, which is what the following findPeers looks
     * up.
     */
    private static long phones = 989127795000L;

    /**
     * Runs before the test method, so the endpoint property is already set when the test creates
     * its first messenger.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The same server serves the owner's messenger and every other device, which lets a change
        // made by one account be waited for at another.
        server = StandInServer.start();
        // Set as a system property so that code read at messenger creation sees it; nothing in
        // this class resets it afterward.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * The owner's messenger, set at the test's start and used by every job.
     */
    private Messenger me;
    /**
     * A second account on its own device, used to check that changes arrive at a member.
     */
    private Messenger helper;
    /**
     * The helper's user id, used to open the private chat and to add the helper to groups and
     * tasks.
     */
    private int helperUid;

    /**
     * The single test runs all the jobs, so the accounts and the server are shared instead of set
     * up again for each job.
     */
    @Test
    public void jobsInTheirLayoutsRunFromTheRootScreen() {
        // Collects exceptions thrown on background threads, which would otherwise not fail the
        // test. They are also printed when they happen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            uncaught.append(t.getName()).append(": ").append(e).append('\n');
        });
        // the storage permission, as a user grants it on the disclosure screen (the PDF goes to Downloads)
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Downloads lie in the external storage (as on a device), where the app's file provider shares from
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The owner must be signed up and its dialogs loaded before any root screen is built.
        // Otherwise the chat lists the jobs wait on would start empty.
        me = ActorSDKMessenger.messenger();
        signUp(me, ++phones, "Owner");
        // Blocks until the app state reports the dialogs loaded after sign-up.
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        // The helper signs up right after, so phones then holds the helper's number, and findPeers
        // resolves the helper for the owner.
        helper = otherDevice(server);
        helperUid = signUp(helper, ++phones, "Helper");
        await(me.findPeers(String.valueOf(phones)));

        // Holds one line per failed job. It stays empty if every job passed.
        StringBuilder failed = new StringBuilder();
        // The order is fixed because theProjectStatusIsSaved finds the project that
        // aTaskMessageOpensItsTaskFromTheStreamAndAsAForward created.
        Runnable[] jobs = {this::theFilterBarStandsAboveADozenChats, this::twoBlockedUsersAreSeenAndOneUnblocked,
                this::aTaskMessageOpensItsTaskFromTheStreamAndAsAForward, this::theProjectStatusIsSaved,
                this::theTimeTrackRowsPickTheirDateAndTimes, this::aFormEntryMakesItsPdf};
        // Each job runs inside its own try, so one failure is recorded and the next job still
        // runs.
        for (Runnable job : jobs) {
            try {
                job.run();
            } catch (Throwable e) {
                e.printStackTrace();
                failed.append(e).append('\n');
            }
        }
        // Thread exceptions count as failures even when every job's own checks passed.
        failed.append(uncaught);
        // The assertion message lists every failure at once. The test passes only when no job
        // failed and no thread threw.
        assertTrue(failed.toString(), failed.length() == 0);
    }

    /**
     * Layout and drawing checks work on the whole window's decor view, not on the content view
     * alone.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view's top in the window (the sum of its and its parents' offsets). */
    private static int top(View v) {
        // Starts at zero and walks from the view up through each parent that is a View. It stops
        // at the root, whose parent is not a View.
        int res = 0;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            // Each ancestor's own scroll is subtracted, but not the view's own scroll, because
            // scrolling moves a view's children and not the view itself. For example, a row at 40
            // in a list at 200 scrolled by 30, under a root at 0, gives 40 + 200 − 30 = 210.
            res += p.getTop() - (p == v ? 0 : p.getScrollY());
        }
        return res;
    }

    /** The view's left in the window. */
    private static int left(View v) {
        // Works the same way as top, using the left offsets and horizontal scroll instead.
        int res = 0;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            res += p.getLeft() - (p == v ? 0 : p.getScrollX());
        }
        return res;
    }

    /**
     * Saves a screenshot of the activity under a name prefixed "layouts-".
     */
    private static void shot(Activity a, String name) {
        try {
            Screenshots.save(a, "layouts-" + name);
        } catch (Exception e) {
            // Turns the checked exception into an assertion error, so the job fails and the loop
            // records it like any other check.
            throw new AssertionError(e);
        }
    }

    /**
     * The chat list of a dozen chats: the filter bar stands above the list, on the screen, and its edit button works;
     * a new filter's chats are chosen in the chooser, whose filter bar stands at its top above its list, and the new
     * filter's chip lists just them; renamed in edit mode, Back asks to save and Yes saves it, the root staying open,
     * and Back in edit mode without a change leaves edit mode without asking.
     */
    private void theFilterBarStandsAboveADozenChats() {
        // Has 13 slots so that index i holds "Chat i" for i from 1 to 12; slot 0 is unused.
        int[] gids = new int[13];
        for (int i = 1; i <= 12; i++) {
            // Each group is created and awaited in turn, so all twelve exist before the root
            // screen is built.
            gids[i] = await(me.createGroup("Chat " + i, null, new int[0], ApiGroupType.GROUP, null, null, null));
        }
        // setup runs the activity's create, start and resume, so its views are laid out before the
        // checks.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View screen = decor(root);
        tapText(screen, root.getString(R.string.settings_default_tab_home));
        // The chat list is checked for its last chat, and the filter bar for at least one chip
        // child, before any layout is measured.
        see(screen, "a dozen chats and the filter chips", () -> row(screen, DialogView.class, "Chat 12") != null
                && ((im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView) root.findViewById(R.id.filters))
                .getRecyclerView().getChildCount() > 0);
        View filters = root.findViewById(R.id.filters);
        View list = root.findViewById(R.id.collection);
        // the tabs slide to the chats as they are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Draws on every poll until the list's left edge reaches the window's left edge, meaning
        // the chats' page has fully slid in.
        see(screen, "the chats' page in view", () -> {
            screen.draw(canvas);
            return left(list) == 0;
        });
        shot(root, "chat-list");
        // isShown also needs every ancestor to be visible. A zero width or height would mean the
        // bar was squeezed out.
        assertTrue("the filter bar shown with a size", filters.isShown() && filters.getWidth() > 0 && filters.getHeight() > 0);
        // The bar's whole height must fit within the window, from 0 down to the decor's height.
        assertTrue("the filter bar on the screen: " + top(filters), top(filters) >= 0
                && top(filters) + filters.getHeight() <= screen.getHeight());
        // For example, a bar at 150 that is 100 tall passes only if the list starts at 250 or
        // lower.
        assertTrue("the filter bar above the list", top(filters) + filters.getHeight() <= top(list));
        // the chips' words stand apart, and so do a row's title and date
        assertTrue("the filter chips apart", chipsApart(root));
        // The row is found by its title, and the title's text view is then taken from that row.
        TextView title = text(row(screen, DialogView.class, "Chat 12"), "Chat 12");
        // The title's parent's second child is taken as the date.
        assertTrue("the date apart from the title", apart(title, (TextView) ((ViewGroup) title.getParent()).getChildAt(1)));
        // its edit button turns the bar to edit mode (the add button shows) and back
        assertFalse(root.findViewById(R.id.addFilter).isShown());
        tap(root, R.id.filtersSetting);
        see(screen, "the add filter button", () -> root.findViewById(R.id.addFilter).isShown());
        tap(root, R.id.filtersSetting);
        see(screen, "the bar out of edit mode", () -> !root.findViewById(R.id.addFilter).isShown());

        // a private chat beside the groups, for a chip of the chooser to leave out
        me.sendMessage(Peer.user(helperUid), "Hello", null, null, null);
        // The message creates a private chat with the helper, so the chooser later has a non-group
        // row to check.
        see(screen, "the chat with the helper", () -> row(screen, DialogView.class, "Helper") != null);
        // in edit mode "+" and a name open the chooser of the new filter's chats
        tap(root, R.id.filtersSetting);
        tap(root, R.id.addFilter);
        // The latest dialog is the naming dialog that the add button opened.
        View naming = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) shown(naming, R.id.dialogTitle)).setText("Pair");
        tapText(naming, root.getString(R.string.dialog_accept));
        // the dialog's button starts it a moment later, after the permission disclosure that the root started for a result
        waitFor("the chooser started", () -> shadowOf(root).peekNextStartedActivityForResult() != null
                && RouterActivity.class.getName().equals(shadowOf(root).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Activity chooser = editor(root);
        View chooserScreen = decor(chooser);
        HorizontalDragListView chooserFilters = chooser.findViewById(R.id.filters);
        // The chooser must show its chips and both kinds of chat, a group and the private one,
        // before the layout is checked.
        see(chooserScreen, "the chooser's chips and chats", () -> chooserFilters.getRecyclerView().getChildCount() > 0
                && row(chooserScreen, SelectableDialogView.class, "Chat 12") != null
                && row(chooserScreen, SelectableDialogView.class, "Helper") != null);
        shot(chooser, "filter-chats");
        // its filter bar at the top at its own height, its list right under it down to the screen's bottom
        View content = chooser.findViewById(R.id.content_frame);
        View chats = chooser.findViewById(R.id.collection);
        // The bar's top must equal the content frame's top, with nothing above it inside the
        // content.
        assertEquals("the chooser's filter bar at the top", top(content), top(chooserFilters));
        assertTrue("the chooser's filter bar well under half the screen: " + chooserFilters.getHeight(),
                chooserFilters.getHeight() > 0 && chooserFilters.getHeight() < chooserScreen.getHeight() / 4);
        // For example, a bar at 210 that is 120 tall means the list must start at exactly 330.
        assertEquals("the chooser's list right under its filter bar", top(chooserFilters) + chooserFilters.getHeight(), top(chats));
        // The list's bottom must meet the window's bottom, so it fills all the height below the
        // bar.
        assertEquals("the chooser's list down to the screen's bottom", chooserScreen.getHeight(), top(chats) + chats.getHeight());
        assertEquals("a chat's row, its box at the end, across the list", chats.getWidth(),
                row(chooserScreen, SelectableDialogView.class, "Chat 12").getWidth());
        // the Groups chip leaves the private chat out; two groups ticked there and saved with Next and the edit button
        tapText(chooserScreen, chooser.getResources().getStringArray(R.array.filter_labels)[4]);
        see(chooserScreen, "just the groups to choose from", () -> row(chooserScreen, SelectableDialogView.class, "Helper") == null
                && row(chooserScreen, SelectableDialogView.class, "Chat 12") != null);
        // Ticks two rows; these are the rows the saved filter is later compared against.
        tap(row(chooserScreen, SelectableDialogView.class, "Chat 12"));
        tap(row(chooserScreen, SelectableDialogView.class, "Chat 11"));
        // After Next, control goes back to root, and the edit button then saves and leaves edit
        // mode.
        done(root, chooser, R.id.next);
        tap(root, R.id.filtersSetting);
        // The saved "Pair" filter must hold exactly the peers of groups 11 and 12.
        waitFor("the new filter saved with the two groups", () -> peers(gids[11], gids[12]).equals(saved(me, 0, "Pair")));
        see(screen, "the bar out of edit mode", () -> !root.findViewById(R.id.addFilter).isShown());
        // the home bar's new chip lists just the two
        tapText(screen, root.getResources().getStringArray(R.array.filter_labels)[0]);
        see(screen, "all the chats again", () -> row(screen, DialogView.class, "Chat 10") != null);
        tapText(screen, "Pair");
        // Chat 10 and the helper must both be missing, so the filter's list holds the two ticked
        // groups only.
        see(screen, "just the two ticked chats", () -> row(screen, DialogView.class, "Chat 12") != null
                && row(screen, DialogView.class, "Chat 11") != null && row(screen, DialogView.class, "Chat 10") == null
                && row(screen, DialogView.class, "Helper") == null);

        // in edit mode the bar holds every filter, the new one last: swiped to its end, its chip renamed from its popup
        tap(root, R.id.filtersSetting);
        RecyclerView chips = ((HorizontalDragListView) filters).getRecyclerView();
        // Scrolls to the last adapter item, where the new filter sits in edit mode.
        chips.scrollToPosition(chips.getAdapter().getItemCount() - 1);
        // Checking the parent first keeps getChildAdapterPosition from being called on views that
        // are not direct children of chips. A position of −1 rules out a view no longer bound to
        // an item.
        Predicate<View> pair = v -> v.getParent() == chips && chips.getChildAdapterPosition(v) >= 0 && shows(v, "Pair");
        see(screen, "the new filter's chip at the bar's end", () -> find(chips, pair) != null);
        // The rename goes through the chip's popup, and is saved only after the Back prompt that
        // follows.
        renameChip(filters, find(chips, pair), "Novels");
        // Back asks to save and the root stays; Yes saves as the check button does
        tapText(backAsksToSave(root, root::onBackPressed), root.getString(R.string.dialog_yes));
        // The peers must now sit under "Novels", and no filter named "Pair" may remain.
        waitFor("the rename saved", () -> peers(gids[11], gids[12]).equals(saved(me, 0, "Novels")) && saved(me, 0, "Pair") == null);
        see(screen, "the renamed chip, out of edit mode", () -> shows(filters, "Novels") && !root.findViewById(R.id.addFilter).isShown());
        // no change: Back just leaves edit mode, asking nothing
        tap(root, R.id.filtersSetting);
        see(screen, "the add filter button", () -> root.findViewById(R.id.addFilter).isShown());
        // Remembering the latest dialog lets the check below detect any new prompt opened by Back.
        Dialog last = ShadowDialog.getLatestDialog();
        root.onBackPressed();
        see(screen, "the bar out of edit mode", () -> !root.findViewById(R.id.addFilter).isShown());
        // Passes only if no new dialog appeared and the root is not finishing.
        assertTrue("a prompt, or the root closed, on Back without a change", ShadowDialog.getLatestDialog() == last && !root.isFinishing());
    }

    /** Settings' blocked list from the drawer: both blocked users each in a row of their own, one unblocked. */
    private void twoBlockedUsersAreSeenAndOneUnblocked() {
        // Filled in signup order, so uids[0] is "Blocked One", the user expected to stay blocked.
        int[] uids = new int[2];
        String[] names = {"Blocked One", "Blocked Two"};
        for (int i = 0; i < 2; i++) {
            // Each user signs up on a device of its own. The owner finds them by number before
            // blocking, as the helper was found.
            uids[i] = signUp(otherDevice(server), ++phones, names[i]);
            await(me.findPeers(String.valueOf(phones)));
            await(me.blockUser(uids[i]));
        }
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Settings");
        SettingsActivity settings = follow(root, SettingsActivity.class);
        tap(settings, R.id.blockedList);
        SettingsActivity blocked = follow(settings, SettingsActivity.class);
        View screen = decor(blocked);
        // A name counts as shown only when its text view exists and its bottom is within the
        // window's height.
        see(screen, "both blocked users on the screen", () -> {
            for (String name : names) {
                TextView t = text(screen, name);
                if (t == null || top(t) + t.getHeight() > screen.getHeight()) return false;
            }
            return true;
        });
        shot(blocked, "blocked");
        // The name's parent is taken as its row, so the unblock button is looked up within that
        // row only.
        View second = (View) text(screen, "Blocked Two").getParent();
        tap(second.findViewById(R.id.unblock));
        // Polls the owner's blocked list until it holds exactly one user, the first one.
        waitFor("the second user unblocked", () -> {
            List<UserVM> left = await(me.loadBlockedUsers());
            return left.size() == 1 && left.get(0).getId() == uids[0];
        });
        // Waits until the row for the second user has gone while the first user's row remains.
        see(screen, "the unblocked user gone from the list", () -> text(screen, "Blocked Two") == null
                && text(screen, "Blocked One") != null);
    }

    /** A task message tapped in the project's stream opens the task; its forward in a chat opens the forwarded task. */
    private void aTaskMessageOpensItsTaskFromTheStreamAndAsAForward() {
        // A project group with the helper as a member, so the task and the later status reach the
        // helper.
        int gid = await(me.createGroup("Works", null, new int[]{helperUid}, ApiGroupType.PROJECT, null, null, null));
        Peer project = Peer.group(gid);
        // The list and task ids are random, and the task refers to its list by listId.
        long listId = RandomUtils.nextRid();
        me.getProjectModule().addTaskList(project, new TaskList("To do", JavaUtil.getSortKey(0L)), listId);
        long taskId = RandomUtils.nextRid();
        // The task is created with the DOING status, in the list above, assigned to the helper,
        // and with the first sort key.
        me.getProjectModule().addTask(project, new Task("Paint the hall", null, TaskStatus.DOING, listId,
                new int[]{helperUid}, null, JavaUtil.getSortKey(0L), null, null, null, null, null, null, null, null, null,
                null, null), taskId);
        // The task id also serves as the conversation engine's key for the task's message; the job
        // waits until the helper has it.
        waitFor("the task on the helper's device", () -> helper.getConversationEngine(project).getValue(taskId) != null);

        // the project's stream, from the board's stream button
        Activity board = openFromRoot("Works", ProjectActivity.class);
        tap(board, R.id.projectStreamTV);
        ChatActivity stream = follow(board, ChatActivity.class);
        // The stream must show the task title before it can be tapped.
        see(decor(stream), "the task message in the stream", () -> text(decor(stream), "Paint the hall") != null);
        shot(stream, "task-stream");
        tap(text(decor(stream), "Paint the hall"));
        Activity task = opened(stream);
        see(decor(task), "the task screen", () -> shows(decor(task), "Paint the hall"));

        // the task forwarded into the chat with the helper
        Message message = (Message) me.getConversationEngine(project).getValue(taskId);
        me.forwardContent(Peer.user(helperUid), message.getContent(),
                new MessageQuote(project, taskId, me.myUid(), "Owner", null));
        Activity chat = openFromChatList("Helper");
        see(decor(chat), "the forwarded task in the chat", () -> text(decor(chat), "Paint the hall") != null);
        tap(text(decor(chat), "Paint the hall"));
        ForwardedTaskActivity forwarded = follow(chat, ForwardedTaskActivity.class);
        see(decor(forwarded), "the forwarded task", () -> shows(decor(forwarded), "Paint the hall"));
    }

    /** The project's status picked in its administration: kept when the picker opens again, and at the member. */
    private void theProjectStatusIsSaved() {
        // Finds the project by title among the owner's dialogs; if more than one is named "Works",
        // the last one wins.
        Peer project = null;
        for (im.actor.core.entity.Dialog d : me.getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
            if ("Works".equals(d.getDialogTitle())) project = d.getPeer();
        }
        // Fails here if the task job did not create the project.
        assertNotNull("the project", project);
        // Copied into a variable that is never reassigned, because the lambda below cannot capture
        // project, which the loop assigns.
        Peer peer = project;
        ProjectAdministrationActivity admin = administration();
        tap(admin, R.id.projectAdministrationStatusContainerLL);
        RadioButton completed = (RadioButton) shown(admin, R.id.statusPickerCompletedRB);
        // The Completed radio button's text must match the completed status string.
        assertEquals(admin.getString(R.string.project_status_completed), completed.getText().toString());
        shot(admin, "status");
        tap(completed);
        tap(admin, R.id.statusPickerNextBtn);
        // The new status is waited for at the helper first; the owner's status is then checked
        // directly.
        waitFor("the status at the member", () -> helper.getProjectModule().getStatus(peer) == ProjectStatus.Completed);
        assertEquals(ProjectStatus.Completed, me.getProjectModule().getStatus(peer));

        // A fresh administration screen shows whether the picker restores the saved status.
        ProjectAdministrationActivity again = administration();
        tap(again, R.id.projectAdministrationStatusContainerLL);
        assertTrue(((RadioButton) shown(again, R.id.statusPickerCompletedRB)).isChecked());
    }

    /** The project's administration, from its info (the chat list's long press on its row). */
    private ProjectAdministrationActivity administration() {
        // A new root each time, so repeated calls do not depend on an earlier screen's state.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View screen = decor(root);
        see(screen, "the project in the chat list", () -> row(screen, DialogView.class, "Works") != null);
        // A long press on the project's row opens its menu sheet. The row whose text formats the
        // view-group string with the project type is then chosen.
        row(screen, DialogView.class, "Works").performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, GroupType.PROJECT)));
        Activity info = opened(root);
        tap(info, R.id.projectInfoAdministrationTV);
        return follow(info, ProjectAdministrationActivity.class);
    }

    /** A workgroup's new time track: each row tapped opens its picker, and the picked value shows in it. */
    private void theTimeTrackRowsPickTheirDateAndTimes() {
        // A workgroup with the helper as a member, so the finished time track can be checked at
        // the helper.
        int gid = await(me.createGroup("Workgroup", null, new int[]{helperUid}, ApiGroupType.WORKGROUP, null, null, null));
        Peer peer = Peer.group(gid);
        Activity chat = openFromChatList("Workgroup");
        tap(chat, R.id.plusIV);
        sheetRow(chat.getString(R.string.wg_new_time_track));
        Activity track = opened(chat);
        shot(track, "time-track");

        // Remembering the latest dialog lets the wait below find the new date picker and not an
        // older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(track, R.id.dateContainer);
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // Picks today and confirms it, so the expected text is today's date as formatted by the
        // owner's formatter.
        datePicker.findViewById(R.id.datePickerCalendarGoToTodayIV).performClick();
        datePicker.findViewById(R.id.nextBtn).performClick();
        String today = me.getFormatter().formatDateGeneric(System.currentTimeMillis());
        see(decor(track), "the picked date", () -> today.equals(((TextView) track.findViewById(R.id.dateText)).getText().toString()));

        tap(track, R.id.entranceTimeContainer);
        // The entrance time row is expected to open a TimePickerDialog; the cast fails the job if
        // it does not.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 9:00 and confirms it with the positive button.
        picker.updateTime(9, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        see(decor(track), "the entrance time", () -> me.getFormatter().formatTime(9, 0)
                .equals(((TextView) track.findViewById(R.id.entranceTimeText)).getText().toString()));

        tap(track, R.id.exitTimeContainer);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // With an exit time of 17:30, the span from the entrance time is 8:30.
        picker.updateTime(17, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        see(decor(track), "the exit time", () -> me.getFormatter().formatTime(17, 30)
                .equals(((TextView) track.findViewById(R.id.exitTimeText)).getText().toString()));

        tap(track, R.id.miscellaneousWorksContainer);
        AlertDialog duration = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) duration.findViewById(R.id.durationHourNP)).setValue(1);
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time track is expected to read 7:30, which is the 8:30 span minus the 1 hour of
        // miscellaneous work.
        see(decor(track), "the miscellaneous works and the time track", () -> me.getFormatter().formatTime(1, 0)
                .equals(((TextView) track.findViewById(R.id.miscellaneousWorksText)).getText().toString())
                && me.getFormatter().formatTime(7, 30).equals(((TextView) track.findViewById(R.id.timeTrackText)).getText().toString()));
        shot(track, "time-track-picked");

        // The description gives the sent entity a unique text to find at the helper.
        type(track, R.id.descriptionEditText, "Door work");
        menu(track, R.id.next);
        // Scans the helper's messages for entity content whose raw JSON contains the description.
        waitFor("the time track at the member", () -> {
            for (Message m : helper.getConversationEngine(peer).getItems()) {
                if (m.getContent() instanceof EntityContent && ((EntityContent<?>) m.getContent()).getRawJson().contains("Door work")) return true;
            }
            return false;
        });
    }

    /** A form entry's details from the form's submissions: its PDF is made in Downloads. */
    private void aFormEntryMakesItsPdf() {
        // A form group with the helper as a member, so the helper can submit an entry.
        int gid = await(me.createGroup("Visitors", null, new int[]{helperUid}, ApiGroupType.FORM, null, null, null));
        Peer peer = Peer.group(gid);
        try {
            // Checked exceptions from the setup become an assertion error, so the job fails as a
            // whole.
            formWithEntry(peer);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The entry must reach the owner before the submissions screen is opened.
        waitFor("the entry here", () -> {
            for (Message m : me.getConversationEngine(peer).getItems()) {
                if (m.getContent() instanceof FormContent && ((FormContent) m.getContent()).getRawJson().contains("Rose Day")) return true;
            }
            return false;
        });

        Activity form = openFromChatList("Visitors");
        ((View) shown(form, R.id.titleContainer).getParent().getParent()).performClick();
        Activity info = opened(form);
        tapText(decor(info), info.getString(R.string.form_submissions));
        Activity entries = opened(info);
        // The entries list must show a row for the helper.
        see(decor(entries), "the helper's entry", () -> row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Helper") != null);
        tap(row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Helper"));
        Activity details = opened(entries);
        see(decor(details), "the entry's field", () -> shows(decor(details), "Rose Day"));
        shot(details, "entry");
        // Takes the first shown label view in the details.
        TextView label = (TextView) find(decor(details), v -> v.getId() == R.id.formEntryTitleTV && v.isShown());
        // The label must start with the field title "Name". Its contrast with white must be above
        // 3, and it must sit above the value.
        assertTrue("the field's label drawn above its value", label.getText().toString().startsWith("Name")
                && androidx.core.graphics.ColorUtils.calculateContrast(label.getCurrentTextColor(), Color.WHITE) > 3
                && top(label) < top(text(decor(details), "Rose Day")));
        menu(details, R.id.pdf);
        // The Downloads folder is placed in external storage earlier in the test; the PDF is
        // looked for there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A one-slot array, so the lambda can store the file it found.
        File[] pdf = {null};
        waitFor("the entry's PDF", () -> {
            // listFiles returns null when the folder does not exist, which is handled below as no
            // file yet.
            File[] files = downloads.listFiles((dir, n) -> n.contains("Visitors") && n.endsWith(".pdf"));
            pdf[0] = files != null && files.length > 0 ? files[0] : null;
            // Also waits for a non-empty file, because a file that exists may not have been
            // written yet.
            return pdf[0] != null && pdf[0].length() > 0;
        });
        // kept beside the screenshots, to be looked at
        try {
            // Copied under basedir, or the working directory, and overwrites any copy from an
            // earlier run.
            java.nio.file.Files.copy(pdf[0].toPath(), new File(System.getProperty("basedir", "."), "target/screenshots/layouts-entry.pdf").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A form of one field, and the helper's entry sent to it. */
    private void formWithEntry(Peer peer) throws Exception {
        // A single field whose title "Name" is the label the PDF job checks later.
        FormElement name = new FormElement();
        name.type = 1;
        name.title = "Name";
        name.tag = "name";
        name.code = "name";
        name.pageTag = "page1";
        JSONArray schema = new JSONArray();
        // The element is turned into its base form, and its JSON becomes the schema's one entry.
        schema.put(name.toBaseFormElement(RuntimeEnvironment.getApplication()).toJson(true));
        await(me.getFormModule().setSchema(peer, schema.toString()));
        // The helper can build the form only once the schema has reached it.
        waitFor("the schema at the helper", () -> helper.getFormModule().hasSchema(peer));
        // Raw casts are needed because the builder's result is not typed as base elements.
        @SuppressWarnings({"unchecked", "rawtypes"})
        List<BaseFormElement<?>> fields = (List) FormBuilder.Companion.extractElementFromJson(helper.getFormModule().getSchema(peer), null);
        ((BaseFormElement) fields.get(0)).setValue("Rose Day");
        // The value "Rose Day" is what the owner later looks for in the entry's raw JSON.
        helper.getFormModule().submit(peer, RandomUtils.nextRid(), FormContent.create(FormBuilder.Companion.exportToJson((List) fields, false)));
    }

    /**
     * The platform's PDF writer draws through native code that the host (Robolectric) does not have: here
     * each page is drawn into a bitmap, and the document is written as a PDF of one image a page.
     */
    @Implements(PdfDocument.class)
    public static class PdfPages {
        /**
         * Filled by finishPage in order and read by writeTo. Since close does nothing, the pages
         * stay for the document's lifetime.
         */
        private final List<Bitmap> pages = new ArrayList<>();
        /**
         * The bitmap of the page in progress. startPage must run before its finishPage.
         */
        private Bitmap current;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // A new ARGB bitmap starts at 0, that is transparent black, and writeTo drops alpha.
            // Erasing to white keeps unpainted areas white and not black in the PDF.
            current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            current.eraseColor(Color.WHITE);
            try {
                // Builds the platform's Page through its private (Canvas, PageInfo) constructor,
                // so the caller's drawing lands on the current bitmap.
                Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
                page.setAccessible(true);
                return page.newInstance(new Canvas(current), info);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            // The page argument is ignored; whatever bitmap startPage last made is stored.
            pages.add(current);
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Objects are written into a buffer so their offsets are known before the
            // cross-reference table.
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            // Page i is object 3 + 3i, with its contents at 4 + 3i and its image at 5 + 3i. For
            // two pages, kids reads "3 0 R 6 0 R ".
            for (int i = 0; i < pages.size(); i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            // The catalog becomes object 1 and the page tree object 2 only because they are the
            // first two writes.
            write(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
            write(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
            for (int i = 0; i < pages.size(); i++) {
                Bitmap b = pages.get(i);
                int w = b.getWidth();
                int h = b.getHeight();
                // MediaBox uses the bitmap's pixel size as the page size in points.
                write(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (4 + 3 * i)
                        + " 0 R /Resources << /XObject << /Im0 " + (5 + 3 * i) + " 0 R >> >> >>", null);
                // The cm operator scales the image's unit square to w × h, so the one image fills
                // the page.
                byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
                write(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
                // getPixels fills the array row by row, with a stride of w.
                int[] argb = new int[w * h];
                b.getPixels(argb, 0, w, 0, 0, w, h);
                ByteArrayOutputStream rgb = new ByteArrayOutputStream();
                // Closing the deflater finishes the compressed data, and this must happen before
                // rgb.size() is read for /Length.
                try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                    for (int c : argb) {
                        // write(int) keeps only the low byte. So c >> 16, c >> 8 and c give red,
                        // green and blue, and alpha is dropped; white 0xFFFFFFFF gives FF FF FF.
                        z.write(c >> 16);
                        z.write(c >> 8);
                        z.write(c);
                    }
                }
                write(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>", rgb.toByteArray());
            }
            int xref = pdf.size();
            // The table has one entry per object plus entry 0, the free head with generation
            // 65535; for one page that is 6 entries. Each entry line is exactly 20 bytes.
            StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                tail.append(String.format("%010d 00000 n \n", offset));
            }
            tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
            // The 9-byte header goes first, which is why write adds 9 to each offset.
            out.write(("%PDF-1.4\n").getBytes(StandardCharsets.US_ASCII));
            pdf.writeTo(out);
        }

        /** One numbered object (its dictionary, and its stream if any); its offset counts the 9-byte header. */
        private static void write(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
            // The object's number is the count of offsets after this add, so numbers follow call
            // order from 1; writeTo's fixed references rely on that order.
            offsets.add(9 + pdf.size());
            pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n").getBytes(StandardCharsets.US_ASCII));
            if (stream != null) {
                pdf.write("stream\n".getBytes(StandardCharsets.US_ASCII));
                pdf.write(stream);
                pdf.write("\nendstream\n".getBytes(StandardCharsets.US_ASCII));
            }
            pdf.write("endobj\n".getBytes(StandardCharsets.US_ASCII));
        }

        /**
         * Releases nothing, since this shadow holds only the bitmaps in its fields.
         */
        @Implementation
        protected void close() {
        }
    }
}
