package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.gson.Gson;
import com.woxthebox.draglistview.DragListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.help.controllers.HelpActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpWebFragment;
import im.actor.sdk.controllers.activity.help.view.adapter.HelpOptionsView;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.compose.GroupNameFragment;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.dialogs.view.SelectableDialogView;
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity;
import im.actor.sdk.controllers.pickers.avatar.AvatarPickerActivity;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.DeleteAccountActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, profile and help from the root screen: the own nick and avatar (seen by the other
 * member), the notification settings, a contact's profile (add to contacts, notification sound,
 * delete chat), the home list's chat filters edited from the settings' Chat filters row, deleting the
 * account with its code, the help list and a help page.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The app's messenger, signed in. */
    private static Messenger me() {
        Messenger me = ActorSDKMessenger.messenger();
        if (!me.isLoggedIn()) {
            signUp(me, 989127772001L, "Settler");
            waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        }
        return me;
    }

    /**
     * One test: the app's messenger is made once per process (a second Application would make a
     * second one), and the account is deleted at the end.
     */
    @Test
    public void settingsProfileHelpAndDeleteAccountFromTheRootScreen() throws Exception {
        // an exception no thread catches is printed: Crashlytics' handler, finding no handler of the system
        // before it here, would end the JVM (System.exit(1)) a while later, wherever the test then is (Fresco,
        // reading the new avatar from its file, throws on its own thread: this host lacks its native library)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        theHelpListOpensASubsystemPage();
        theHelpBeforeCreatingAGroupStartsTheCreation();
        nickAvatarAndNotificationSettingsAreKept();
        aProfileAddsToContactsPicksASoundAndDeletesTheChat();
        theChatFiltersRowEditsTheHomeFilters();
        theAccountIsDeletedAfterItsCode();
    }

    private static RootActivity root() {
        return Robolectric.buildActivity(RootActivity.class).setup().get();
    }

    /** The activity the screen started last, started as the system would. */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A res = Robolectric.buildActivity(type, intent).setup().get();
        layout(res.getWindow().getDecorView());
        return res;
    }

    /** A tap: the view, or the nearest row holding it, takes the click. */
    private static void tap(View view) {
        assertNotNull(view);
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Opens the root screen's drawer with its toolbar button and taps the row. */
    private static void drawerRow(RootActivity root, String title) {
        View decor = root.getWindow().getDecorView();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        find(toolbar, v -> v instanceof ImageButton && ((ImageButton) v).getDrawable() == toolbar.getNavigationIcon()).performClick();
        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        // the drawer slides in as it is drawn
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor("the drawer", () -> {
            decor.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        waitFor("the drawer's row " + title, () -> {
            layout(decor);
            return row(decor, NavigationMenuItemView.class, title) != null;
        });
        row(decor, NavigationMenuItemView.class, title).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void nickAvatarAndNotificationSettingsAreKept() throws Exception {
        Messenger me = me();
        Messenger other = otherDevice(server);
        signUp(other, 989127772101L, "Watcher");
        await(other.getModuleContext().getContactsModule().importPhones(
                java.util.Collections.singletonList(me.getUser(me.myUid()).getPhones().get().get(0).getPhone())));
        UserVM meThere = other.getUser(me.myUid());

        RootActivity root = root();
        // the drawer header's name, within the profile block that opens the settings
        tap(root.findViewById(R.id.name));
        SettingsActivity settings = next(root, SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        // each part under its header: your info, then the settings
        TextView yourInfo = settings.findViewById(R.id.profile_info_header_text), header = settings.findViewById(R.id.settings_header_text);
        assertEquals(settings.getString(R.string.settings_your_info), yourInfo.getText().toString());
        assertEquals(settings.getString(R.string.settings_title), header.getText().toString());
        see(screen, "the headers over their parts", () -> topToBottom(yourInfo, settings.findViewById(R.id.nickContainer),
                header, settings.findViewById(R.id.notifications)));

        // the nick
        tap(text(screen, settings.getString(R.string.settings_nick_empty)));
        SettingsActivity nick = next(settings, SettingsActivity.class);
        ((EditText) nick.findViewById(R.id.nameEdit)).setText("settler_nick");
        shadowOf(nick).clickMenuItem(R.id.done);
        waitFor("the nick at the other member", () -> "settler_nick".equals(meThere.getNick().get()));
        waitFor("the nick on the settings screen", () -> {
            layout(screen);
            return shows(screen, "@settler_nick");
        });

        // the avatar: the picture is picked in the gallery, uploaded, and reaches the other member
        settings.findViewById(R.id.avatar).performClick();
        ViewAvatarActivity avatar = next(settings, ViewAvatarActivity.class);
        assertTrue(avatar.findViewById(R.id.noPhoto).isShown());
        shadowOf(avatar).clickMenuItem(R.id.edit);
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        AvatarPickerActivity picker = Robolectric.buildActivity(AvatarPickerActivity.class, pick).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File png = new File(picker.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        shadowOf(avatar).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the avatar at the other member", () -> meThere.getAvatar().get() != null);
        waitFor("the avatar on its screen", () -> !avatar.findViewById(R.id.noPhoto).isShown());

        // the notification settings: vibration off is kept when the screen opens again
        tap(text(screen, settings.getString(R.string.settings_notifications)));
        SettingsActivity notifications = next(settings, SettingsActivity.class);
        CheckBox vibration = notifications.findViewById(R.id.enableVibration);
        assertTrue(vibration.isChecked());
        tap(text(notifications.getWindow().getDecorView(), settings.getString(R.string.settings_notifications_vibration)));
        assertFalse(vibration.isChecked());
        assertFalse(me.isNotificationVibrationEnabled());
        tap(text(screen, settings.getString(R.string.settings_notifications)));
        SettingsActivity again = next(settings, SettingsActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.enableVibration)).isChecked());
    }

    private void aProfileAddsToContactsPicksASoundAndDeletesTheChat() {
        Messenger me = me();
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127772201L, "Profiled");
        await(other.findPeers(String.valueOf(me.getUser(me.myUid()).getPhones().get().get(0).getPhone())));
        other.sendMessage(Peer.user(me.myUid()), "Hello profile", null, null, null);
        Peer peer = Peer.user(otherUid);

        RootActivity root = root();
        View decor = root.getWindow().getDecorView();
        waitFor("the chat in the list", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Profiled") != null;
        });
        row(decor, DialogView.class, "Profiled").performClick();
        ChatActivity chat = next(root, ChatActivity.class);
        tap(find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.title && v.isShown()
                && "Profiled".contentEquals(((TextView) v).getText())));
        ProfileActivity profile = next(chat, ProfileActivity.class);
        View screen = profile.getWindow().getDecorView();

        assertFalse(me.getUser(otherUid).isContact().get());
        profile.findViewById(R.id.profileAddOrChatFAB).performClick();
        waitFor("the contact", () -> me.getUser(otherUid).isContact().get());

        tap(text(screen, profile.getString(R.string.profile_notification_sound)));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), me.getNotificationSound(peer));

        tap(text(screen, profile.getString(R.string.profile_delete_chat)));
        confirm();
        waitFor("the chat deleted", () -> profile.isFinishing()
                && me.getModuleContext().getMessagesModule().getDialogsEngine().getValue(peer.getUniqueId()) == null);
    }

    /**
     * The settings' Chat filters row opens the home list's filter editor (not a network's filters): a filter is added
     * with two chats (an empty name refused first), dragged above another, a third deleted with the pin made under it
     * (which took the chat from its rows to the pinned strip), all saved with Next; the root's filter bar shows them so,
     * the list that stood on the deleted filter is back on All with its rows, the new chip lists just its two chats, and
     * a pin made there takes the chat out of its rows, brings back no pin of the deleted filter, and its unpin from the
     * pinned strip brings the chat back among the rows.
     */
    private void theChatFiltersRowEditsTheHomeFilters() {
        Messenger me = me();
        String[] titles = {"Alpha", "Beta", "Gamma"};
        int[] gids = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            gids[i] = await(me.createGroup(titles[i], null, new int[0], ApiGroupType.GROUP, null, null, null));
        }
        // a network's own filter; the home filters kept before: the default ones, Work after Chats and Old after Groups
        int net = await(me.createGroup("Net", null, new int[0], ApiGroupType.NETWORK, null, null, null));
        await(me.setNetworkCustomFilterRawJson(net, new Gson().toJson(new FilterVM[]{
                new FilterVM(7001, 4200, "Net only", FilterType.CUSTOM, null)})));
        String[] labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.filter_labels);
        List<FilterVM> kept = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            if (type != FilterType.CUSTOM) kept.add(new FilterVM(labels[type.ordinal()], type));
        }
        kept.add(new FilterVM(7002, 4500, "Work", FilterType.CUSTOM, new Long[]{Peer.group(gids[2]).getUniqueId()}));
        kept.add(new FilterVM(7003, 5500, "Old", FilterType.CUSTOM, new Long[]{Peer.group(gids[0]).getUniqueId()}));
        me.setCustomFilterRawJson(new Gson().toJson(kept));

        RootActivity root = root();
        View home = root.getWindow().getDecorView();
        View bar = root.findViewById(R.id.filters);
        // the root's bar shows the two home filters; Alpha is pinned under Old
        tapText(home, root.getString(R.string.settings_default_tab_home));
        see(home, "the home filters' chips", () -> shows(bar, "Work") && shows(bar, "Old"));
        tapText(bar, "Old");
        see(home, "Alpha under Old", () -> row(home, DialogView.class, "Alpha") != null);
        row(home, DialogView.class, "Alpha").performLongClick();
        sheetRow(root.getString(R.string.pin));
        waitFor("the pin under Old", () -> me.getPinnedDialogs(0).size() == 1);
        see(home, "Alpha in the pinned strip, not among Old's rows", () -> pinnedApart(home, "Alpha", true));
        // the window's own layout pass first, so that the drawer slides within the width it keeps
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        drawerRow(root, "Settings");
        SettingsActivity settings = next(root, SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        see(screen, "the Chat filters row", () -> shows(screen, settings.getString(R.string.dialogFilter)));
        assertNull("a blank strip on the settings screen", wordless(screen));
        screenshot(settings, "settings-screen");
        tapText(screen, settings.getString(R.string.dialogFilter));
        Activity filters = opened(settings);
        View list = filters.getWindow().getDecorView();
        see(list, "the home filters, not the network's", () -> shows(list, labels[0]) && shows(list, labels[3]) && shows(list, "Work")
                && shows(list, "Old") && !shows(list, "Net only"));
        screenshot(filters, "settings-chat-filters");

        // "+": the name field over the chats' control; Next without a name says so and stays
        Jobs.tap(filters, R.id.customFilterAddItemFAB);
        Activity filter = editor(filters);
        View form = filter.getWindow().getDecorView();
        TextView control = (TextView) shown(form, R.id.customFilterEditSubSet);
        assertTrue(topToBottom(shown(form, R.id.customFilterTitle), control));
        assertEquals(filter.getString(R.string.editFilterSubset), control.getText().toString());
        menu(filter, R.id.next);
        assertEquals(filter.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // named, its two chats ticked in the chooser of the home list's chats
        type(filter, R.id.customFilterTitle, "Fresh");
        Jobs.tap(control);
        Activity chats = editor(filter);
        View chooser = chats.getWindow().getDecorView();
        see(chooser, "the home list's chats", () -> row(chooser, SelectableDialogView.class, "Alpha") != null
                && row(chooser, SelectableDialogView.class, "Beta") != null && row(chooser, SelectableDialogView.class, "Gamma") != null);
        Jobs.tap(row(chooser, SelectableDialogView.class, "Alpha"));
        Jobs.tap(row(chooser, SelectableDialogView.class, "Beta"));
        done(filter, chats, R.id.next);
        done(filters, filter, R.id.next);

        // the drag: a finger down on the new filter's row, a long press, a move over Work's row, a release
        see(list, "the new filter under Groups", () -> shows(list, "Fresh") && topToBottom(text(list, labels[4]), text(list, "Fresh")));
        DragListView drag = (DragListView) shown(filters, R.id.customFilterList);
        View from = (View) text(list, "Fresh").getParent(), over = (View) text(list, "Work").getParent();
        float x = drag.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, at(from)[1] - at(drag)[1] + from.getHeight() / 2f, 0));
        assertTrue(from.performLongClick());
        float y = at(over)[1] - at(drag)[1] + over.getHeight() / 3f;
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        View rows = drag.getRecyclerView();
        see(list, "the new filter dropped between Chats and Work", () -> shows(rows, "Fresh")
                && topToBottom(text(rows, labels[3]), text(rows, "Fresh"), text(rows, "Work"), text(rows, labels[4])));

        // Old's row opens its screen: deleted there after a Yes; Next saves the list
        deleteFilter(filters, "Old");
        see(list, "Old gone, the new filter still above Work", () -> !shows(rows, "Old") && shows(rows, "Fresh")
                && topToBottom(text(rows, labels[3]), text(rows, "Fresh"), text(rows, "Work")));
        menu(filters, R.id.next);
        waitFor("the filters saved, Old's pin dropped", () -> filters.isFinishing() && saved(me, 0, "Old") == null
                && peers(gids[0], gids[1]).equals(saved(me, 0, "Fresh")) && me.getPinnedDialogs(0).isEmpty());

        // back on the root: the new chip before Work's in the bar's reading order, Old's gone; the new chip lists just its two chats
        see(home, "the chips in their new order", () -> shows(bar, "Fresh") && shows(bar, "Work") && !shows(bar, "Old")
                && at(text(bar, "Fresh"))[0] < at(text(bar, "Work"))[0] == (bar.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR));
        // the list stood on Old: back on All, its chip the lit one, with its rows and not its page's empty view
        see(home, "All lit, with its rows", () -> onAll(bar, "Beta", "Gamma") && text(bar, "Fresh").getCurrentTextColor() == Color.GRAY);
        tapText(bar, "Fresh");
        see(home, "just its two chats", () -> row(home, DialogView.class, "Alpha") != null
                && row(home, DialogView.class, "Beta") != null && row(home, DialogView.class, "Gamma") == null);
        // Alpha pinned there: the root writes back no pin of the deleted filter
        row(home, DialogView.class, "Alpha").performLongClick();
        sheetRow(root.getString(R.string.pin));
        waitFor("the pin under the new filter", () -> !me.getPinnedDialogs(0).isEmpty());
        assertTrue("one pin, none under Old: " + me.getPinnedDialogsRawJson(), me.getPinnedDialogs(0).size() == 1
                && me.getPinnedDialogs(0).get(0).getParentFilterId() != 7003);
        see(home, "Alpha in the pinned strip, not among the new filter's rows", () -> pinnedApart(home, "Alpha", true));
        // unpinned from the strip's item menu: back among the rows
        pinMenu(home, "Alpha");
        sheetRow(root.getString(R.string.unpin));
        see(home, "Alpha back among the rows", () -> pinnedApart(home, "Alpha", false) && me.getPinnedDialogs(0).isEmpty());
    }

    private void theAccountIsDeletedAfterItsCode() {
        Messenger me = me();
        long phone = me.getUser(me.myUid()).getPhones().get().get(0).getPhone();

        RootActivity root = root();
        drawerRow(root, "Settings");
        SettingsActivity settings = next(root, SettingsActivity.class);
        tap(text(settings.getWindow().getDecorView(), settings.getString(R.string.settings_security)));
        SettingsActivity security = next(settings, SettingsActivity.class);
        assertEquals(settings.getString(R.string.settings_security), ((TextView) security.findViewById(R.id.security_settings_title)).getText().toString());
        tap(text(security.getWindow().getDecorView(), settings.getString(R.string.settings_delete_account)));
        DeleteAccountActivity delete = next(security, DeleteAccountActivity.class);

        View form = delete.findViewById(R.id.sms_code_verify_form);
        assertFalse(form.isShown());
        delete.findViewById(R.id.deleteAccount).performClick();
        waitFor("the code form", form::isShown);
        ((EditText) delete.findViewById(R.id.et_sms_code_enter)).setText(StandInServer.lastCode(phone));
        // the app restarts once the account is gone: its exit is caught here
        SecurityManager was = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            delete.findViewById(R.id.deleteAccount).performClick();
            waitFor("the account deleted", () -> !me.isLoggedIn());
        } catch (SecurityException exit) {
            assertFalse(me.isLoggedIn());
        } finally {
            System.setSecurityManager(was);
        }
        // the phone number is free again: signing in with it makes a new account
        Messenger again = otherDevice(server);
        assertTrue(signUp(again, phone, "Reborn") != 0);
    }

    private void theHelpListOpensASubsystemPage() {
        me();
        RootActivity root = root();
        drawerRow(root, "Help");
        // the drawer's profile block: the phone number ends inside it, off its edge
        View header = root.findViewById(R.id.headerProfile);
        screenshot(root, "settings-drawer");
        assertTrue(textEnds(header.findViewById(R.id.phone))[1] < at(header)[0] + header.getWidth());
        HelpActivity list = next(root, HelpActivity.class);
        View screen = list.getWindow().getDecorView();
        waitFor("the help rows", () -> {
            layout(screen);
            return shows(screen, list.getString(R.string.channel));
        });
        tap(text(screen, list.getString(R.string.channel)));
        HelpActivity page = next(list, HelpActivity.class);
        View pageScreen = page.getWindow().getDecorView();
        String[] titles = page.getResources().getStringArray(R.array.help_activity_subsystem_title_list);
        String[] options = page.getResources().getStringArray(R.array.help_activity_options_item_title);
        String first = String.format(options[0], titles[2]);
        waitFor("the channel's help page", () -> {
            layout(pageScreen);
            return shows(pageScreen, titles[2]) && row(pageScreen, HelpOptionsView.class, first) != null;
        });
        // the page reads the subsystem's title, picture and description, then its options (each its title first)
        assertTrue(topToBottom(page.findViewById(R.id.helpFragmentTitle), page.findViewById(R.id.helpFragmentTitlePic),
                page.findViewById(R.id.helpFragmentSubsystemDescription), page.findViewById(R.id.helpFragmentOptions)));
        HelpOptionsView option = row(pageScreen, HelpOptionsView.class, first);
        // each option's title right above its definition, apart from the words above it (the description, the
        // option before), its icon off the screen's edge
        View above = page.findViewById(R.id.helpFragmentSubsystemDescription);
        android.view.ViewGroup rows = page.findViewById(R.id.helpFragmentOptions);
        int gap = (int) (8 * page.getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.titleTV);
            View icon = rows.getChildAt(i).findViewById(R.id.iconIV);
            assertTrue(at(title)[1] >= at(above)[1] + above.getHeight() + gap);
            assertTrue(at(icon)[0] >= gap && at(icon)[0] + icon.getWidth() <= pageScreen.getWidth() - gap);
            above = rows.getChildAt(i).findViewById(R.id.definitionTV);
            assertTrue(at(above)[1] < at(title)[1] + title.getHeight() + gap);
        }
        assertTrue(topToBottom(option.findViewById(R.id.titleTV), option.findViewById(R.id.definitionTV)));
        screenshot(page, "settings-help-page");
        row(pageScreen, HelpOptionsView.class, first).performClick();
        waitFor("the option's sheet", () -> {
            layout(pageScreen);
            return BottomSheetBehavior.from(page.findViewById(R.id.bottomSheet)).getState() == BottomSheetBehavior.STATE_EXPANDED
                    && first.contentEquals(((TextView) page.findViewById(R.id.titleTop)).getText());
        });
    }

    /** The help that the creation of a group shows first: its Start goes on to the group's name. */
    private void theHelpBeforeCreatingAGroupStartsTheCreation() {
        org.robolectric.android.controller.ActivityController<CreateGroupActivity> creating = Robolectric.buildActivity(
                CreateGroupActivity.class, new Intent().putExtra("type", GroupType.GROUP.getValue())).setup();
        CreateGroupActivity create = creating.get();
        Intent help = shadowOf(create).getNextStartedActivityForResult().intent;
        // made again (the screen turned), the page holds one sheet
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().recreate().get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HelpWebFragment).count());
        View screen = page.getWindow().getDecorView();
        waitFor("the Start button", () -> {
            layout(screen);
            return shows(screen, page.getString(R.string.help_start));
        });
        tap(text(screen, page.getString(R.string.help_start)));
        assertTrue(page.isFinishing());
        shadowOf(create).receiveResult(help, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertFalse(create.isFinishing());
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GroupNameFragment));
        // the creation made again (the screen turned) keeps its step and the name typed
        ((EditText) create.findViewById(R.id.groupTitle)).setText("Turned club");
        CreateGroupActivity turned = creating.recreate().get();
        assertEquals("Turned club", ((EditText) turned.findViewById(R.id.groupTitle)).getText().toString());
    }
}
