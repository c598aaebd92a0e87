package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.rpc.RequestSetOnline;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserPresence;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.contacts.view.ContactHolder;
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The root screen's jobs: new groups through the compose button (a group with its picture, a network with its
 * colour, a ledger with its default categories), each with a second member picked in the members
 * step, and the name step offering an organ to place it under for the network only; the action bar's
 * search; the contacts tab and the drawer's contacts screen; renaming a contact (kept when a search finds
 * them) and leaving a group from the chat list.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootJobsTest {

    private static StandInServer server;
    private Messenger me;
    private Messenger other;
    private int otherUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The app's user and a contact of theirs on another device. */
    private void signIn(long phone) {
        me = ActorSDKMessenger.messenger();
        signUp(me, phone, "Rooter");
        other = otherDevice(server);
        otherUid = signUp(other, phone + 1, "Member");
        await(me.getModuleContext().getContactsModule().importPhones(Collections.singletonList(phone + 1)));
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
    }

    /**
     * One test: each test method gets an Application of its own, whose new messenger does not sync
     * (the SDK is one per process), so the jobs run one after another on one signed-in user.
     */
    @Test
    public void theRootScreensJobs() throws java.io.IOException {
        // an exception no thread catches is printed: Crashlytics' handler would end the JVM (Fresco, reading
        // the new group's picture on its own thread, throws: this host lacks its native library)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        signIn(989127772001L);
        searchFindsAChatAndLeaveRemovesTheGroupsRow();
        aGroupANetworkAndALedgerAreCreatedThroughTheComposeButtonForBothMembers();
        theContactsScreenHidesItsEmptyTextAndARecycledRowShowsItsOwnContactsPresence();
        theContactsTabListsAContactAndLongPressRenameRenamesTheContact();
    }

    private void aGroupANetworkAndALedgerAreCreatedThroughTheComposeButtonForBothMembers() throws java.io.IOException {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        showTab(root, 0);

        File picture = new File(root.getCacheDir(), "club.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent club = createThroughComposeButton(root, root.getString(R.string.group), "Plain club", picture.getPath(), null);
        // the picture picked on the name step is the new group's, for the member too
        waitFor("the club's picture on the member's side", () -> other.getGroups()
                .get(club.getIntExtra("group_id", 0)).getAvatar().get() != null);
        // the new chat's first row reads as a sentence
        View chat = Robolectric.buildActivity(classOf(club), club).setup().get().getWindow().getDecorView();
        see(chat, "the group's first row", () -> find(chat, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().endsWith("You created the group")) != null);

        // an organ whose admins the user edits: the network's name step offers to place it there
        int organ = await(me.createGroup("Head office", null, new int[0], ApiGroupType.ORGAN, null, null, null));
        await(me.editGroupPermissions(organ, 1L << GroupPermissions.EDIT_ADMINS));
        waitFor("the organ's permissions", () -> {
            Group g = me.getModuleContext().getGroupsModule().getGroups().getValue(organ);
            return g != null && g.isCanEditAdmins();
        });
        Intent network = createThroughComposeButton(root, root.getString(R.string.network), "Net works", null,
                v -> tapColour(v, 2));
        int networkId = network.getIntExtra("group_id", 0);
        assertEquals(ActorStyle.Theme.PURPLE, me.getNetworkModule().getNetworkColor(Peer.group(networkId)));

        Intent ledger = createThroughComposeButton(root, root.getString(R.string.finance), "House book", null, null);
        assertTrue(ledger.getBooleanExtra("is_new_group", false));
        // the ledger's screen, opened as a new group, makes its default categories
        Robolectric.buildActivity(classOf(ledger), ledger).setup();
        Peer book = Peer.group(ledger.getIntExtra("group_id", 0));
        int defaults = root.getResources().getStringArray(R.array.finance_default_in_tags).length
                + root.getResources().getStringArray(R.array.finance_default_out_tags).length;
        waitFor("the ledger's default categories", () -> me.getFinanceModule().getCategories(book).size() == defaults);
    }

    private void theContactsScreenHidesItsEmptyTextAndARecycledRowShowsItsOwnContactsPresence() {
        signUp(otherDevice(server), 989127772003L, "Third");
        await(me.getModuleContext().getContactsModule().importPhones(Collections.singletonList(989127772003L)));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Contacts");
        View decor = opened(root).getWindow().getDecorView();
        see(decor, "both contacts", () -> listRow(decor, R.id.collection, "Member") != null && listRow(decor, R.id.collection, "Third") != null);
        assertFalse(decor.findViewById(R.id.empty).isShown());
        // a row recycled from the member (first) to the third contact leaves the member's presence
        RecyclerView list = decor.findViewById(R.id.collection);
        CustomContactsAdapter contacts = (CustomContactsAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(1);
        ContactHolder row = contacts.onCreateViewHolder(list, 0);
        contacts.onBindViewHolder(row, 0);
        contacts.onBindViewHolder(row, 1);
        await(other.getModuleContext().getUsersModule().api(new RequestSetOnline(true)));
        waitFor("the member online", () -> me.getUsers().get(otherUid).getPresence().get().getState() == UserPresence.State.ONLINE);
        assertNull(find(row.itemView, v -> v instanceof TextView && "online".contentEquals(((TextView) v).getText())));
    }

    private void theContactsTabListsAContactAndLongPressRenameRenamesTheContact() {
        other.sendMessage(Peer.user(me.myUid()), "Hello from the member", null, null, null);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();

        TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        showTab(root, tabs.getTabCount() - 1);
        waitFor("the contact in the contacts tab", () -> {
            layout(decor);
            return listRow(decor, R.id.collection, "Member") != null;
        });

        showTab(root, 0);
        waitFor("the member's chat in the list", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Member") != null;
        });
        row(decor, DialogView.class, "Member").performLongClick();
        pickMenuRow(root.getString(R.string.dialogs_menu_contact_rename));
        Intent edit = shadowOf(root).getNextStartedActivity();
        assertEquals(EditNameActivity.class.getName(), edit.getComponent().getClassName());
        EditNameActivity editing = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        // each field says what it holds
        assertEquals(editing.getString(R.string.auth_first_name), ((TextInputLayout) shown(editing, R.id.nameLayout)).getHint().toString());
        assertEquals(editing.getString(R.string.auth_surname), ((TextInputLayout) shown(editing, R.id.surnameLayout)).getHint().toString());
        screenshot(editing, "root-edit-name");
        ((EditText) editing.findViewById(R.id.nameEdit)).setText("Cousin");
        ((EditText) editing.findViewById(R.id.surNameEdit)).setText("");
        shadowOf(editing).clickMenuItem(R.id.done);
        waitFor("the local name", () -> "Cousin".equals(me.getUsers().get(otherUid).getName().get()));
        assertEquals("Rooter", me.getUsers().get(me.myUid()).getName().get());
        // the search (as the action bar's) finding the contact by the server's name keeps the local name
        await(me.findPeers("Member"));
        assertEquals("Cousin", me.getUsers().get(otherUid).getName().get());
        waitFor("the contact's new name in the chat list", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Cousin") != null;
        });
    }

    private void searchFindsAChatAndLeaveRemovesTheGroupsRow() {
        int gid = await(other.createGroup("Leavers corner", null, new int[]{me.myUid()}, ApiGroupType.GROUP,
                null, null, null));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        showTab(root, 0);
        waitFor("the member's new group in the list", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Leavers corner") != null;
        });

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        waitFor("the search entry", () -> toolbar.getMenu().findItem(R.id.search_item) != null);
        toolbar.getMenu().findItem(R.id.search_item).expandActionView();
        // the groups chip, tapped before the query, stays the chosen one when the results come
        String groups = root.getResources().getStringArray(R.array.search_filter_labels)[3];
        waitFor("the chips", () -> {
            layout(decor);
            return listRow(decor, R.id.globalSearchFiltersRV, groups) != null;
        });
        listRow(decor, R.id.globalSearchFiltersRV, groups).performClick();
        ((SearchView) toolbar.getMenu().findItem(R.id.search_item).getActionView()).setQuery("leavers", false);
        waitFor("the chat among the results", () -> {
            layout(decor);
            return listRow(decor, R.id.globalSearchListRV, "Leavers corner") != null;
        });
        assertNotEquals(Color.GRAY, text(listRow(decor, R.id.globalSearchFiltersRV, groups), groups).getCurrentTextColor());
        listRow(decor, R.id.globalSearchListRV, "Leavers corner").performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(Peer.group(gid).getUniqueId(), opened.getLongExtra("chat_peer", 0));
        toolbar.getMenu().findItem(R.id.search_item).collapseActionView();

        layout(decor);
        row(decor, DialogView.class, "Leavers corner").performLongClick();
        pickMenuRow(root.getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(root, GroupType.GROUP)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the row gone", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Leavers corner") == null;
        });
        waitFor("the member left on the other side", () -> other.getGroups().get(gid).getMembersCount().get() == 1);
    }

    /**
     * Compose button -> sheet -> the type's row -> name (and the picture given) -> public/private -> (the step given) ->
     * members: the contact "Member" picked; the new group's row shows in the list, and in the
     * member's. Returns the intent that opens the new group.
     */
    private Intent createThroughComposeButton(RootActivity root, String type, String title, String picture,
                                              java.util.function.Consumer<View> extraStep) {
        View decor = root.getWindow().getDecorView();
        waitFor("the compose button", () -> {
            layout(decor);
            View fab = find(decor, v -> v.getId() == R.id.fabButton && v.isShown());
            return fab != null && fab.hasOnClickListeners();
        });
        find(decor, v -> v.getId() == R.id.fabButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetView = sheet.getWindow().getDecorView();
        waitFor("the types in the sheet", () -> {
            layout(sheetView);
            return shows(sheetView, type);
        });
        ((View) text(sheetView, type).getParent()).performClick();

        Intent create = shadowOf(root).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        CreateGroupActivity creating = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        ((EditText) creating.findViewById(R.id.groupTitle)).setText(title);
        if (picture != null) {
            creating.findViewById(R.id.pickAvatar).performClick();
            shadowOf(creating).receiveResult(shadowOf(creating).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("image", picture));
        }
        // the organ's hint and selector show for a network only
        boolean network = type.equals(root.getString(R.string.network));
        layout(creating.getWindow().getDecorView());
        assertEquals(network, shows(creating.getWindow().getDecorView(), root.getString(R.string.create_group_network_organ_hint)));
        assertEquals(network, creating.findViewById(R.id.organContainer).isShown()
                && creating.findViewById(R.id.organSelector).getHeight() > 0);
        screenshot(creating, "s9-name-" + title.replace(' ', '-'));
        shadowOf(creating).clickMenuItem(R.id.next);
        View next = shownView(creating, R.id.groupTypePickerNextBtnIV);
        next.performClick();
        if (extraStep != null) {
            extraStep.accept(shownView(creating, R.id.color));
            shadowOf(creating).clickMenuItem(R.id.next);
        }
        View screen = creating.getWindow().getDecorView();
        waitFor("the contact in the members step", () -> {
            layout(screen);
            return listRow(screen, R.id.collection, "Member") != null;
        });
        listRow(screen, R.id.collection, "Member").performClick();
        shadowOf(creating).clickMenuItem(R.id.done);
        // the new group opens (after the help screen that the create screen opened first)
        waitFor("the new group opened", () -> {
            Intent started = shadowOf(creating).peekNextStartedActivity();
            return started != null && (started.hasExtra("group_id") || shadowOf(creating).getNextStartedActivity() == null);
        });
        Intent opened = shadowOf(creating).getNextStartedActivity();
        int gid = opened.getIntExtra("group_id", 0);
        waitFor("the new group's row in the list", () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        waitFor("the new group in the member's list", () -> other.getModuleContext().getMessagesModule()
                .getDialogsEngine().getValue(Peer.group(gid).getUniqueId()) != null);
        return opened;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void showTab(RootActivity root, int index) {
        View decor = root.getWindow().getDecorView();
        waitFor("the tabs", () -> {
            TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
            return tabs != null && tabs.getTabCount() > index;
        });
        ((TabLayout) find(decor, v -> v instanceof TabLayout)).getTabAt(index).view.performClick();
        layout(decor);
    }

    private static View shownView(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        waitFor("the next step", () -> {
            layout(decor);
            View v = decor.findViewById(id);
            return v != null && v.isShown();
        });
        return decor.findViewById(id);
    }

    /** A tap on the n-th colour of the palette's first row (its cells are 48dp wide). */
    private static void tapColour(View palette, int n) {
        int cell = Screen.dp(48f);
        long now = SystemClock.uptimeMillis();
        float x = palette.getPaddingLeft() + n * cell + cell / 2f;
        float y = palette.getPaddingTop() + cell / 2f;
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The row of the shown list {@code listId} (a RecyclerView) that shows this text, or null. */
    private static View listRow(View tree, int listId, String text) {
        RecyclerView list = (RecyclerView) find(tree, v -> v.getId() == listId && v.isShown() && shows(v, text));
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the row with this text in the context menu just shown (a bottom sheet of rows). */
    private static void pickMenuRow(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        layout(sheetView);
        ListView list = (ListView) find(sheetView, v -> v instanceof ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
