package link.zamin.balonet.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.controller.ProjectActivity;
import im.actor.core.modules.project.controller.ProjectAdministrationActivity;
import im.actor.core.modules.project.entity.ProjectStatus;
import im.actor.core.modules.project.entity.Tag;
import im.actor.core.modules.project.entity.Task;
import im.actor.core.modules.project.entity.TaskList;
import im.actor.core.util.JavaUtil;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project's screens whose controls their layouts hid: the administration shows none of its
 * pickers' sheets until a row is tapped, then that picker's sheet on top, which saves what is picked;
 * the read-only task screen shows the task's tag and its rows with their names, and a status picked
 * there keeps the tag; a board list's header shows its progress and count, and its options their rows;
 * the stream's bubbles of two lists and a tag read their titles and times.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectScreensJobsTest {

    private static StandInServer server;
    private static final StringBuffer uncaught = new StringBuffer();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void theProjectScreensShowTheirControlsFromTheRootScreen() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            uncaught.append(t.getName()).append(": ").append(e).append('\n');
        });
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127796001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger helper = otherDevice(server);
        int helperUid = signUp(helper, 989127796002L, "Helper");
        await(me.findPeers("989127796002"));
        int gid = await(me.createGroup("Works", null, new int[]{helperUid}, ApiGroupType.PROJECT, null, null, null));
        Peer peer = Peer.group(gid);
        long listId = RandomUtils.nextRid();
        me.getProjectModule().addTaskList(peer, new TaskList("To do", JavaUtil.getSortKey(0L)), listId);
        long tagId = RandomUtils.nextRid();
        me.getProjectModule().addTag(peer, new Tag("Urgent", "#E53935", JavaUtil.getSortKey(0L)), tagId);
        me.getProjectModule().addTaskList(peer, new TaskList("Later", JavaUtil.getSortKey(1L)), RandomUtils.nextRid());
        long taskId = RandomUtils.nextRid();
        await(me.getProjectModule().setSpecialFields(peer, java.util.List.of("startDate", "dueDate", "estimatedTime", "spentTime", "weight", "budget")));
        long now = System.currentTimeMillis();
        me.getProjectModule().addTask(peer, new Task("Paint the hall", null, TaskStatus.DOING, listId,
                new int[]{helperUid}, new long[]{tagId}, JavaUtil.getSortKey(0L), null, null, now, now + 86400000L, 1.5, 200000L, 3, 2, null,
                null, null), taskId);
        waitFor("the task on the helper's device", () -> helper.getConversationEngine(peer).getValue(taskId) != null);

        // the administration shows none of its pickers' sheets until a row is tapped
        ProjectAdministrationActivity admin = administration();
        View adminView = decor(admin);
        see(adminView, "the administration without a sheet", () -> admin.findViewById(R.id.projectAdministrationGroupTypeContainerLL).isShown()
                && sheetsOnScreen(admin).isEmpty());
        shot(adminView, "admin");

        // the group type: its sheet on top, public picked with a link, saved
        touch(admin, admin.findViewById(R.id.projectAdministrationGroupTypeContainerLL));
        see(adminView, "the type sheet alone", () -> sheetsOnScreen(admin).equals(java.util.List.of(R.id.groupTypePickerBottomSheetCL)));
        shot(adminView, "admin-type");
        touch(admin, admin.findViewById(R.id.groupTypePickerPublicSelectorContainerLL));
        see(adminView, "the link field", () -> admin.findViewById(R.id.groupTypePickerPublicLinkET).isShown());
        // a blank link is refused: the sheet stays for the link
        touch(admin, admin.findViewById(R.id.groupTypePickerNextBtnIV));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        see(adminView, "the type sheet kept", () -> sheetsOnScreen(admin).equals(java.util.List.of(R.id.groupTypePickerBottomSheetCL)));
        ((android.widget.EditText) admin.findViewById(R.id.groupTypePickerPublicLinkET)).setText("greatworks");
        touch(admin, admin.findViewById(R.id.groupTypePickerNextBtnIV));
        waitFor("the link on the helper's device", () -> "greatworks".equals(helper.getGroups().get(gid).getShortName().get()));
        see(adminView, "the sheet gone", () -> sheetsOnScreen(admin).isEmpty());

        // the status: its sheet on top, completed picked, saved
        touch(admin, admin.findViewById(R.id.projectAdministrationStatusContainerLL));
        see(adminView, "the status sheet alone", () -> sheetsOnScreen(admin).equals(java.util.List.of(R.id.statusPickerBS)));
        shot(adminView, "admin-status");
        touch(admin, admin.findViewById(R.id.statusPickerCompletedRB));
        touch(admin, admin.findViewById(R.id.statusPickerNextBtn));
        waitFor("the status on the helper's device", () -> helper.getProjectModule().getStatus(peer) == ProjectStatus.Completed);
        see(adminView, "the sheet gone", () -> sheetsOnScreen(admin).isEmpty());

        // the scheduling: its sheet on top, a start date picked, saved
        touch(admin, admin.findViewById(R.id.projectAdministrationSchedulingContainerLL));
        see(adminView, "the scheduling sheet alone", () -> sheetsOnScreen(admin).equals(java.util.List.of(R.id.projectSchedulingPickerBottomSheetCL)));
        shot(adminView, "admin-scheduling");
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        touch(admin, admin.findViewById(R.id.projectSchedulingPickerStartDateBT));
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.nextBtn));
        touch(admin, admin.findViewById(R.id.projectSchedulingPickerNextBtnIV));
        waitFor("the start date on the helper's device", () -> helper.getProjectModule().getStartDate(peer) != 0);
        see(adminView, "the sheet gone", () -> sheetsOnScreen(admin).isEmpty());

        // the export, clone, blocked members' and ownership sheets: each alone on top, closed with back
        int[][] rows = {{R.id.projectAdministrationExportContainerLL, R.id.projectExportPickerBottomSheetCL},
                {R.id.projectAdministrationCloneContainerLL, R.id.projectClonePickerBottomSheetCL},
                {R.id.projectAdministrationBlockedMembersContainerLL, R.id.projectBlockedMembersPickerBottomSheetCL},
                {R.id.projectAdministrationOwnershipContainerLL, R.id.groupOwnershipPickerBottomSheetCL}};
        for (int[] row : rows) {
            touch(admin, admin.findViewById(row[0]));
            see(adminView, admin.getResources().getResourceEntryName(row[1]) + " alone", () -> sheetsOnScreen(admin).equals(java.util.List.of(row[1])));
            if (row[1] == R.id.groupOwnershipPickerBottomSheetCL) {
                // its tabs come a moment later
                String members = admin.getString(R.string.group_members, LayoutUtil.formatGroupType(admin, GroupType.PROJECT));
                see(adminView, "the members' tab", () -> onScreen(text(admin.findViewById(row[1]), members)));
            }
            shot(adminView, "admin-" + admin.getResources().getResourceEntryName(row[1]));
            admin.onBackPressed();
            see(adminView, "the sheet gone", () -> sheetsOnScreen(admin).isEmpty());
        }

        // the board: the list's header shows its title, count and options, which show their rows
        Activity board = openFromRoot("Works", ProjectActivity.class);
        View boardView = decor(board);
        see(boardView, "the task on the board", () -> text(boardView, "Paint the hall") != null);
        View header = (View) text(boardView, "To do").getParent();
        shot(boardView, "board");
        shot(header, "board-header");
        assertTrue("the list's progress bar has a size", onScreen(header.findViewById(R.id.progress)));
        assertTrue("the list's task count", onScreen(text(header, LayoutUtil.formatNumber(1))));
        touch(board, header.findViewById(R.id.projectListHeaderOptionIV));
        View[] popup = {null};
        waitFor("the list's options", () -> (popup[0] = window(board.getString(R.string.project_settings_list_edit))) != null);
        shot(popup[0], "list-options");
        for (int title : new int[]{R.string.project_settings_list_edit, R.string.archive, R.string.dialog_delete}) {
            assertTrue("the option " + board.getString(title), onScreen(text(popup[0], board.getString(title))));
        }
        popup[0].dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        popup[0].dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitFor("the options closed", () -> window(board.getString(R.string.project_settings_list_edit)) == null);

        // the stream, from the board: each list's and the tag's bubble reads its title and time
        tap(board, R.id.projectStreamTV);
        Activity chat = opened(board);
        View stream = decor(chat);
        for (String title : new String[]{"To do", "Later", "Urgent"}) {
            see(stream, "the bubble of " + title + " with its title and time", () -> {
                View t = find(stream, v -> v.getId() == R.id.title && v instanceof android.widget.TextView && v.isShown() && title.contentEquals(((android.widget.TextView) v).getText()));
                android.widget.TextView time = t == null ? null : ((View) t.getParent()).findViewById(R.id.time);
                return onScreen(t) && onScreen(time) && time.length() > 0;
            });
        }
        shot(stream, "stream");
        chat.finish();

        // the task screen, from the board: its tag shows
        tap(text(boardView, "Paint the hall"));
        Activity task = opened(board);
        View taskView = decor(task);
        see(taskView, "the task's tag on the task screen", () -> onScreen(text(task.findViewById(R.id.tags), "Urgent")));
        shot(taskView, "task");
        // its other rows show their names and values
        for (int name : new int[]{R.string.project_start_date, R.string.project_due_date, R.string.project_task_estimated_time,
                R.string.project_task_spent_time, R.string.project_task_weight, R.string.project_task_budget}) {
            assertTrue("the row " + task.getString(name), onScreen(text(taskView, task.getString(name))));
        }
        assertTrue("the spent time", onScreen(text(taskView, LayoutUtil.formatNumber("2"))));
        assertTrue("the assignee", onScreen(task.findViewById(R.id.members)));
        // a new status picked there keeps the task's tag
        String json = rawJson(helper, peer, taskId);
        assertTrue(json, json.contains(String.valueOf(tagId)));
        android.app.Dialog shownBefore = ShadowDialog.getLatestDialog();
        // the status button is bound once the screen is resumed, after the task's rows show
        see(taskView, "the status bound", () -> task.findViewById(R.id.projectStatusBT).hasOnClickListeners());
        touch(task, task.findViewById(R.id.projectStatusBT));
        waitFor("the status sheet", () -> ShadowDialog.getLatestDialog() != shownBefore);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), task.getResources().getStringArray(R.array.project_task_status_options)[2]);
        waitFor("the new status on the helper's device", () -> !json.equals(rawJson(helper, peer, taskId)));
        String changed = rawJson(helper, peer, taskId);
        assertTrue(changed, changed.contains(String.valueOf(tagId)));

        assertTrue(uncaught.toString(), uncaught.length() == 0);
    }

    /** The JSON of the item (a task) as the member's device holds it. */
    private static String rawJson(Messenger m, Peer peer, long rid) {
        return ((EntityContent<?>) ((Message) m.getConversationEngine(peer).getValue(rid)).getContent()).getRawJson();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The administration, from the chat list's long press on the project, its view and its row. */
    private static ProjectAdministrationActivity administration() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View screen = decor(root);
        see(screen, "the project in the chat list", () -> row(screen, DialogView.class, "Works") != null);
        row(screen, DialogView.class, "Works").performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, GroupType.PROJECT)));
        Activity info = opened(root);
        tap(info, R.id.projectInfoAdministrationTV);
        return follow(info, ProjectAdministrationActivity.class);
    }

    /** The ids of the administration's pickers' sheets that show on the screen. */
    private static java.util.List<Integer> sheetsOnScreen(Activity a) {
        java.util.List<Integer> res = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.groupTypePickerBottomSheetCL, R.id.statusPickerBS, R.id.projectSchedulingPickerBottomSheetCL,
                R.id.projectExportPickerBottomSheetCL, R.id.projectClonePickerBottomSheetCL,
                R.id.projectBlockedMembersPickerBottomSheetCL, R.id.groupOwnershipPickerBottomSheetCL}) {
            if (onScreen(a.findViewById(id))) res.add(id);
        }
        return res;
    }

    /** The root view of the shown window (a popup menu is one of its own) that shows this text, or null. */
    @SuppressWarnings("unchecked")
    private static View window(String text) {
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : (java.util.List<View>) views.get(android.view.WindowManagerGlobal.getInstance())) {
                layout(root);
                if (root.isShown() && shows(root, text)) return root;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shown, of some size, and within the window. */
    private static boolean onScreen(View v) {
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        return at[1] < root.getHeight() && at[1] + v.getHeight() > 0 && at[0] < root.getWidth() && at[0] + v.getWidth() > 0;
    }

    /** A touch (down and up) at the middle of the view, through the window as a finger gives it. */
    private static void touch(Activity a, View v) {
        layout(a.getWindow().getDecorView());
        assertTrue("on the screen: " + v, onScreen(v));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the click the touch posts
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static void shot(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "project-screens-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
