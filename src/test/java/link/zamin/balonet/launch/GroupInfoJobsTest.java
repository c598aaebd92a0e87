package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group info as its owner, opened from the root chat list, the chat and its toolbar: the members
 * list (remove, block, unblock, unblock and re-invite), the invite link, the group's about text and
 * avatar, its short link and its ownership, and the shared media and files tabs (their rows with no
 * check box: that is the document picker's, when it picks several).
 */
@RunWith(AppStartRunner.class)
public class GroupInfoJobsTest {

    /**
     * Shared by every scenario; started once, before the class's test runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The app's own user. */
    private static Messenger me(long phone) {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, phone, "Owner");
        // The chat-list checks in openGroupInfo need a synced dialog list, so this returns only
        // after the first sync.
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        return me;
    }

    private static Messenger member(long phone, String name) {
        // Each call gets a messenger with its own storage scope, so each member is a separate
        // account with its own session.
        Messenger m = otherDevice(server);
        signUp(m, phone, name);
        return m;
    }

    /** Opens the group from the root chat list, then its info from the chat's toolbar. */
    private static Activity openGroupInfo(String title, int gid) {
        // A new root screen is built on each call, so the chat list is read fresh after the
        // changes of an earlier step.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        // The layout is redone on every poll, because the list's rows bind asynchronously and have
        // no size until laid out.
        waitFor("the group in the chat list", () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        row(decor, DialogView.class, title).performClick();
        // Robolectric only records the intent the row's click started; started() builds the chat
        // screen from it.
        Intent opened = shadowOf(root).getNextStartedActivity();
        Activity chat = started(opened);
        View chatDecor = chat.getWindow().getDecorView();
        waitFor("the chat's toolbar", () -> {
            layout(chatDecor);
            return text(chatDecor, title) != null;
        });
        View bar = text(chatDecor, title);
        // The title text takes no click itself; this climbs to the first ancestor with a click
        // listener, the toolbar's tappable part.
        while (!bar.hasOnClickListeners()) {
            bar = (View) bar.getParent();
        }
        bar.performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        // The info screen must be opened for this group: the intent's chat_peer extra has to equal
        // the group peer's unique id, and a missing extra reads as 0 and fails.
        assertEquals(Peer.group(gid).getUniqueId(), info.getLongExtra("chat_peer", 0));
        return started(info);
    }

    private static Activity started(Intent intent) {
        try {
            // The activity class is resolved from the intent's component name, and setup() runs it
            // through create, start and resume with that intent.
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Group group(Messenger m, int gid) {
        // Reads the messenger's local copy of the group, which is null until that device has
        // synced it.
        return m.getModuleContext().getGroupsModule().getGroups().getValue(gid);
    }

    /**
     * True only when the group is known locally and lists this uid, so an unknown group counts as
     * "not a member".
     */
    private static boolean isMember(Messenger m, int gid, int uid) {
        Group g = group(m, gid);
        if (g != null) {
            for (GroupMember member : g.getMembers()) {
                if (member.getUid() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Long-presses the member's row and picks the menu's row at this index. */
    private static void memberAction(Activity activity, String name, int index) {
        View decor = activity.getWindow().getDecorView();
        // The row has to be laid out and visible before it can be long-pressed.
        waitFor(name + " in the members list", () -> {
            layout(decor);
            return memberRow(decor, name) != null;
        });
        memberRow(decor, name).performLongClick();
        // The long press shows a bottom-sheet dialog; its list is taken from the dialog shown
        // last.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet);
        // The row view is passed as null and the id equals the position, so the menu's handler is
        // expected to act on the position alone.
        menu.performItemClick(null, index, index);
        // Running the main Looper's pending tasks lets the handler's posted work finish before the
        // caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View memberRow(View decor, String name) {
        RecyclerView list = decor.findViewById(R.id.memberList);
        // Only the rows the RecyclerView has laid out are searched, and a missing list gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, so it must be called only after
        // something has been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * One test: every test method starts an app (and a messenger) of its own, and the lists of an
     * earlier one would still post to the main looper.
     */
    @Test
    public void groupInfoJobs() throws Exception {
        // The three scenarios share this owner in the order below, each with its own members and
        // group.
        Messenger me = me(989127772001L);
        inviteLinkAboutAvatarShortLinkAndOwnership(me);
        membersAreBlockedUnblockedReinvitedAndRemoved(me);
        theSharedMediaAndFilesTabsListTheChatsPhotoAndFile(me);
    }

    private void membersAreBlockedUnblockedReinvitedAndRemoved(Messenger me) {
        Messenger bob = member(989127772002L, "Bob");
        Messenger carol = member(989127772003L, "Carol");
        // The group starts with both new members and the owner.
        int gid = await(me.createGroup("Crew", null, new int[]{bob.myUid(), carol.myUid()}, ApiGroupType.GROUP,
                null, null, null));
        waitFor("the group on Bob's side", () -> group(bob, gid) != null);
        // A member posts to the group before the owner opens its info from the chat list.
        bob.sendMessage(Peer.group(gid), "Hello crew", null, null, null);
        Activity info = openGroupInfo("Crew", gid);
        View decor = info.getWindow().getDecorView();

        // the members' search stands above their list, here and in the blocked members
        see(decor, "Bob in the members list", () -> memberRow(decor, "Bob") != null);
        // The search view must sit above the first member's row without overlapping it.
        assertTrue(topToBottom(info.findViewById(R.id.searchMemberFragSV), memberRow(decor, "Bob")));
        // The sheet's row at index 8 is picked for each member; the wait below expects both rows
        // gone and neither member's own copy of the group to list them.
        memberAction(info, "Bob", 8);
        memberAction(info, "Carol", 8);
        waitFor("both blocked out of the group", () -> {
            layout(decor);
            return memberRow(decor, "Bob") == null && memberRow(decor, "Carol") == null
                    && !isMember(bob, gid, bob.myUid()) && !isMember(carol, gid, carol.myUid());
        });

        // The blocked members screen opens from this row as a separate activity.
        info.findViewById(R.id.groupInfoBlockedMembersTV).performClick();
        Activity blocked = started(shadowOf(info).getNextStartedActivity());
        View blockedDecor = blocked.getWindow().getDecorView();
        see(blockedDecor, "Bob in the blocked list", () -> memberRow(blockedDecor, "Bob") != null);
        assertTrue(topToBottom(blocked.findViewById(R.id.searchMemberFragSV), memberRow(blockedDecor, "Bob")));
        // Index 9 on the first member: the wait expects only his row to leave the blocked list
        // while the second member's row stays. It does not check whether he is a member again.
        memberAction(blocked, "Bob", 9);
        waitFor("Bob off the blocked list", () -> {
            layout(blockedDecor);
            return memberRow(blockedDecor, "Bob") == null && memberRow(blockedDecor, "Carol") != null;
        });
        // Index 10 on the second member: the wait expects her off the blocked list and back in her
        // own copy of the group.
        memberAction(blocked, "Carol", 10);
        waitFor("Carol unblocked and invited again", () -> {
            layout(blockedDecor);
            return memberRow(blockedDecor, "Carol") == null && isMember(carol, gid, carol.myUid());
        });

        // The info screen is opened again, so its members list is rebuilt with the second member
        // back in it.
        Activity again = openGroupInfo("Crew", gid);
        // Index 3 opens a confirmation dialog, and the removal happens only after confirm().
        memberAction(again, "Carol", 3);
        confirm();
        View againDecor = again.getWindow().getDecorView();
        waitFor("Carol removed", () -> {
            layout(againDecor);
            return memberRow(againDecor, "Carol") == null && !isMember(carol, gid, carol.myUid());
        });
    }

    private void inviteLinkAboutAvatarShortLinkAndOwnership(Messenger me) throws Exception {
        Messenger dave = member(989127772004L, "Dave");
        Messenger erin = member(989127772005L, "Erin");
        int gid = await(me.createGroup("Board", null, new int[]{dave.myUid(), erin.myUid()}, ApiGroupType.GROUP,
                null, null, null));
        // The short name is set before the info screen opens, so the short-link row shows it from
        // the start.
        await(me.editGroupShortName(gid, "board"));
        waitFor("the group on Dave's side", () -> group(dave, gid) != null);
        dave.sendMessage(Peer.group(gid), "Hello board", null, null, null);
        Activity info = openGroupInfo("Board", gid);

        // the short link copies in full
        info.findViewById(R.id.groupInfoShortNameContainerLL).performClick();
        assertEquals("https://messenger.example/join/board", clipboard(info));

        // the invite link shows and copies: add member -> invite via link
        info.findViewById(R.id.groupInfoAddMemberTV).performClick();
        Activity add = started(shadowOf(info).getNextStartedActivity());
        View addDecor = add.getWindow().getDecorView();
        waitFor("the invite link row", () -> {
            layout(addDecor);
            return text(addDecor, add.getString(R.string.contacts_invite_via_link)) != null;
        });
        View inviteRow = text(addDecor, add.getString(R.string.contacts_invite_via_link));
        while (!inviteRow.hasOnClickListeners()) {
            inviteRow = (View) inviteRow.getParent();
        }
        inviteRow.performClick();
        Activity link = started(shadowOf(add).getNextStartedActivity());
        View linkDecor = link.getWindow().getDecorView();
        // The link loads asynchronously, so the wait lasts until a text with the join prefix
        // appears.
        waitFor("the invite link", () -> {
            layout(linkDecor);
            return find(linkDecor, v -> v instanceof TextView
                    && ((TextView) v).getText().toString().startsWith("https://messenger.example/join/")) != null;
        });
        // The first text in tree order that starts with https is taken as the shown link.
        String shown = ((TextView) find(linkDecor, v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("https://"))).getText().toString();
        text(linkDecor, link.getString(R.string.messages_action_copy)).performClick();
        assertEquals(shown, clipboard(link));
        // the copied link joins the group
        Messenger frank = member(989127772006L, "Frank");
        // The token is everything after the last slash, prefixed with "join/"; a link ending in
        // /join/abc gives "join/abc". The join must return this same group id.
        assertEquals(gid, (int) await(frank.joinGroupViaLink("join/" + shown.substring(shown.lastIndexOf('/') + 1))));

        // a new about text and avatar: the info's Edit menu
        shadowOf(info).clickMenuItem(R.id.edit);
        Activity edit = started(shadowOf(info).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.description)).setText("We decide things");
        // The avatar tap starts a picker, which Robolectric only records; its result is handed
        // back by hand below.
        edit.findViewById(R.id.avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        File picture = new File(edit.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG in the cache directory is the picked image, passed by path under the
            // "image" extra.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result", 1).putExtra("image", picture.getPath()));
        // The avatar reaches the other member before Done is pressed, while the about text needs
        // Done.
        waitFor("the new avatar on another member's side", () -> {
            Group g = group(dave, gid);
            return g != null && g.getAvatar() != null;
        });
        shadowOf(edit).clickMenuItem(R.id.done);
        waitFor("the new about text on another member's side", () -> {
            Group g = group(erin, gid);
            return g != null && "We decide things".equals(g.getAbout());
        });
        // The edit screen finishing confirms that Done saved and closed it.
        waitFor("the edit screen closed", edit::isFinishing);

        // ownership moves to Dave: administration -> ownership -> the members tab
        info.findViewById(R.id.groupInfoAdministrationTV).performClick();
        Activity admin = started(shadowOf(info).getNextStartedActivity());
        admin.findViewById(R.id.ownership).performClick();
        View adminDecor = admin.getWindow().getDecorView();
        waitFor("the members tab of the ownership picker", () -> {
            layout(adminDecor);
            TabLayout tabs = (TabLayout) find(adminDecor, v -> v instanceof TabLayout);
            // The tab layout only counts once it has tabs, so that the last-tab click below has a
            // tab to press.
            return tabs != null && tabs.getTabCount() > 0;
        });
        TabLayout tabs = (TabLayout) find(adminDecor, v -> v instanceof TabLayout);
        TextView pickerTitle = admin.findViewById(R.id.groupOwnershipPickerTitleTV);
        assertEquals(admin.getString(R.string.group_ownership_transfer), pickerTitle.getText().toString());
        // The picker's title must sit above the tabs without overlapping them.
        assertTrue("the picker's title over its tabs", topToBottom(pickerTitle, tabs));
        tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
        // the members tab's list shows a row at a time: scrolled to Dave, his row is tapped
        ListView[] list = {null};
        int[] position = {-1};
        waitFor("Dave in the picker", () -> {
            layout(adminDecor);
            list[0] = (ListView) find(adminDecor, v -> {
                // Adapter items are scanned, not child views, so the new owner is found even when
                // his row is off-screen; only shown ListViews count.
                for (int i = 0; v instanceof ListView && v.isShown() && i < ((ListView) v).getCount(); i++) {
                    Object item = ((ListView) v).getItemAtPosition(i);
                    if (item instanceof GroupMember && ((GroupMember) item).getUid() == dave.myUid()) {
                        position[0] = i;
                        return true;
                    }
                }
                return false;
            });
            return list[0] != null;
        });
        ListView members = list[0];
        // Scrolling to the position and laying out again gives the row a child view that can be
        // passed to the click.
        members.setSelection(position[0]);
        layout(adminDecor);
        View daveRow = text(members, "Dave");
        // The text view is climbed to the list's direct child, which is the view an item click
        // carries.
        while (daveRow.getParent() != members) {
            daveRow = (View) daveRow.getParent();
        }
        // Confirming the picker's dialog makes the transfer; the wait checks the new owner on his
        // own device.
        members.performItemClick(daveRow, position[0], members.getItemIdAtPosition(position[0]));
        confirm();
        waitFor("Dave the owner", () -> {
            Group g = group(dave, gid);
            return g != null && g.getOwnerId() == dave.myUid();
        });
    }

    private void theSharedMediaAndFilesTabsListTheChatsPhotoAndFile(Messenger me) throws Exception {
        Messenger gina = member(989127772007L, "Gina");
        // The last scenario uses a workgroup with one member.
        int gid = await(me.createGroup("Works", null, new int[]{gina.myUid()}, ApiGroupType.WORKGROUP,
                null, null, null));
        waitFor("the group on the member's side", () -> group(gina, gid) != null);
        File dir = new File(System.getProperty("java.io.tmpdir"));
        // nanoTime in the file names keeps each run's files apart in the shared temp directory.
        File photo = new File(dir, "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File doc = new File(dir, "plan" + System.nanoTime() + ".txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("the plan".getBytes());
        }
        // The 16x16 size passed here matches the bitmap written above.
        gina.sendMedia(Peer.group(gid), photo.getPath(), false, 16, 16, 0, null, null, null);
        gina.sendDocument(Peer.group(gid), doc.getPath(), im.actor.core.util.RandomUtils.nextRid(), null, null,
                false, null);
        // The owner's conversation has to hold both messages before the tabs are read.
        waitFor("both messages in the owner's chat", () ->
                me.getModuleContext().getMessagesModule().getConversationEngine(Peer.group(gid)).getCount() >= 2);

        Activity info = openGroupInfo("Works", gid);
        View decor = info.getWindow().getDecorView();
        waitFor("the shared content tabs", () -> {
            layout(decor);
            TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
            // The tab bar is ready once it has 5 tabs; tab 1 is then the media list and tab 2 the
            // files list.
            return tabs != null && tabs.getTabCount() == 5;
        });
        TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
        tabs.getTabAt(1).view.performClick();
        waitFor("the photo in the media tab", () -> {
            layout(decor);
            RecyclerView list = decor.findViewById(R.id.mediaFragmentRV);
            // Exactly one adapter item and one laid-out cell: the photo, shown only once.
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                    && list.getChildCount() == 1;
        });
        // No shown check box may appear in the media list's cells.
        assertNull(find(decor.findViewById(R.id.mediaFragmentRV), v -> v.getId() == R.id.mediaSelectCB && v.isShown()));
        // the photo's picture fills its square cell, its download button over the picture
        View cell = ((RecyclerView) decor.findViewById(R.id.mediaFragmentRV)).getChildAt(0);
        // The picture is as tall as its cell, and the centre action frame lies within the
        // picture's bounds.
        assertTrue(cell.findViewById(R.id.mediaViewImageDV).getHeight() == cell.getHeight()
                && over(cell.findViewById(R.id.mediaViewCenterActionFL), cell.findViewById(R.id.mediaViewImageDV)));
        tabs.getTabAt(2).view.performClick();
        waitFor("the file in the files tab", () -> {
            layout(decor);
            RecyclerView list = decor.findViewById(R.id.filesFragmentRV);
            // The files list shows one row, carrying the document's file name.
            return list != null && list.isShown() && list.getChildCount() == 1 && shows(list, doc.getName());
        });
        // Like the media cells, the file row shows no check box.
        assertNull(find(decor.findViewById(R.id.filesFragmentRV), v -> v.getId() == R.id.fileSelectCB && v.isShown()));
    }
}
