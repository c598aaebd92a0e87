package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.project.controller.ProjectActivity;
import im.actor.core.modules.project.controller.ProjectAdministrationActivity;
import im.actor.core.modules.project.controller.ProjectAdvancedSettingsActivity;
import im.actor.core.modules.project.controller.ProjectGeneralSettingsActivity;
import im.actor.core.modules.project.controller.TaskEditActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A project run from the root screen: its fields chosen in the project info's advanced settings and
 * its permissions in the general settings, a task with a checklist, times and a budget made on the board,
 * checked, edited and archived on the task screen, found by the board's search, its progress by done
 * or by confirmed tasks, a list renamed, archived and deleted from its header's options, the project
 * cloned with its lists, tags and tasks, and the administration's scheduling, export, blocked members
 * and ownership; the member's device checks what arrives.
 */
@RunWith(AppStartRunner.class)
public class ProjectJobsTest {

    private static StandInServer server;
    private static final StringBuffer uncaught = new StringBuffer();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private Messenger me;
    private Messenger member;
    private Peer peer;

    @Test
    public void theProjectsJobsRunFromTheRootScreen() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            uncaught.append(t.getName()).append(": ").append(e).append('\n');
        });
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        me = ActorSDKMessenger.messenger();
        signUp(me, 989127791001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        member = otherDevice(server);
        int memberUid = signUp(member, 989127791002L, "Helper");
        int guestUid = signUp(otherDevice(server), 989127791003L, "Guest");
        await(me.findPeers("989127791002"));
        await(me.findPeers("989127791003"));
        int gid = await(me.createGroup("Works", null, new int[]{memberUid, guestUid}, ApiGroupType.PROJECT, null, null, null));
        peer = Peer.group(gid);
        waitFor("the group on the member's device", () -> member.getGroups().getOrNull(gid) != null);

        // the task's times, chosen in the advanced settings of the project info
        Activity info = projectInfo("Works");
        // no task yet: the progress tells there is nothing
        see(info.getWindow().getDecorView(), "the empty progress's words", () ->
                shows(info.findViewById(R.id.proj_prog_emptyTv), info.getString(R.string.empty)));
        tap(info, R.id.projectInfoAdvancedSettingsTV);
        Activity settings = follow(info, ProjectAdvancedSettingsActivity.class);
        see(settings.getWindow().getDecorView(), "each setting's words beside its box", () ->
                shows(settings.getWindow().getDecorView(), settings.getString(R.string.project_advanced_settings_just_admin_can_create))
                && shows(settings.getWindow().getDecorView(), settings.getString(R.string.project_advanced_settings_member_can_change_status)));
        tap(settings, R.id.projectASettingsMoreFieldsBT);
        Activity features = opened(settings);
        // each field's box with its words
        int[][] boxes = {{R.id.startDate, R.string.project_start_date}, {R.id.dueDate, R.string.project_due_date},
                {R.id.weight, R.string.project_task_weight}, {R.id.budget, R.string.project_task_budget},
                {R.id.estimatedTime, R.string.project_task_estimated_time}, {R.id.spentTime, R.string.project_task_spent_time},
                {R.id.progress, R.string.project_task_progress}, {R.id.checklist, R.string.project_task_checklist},
                {R.id.list, R.string.project_list}, {R.id.taskNum, R.string.project_task_num}};
        for (int[] box : boxes) {
            assertEquals(features.getString(box[1]), ((CheckBox) shown(features, box[0])).getText().toString());
        }
        tap(features, R.id.budget);
        tap(features, R.id.estimatedTime);
        tap(features, R.id.spentTime);
        menu(features, R.id.next);
        waitFor("the fields saved", () -> me.getProjectModule().getSpecialFields(peer).contains("spentTime"));

        // the general settings: members may edit the project's info, joins and leaves shown; the
        // permissions the screen does not show (calls) stay as they were
        await(me.editGroupPermissions(gid, 1L << GroupPermissions.CALL));
        tap(info, R.id.projectInfoGeneralSettingsTV);
        Activity general = follow(info, ProjectGeneralSettingsActivity.class);
        tap(general, R.id.projectGSettingsCanMembersEditCheckCB);
        tap(general, R.id.projectGSettingsShowJoinLeaveCheckCB);
        menu(general, R.id.next);
        waitFor("the member may edit the project's info", () -> member.getGroups().get(gid).getIsCanEditInfo().get()
                && member.getGroups().get(gid).getIsCanCall().get()
                && member.getModuleContext().getGroupsModule().getGroups().getValue(gid).getPermissions().has(GroupPermissions.SHOW_JOIN_LEAVE));
        tap(info, R.id.projectInfoGeneralSettingsTV);
        Activity generalAgain = follow(info, ProjectGeneralSettingsActivity.class);
        see(generalAgain.getWindow().getDecorView(), "the settings saved", () ->
                ((CheckBox) shown(generalAgain, R.id.projectGSettingsCanMembersEditCheckCB)).isChecked()
                        && ((CheckBox) generalAgain.findViewById(R.id.projectGSettingsShowJoinLeaveCheckCB)).isChecked()
                        && !((CheckBox) generalAgain.findViewById(R.id.projectGSettingsDisableForwardCheckCB)).isChecked());

        // a list and a task with a checklist item and its times, made on the board
        Activity board = openFromRoot("Works", ProjectActivity.class);
        // the board opens with "Add list", the new-list panel hidden until it is tapped
        View addList = shown(board, R.id.projectAddListTV);
        assertFalse("the new-list panel shown on opening", board.findViewById(R.id.projectTitleNewListET).isShown());
        tap(addList);
        type(board, R.id.projectTitleNewListET, "To do");
        tap(board, R.id.projectSubmitNewListIV);
        see(board.getWindow().getDecorView(), "the list", () -> shows(board.getWindow().getDecorView(), "To do"));
        tap(board, R.id.projectAddItemFAB);
        Activity edit = follow(board, TaskEditActivity.class);
        // the editor makes its checklist once it has read the project's lists (its progress shows then)
        see(edit.getWindow().getDecorView(), "the editor's checklist", () -> ((TextView) edit.findViewById(R.id.checkListPercent)).length() > 0);
        // the checklist under its title, each time under its label
        View editor = edit.getWindow().getDecorView();
        see(editor, "the editor's words", () -> shows(editor, edit.getString(R.string.project_task_checklist))
                && shows(editor, edit.getString(R.string.project_task_spent_time))
                && topToBottom(text(editor, edit.getString(R.string.project_task_spent_time)), edit.findViewById(R.id.spentTime)));
        // the empty title and description read their hints, the title first
        TextView titleBox = edit.findViewById(R.id.titleET), descriptionBox = edit.findViewById(R.id.description);
        assertEquals(edit.getString(R.string.title) + "|" + edit.getString(R.string.project_task_desc), titleBox.getHint() + "|" + descriptionBox.getHint());
        assertTrue(topToBottom(titleBox, descriptionBox));
        type(edit, R.id.titleET, "Paint the hall");
        type(edit, R.id.checklistItem, "Buy paint");
        tap(edit, R.id.addChecklistItem);
        type(edit, R.id.estimatedTime, "3");
        type(edit, R.id.spentTime, "2");
        type(edit, R.id.budget, "350000");
        menu(edit, R.id.next);
        memberReceives("Buy paint", () -> budget("Buy paint", 350000));
        // a new task's editor made again (the screen turned) keeps the title typed in it
        tap(board, R.id.projectAddItemFAB);
        org.robolectric.android.controller.ActivityController<TaskEditActivity> turning =
                org.robolectric.Robolectric.buildActivity(TaskEditActivity.class, started(board, TaskEditActivity.class)).setup();
        type(turning.get(), R.id.titleET, "Mop the stairs");
        Activity turned = turning.recreate().get();
        see(turned.getWindow().getDecorView(), "the typed title after turning", () ->
                "Mop the stairs".equals(((TextView) turned.findViewById(R.id.titleET)).getText().toString()));
        turned.finish();

        // the task screen: its spent time, its checklist item checked
        Activity task = openTask(board, "Paint the hall");
        View screen = task.getWindow().getDecorView();
        see(screen, "the spent time", () -> ((TextView) task.findViewById(R.id.spentTime)).getText().toString().equals(LayoutUtil.formatNumber("2")));
        see(screen, "the checklist item", () -> shows(screen, "Buy paint"));
        CheckBox check = (CheckBox) find(screen, v -> v.getId() == R.id.checked && v.isShown());
        tap(check);
        memberReceives("checked\\\":true", () -> true);

        // progress by done tasks, then by confirmed ones, in the group info
        tapText(board.getWindow().getDecorView(), "Works");
        Activity groupInfo = opened(board);
        View infoView = groupInfo.getWindow().getDecorView();
        see(infoView, "the progress by done tasks", () -> shows(infoView, "%" + LayoutUtil.formatNumber(100)));
        tap(groupInfo, R.id.progressSetting);
        popupRow("Confirm Tasks");
        see(infoView, "the progress by confirmed tasks", () -> shows(infoView, "%" + LayoutUtil.formatNumber(0))
                && shows(infoView, groupInfo.getString(R.string.project_progress_title, groupInfo.getString(R.string.progress_by_confirm))));

        // edited from the task screen's menu
        menu(task, R.id.edit);
        Activity editing = follow(task, TaskEditActivity.class);
        // the editor fills its fields once it has read the task: a title typed before would be put back
        see(editing.getWindow().getDecorView(), "the task in the editor", () ->
                "Paint the hall".equals(((TextView) editing.findViewById(R.id.titleET)).getText().toString()));
        assertEquals("350,000", ((TextView) editing.findViewById(R.id.budget)).getText().toString());
        type(editing, R.id.titleET, "Paint the big hall");
        type(editing, R.id.budget, "420000");
        // a new tag made in the tag sheet and picked
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(editing, R.id.emptyTag);
        waitFor("the tag sheet", () -> ShadowDialog.getLatestDialog() != before);
        View tags = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) shown(tags, R.id.tagNameET)).setText("Urgent");
        tap(shown(tags, R.id.tagAddBT));
        see(tags, "the new tag in the sheet", () -> shows(tags, "Urgent"));
        tapText(tags, "Urgent");
        tap(shown(tags, R.id.tagDoneBT));
        View editView = editing.getWindow().getDecorView();
        see(editView, "the tag on the task", () -> shows(editView.findViewById(R.id.tags), "Urgent"));
        // a due date picked in the date picker (then its time) takes its placeholder's place
        android.app.Dialog beforeDate = ShadowDialog.getLatestDialog();
        tap(editing, R.id.emptyDueDate);
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != beforeDate
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        android.app.Dialog datePicker = ShadowDialog.getLatestDialog();
        datePicker.findViewById(R.id.nextBtn).performClick();
        waitFor("the time picker", () -> ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog);
        ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        see(editView, "the due date", () -> editing.findViewById(R.id.dueDate).isShown() && !editing.findViewById(R.id.emptyDueDate).isEnabled());
        menu(editing, R.id.next);
        memberReceives("Paint the big hall", () -> budget("Paint the big hall", 420000));
        // the new budget read again in the editor
        menu(task, R.id.edit);
        Activity reopened = follow(task, TaskEditActivity.class);
        see(reopened.getWindow().getDecorView(), "the new budget in the editor", () ->
                "420,000".equals(((TextView) reopened.findViewById(R.id.budget)).getText().toString()));
        reopened.finish();

        // found by the board's search
        Toolbar toolbar = (Toolbar) find(board.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown());
        waitFor("the search item", () -> toolbar.getMenu().findItem(R.id.projectSearch) != null);
        toolbar.getMenu().findItem(R.id.projectSearch).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.projectSearch).getActionView()).setQuery("big", false);
        View results = board.findViewById(R.id.projectSearchBV);
        see(board.getWindow().getDecorView(), "the task found", () -> shows(results, "Paint the big hall"));
        // read a moment (the results scroll to their first list) and closed
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        toolbar.getMenu().findItem(R.id.projectSearch).collapseActionView();

        // the board filtered by the task's status, picked in the status picker
        menu(board, R.id.project_filter_status);
        View statuses = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String done = board.getResources().getStringArray(R.array.project_task_status_options)[4];
        tapText(statuses, done);
        tap(shown(statuses, R.id.ok));
        see(board.getWindow().getDecorView(), "the done task through the filter", () -> shows(board.getWindow().getDecorView(), "Paint the big hall"));
        menu(board, R.id.project_filter_remove);
        menu(board, R.id.project_filter_assignee);
        View assignees = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(assignees, "the members to filter by", () -> shows(assignees, "Helper"));
        tap(shown(assignees, R.id.cancel));
        // the due date range: its from row opens the date picker, whose pick the range shows
        android.app.Dialog listed = ShadowDialog.getLatestDialog();
        menu(board, R.id.project_filter_due_date);
        waitFor("the date range", () -> ShadowDialog.getLatestDialog() != listed);
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        View rangeView = range.getWindow().getDecorView();
        tap(shown(rangeView, R.id.dateRangePickerFromDateContainerLL));
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != range
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn).performClick();
        see(rangeView, "the from date", () -> rangeView.findViewById(R.id.dateRangePickerFromDateDV).isShown()
                && !rangeView.findViewById(R.id.dateRangePickerEmptyFromDateTV).isShown());
        tap(shown(rangeView, R.id.dateRangePickerCancelBT));

        // a list renamed, archived and, in the board's archive view, deleted from its header's options
        tap(board, R.id.projectAddListTV);
        type(board, R.id.projectTitleNewListET, "Later");
        tap(board, R.id.projectSubmitNewListIV);
        listOptions(board, "Later", R.id.project_list_header_menu_edit);
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shown(rename.getWindow().getDecorView(), R.id.dialogTitle)).setText("Someday");
        rename.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        memberReceives("Someday", () -> true);
        listOptions(board, "Someday", R.id.project_list_header_menu_archive);
        waitFor("the list archived on the member's device", () -> task("Someday").isArchived());
        see(board.getWindow().getDecorView(), "the list off the board", () -> !shows(board.getWindow().getDecorView(), "Someday"));
        menu(board, R.id.project_archive);
        see(board.getWindow().getDecorView(), "the list in the archive", () -> shows(board.getWindow().getDecorView(), "Someday"));
        listOptions(board, "Someday", R.id.project_list_header_menu_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list gone from the member's device", () -> task("Someday") == null);
        see(board.getWindow().getDecorView(), "the list gone from the archive", () -> !shows(board.getWindow().getDecorView(), "Someday"));
        menu(board, R.id.project_archive);

        // cloned from the administration with its tags and tasks: the new project holds the list,
        // the task and its tag
        Activity cloning = projectInfo("Works");
        tap(cloning, R.id.projectInfoAdministrationTV);
        ProjectAdministrationActivity cloneAdmin = follow(cloning, ProjectAdministrationActivity.class);
        tap(cloneAdmin, R.id.projectAdministrationCloneContainerLL);
        tap(cloneAdmin, R.id.projectClonePickerTagSW);
        tap(cloneAdmin, R.id.projectClonePickerTaskSW);
        tap(cloneAdmin, R.id.projectClonePickerNextBtnIV);
        Activity create = follow(cloneAdmin, CreateGroupActivity.class);
        type(create, R.id.groupTitle, "Works two");
        menu(create, R.id.next);
        Activity clone = openFromRoot("Works two", ProjectActivity.class);
        View copy = clone.getWindow().getDecorView();
        see(copy, "the list, the task and its tag in the clone", () ->
                shows(copy, "To do") && shows(copy, "Paint the big hall") && shows(copy, "Urgent"));
        // the toolbar's back arrow closes the clone's screen at once, as Back does
        tap(upArrow(clone));
        assertTrue("the project screen closed by the back arrow", clone.isFinishing());

        // archived from the task screen's menu
        Activity archiving = openTask(board, "Paint the big hall");
        // its status changed in the status sheet
        android.app.Dialog shownBefore = ShadowDialog.getLatestDialog();
        // the status button is bound, enabled while the task may be edited, once the screen is resumed
        see(archiving.getWindow().getDecorView(), "the status bound", () -> archiving.findViewById(R.id.projectStatusBT).hasOnClickListeners()
                && archiving.findViewById(R.id.projectStatusBT).isEnabled());
        tap(archiving, R.id.projectStatusBT);
        waitFor("the status sheet", () -> ShadowDialog.getLatestDialog() != shownBefore);
        View statusSheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String stopped = board.getResources().getStringArray(R.array.project_task_status_options)[2];
        tapText(statusSheet, stopped);
        see(archiving.getWindow().getDecorView(), "the new status", () ->
                ((TextView) archiving.findViewById(R.id.projectStatusBT)).getText().toString().equals(stopped));
        menu(archiving, R.id.archive);
        memberReceives("Paint the big hall", () -> true);
        waitFor("the task archived on the member's device", () -> task("Paint the big hall").isArchived());

        // the administration: scheduling, export, blocked members, ownership
        Activity admin = projectInfo("Works");
        tap(admin, R.id.projectInfoAdministrationTV);
        ProjectAdministrationActivity administration = follow(admin, ProjectAdministrationActivity.class);
        View adminView = administration.getWindow().getDecorView();

        tap(administration, R.id.projectAdministrationSchedulingContainerLL);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        tap(administration, R.id.projectSchedulingPickerStartDateBT);
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != sheet);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(shown(picker, R.id.nextBtn));
        tap(administration, R.id.projectSchedulingPickerNextBtnIV);
        waitFor("the start date on the member's device", () -> member.getProjectModule().getStartDate(peer) != 0);

        tap(administration, R.id.projectAdministrationExportContainerLL);
        // the lists to export, picked in the list sheet
        tap(administration, R.id.projectExportListFilterPlusIV);
        waitFor("the list sheet", () -> sheetWith(R.id.projectListRV) != null);
        View lists = sheetWith(R.id.projectListRV);
        tapText(lists, "To do");
        tap(shown(lists, R.id.projectListDoneBT));
        see(adminView, "the list picked", () -> shows(administration.findViewById(R.id.projectExportListFilterFL), "To do"));
        tap(administration, R.id.projectExportPickerCsvSaveBT);
        waitFor("the export", () -> exported("Paint the big hall") != null);
        tap(administration, R.id.projectExportPickerExcelSaveBT);
        File xls = new File(((TextView) administration.findViewById(R.id.projectExportPickerPathExcelTV)).getText().toString());
        waitFor("the Excel export", () -> xls.length() > 0);

        await(me.blockMember(gid, guestUid));
        tap(administration, R.id.projectAdministrationBlockedMembersContainerLL);
        see(adminView, "the blocked member", () -> shows(adminView, "Guest"));
        administration.onBackPressed();

        tap(administration, R.id.projectAdministrationOwnershipContainerLL);
        tapText(adminView, administration.getString(R.string.group_members, LayoutUtil.formatGroupType(administration, GroupType.PROJECT)));
        see(adminView, "the member to hand over to", () -> shows(adminView, "Helper"));
        android.widget.ListView members = (android.widget.ListView) find(adminView, v -> v instanceof android.widget.ListView && v.isShown() && shows(v, "Helper"));
        for (int i = 0; i < members.getChildCount(); i++) {
            if (shows(members.getChildAt(i), "Helper")) {
                int position = members.getFirstVisiblePosition() + i;
                members.performItemClick(members.getChildAt(i), position, members.getItemIdAtPosition(position));
            }
        }
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the member owns the project", () -> member.getGroups().get(gid).getOwnerId().get() == memberUid);

        assertTrue(uncaught.toString(), uncaught.length() == 0);
    }

    /** A tap on the row of this title in the popup menu shown last (a window of its own). */
    private static void popupRow(String title) {
        View[] popup = {null};
        waitFor("the popup menu", () -> {
            for (View root : windows()) {
                if (text(root, title) != null) popup[0] = root;
            }
            return popup[0] != null;
        });
        android.widget.ListView list = (android.widget.ListView) find(popup[0], v -> v instanceof android.widget.ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                waitFor("the tap", () -> true);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The options of the board's list of this title, from its header's button, and the item of this id tapped. */
    private static void listOptions(Activity board, String title, int item) {
        View decor = board.getWindow().getDecorView();
        see(decor, "the list " + title, () -> text(decor, title) != null);
        tap(((View) text(decor, title).getParent()).findViewById(R.id.projectListHeaderOptionIV));
        android.widget.ListView[] list = {null};
        waitFor("the list's options", () -> {
            for (View root : windows()) {
                View found = find(root, v -> v instanceof android.widget.ListView && v.isShown());
                if (found != null && ((android.widget.ListView) found).getCount() > 0
                        && ((android.widget.ListView) found).getItemAtPosition(0) instanceof android.view.MenuItem) {
                    list[0] = (android.widget.ListView) found;
                }
            }
            return list[0] != null;
        });
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < list[0].getChildCount(); i++) {
            int position = list[0].getFirstVisiblePosition() + i;
            if (((android.view.MenuItem) list[0].getItemAtPosition(position)).getItemId() == item) {
                list[0].performItemClick(list[0].getChildAt(i), position, list[0].getItemIdAtPosition(position));
                waitFor("the tap", () -> item == R.id.project_list_header_menu_archive || ShadowDialog.getLatestDialog() != before);
                return;
            }
        }
        throw new AssertionError("no option " + board.getResources().getResourceEntryName(item));
    }

    /** The root views of the windows shown (a popup menu is a window of its own). */
    @SuppressWarnings("unchecked")
    private static java.util.List<View> windows() {
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<View> res = new java.util.ArrayList<>();
            for (View root : (java.util.List<View>) views.get(android.view.WindowManagerGlobal.getInstance())) {
                if (root.isShown()) res.add(root);
            }
            return res;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The window of the shown dialog that holds the view of this id, or null. */
    static View sheetWith(int id) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** The project info, from the chat list's long press on the project's row. */
    static Activity projectInfo(String project) {
        RootActivity root = org.robolectric.Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the project in the chat list", () -> row(decor, DialogView.class, project) != null);
        row(decor, DialogView.class, project).performLongClick();
        sheetRow(root.getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(root, GroupType.PROJECT)));
        return opened(root);
    }

    /** The task screen, from a tap on the task's card on the board. */
    static Activity openTask(Activity board, String title) {
        View decor = board.getWindow().getDecorView();
        see(decor, "the task on the board", () -> text(decor, title) != null);
        tap(text(decor, title));
        Activity task = opened(board);
        see(task.getWindow().getDecorView(), "the task screen", () -> shows(task.getWindow().getDecorView(), title));
        return task;
    }

    /** The member's device holds an item of the project that names {@code text}. */
    private void memberReceives(String text, BooleanSupplier also) {
        waitFor("\"" + text + "\" on the member's device", () -> task(text) != null && also.getAsBoolean());
    }

    /** Whether the member's item that names {@code text} holds this budget. */
    private boolean budget(String text, long value) {
        return java.util.regex.Pattern.compile("budget\\W+" + value + "\\b").matcher(((EntityContent<?>) task(text).getContent()).getRawJson()).find();
    }

    /** The item (a task, a list) on the member's device whose JSON names {@code text}, or null. */
    private Message task(String text) {
        for (Message m : member.getConversationEngine(peer).getItems()) {
            if (m.getContent() instanceof EntityContent && ((EntityContent<?>) m.getContent()).getRawJson().contains(text)) {
                return m;
            }
        }
        return null;
    }

    /** The exported file under Downloads that names the text, or null. */
    private static File exported(String text) {
        File[] files = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files == null) return null;
        for (File f : files) {
            try {
                if (new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) return f;
            } catch (Exception e) {
                // not readable yet
            }
        }
        return null;
    }
}
