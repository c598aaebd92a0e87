package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.woxthebox.draglistview.BoardView;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ledger, project and workgroup add-ons, each a group opened from the
 * root screen's chat list: its main job is run through the screens with clicks, and a second
 * member's device checks what arrives in the group.
 */
@RunWith(AppStartRunner.class)
// the screen Jobs.layout lays out (its attach panel's pages scroll to their tab only when both agree)
@Config(qualifiers = "w1080dp-h1920dp")
public class LedgerProjectWorkgroupJobsTest {

    private static StandInServer server;
    private static Messenger me;
    private static long phones = 989127790000L;
    private static final StringBuffer uncaught = new StringBuffer();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private Messenger member;
    private int memberUid;
    private Peer peer;

    /** The signed-in owner (the app's messenger, signed up once), a member on another device, and a group of the type with both. */
    private void group(String title, ApiGroupType type) {
        if (me == null) {
            // an exception no thread catches would end the app on a device: it fails the test here
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                e.printStackTrace();
                uncaught.append(t.getName()).append(": ").append(e).append('\n');
            });
            // the storage permission, as a user grants it on the disclosure screen
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            me = ActorSDKMessenger.messenger();
            signUp(me, ++phones, "Owner");
            waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        }
        if (type == ApiGroupType.FINANCE) {
            // no member device: the ledger's tables are the process's own, and a second device in
            // this process would write each transaction into them again
            peer = Peer.group(await(me.createGroup(title, null, new int[0], type, null, null, null)));
            return;
        }
        member = otherDevice(server);
        memberUid = signUp(member, ++phones, "Member " + title);
        await(me.findPeers(String.valueOf(phones)));
        int gid = await(me.createGroup(title, null, new int[]{memberUid}, type, null, null, null));
        peer = Peer.group(gid);
        waitFor("the group on the member's device", () -> member.getGroups().getOrNull(gid) != null);
    }

    /** The group's screen, opened by a tap on its row in the root chat list. */
    private Activity openFromRoot(String title) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the group in the chat list", () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        row(decor, DialogView.class, title).performClick();
        return next(root);
    }

    private static int top(View view) {
        return at(view)[1];
    }

    /** The screen that {@code from} started, created and resumed as the system would. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen started from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity res = Robolectric.buildActivity(type, intent).setup().get();
            layout(res.getWindow().getDecorView());
            return res;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a shown item of the screen's toolbar menu (in its overflow or a submenu). */
    private static void menu(Activity activity, int id) {
        waitFor("the menu item", () -> {
            Toolbar toolbar = (Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown());
            return toolbar != null && toolbar.getMenu().findItem(id) != null;
        });
        Toolbar toolbar = (Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown());
        Menu m = toolbar.getMenu();
        assertTrue("the item is shown", m.findItem(id).isVisible());
        m.performIdentifierAction(id, 0);
        layout(activity.getWindow().getDecorView());
    }

    /** A tap on the row (the nearest ancestor that takes taps) that shows this view. */
    private static void tap(View view) {
        assertNotNull("a view to tap", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View shown(Activity activity, int id) {
        waitFor("a view shown", () -> {
            layout(activity.getWindow().getDecorView());
            View v = activity.findViewById(id);
            return v != null && v.isShown();
        });
        return activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    /** Where the view ends on the screen, from its top. */
    private static int bottom(View view) {
        return at(view)[1] + view.getHeight();
    }

    private static boolean showsNow(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The member's device holds a message of the group (an item's JSON or a text) that names {@code text}. */
    private void memberReceives(String text) {
        waitFor("\"" + text + "\" on the member's device", () -> {
            for (Message m : member.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems()) {
                if (m.getContent() instanceof EntityContent
                        && ((EntityContent<?>) m.getContent()).getRawJson().contains(text)
                        || m.getContent() instanceof TextContent && ((TextContent) m.getContent()).getText().contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The member's device holds a message of the thread (a task's discussion) that names {@code text}. */
    private void memberReceivesInThread(long parentId, String text) {
        waitFor("\"" + text + "\" in the thread on the member's device", () -> {
            for (Message m : member.getModuleContext().getMessagesModule().getConversationChildEngine(peer, parentId).getItems()) {
                if (m.getContent() instanceof TextContent && ((TextContent) m.getContent()).getText().contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A tap on a row of the bottom sheet menu shown last. */
    private static void sheetItem(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("a menu sheet", sheet);
        ListView list = sheet.findViewById(R.id.listViewBtmSheet);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ledger transaction added from the home screen, found by the report's search, exported. */
    private void ledger() {
        group("Ledger", ApiGroupType.FINANCE);
        Activity ledger = openFromRoot("Ledger");
        // a finger's tap at the middle of the Income button opens the income form
        View income = shown(ledger, R.id.btnNewIn);
        int[] in = new int[2];
        income.getLocationInWindow(in);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ledger.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, in[0] + income.getWidth() / 2f, in[1] + income.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        Activity transaction = next(ledger);
        assertTrue("the income form", ((android.widget.Spinner) shown(transaction, R.id.type)).getSelectedItemPosition() == 0);
        type(transaction, R.id.amount, "250");
        type(transaction, R.id.description, "Sale of chairs");
        // Next stands on the form's bar (no Edit there, nor Next pushed into the overflow)
        View bar = transaction.getWindow().getDecorView();
        see(bar, "Next on the bar", () -> row(bar, ActionMenuItemView.class, "Next") != null
                && row(bar, ActionMenuItemView.class, "Edit") == null);
        tap(row(bar, ActionMenuItemView.class, "Next"));
        assertTrue(transaction.isFinishing());
        waitFor("the transaction in the ledger", () -> showsNow(ledger, "Sale of chairs"));
        // the report's chart tabs show their titles, its total page the three totals, each a line high within the page
        View report = ledger.getWindow().getDecorView();
        see(report, "the chart's tab titles and the totals", () -> report.findViewById(R.id.tab_layout) != null
                && java.util.stream.Stream.of(R.string.finance_title_total, R.string.finance_title_in, R.string.finance_title_out)
                        .allMatch(title -> shows(report.findViewById(R.id.tab_layout), ledger.getString(title)))
                && java.util.stream.Stream.of("Income: 250", "Expenses: 0", "Balance: 250").map(LayoutUtil::formatNumber)
                        .allMatch(total -> shows(report, total) && text(report, total).getHeight() > 0
                                && bottom(text(report, total)) <= bottom(report.findViewById(R.id.pager))));

        // the report's search, reached from the menu, finds the transaction by a word of it
        menu(ledger, R.id.search);
        Activity search = next(ledger);
        type(search, R.id.searchInput, "chairs");
        View found = search.getWindow().getDecorView();
        see(found, "the transaction found", () -> shows(found, "Sale of chairs"));

        // the export: group info from the toolbar, its export shortcut, the CSV button
        tap(text(ledger.getWindow().getDecorView(), "Ledger"));
        Activity info = next(ledger);
        waitFor("the export shortcut", () -> showsNow(info, info.getString(R.string.settings_export)));
        tap(text(info.getWindow().getDecorView(), info.getString(R.string.settings_export)));
        Activity export = next(info);
        shown(export, R.id.exportCSV).performClick();
        File csv = new File(((TextView) export.findViewById(R.id.openCSVFile)).getText().toString());
        waitFor("the CSV file", () -> showsNow(export, csv.getPath()));
        try {
            List<String> lines = Files.readAllLines(csv.toPath());
            String[] headers = lines.get(0).replace("\uFEFF", "").split(",");
            String[] row = lines.stream().filter(l -> l.contains("Sale of chairs")).findFirst().get().split(",");
            int amount = 0;
            while (!row[amount].contains("250")) amount++;
            assertTrue("the amount under " + headers[amount], headers[amount].startsWith("Income"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // the Excel export: each cell under its heading
        shown(export, R.id.exportExcel).performClick();
        File xls = new File(((TextView) export.findViewById(R.id.openExcelFile)).getText().toString());
        waitFor("the Excel file", () -> showsNow(export, xls.getPath()));
        try {
            Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
            int row = sheet.findCell("Sale of chairs").getRow();
            for (String[] cell : new String[][]{{"Owner", "Registered by"}, {im.actor.sdk.util.LayoutUtil.formatNumber("250"), "Income"}, {"Sale of chairs", "Title"}}) {
                int column = 0;
                while (!sheet.getCell(column, row).getContents().equals(cell[0])) column++;
                assertTrue(cell[0] + " under " + sheet.getCell(column, 0).getContents(),
                        sheet.getCell(column, 0).getContents().startsWith(cell[1]));
            }
        } catch (IOException | BiffException e) {
            throw new AssertionError(e);
        }

        // the settings' category saved as income and source saved as a bank keep their type when opened again
        String[][] settings = {{info.getString(R.string.finance_settings_categories), "Consulting", "Income"},
                {info.getString(R.string.finance_settings_sources), "City bank", "Bank"}};
        for (String[] setting : settings) {
            tap(text(info.getWindow().getDecorView(), setting[0]));
            Activity list = next(info);
            menu(list, R.id.add);
            Activity form = next(list);
            type(form, R.id.title, setting[1]);
            android.widget.Spinner kind = (android.widget.Spinner) shown(form, R.id.type);
            for (int i = 0; i < kind.getCount(); i++) {
                if (kind.getItemAtPosition(i).toString().equals(setting[2])) kind.setSelection(i);
            }
            menu(form, R.id.next);
            waitFor(setting[1] + " listed", () -> showsNow(list, setting[1]));
            ListView rows = list.findViewById(R.id.collection);
            int at = 0;
            while (!shows(rows.getChildAt(at), setting[1])) at++;
            rows.performItemClick(rows.getChildAt(at), at, at);
            Activity again = next(list);
            android.widget.Spinner saved = (android.widget.Spinner) shown(again, R.id.type);
            assertTrue(setting[1] + " is still " + setting[2], String.valueOf(saved.getSelectedItem()).equals(setting[2]));
        }

        // the ledger settings: each picker under its words, the decimals first, the currency next
        tap(text(info.getWindow().getDecorView(), info.getString(R.string.finance_settings)));
        Activity ledgerSettings = next(info);
        View pickers = ledgerSettings.getWindow().getDecorView();
        String[] words = {ledgerSettings.getString(R.string.finance_settings_percentage_decimals), ledgerSettings.getString(R.string.shop_currency)};
        see(pickers, "the pickers' words", () -> shows(pickers, words[0]) && shows(pickers, words[1]));
        View[] inOrder = {text(pickers, words[0]), shown(ledgerSettings, R.id.financeChartPercentageSP),
                text(pickers, words[1]), shown(ledgerSettings, R.id.financeCurrencySP)};
        for (int i = 1; i < inOrder.length; i++) {
            assertTrue("each below the one before, apart", bottom(inOrder[i]) - inOrder[i].getHeight() >= bottom(inOrder[i - 1]));
        }
    }

    /** A project task added to a list, dragged to another list, opened and commented; its files list what its discussion holds. */
    private void project() {
        group("Project", ApiGroupType.PROJECT);
        Activity project = openFromRoot("Project");
        for (String list : new String[]{"To do", "Done"}) {
            shown(project, R.id.projectAddListTV).performClick();
            type(project, R.id.projectTitleNewListET, list);
            shown(project, R.id.projectSubmitNewListIV).performClick();
            waitFor("the list " + list + " on the board", () -> showsNow(project, list));
        }
        memberReceives("To do");
        BoardView board = (BoardView) shown(project, R.id.boardView);
        waitFor("both lists on the board", () -> board.getColumnCount() >= 2);

        shown(project, R.id.projectAddItemFAB).performClick();
        Activity edit = next(project);
        type(edit, R.id.titleET, "Paint the hall");
        menu(edit, R.id.next);
        assertTrue(edit.isFinishing());
        memberReceives("Paint the hall");
        waitFor("the task on the board", () -> showsNow(project, "Paint the hall"));

        // the drag: a long press on the task, a move over the other list, a release
        int from = -1;
        for (int i = 0; i < board.getColumnCount(); i++) {
            if (shows(board.getRecyclerView(i), "Paint the hall")) from = i;
        }
        int to = from == 0 ? 1 : 0;
        View task = row(board.getRecyclerView(from), View.class, "Paint the hall");
        View handle = task.findViewById(R.id.item_layout);
        assertTrue(handle.performLongClick());
        View target = (View) board.getRecyclerView(to).getParent();
        float x = target.getLeft() + target.getWidth() / 2f - board.getScrollX();
        float y = board.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        int toColumn = to;
        waitFor("the task in the other list", () -> {
            layout(project.getWindow().getDecorView());
            return shows(board.getRecyclerView(toColumn), "Paint the hall");
        });
        long listId = ((im.actor.core.modules.project.storage.TaskListModel) board.getHeaderView(to).getTag()).getRandomId();
        memberReceives(String.valueOf(listId));

        // opened from the board, commented in its discussion
        row(board.getRecyclerView(to), View.class, "Paint the hall").findViewById(R.id.item_layout).performClick();
        Activity opened = next(project);
        waitFor("the task screen", () -> showsNow(opened, "Paint the hall"));
        shown(opened, R.id.showChatBg).performClick();
        Activity discussion = next(opened);
        type(discussion, R.id.et_message, "Two coats please");
        shown(discussion, R.id.ib_send).performClick();
        memberReceivesInThread(opened.getIntent().getLongExtra("PARAM_2", 0), "Two coats please");

        // a second message and a file from the attach panel: the task screen counts the file only
        type(discussion, R.id.et_message, "White ones");
        shown(discussion, R.id.ib_send).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ChatJobsTest.DeviceStore.photo = picture.getPath();
        Robolectric.setupContentProvider(ChatJobsTest.DeviceStore.class, "media");
        shown(discussion, R.id.ib_attach).performClick();
        View panel = discussion.getWindow().getDecorView();
        View[] check = {null};
        see(panel, "the photo in the gallery page", () -> {
            View gallery = panel.findViewById(R.id.attachMediaRV);
            check[0] = gallery != null ? find(gallery, v -> v.getId() == R.id.check && v.isShown()) : null;
            return check[0] != null;
        });
        ((RecyclerView) panel.findViewById(R.id.attachMediaRV)).findContainingItemView(check[0]).performClick();
        shown(discussion, R.id.attachSend).performClick();
        long taskId = opened.getIntent().getLongExtra("PARAM_2", 0);
        memberReceivesInThread(taskId, "White ones");
        waitFor("the photo in the thread on the member's device", () -> member.getModuleContext().getMessagesModule()
                .getConversationChildEngine(peer, taskId).getItems().stream().anyMatch(m -> m.getContent() instanceof PhotoContent));
        // the member's photo too, not on this device yet
        member.sendMedia(peer, picture.getPath(), false, 40, 30, 0, null, null, taskId);
        waitFor("the member's photo in the thread", () -> me.getModuleContext().getMessagesModule().getThreadsEngine(peer)
                .getItems().stream().filter(m -> m.getContent() instanceof PhotoContent).count() == 2);
        // a contact and two places from the attach panel too
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ChatJobsTest.DeviceStore.class, "com.android.contacts");
        PermissionsContactJobsTest.sendContact(discussion, "Rosa Book");
        LocationJobsTest.sendPlace(discussion, 35.7, 51.4);
        LocationJobsTest.sendPlace(discussion, 35.8, 51.5);
        waitFor("the places and the contact in the thread", () -> me.getModuleContext().getMessagesModule().getThreadsEngine(peer)
                .getItems().stream().filter(m -> m.getContent() instanceof LocationContent || m.getContent() instanceof ContactContent).count() == 3);
        // back on the task screen (opened again from the board, which shows the task once laid out again)
        see(project.getWindow().getDecorView(), "the task on the board", () -> row(board.getRecyclerView(toColumn), View.class, "Paint the hall") != null);
        row(board.getRecyclerView(to), View.class, "Paint the hall").findViewById(R.id.item_layout).performClick();
        Activity again = next(project);
        String fiveFiles = LayoutUtil.formatNumber("5 " + again.getString(R.string.project_files));
        see(again.getWindow().getDecorView(), "five files on the task screen", () -> shows(again.getWindow().getDecorView(), fiveFiles));
        // its Files row shows both pictures (the member's with its download button over it), both places and the contact
        RecyclerView files = (RecyclerView) shown(again, R.id.attachment);
        see(again.getWindow().getDecorView(), "the photos, places and contact in the task's files", () -> files.getChildCount() == 5
                && rows(files, R.id.mediaViewImageDV) == 2 && rows(files, R.id.attach_location) == 2 && rows(files, R.id.attach_contact_avatar) == 1
                && shows(files, "Rosa Book") && shows(files, "989120001234")
                && find(files, v -> v.getId() == R.id.mediaViewCenterActionFL && v.isShown()
                        && over(v, ((View) v.getParent()).findViewById(R.id.mediaViewImageDV))) != null);
        // the contact's phone (the phone book's +98 912 000 1234) reads left to right on this right-to-left screen
        assertEquals(android.text.Layout.DIR_LEFT_TO_RIGHT, text(files, "989120001234").getLayout().getParagraphDirection(0));
        // the place sent last: a box of its map's shape (200 x 100), its pin until the map arrives; a tap opens the map screen on its coordinates
        View place = find(files, v -> v.getId() == R.id.attach_location);
        assertTrue(place.getWidth() == 2 * place.getHeight() && ((com.facebook.drawee.view.SimpleDraweeView) place).getHierarchy().hasPlaceholderImage());
        Jobs.tap(place);
        LocationJobsTest.placeOpened(again, 35.8, 51.5);
    }

    /** How many rows of the list show a view of this id, of some size. */
    private static long rows(RecyclerView list, int id) {
        return java.util.stream.IntStream.range(0, list.getChildCount()).mapToObj(i -> list.getChildAt(i).<View>findViewById(id))
                .filter(v -> v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0).count();
    }

    /** A workgroup task, transaction and time track added from the chat's plus button, the tasks from its menu. */
    private void workgroup() {
        group("Workgroup", ApiGroupType.WORKGROUP);
        Activity chat = openFromRoot("Workgroup");

        shown(chat, R.id.plusIV).performClick();
        sheetItem(1);
        Activity task = next(chat);
        type(task, R.id.title, "Fix the door");
        type(task, R.id.description, "Front door");
        menu(task, R.id.next);
        memberReceives("Fix the door");

        shown(chat, R.id.plusIV).performClick();
        sheetItem(2);
        Activity trans = next(chat);
        type(trans, R.id.amount, "40");
        type(trans, R.id.description, "Hinges");
        menu(trans, R.id.next);
        memberReceives("Hinges");

        shown(chat, R.id.plusIV).performClick();
        sheetItem(3);
        Activity track = next(chat);
        shown(track, R.id.entranceTimeContainer).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(track, R.id.exitTimeContainer).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(17, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(track, R.id.descriptionEditText, "Door work");
        menu(track, R.id.next);
        memberReceives("Door work");

        // a task the member posted for themself, opened from its bubble and renamed here, keeps its member
        member.getWorkgroupModule().create(peer, TaskContent.create("Oil the hinges", "", TaskStatus.DOING.getValue(), new Integer[]{memberUid}, null, false));
        waitFor("the member's task in the chat", () -> showsNow(chat, "Oil the hinges"));
        tap(text(chat.getWindow().getDecorView(), "Oil the hinges"));
        Activity editing = next(chat);
        type(editing, R.id.title, "Oil both hinges");
        menu(editing, R.id.next);
        waitFor("the renamed task, still the member's, on the member's device", () -> member.getModuleContext().getMessagesModule()
                .getConversationEngine(peer).getItems().stream().anyMatch(m -> m.getContent() instanceof TaskContent
                        && "Oil both hinges".equals(((TaskContent) m.getContent())._title)
                        && java.util.Arrays.equals(new int[]{memberUid}, ((TaskContent) m.getContent()).member_user_ids)));

        menu(chat, R.id.wg_filter_task);
        Activity tasks = next(chat);
        waitFor("the task among the workgroup's tasks", () -> showsNow(tasks, "Fix the door"));

        // the time report: its start date row opens the date picker, whose pick the row shows
        menu(chat, R.id.wg_report_time_track);
        Activity report = next(chat);
        // each of its five values is read under its label, in the row's container
        int[][] rows = {{R.string.project_start_date, R.id.lay_text_start_date, R.id.startDateText},
                {R.string.wg_end_date, R.id.lay_text_end_date, R.id.endDateText},
                {R.string.wg_total_time, R.id.lay_text_totalHourTimeTrack, R.id.totalHourTimeTrackText},
                {R.string.wg_net_time, R.id.lay_text_totalHourNetTimeTrack, R.id.totalHourNetTimeTrackText},
                {R.string.wg_miscellaneous_works, R.id.lay_text_totalHourMiscellaneous, R.id.totalHourMiscellaneousText}};
        for (int[] row : rows) {
            View decor = report.getWindow().getDecorView();
            TextView value = report.findViewById(row[2]);
            see(decor, report.getString(row[0]) + " above its value", () -> text(decor, report.getString(row[0])) != null
                    && value.isShown() && value.length() > 0 && find(report.findViewById(row[1]), v -> v == value) != null
                    && top(text(decor, report.getString(row[0]))) < top(value));
        }
        TextView start = (TextView) shown(report, R.id.startDateText);
        shown(report, R.id.startDateContainer).performClick();
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        Dialog datePicker = ShadowDialog.getLatestDialog();
        String first = String.valueOf(start.getText());
        datePicker.findViewById(R.id.datePickerCalendarGoToTodayIV).performClick();
        datePicker.findViewById(R.id.nextBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("today's date in the start row", () -> !String.valueOf(start.getText()).equals(first) || first.equals(
                ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(System.currentTimeMillis())));
        shown(report, R.id.endDateContainer).performClick();
        waitFor("the end date picker", () -> ShadowDialog.getLatestDialog() != datePicker
                && ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.nextBtn).performClick();
    }

    /**
     * The app's messenger is one a process and its storage is the test's, so the jobs run in one
     * test, each in a group of its own; each job's failure is told, the others still run.
     */
    @Test
    public void theAddOnsRunTheirJobsFromTheChatList() {
        StringBuilder failed = new StringBuilder();
        Runnable[] jobs = {this::ledger, this::project, this::workgroup};
        String[] names = {"ledger", "project", "workgroup"};
        for (int i = 0; i < jobs.length; i++) {
            try {
                jobs[i].run();
            } catch (Throwable e) {
                e.printStackTrace();
                failed.append(names[i]).append(": ").append(e).append('\n');
            }
        }
        failed.append(uncaught);
        assertTrue(failed.toString(), failed.length() == 0);
    }
}
