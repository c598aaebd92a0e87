package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's chat opened from the root chat list: a contact sent from the attach panel shows its name
 * and phone in its bubble (and a contact received, in its bubble), the phones left to right in the
 * right-to-left "fa" start; the group's permissions set from its info's administration (each screen's
 * title on its bar), read back on reopening and acting at the other member; in a group of the other
 * member's, the user's input bar gives way to a sentence while sending is off, and has no attach
 * button while files are off. The root screen's permissions read each title before its explanation, and
 * the settings' phone reads left to right.
 */
@RunWith(AppStartRunner.class)
@Config(qualifiers = "fa-ldrtl-w1080dp-h1920dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionsContactJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void contactBubblesAndGroupPermissions() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127793001L, "Owner");
        Messenger mate = otherDevice(server);
        signUp(mate, 989127793002L, "Mate");
        int gid = await(me.createGroup("Rules", null, new int[]{mate.myUid()}, ApiGroupType.GROUP, null, null, null));
        waitFor("the group at the member", () -> mate.getModuleContext().getGroupsModule().getGroups().getValue(gid) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ChatJobsTest.DeviceStore.class, "com.android.contacts");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the root screen's permissions: each its title with its arrow, then its explanation, then the next one
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Activity disclosure = Robolectric.buildActivity(PermissionDisclosureActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        ViewGroup rows = disclosure.findViewById(R.id.permissionDisclosureCollectionRV);
        String name = disclosure.getString(R.string.app_name);
        see(disclosure.getWindow().getDecorView(), "the contacts' explanation", () -> shows(rows, disclosure.getString(R.string.permission_disclosure_contacts_hint, name, name)));
        View contacts = rows.getChildAt(0);
        assertEquals(disclosure.getString(R.string.permission_disclosure_contacts),
                ((TextView) contacts.findViewById(R.id.permissionDisclosureItemTitleTV)).getText().toString());
        // the arrow (turned while the row is open) beside its title, over the explanation
        android.graphics.Rect arrow = new android.graphics.Rect();
        contacts.findViewById(R.id.permissionDisclosureItemExpandIV).getGlobalVisibleRect(arrow);
        View contactsTitle = contacts.findViewById(R.id.permissionDisclosureItemTitleTV), explanation = contacts.findViewById(R.id.permissionDisclosureItemDescriptionTV);
        assertTrue(topToBottom(contactsTitle, explanation, rows.getChildAt(1).findViewById(R.id.permissionDisclosureItemTitleTV))
                && arrow.top < at(contactsTitle)[1] + contactsTitle.getHeight() && arrow.bottom <= at(explanation)[1]);
        screenshot(disclosure, "permission-disclosure-fa");
        // the settings' phone reads left to right, its plus first
        drawerRow(root, "Settings");
        Activity settings = opened(root);
        TextView phone = settings.findViewById(R.id.value);
        see(settings.getWindow().getDecorView(), "the phone", () -> phone.getText().toString().equals("+989127793001"));
        assertEquals(Layout.DIR_LEFT_TO_RIGHT, phone.getLayout().getParagraphDirection(0));
        screenshot(settings, "settings-phone-fa");

        Activity chat = openFromChatList("Rules");
        View decor = chat.getWindow().getDecorView();
        sendContact(chat, "Rosa Book");
        Message[] got = {null};
        waitFor("the contact at the member", () -> {
            for (Message m : mate.getConversationEngine(Peer.group(gid)).getItems()) {
                got[0] = m.getContent() instanceof ContactContent ? m : got[0];
            }
            return got[0] != null;
        });
        ContactContent sent = (ContactContent) got[0].getContent();
        assertTrue(!sent.getPhones().isEmpty());
        mate.forwardContent(Peer.group(gid), ContactContent.create("Omar Card",
                new ArrayList<>(Collections.singletonList("+98 935 111 2222")), new ArrayList<>(), null), null);
        View list = decor.findViewById(R.id.collection);
        see(decor, "both contacts' names and phones in their bubbles", () ->
                inBubble(list, "Rosa Book", sent.getPhones().get(0)) && inBubble(list, "Omar Card", "+98 935 111 2222"));
        assertEquals(Layout.DIR_LEFT_TO_RIGHT, text(list, "+98 935 111 2222").getLayout().getParagraphDirection(0));
        screenshot(chat, "contact-bubbles-fa");

        // the permissions: the chat's toolbar -> group info -> administration -> permissions
        View title = text(decor, "Rules");
        tap(title);
        Activity info = opened(chat);
        tap(info, R.id.groupInfoAdministrationTV);
        Activity admin = opened(info);
        View adminDecor = admin.getWindow().getDecorView();
        View bar = find(adminDecor, v -> v instanceof Toolbar);
        see(adminDecor, "the administration's title", () -> shows(bar, "Administration"));
        tap(admin, R.id.permissions);
        see(adminDecor, "the permissions' title", () -> shows(bar, "Permissions"));
        screenshot(admin, "group-permissions-title");
        tap(admin, R.id.disableSendMessagesToGroupCB);
        tap(admin, R.id.showJoinLeaveValue);
        menu(admin, R.id.next);
        waitFor("the permissions acting at the member", () -> {
            GroupPermissions p = mate.getModuleContext().getGroupsModule().getGroups().getValue(gid).getPermissions();
            return p.has(GroupPermissions.SHOW_JOIN_LEAVE) && !mate.getGroup(gid).getIsCanWriteMessage().get();
        });
        tap(info, R.id.groupInfoAdministrationTV);
        Activity again = opened(info);
        tap(again, R.id.permissions);
        View againDecor = again.getWindow().getDecorView();
        see(againDecor, "the saved boxes checked on reopening", () ->
                ((CheckBox) shown(againDecor, R.id.disableSendMessagesToGroupCB)).isChecked()
                        && ((CheckBox) againDecor.findViewById(R.id.showJoinLeaveValue)).isChecked()
                        && !((CheckBox) againDecor.findViewById(R.id.disableSendFilesToGroupCB)).isChecked());

        // the user a plain member of the other member's group: sending off, then files off
        int quiet = await(mate.createGroup("Quiet", null, new int[]{me.myUid()}, ApiGroupType.GROUP, null, null, null));
        long open = await(mate.loadGroupPermissions(quiet)).getPermissions();
        await(mate.editGroupPermissions(quiet, open | 1L << GroupPermissions.DISABLE_SEND_MESSAGE));
        Activity member = openFromChatList("Quiet");
        View memberDecor = member.getWindow().getDecorView();
        see(memberDecor, "the sentence in place of the input bar", () -> shows(memberDecor, "Members may not send messages")
                && !memberDecor.findViewById(R.id.et_message).isShown());
        screenshot(member, "chat-sending-off");
        await(mate.editGroupPermissions(quiet, open | 1L << GroupPermissions.DISABLE_SEND_FILE));
        see(memberDecor, "the input bar back without its attach button", () -> memberDecor.findViewById(R.id.et_message).isShown()
                && !memberDecor.findViewById(R.id.ib_attach).isShown() && !shows(memberDecor, "Members may not send messages"));
        screenshot(member, "chat-files-off");
    }

    /** The attach panel on its Contact tab, the phone book's contact of this name tapped. */
    static void sendContact(Activity chat, String name) {
        View decor = chat.getWindow().getDecorView();
        tap(chat, R.id.ib_attach);
        see(decor, "the attach panel's Contact tab", () -> row(decor, TabLayout.TabView.class, "Contact") != null);
        tap(row(decor, TabLayout.TabView.class, "Contact"));
        tapText(decor, name);
    }

    /** A message row's bubble that shows both texts. */
    private static boolean inBubble(View list, String name, String phone) {
        return find(list, v -> v.getId() == R.id.fl_bubble && shows(v, name) && shows(v, phone)) != null;
    }
}
