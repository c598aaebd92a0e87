package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.controller.ProjectActivity;
import im.actor.core.modules.project.controller.ProjectAdministrationActivity;
import im.actor.core.modules.project.controller.ProjectAdvancedSettingsActivity;
import im.actor.core.modules.project.controller.TaskEditActivity;
import im.actor.core.modules.project.entity.Task;
import im.actor.core.util.JavaUtil;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import jxl.Workbook;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A project's task numbers, from the root screen: "Task number" ticked in the advanced settings' more
 * fields, three tasks made (the second by the other member on its device) read #1, #2 and #3 on their
 * task screens and chat bubbles (the member's stored tasks carry them too), an edited task keeps its number, the project search
 * finds a task by its number, and the Excel export's "Task number" column holds the numbers.
 */
@RunWith(AppStartRunner.class)
public class ProjectTaskNumJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private Messenger member;
    private Peer peer;

    @Test
    public void eachNewTaskTakesTheProjectsNextNumber() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127792001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        member = otherDevice(server);
        int memberUid = signUp(member, 989127792002L, "Helper");
        await(me.findPeers("989127792002"));
        int gid = await(me.createGroup("Numbers", null, new int[]{memberUid}, ApiGroupType.PROJECT, null, null, null));
        peer = Peer.group(gid);
        waitFor("the group on the member's device", () -> member.getGroups().getOrNull(gid) != null);

        // "Task number" ticked among the advanced settings' more fields
        Activity info = ProjectJobsTest.projectInfo("Numbers");
        tap(info, R.id.projectInfoAdvancedSettingsTV);
        Activity settings = follow(info, ProjectAdvancedSettingsActivity.class);
        tap(settings, R.id.projectASettingsMoreFieldsBT);
        Activity features = opened(settings);
        tap(features, R.id.taskNum);
        menu(features, R.id.next);
        waitFor("the field saved", () -> me.getProjectModule().getSpecialFields(peer).contains("taskNum")
                && member.getProjectModule().getSpecialFields(peer).contains("taskNum"));

        // three tasks: the first and third made on the board, the second by the member on its device
        Activity board = openFromRoot("Numbers", ProjectActivity.class);
        tap(board, R.id.projectAddListTV);
        type(board, R.id.projectTitleNewListET, "To do");
        tap(board, R.id.projectSubmitNewListIV);
        waitFor("the list on the member's device", () -> memberItem("To do") != null);
        newTask(board, "Paint the hall");
        waitFor("the first task on the member's device", () -> memberItem("Paint the hall") != null);
        member.getProjectModule().addTask(peer, new Task("Fix the door", null, TaskStatus.NOT_STARTED, memberItem("To do").getRid(),
                null, null, JavaUtil.getSortKey(0L), null, null, null, null, null, null, null, null, null, null, null));
        waitFor("the member's task numbered", () -> memberTaskNum("Fix the door") == 2);
        newTask(board, "Wash the floor");
        String[] titles = {"Paint the hall", "Fix the door", "Wash the floor"};
        for (int i = 0; i < 3; i++) {
            int n = i + 1;
            String title = titles[i];
            waitFor("task #" + n + " on the member's device", () -> memberTaskNum(title) == n);
            Activity task = ProjectJobsTest.openTask(board, title);
            see(task.getWindow().getDecorView(), "#" + n + " on the task screen", () ->
                    shows(task.findViewById(R.id.projectTaskNoTV), num(n)));
            task.finish();
        }

        // the chat's bubbles, each with its number
        tap(board, R.id.projectStreamTV);
        Activity chat = opened(board);
        View stream = chat.getWindow().getDecorView();
        see(stream, "the numbered bubbles", () -> shows(stream, num(1) + " Paint the hall")
                && shows(stream, num(2) + " Fix the door") && shows(stream, num(3) + " Wash the floor"));
        chat.finish();

        // the member's task, edited on the task screen, keeps its number
        Activity second = ProjectJobsTest.openTask(board, "Fix the door");
        menu(second, R.id.edit);
        Activity editing = follow(second, TaskEditActivity.class);
        see(editing.getWindow().getDecorView(), "the task in the editor", () ->
                "Fix the door".equals(((TextView) editing.findViewById(R.id.titleET)).getText().toString()));
        type(editing, R.id.titleET, "Fix the red door");
        menu(editing, R.id.next);
        waitFor("the edited task on the member's device, #2", () -> memberTaskNum("Fix the red door") == 2);
        second.finish();
        Activity edited = ProjectJobsTest.openTask(board, "Fix the red door");
        see(edited.getWindow().getDecorView(), "the edited task's number", () -> shows(edited.findViewById(R.id.projectTaskNoTV), num(2)));
        edited.finish();

        // found by its number in the project search
        Toolbar toolbar = (Toolbar) find(board.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown());
        waitFor("the search item", () -> toolbar.getMenu().findItem(R.id.projectSearch) != null);
        toolbar.getMenu().findItem(R.id.projectSearch).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.projectSearch).getActionView()).setQuery("3", false);
        View results = board.findViewById(R.id.projectSearchBV);
        see(board.getWindow().getDecorView(), "task #3 found", () -> shows(results, "Wash the floor")
                && !shows(results, "Paint the hall") && !shows(results, "Fix the red door"));
        // read a moment (the results scroll to their first list) and closed
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        toolbar.getMenu().findItem(R.id.projectSearch).collapseActionView();

        // the Excel export's "Task number" column
        Activity admin = ProjectJobsTest.projectInfo("Numbers");
        tap(admin, R.id.projectInfoAdministrationTV);
        ProjectAdministrationActivity administration = follow(admin, ProjectAdministrationActivity.class);
        tap(administration, R.id.projectAdministrationExportContainerLL);
        tap(administration, R.id.projectExportListFilterPlusIV);
        waitFor("the list sheet", () -> ProjectJobsTest.sheetWith(R.id.projectListRV) != null);
        View lists = ProjectJobsTest.sheetWith(R.id.projectListRV);
        tapText(lists, "To do");
        tap(shown(lists, R.id.projectListDoneBT));
        tap(administration, R.id.projectExportPickerExcelSaveBT);
        File xls = new File(((TextView) administration.findViewById(R.id.projectExportPickerPathExcelTV)).getText().toString());
        waitFor("the Excel export", () -> xls.length() > 0);
        try {
            jxl.Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
            int column = sheet.findCell(administration.getString(R.string.project_task_num)).getColumn();
            List<String> nums = new ArrayList<>();
            for (int row = 1; row < sheet.getRows(); row++) {
                nums.add(sheet.getCell(column, row).getContents());
            }
            assertTrue(nums.toString(), nums.containsAll(List.of("1", "2", "3")));
            assertEquals(-1, nums.indexOf("null"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A task of this title made on the board with its add button. */
    private static void newTask(Activity board, String title) {
        tap(board, R.id.projectAddItemFAB);
        Activity edit = follow(board, TaskEditActivity.class);
        see(edit.getWindow().getDecorView(), "the editor's checklist", () -> ((TextView) edit.findViewById(R.id.checkListPercent)).length() > 0);
        type(edit, R.id.titleET, title);
        menu(edit, R.id.next);
    }

    /** A task's number as the screens show it. */
    private static String num(int n) {
        return "#" + LayoutUtil.formatNumber(n);
    }

    /** The item (a task, a list) on the member's device whose JSON names {@code text}, or null. */
    private Message memberItem(String text) {
        for (Message m : member.getConversationEngine(peer).getItems()) {
            if (m.getContent() instanceof EntityContent && ((EntityContent<?>) m.getContent()).getRawJson().contains(text)) {
                return m;
            }
        }
        return null;
    }

    /** The number the member's stored task of this title carries, or 0. */
    private int memberTaskNum(String title) {
        for (Message m : member.getConversationEngine(peer).getItems()) {
            if (m.getContent() instanceof TaskContent task && title.equals(task._title) && task.num != null) {
                return task.num;
            }
        }
        return 0;
    }
}
