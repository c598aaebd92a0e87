package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.RemoteInput;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.CallState;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.calls.CallActivity;
import im.actor.sdk.controllers.calls.CallService;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.group.GroupInfoActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.push.NotificationsService;
import im.actor.sdk.util.ActorSDKMessenger;
import link.zamin.balonet.push.PushService;
import com.google.firebase.messaging.RemoteMessage;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls, message notifications, the push service and the phone book import, from the app's start
 * against the server stand-in with a second member on another device.
 */
@RunWith(AppStartRunner.class)
public class CallsNotificationsJobsTest {

    private static StandInServer server;
    private static Messenger other;
    private static int myUid;
    private static int otherUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * One app start (a second start in this JVM would meet the first one's screens and messenger):
     * the jobs run one after another as the signed-in user, with the other member on another device.
     */
    @Test
    public void theJobsFromTheAppsStart() throws Exception {
        theAppStartsThePushService();
        Messenger me = ActorSDKMessenger.messenger();
        myUid = signUp(me, 989127772001L, "Caller");
        other = otherDevice(server);
        otherUid = signUp(other, 989127772002L, "Callee");
        await(other.findPeers("989127772001"));
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        aGroupCallFromTheGroupsInfoRingsOnTheOtherMemberAndEndsOnBoth(me);
        aCallOfTheOtherMemberRingsHereIsAnsweredFromItsNotificationAndEndsOnBoth(me);
        aMessageOfTheOtherMemberPostsANotificationWhoseReplyReachesThem();
        aPhoneBookMemberEndsInTheContacts(me);
        twoAdminPushesOpenEachItsOwn();
    }

    /** Two admin pushes at once (a link and a message): each notification opens its own. */
    private void twoAdminPushesOpenEachItsOwn() {
        PushService push = Robolectric.buildService(PushService.class).create().get();
        Bundle link = new Bundle();
        link.putString("pn_open_link", "https://example.org/news");
        link.putString("id", "71");
        push.onMessageReceived(new RemoteMessage(link));
        Bundle message = new Bundle();
        message.putString("pn_open_win_message", "<p>Hello</p>");
        message.putString("id", "72");
        push.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] opens = {null, null};
        for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            if (n.getId() == 71 || n.getId() == 72) {
                Intent[] stack = shadowOf(n.getNotification().contentIntent).getSavedIntents();
                opens[n.getId() - 71] = stack[stack.length - 1];
            }
        }
        assertEquals("https://example.org/news", opens[0].getStringExtra("pn_open_link"));
        assertEquals("<p>Hello</p>", opens[1].getStringExtra("pn_open_win_message"));
        assertEquals(null, opens[0].getStringExtra("pn_open_win_message"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next start of CallService with this state or action (other services are passed over). */
    private static Intent callService(String action) {
        Intent[] res = {null};
        waitFor("CallService " + action, () -> {
            Intent i;
            while (res[0] == null && (i = shadowOf(app()).getNextStartedService()) != null) {
                if (CallService.class.getName().equals(i.getComponent().getClassName()) && action.equals(i.getAction())) {
                    res[0] = i;
                }
            }
            return res[0] != null;
        });
        return res[0];
    }

    /** The next started activity of this type (others, such as the permission screen, are passed over). */
    private static Intent started(Class<?> type) {
        Intent[] res = {null};
        waitFor(type.getSimpleName(), () -> {
            Intent i;
            while (res[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    res[0] = i;
                }
            }
            return res[0] != null;
        });
        return res[0];
    }

    /** The call screen asks to dismiss the keyguard (Robolectric's answers only a locked one). */
    private static CallActivity callScreen(Intent intent) {
        shadowOf((android.app.KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    private static int group(Messenger me, String title) {
        int gid = await(me.createGroup(title, null, new int[]{otherUid}, ApiGroupType.GROUP, null, null, null));
        me.sendMessage(Peer.group(gid), "Call me", null, null, null);
        return gid;
    }

    private void theAppStartsThePushService() {
        boolean started = false;
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            started |= NotificationsService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
    }

    private void aGroupCallFromTheGroupsInfoRingsOnTheOtherMemberAndEndsOnBoth(Messenger me) {
        int gid = group(me, "Call team");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the group's row", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Call team") != null;
        });
        row(decor, DialogView.class, "Call team").performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();
        waitFor("the chat's title", () -> {
            layout(chat.getWindow().getDecorView());
            return text(chat.getWindow().getDecorView(), "Call team") != null;
        });
        View bar = text(chat.getWindow().getDecorView(), "Call team");
        while (!bar.hasOnClickListeners()) {
            bar = (View) bar.getParent();
        }
        bar.performClick();
        View infoView = Robolectric.buildActivity(GroupInfoActivity.class, started(GroupInfoActivity.class))
                .setup().get().getWindow().getDecorView();
        waitFor("the voice call row", () -> infoView.findViewById(R.id.groupInfoVoiceCallTV).isShown());
        infoView.findViewById(R.id.groupInfoVoiceCallTV).performClick();

        // The caller's service shows the outgoing call and opens the call screen.
        ServiceController<CallService> service = Robolectric.buildService(CallService.class,
                callService(CallService.STATE_OUTGOING_CALL)).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        CallActivity screen = callScreen(started(CallActivity.class));
        View callView = screen.getWindow().getDecorView();
        waitFor("calling", () -> shows(callView, "Calling…"));
        long callId = screen.getIntent().getLongExtra(CallService.EXTRA_CALL_ID, 0);

        // It rings on the other member, who answers: the caller is connected.
        waitFor("the ring on the other device", () -> other.getCall(callId) != null
                && other.getCall(callId).getState().get() == CallState.RINGING);
        other.answerCall(callId);
        waitFor("connected", () -> shows(callView, "Connected"));
        service.withIntent(callService(CallService.STATE_CALL_ANSWERED)).startCommand(0, 2);

        // End on the caller's screen ends it on both.
        callView.findViewById(R.id.callEndBT).performClick();
        waitFor("the end on the other device", () -> other.getCall(callId).getState().get() == CallState.ENDED);
        assertTrue(screen.isFinishing());
        callService(CallService.STATE_CALL_END);
    }

    private void aCallOfTheOtherMemberRingsHereIsAnsweredFromItsNotificationAndEndsOnBoth(Messenger me) throws Exception {
        int gid = group(me, "Ring team");
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        Robolectric.buildActivity(RootActivity.class).setup();
        long callId = await(other.doGroupCall(gid));

        ServiceController<CallService> service = Robolectric.buildService(CallService.class,
                callService(CallService.STATE_INCOME_CALL)).create().startCommand(0, 1);
        Notification ringing = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(ringing);
        Notification.Action answer = ringing.actions[1];
        assertEquals("Answer action", answer.title.toString());
        answer.actionIntent.send();
        service.withIntent(callService(CallService.ACTION_ANSWER_CALL)).startCommand(0, 2);

        Intent opened = started(CallActivity.class);
        assertTrue(opened.getBooleanExtra(CallService.EXTRA_IS_ANSWERED, false));
        CallActivity screen = callScreen(opened);
        View callView = screen.getWindow().getDecorView();
        waitFor("connected", () -> shows(callView, "Connected"));
        waitFor("connected on the other device", () -> other.getCall(callId).getState().get() == CallState.IN_PROGRESS);

        other.endCall(callId);
        waitFor("the call screen to close", screen::isFinishing);
        callService(CallService.STATE_CALL_END);
    }

    private void aMessageOfTheOtherMemberPostsANotificationWhoseReplyReachesThem() throws Exception {
        Robolectric.buildActivity(RootActivity.class).setup();
        other.sendMessage(Peer.user(myUid), "Are you there?", null, null, null);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = {null};
        waitFor("the notification", () -> {
            for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
                if (n.getId() == otherUid) {
                    posted[0] = n.getNotification();
                }
            }
            return posted[0] != null;
        });
        Notification.Action reply = posted[0].actions[0];
        assertEquals("Reply action", reply.title.toString());

        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("link.zamin.balonet.notifications.extra.REPLY", "On my way");
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(
                "link.zamin.balonet.notifications.extra.REPLY").build()}, typed, results);
        reply.actionIntent.send(app(), 0, typed);
        waitFor("the reply on the other device", () -> {
            Message top = other.getModuleContext().getMessagesModule().getConversationEngine(Peer.user(myUid)).getHeadValue();
            return top != null && top.getContent() instanceof TextContent
                    && "On my way".equals(((TextContent) top.getContent()).getText());
        });
        waitFor("the notification to go", () -> shadowOf(manager).getActiveNotifications().length == 0
                || java.util.Arrays.stream(shadowOf(manager).getActiveNotifications()).noneMatch(n -> n.getId() == otherUid));
    }

    private void aPhoneBookMemberEndsInTheContacts(Messenger me) {
        Messenger friend = otherDevice(server);
        int friendUid = signUp(friend, 989127772043L, "Booked Friend");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        waitFor("the contacts and settings", () -> me.getAppStateVM().isContactsLoaded() && me.getAppStateVM().isSettingsLoaded());

        // The root screen imports the phone book once READ_CONTACTS is granted.
        Robolectric.buildActivity(RootActivity.class).setup();
        waitFor("the booked friend imported", () -> me.getModuleContext().getContactsModule().isContact(friendUid));
        assertEquals(1, me.getModuleContext().getContactsModule().getContacts().size());
    }

    /** The device's phone book: two people, one of them registered (Robolectric has no contacts provider). */
    public static class PhoneBook extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c.addRow(new Object[]{1L, "Booked Friend"});
                c.addRow(new Object[]{2L, "Not Registered"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                c.addRow(new Object[]{11L, 1L, "+98 912 777 2043"});
                c.addRow(new Object[]{12L, 2L, "+98 912 777 2999"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
