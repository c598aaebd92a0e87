/*
 * Runs one long end-to-end scenario under AppStartRunner, which installs the manifest's content
 * providers before the application starts. The local user and a second member on another device
 * both sign up against StandInServer, and then every job runs in turn on the same messengers.
 * Started services and activities are not run for the test: helpers pull the next matching Intent
 * from the application's queues, and the test builds the component from it. Each pull therefore
 * consumes the intents it passes over. Static fields carry the server, the other device's
 * messenger and both uids from job to job.
 */
package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.RecyclerView;

import com.droidkit.progress.CircularView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.CallState;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.calls.CallActivity;
import im.actor.sdk.controllers.calls.CallService;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.group.GroupInfoActivity;
import im.actor.sdk.controllers.media.controller.AudioPlayerService;
import im.actor.sdk.controllers.media.controller.LiveStreamPlayerActivity;
import im.actor.sdk.controllers.media.controller.VoicePlayerService;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.push.NotificationsService;
import im.actor.sdk.util.ActorSDKMessenger;
import link.zamin.balonet.push.PushService;
import com.google.firebase.messaging.RemoteMessage;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls, message notifications, the push service, the phone book import, an audio document's bubble
 * and the live stream player, from the app's start against the server stand-in with a second member
 * on another device.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsNotificationsJobsTest {

    /**
     * Started once for the class. Every job talks to it, and the SDK gets its endpoint through a
     * system property.
     */
    private static StandInServer server;
    /**
     * The second member's messenger on its own device. Jobs use it to ring, answer and end calls
     * and to send messages, documents and voices.
     */
    private static Messenger other;
    /**
     * Both uids come from signUp. myUid is the developer uid set on the server just before the
     * local sign-up.
     */
    private static int myUid;
    private static int otherUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The SDK reads its endpoint from this system property, which is set once for the class
        // ahead of the test method.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * One app start (a second start in this JVM would meet the first one's screens and messenger):
     * the jobs run one after another as the signed-in user, with the other member on another device.
     */
    @Test
    public void theJobsFromTheAppsStart() throws Exception {
        // This must run first. It drains the started-service queue left by the app's start, so
        // later pulls meet only the services the jobs start.
        theAppStartsThePushService();
        Messenger me = ActorSDKMessenger.messenger();
        // a developers' account: the root screen's drawer offers it the developer screen (the stream player)
        server.setNextUid(im.actor.sdk.BuildConfig.DEVELOPERS[0]);
        myUid = signUp(me, 989127772001L, "Caller");
        other = otherDevice(server);
        otherUid = signUp(other, 989127772002L, "Callee");
        // The other device has to find the caller by phone number before the jobs begin.
        await(other.findPeers("989127772001"));
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        // The jobs share the started-intent queues and the server's state, so they run in this
        // order. Each call job consumes its CallService end intent before the next job starts.
        aGroupCallFromTheGroupsInfoRingsOnTheOtherMemberAndEndsOnBoth(me);
        aCallOfTheOtherMemberRingsHereIsAnsweredFromItsNotificationAndEndsOnBoth(me);
        ringingCallsAreAnsweredAndDeclinedOnTheCallScreen();
        aMessageOfTheOtherMemberPostsANotificationWhoseReplyReachesThem();
        aPhoneBookMemberEndsInTheContacts(me);
        twoAdminPushesOpenEachItsOwn();
        aCallFromTheOtherMembersProfileRingsOnTheirDevice();
        anAudioDocumentAndAVoiceMessagePlayFromTheirBubbles(me);
        theStreamPlayerPlaysALiveStreamOfThisMachine();
    }

    /** Two admin pushes at once (a link and a message): each notification opens its own. */
    private void twoAdminPushesOpenEachItsOwn() {
        // The push service is built and created directly. onMessageReceived then gets
        // RemoteMessages made from plain bundles, one for a link and one for a message.
        PushService push = Robolectric.buildService(PushService.class).create().get();
        Bundle link = new Bundle();
        link.putString("pn_open_link", "https://example.org/news");
        // The "id" value becomes the notification id that is matched below: 71 for the link and 72
        // for the message.
        link.putString("id", "71");
        push.onMessageReceived(new RemoteMessage(link));
        Bundle message = new Bundle();
        message.putString("pn_open_win_message", "<p>Hello</p>");
        message.putString("id", "72");
        push.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] opens = {null, null};
        // Both notifications are active at once, so each is matched by id; subtracting 71 puts the
        // link in opens[0] and the message in opens[1].
        for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            if (n.getId() == 71 || n.getId() == 72) {
                // The content intent can hold a stack of intents. The last saved one is the
                // activity that the notification brings to the top.
                Intent[] stack = shadowOf(n.getNotification().contentIntent).getSavedIntents();
                opens[n.getId() - 71] = stack[stack.length - 1];
            }
        }
        assertEquals("https://example.org/news", opens[0].getStringExtra("pn_open_link"));
        assertEquals("<p>Hello</p>", opens[1].getStringExtra("pn_open_win_message"));
        // The link's intent carries no message extra, so each notification has its own intent
        // rather than a shared one.
        assertEquals(null, opens[0].getStringExtra("pn_open_win_message"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next start of CallService with this state or action (other services are passed over). */
    private static Intent callService(String action) {
        return startedService(CallService.class, action);
    }

    /**
     * Drains the started-service queue until an intent for this class with this action appears.
     * Non-matching intents are consumed and lost to any later pull. Once a match is stored in res,
     * the while condition stops further draining on later checks of waitFor.
     */
    private static Intent startedService(Class<?> type, String action) {
        Intent[] res = {null};
        waitFor(type.getSimpleName() + " " + action, () -> {
            Intent i;
            while (res[0] == null && (i = shadowOf(app()).getNextStartedService()) != null) {
                if (type.getName().equals(i.getComponent().getClassName()) && action.equals(i.getAction())) {
                    res[0] = i;
                }
            }
            return res[0] != null;
        });
        return res[0];
    }

    /** The next started activity of this type (others, such as the permission screen, are passed over). */
    private static Intent started(Class<?> type) {
        // Uses the same draining scheme for activities: every skipped intent is discarded, and a
        // match stops further pulls.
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
        // Each group is created with the other member as its only invited member. The local user
        // then sends one message into it.
        int gid = await(me.createGroup(title, null, new int[]{otherUid}, ApiGroupType.GROUP, null, null, null));
        me.sendMessage(Peer.group(gid), "Call me", null, null, null);
        return gid;
    }

    private void theAppStartsThePushService() {
        boolean started = false;
        Intent i;
        // Drains the whole queue, since the NotificationsService start can sit among other started
        // services.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            started |= NotificationsService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
    }

    private void aGroupCallFromTheGroupsInfoRingsOnTheOtherMemberAndEndsOnBoth(Messenger me) {
        int gid = group(me, "Call team");
        // Camera and microphone are granted up front; started() still skips any permission screen
        // that opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        // The row appears only once the dialog list is bound, so layout is rerun on every check to
        // give new rows their sizes.
        waitFor("the group's row", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Call team") != null;
        });
        row(decor, DialogView.class, "Call team").performClick();
        // The row's click only queues an intent; the chat activity is built from that intent by
        // hand.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();
        waitFor("the chat's title", () -> {
            layout(chat.getWindow().getDecorView());
            return text(chat.getWindow().getDecorView(), "Call team") != null;
        });
        View bar = text(chat.getWindow().getDecorView(), "Call team");
        // Climbs from the title text to its first ancestor that has a click listener, the view
        // that handles taps on the title.
        while (!bar.hasOnClickListeners()) {
            bar = (View) bar.getParent();
        }
        bar.performClick();
        View infoView = Robolectric.buildActivity(GroupInfoActivity.class, started(GroupInfoActivity.class))
                .setup().get().getWindow().getDecorView();
        tap(shown(infoView, R.id.groupInfoVoiceCallTV));

        // The caller's service shows the outgoing call and opens the call screen.
        ServiceController<CallService> service = Robolectric.buildService(CallService.class,
                callService(CallService.STATE_OUTGOING_CALL)).create().startCommand(0, 1);
        // As an outgoing call, the service is in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        CallActivity screen = callScreen(started(CallActivity.class));
        View callView = screen.getWindow().getDecorView();
        waitFor("calling", () -> shows(callView, "Calling…"));
        // The call id travels in the screen's intent; the other device's call is looked up by that
        // id.
        long callId = screen.getIntent().getLongExtra(CallService.EXTRA_CALL_ID, 0);

        // It rings on the other member, who answers: the caller is connected.
        waitFor("the ring on the other device", () -> other.getCall(callId) != null
                && other.getCall(callId).getState().get() == CallState.RINGING);
        // The other member answers through its messenger, not through any screen.
        other.answerCall(callId);
        waitFor("connected", () -> shows(callView, "Connected"));
        // The answered state reaches the service as another queued start, which is pulled and
        // delivered as command 2.
        service.withIntent(callService(CallService.STATE_CALL_ANSWERED)).startCommand(0, 2);

        // End on the caller's screen ends it on both.
        layout(callView);
        // The layout just before this gives the end button a size, so the tap can land on it.
        tap(callView.findViewById(R.id.callEndBT));
        waitFor("the end on the other device", () -> other.getCall(callId).getState().get() == CallState.ENDED);
        assertTrue(screen.isFinishing());
        // Consumes the end intent so that the next job's pulls do not meet it.
        callService(CallService.STATE_CALL_END);
    }

    private void aCallOfTheOtherMemberRingsHereIsAnsweredFromItsNotificationAndEndsOnBoth(Messenger me) throws Exception {
        int gid = group(me, "Ring team");
        // The other device must know the group before it can start a call in it.
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        Robolectric.buildActivity(RootActivity.class).setup();
        long callId = await(other.doGroupCall(gid));

        ServiceController<CallService> service = Robolectric.buildService(CallService.class,
                callService(CallService.STATE_INCOME_CALL)).create().startCommand(0, 1);
        Notification ringing = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(ringing);
        // Index 1 of the ringing notification's actions must be the answer action, as its title
        // check confirms.
        Notification.Action answer = ringing.actions[1];
        assertEquals(app().getString(R.string.notifications_answer_action), answer.title.toString());
        // Sending the action's PendingIntent queues a CallService start with ACTION_ANSWER_CALL,
        // which is delivered as command 2.
        answer.actionIntent.send();
        service.withIntent(callService(CallService.ACTION_ANSWER_CALL)).startCommand(0, 2);

        Intent opened = started(CallActivity.class);
        // Opened through the answer action, the call screen is told that the call is already
        // answered.
        assertTrue(opened.getBooleanExtra(CallService.EXTRA_IS_ANSWERED, false));
        CallActivity screen = callScreen(opened);
        View callView = screen.getWindow().getDecorView();
        waitFor("connected", () -> shows(callView, "Connected"));
        waitFor("connected on the other device", () -> other.getCall(callId).getState().get() == CallState.IN_PROGRESS);

        // Ending from the other device must close the call screen here.
        other.endCall(callId);
        waitFor("the call screen to close", screen::isFinishing);
        callService(CallService.STATE_CALL_END);
    }

    /** The other member calls twice; the ringing notification opens the call screen: Answer, then End; then Decline. */
    private void ringingCallsAreAnsweredAndDeclinedOnTheCallScreen() throws Exception {
        int gid = group(ActorSDKMessenger.messenger(), "Screen team");
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        Robolectric.buildActivity(RootActivity.class).setup();
        // Two incoming calls in turn. The first is answered on the screen and then ended with End,
        // and the second is declined. Either way the other device must see ENDED.
        for (int button : new int[]{R.id.callAnswerBT, R.id.callNotAnswerBT}) {
            long callId = await(other.doGroupCall(gid));
            ServiceController<CallService> service = Robolectric.buildService(CallService.class,
                    callService(CallService.STATE_INCOME_CALL)).create().startCommand(0, 1);
            Notification ringing = shadowOf(service.get()).getLastForegroundNotification();
            // The call screen is built from the ringing notification's content intent, the same
            // intent a tap on the notification would send.
            CallActivity screen = callScreen(shadowOf(ringing.contentIntent).getSavedIntent());
            View callView = screen.getWindow().getDecorView();
            layout(callView);
            // ringing: Answer and Decline, and no End below them
            assertTrue(callView.findViewById(R.id.callAnswerBT).isShown() && callView.findViewById(R.id.callNotAnswerBT).isShown());
            assertFalse(callView.findViewById(R.id.callEndBT).isShown());
            screenshot(screen, "call-ringing");
            tap(callView.findViewById(button));
            if (button == R.id.callAnswerBT) {
                see(callView, "End alone once answered", () -> callView.findViewById(R.id.callEndBT).isShown()
                        && !callView.findViewById(R.id.callAnswerBT).isShown() && !callView.findViewById(R.id.callNotAnswerBT).isShown());
                waitFor("connected", () -> shows(callView, "Connected"));
                waitFor("connected on the other device", () -> other.getCall(callId).getState().get() == CallState.IN_PROGRESS);
                layout(callView);
                screenshot(screen, "call-answered");
                tap(callView.findViewById(R.id.callEndBT));
            }
            // After Decline, or after End once answered, the call is over on the other device too.
            waitFor("the end on the other device", () -> other.getCall(callId).getState().get() == CallState.ENDED);
            assertTrue(screen.isFinishing());
            callService(CallService.STATE_CALL_END);
        }
    }

    /**
     * The private chat's title opens the other member's profile, whose voice and video call rows call them:
     * it rings on their device as that kind of call, and such a call of theirs rings here under its title.
     */
    private void aCallFromTheOtherMembersProfileRingsOnTheirDevice() {
        for (int row : new int[]{R.id.profileVoiceCallLL, R.id.profileVideoCallLL}) {
            // Each round starts from the root screen and enters the private chat titled Callee.
            ChatActivity chat = openFromRoot("Callee", ChatActivity.class);
            // Several views can carry the id title, so only a shown one reading Callee is tapped.
            tap(find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.title && v.isShown()
                    && "Callee".contentEquals(((TextView) v).getText())));
            // The chat's started ProfileActivity is built, and the voice or video call row is
            // tapped on it.
            tap(follow(chat, ProfileActivity.class), row);

            Robolectric.buildService(CallService.class, callService(CallService.STATE_OUTGOING_CALL)).create().startCommand(0, 1);
            CallActivity screen = callScreen(started(CallActivity.class));
            View callView = screen.getWindow().getDecorView();
            long callId = screen.getIntent().getLongExtra(CallService.EXTRA_CALL_ID, 0);
            waitFor("the ring on the other device", () -> other.getCall(callId) != null
                    && other.getCall(callId).getState().get() == CallState.RINGING);
            boolean video = row == R.id.profileVideoCallLL;
            // The other device must see a video-preferred call exactly when the video row was
            // tapped.
            assertEquals(video, other.getCall(callId).isVideoPreferred());
            layout(callView);
            tap(callView.findViewById(R.id.callEndBT));
            waitFor("the end on the other device", () -> other.getCall(callId).getState().get() == CallState.ENDED);
            callService(CallService.STATE_CALL_END);

            // The other member then calls back with the same kind of call. The ringing
            // notification's title must name that kind.
            long back = await(video ? other.doVideoCall(myUid) : other.doCall(myUid));
            Notification ringing = shadowOf(Robolectric.buildService(CallService.class,
                    callService(CallService.STATE_INCOME_CALL)).create().startCommand(0, 1).get()).getLastForegroundNotification();
            assertEquals(video ? "Incoming video call" : "Incoming voice call",
                    ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            other.endCall(back);
            callService(CallService.STATE_CALL_END);
        }
    }

    private void aMessageOfTheOtherMemberPostsANotificationWhoseReplyReachesThem() throws Exception {
        Robolectric.buildActivity(RootActivity.class).setup();
        // Two messages in a row, so a single notification must end up holding both.
        other.sendMessage(Peer.user(myUid), "Are you there?", null, null, null);
        other.sendMessage(Peer.user(myUid), "Hello?", null, null, null);

        // one notification of the other member, with both messages (the newer list is posted last)
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = {null};
        // Scans every active notification for one whose id is the sender's uid. When several
        // match, the last match wins.
        waitFor("the notification with both messages", () -> {
            for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
                if (n.getId() == otherUid) {
                    posted[0] = n.getNotification();
                }
            }
            // The MessagingStyle is read back from the notification and must list both messages.
            return posted[0] != null && NotificationCompat.MessagingStyle
                    .extractMessagingStyleFromNotification(posted[0]).getMessages().size() == 2;
        });
        // Index 0 of the notification's actions must be the reply action, as its title check
        // confirms.
        Notification.Action reply = posted[0].actions[0];
        assertEquals(app().getString(R.string.notifications_reply_action), reply.title.toString());

        // Puts the typed text into a fresh intent under the reply key, the way the system fills an
        // inline reply. The key must be the same one the notification's RemoteInput uses.
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("link.zamin.balonet.notifications.extra.REPLY", "On my way");
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(
                "link.zamin.balonet.notifications.extra.REPLY").build()}, typed, results);
        // send with a fill-in intent merges the reply results into the action's own intent before
        // it is delivered.
        reply.actionIntent.send(app(), 0, typed);
        waitFor("the reply on the other device", () -> {
            // The reply is confirmed on the other device through the newest message of its
            // conversation with the local user.
            Message top = other.getModuleContext().getMessagesModule().getConversationEngine(Peer.user(myUid)).getHeadValue();
            return top != null && top.getContent() instanceof TextContent
                    && "On my way".equals(((TextContent) top.getContent()).getText());
        });
        // After the reply the sender's notification must be gone: either nothing is active, or
        // nothing active has the sender's uid as id.
        waitFor("the notification to go", () -> shadowOf(manager).getActiveNotifications().length == 0
                || java.util.Arrays.stream(shadowOf(manager).getActiveNotifications()).noneMatch(n -> n.getId() == otherUid));
    }

    private void aPhoneBookMemberEndsInTheContacts(Messenger me) {
        // A third member signs up with the number PhoneBook lists for Booked Friend, so the import
        // finds exactly one registered person.
        Messenger friend = otherDevice(server);
        int friendUid = signUp(friend, 989127772043L, "Booked Friend");
        // Registers PhoneBook under the contacts authority so that queries for the device's
        // contacts reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        waitFor("the contacts and settings", () -> me.getAppStateVM().isContactsLoaded() && me.getAppStateVM().isSettingsLoaded());

        // The root screen imports the phone book once READ_CONTACTS is granted; its contacts tab lists the friend.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        waitFor("the booked friend imported", () -> me.getModuleContext().getContactsModule().isContact(friendUid));
        // Only the registered person becomes a contact, because the second number belongs to no
        // member.
        assertEquals(1, me.getModuleContext().getContactsModule().getContacts().size());
        View decor = root.getWindow().getDecorView();
        waitFor("the tabs", () -> find(decor, v -> v instanceof TabLayout) != null);
        TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
        layout(decor);
        // The contacts tab is the last tab.
        tap(tabs.getTabAt(tabs.getTabCount() - 1).view);
        see(decor, "the friend on the contacts tab", () -> find(decor, v -> v.getId() == R.id.collection && v.isShown()
                && shows(v, "Booked Friend")) != null);
    }

    /**
     * An audio file the other member sends as a document, and a voice message of theirs: each bubble
     * in the chat, tapped, downloads and plays it.
     */
    private void anAudioDocumentAndAVoiceMessagePlayFromTheirBubbles(Messenger me) throws Exception {
        // Storage and phone state are granted before the bubbles download and play.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Robolectric plays no sound: its media player takes a file as three seconds of it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // 4000 zero bytes under an .mp3 name; the media info provider set above reports three
        // seconds for it.
        File song = new File(app().getCacheDir(), "evening-song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[4000]);
        }
        int gid = group(me, "Sound team");
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        // Sent as a document with a fresh random id. Its bubble is found as a shown AudioView
        // whose text includes the file name.
        other.sendDocument(Peer.group(gid), song.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);

        Activity chat = openFromChatList("Sound team");
        View decor = chat.getWindow().getDecorView();
        see(decor, "the song's bubble", () -> find(decor, v -> v instanceof AudioView && v.isShown()
                && shows(v, "evening-song")) != null);
        View bubble = find(decor, v -> v instanceof AudioView && v.isShown() && shows(v, "evening-song"));
        // its download button and ring stand over its round cover
        assertTrue(over(bubble.findViewById(R.id.musicActionIV), bubble.findViewById(R.id.musicCover))
                && over(bubble.findViewById(R.id.musicProgressBar), bubble.findViewById(R.id.musicCover)));
        tap(bubble.findViewById(R.id.musicActionIV));
        // A pause icon on the action button is taken as playing; image compares the resource id
        // the drawable came from.
        see(decor, "the song playing", () -> image(bubble.findViewById(R.id.musicActionIV)) == R.drawable.ic_pause_music);
        // the chat opened again binds the downloaded song's bubble (off the main thread, as its download tells)
        View again = openFromChatList("Sound team").getWindow().getDecorView();
        see(again, "the song's bubble again", () -> find(again, v -> v instanceof AudioView && v.isShown()
                && shows(v, "evening-song")) != null);
        thePlayingSongsBarShowsOnceOnTheRootAndItsCloseStopsIt();
        // opened after the stop, the chat offers the downloaded song to play, and plays it only on a tap
        View idle = openFromChatList("Sound team").getWindow().getDecorView();
        // A supplier, so each check looks the bubble up again while the list rebinds.
        Supplier<View> tune = () -> find(idle, v -> v instanceof AudioView && v.isShown() && shows(v, "evening-song"));
        see(idle, "the song to play", () -> tune.get() != null && image(tune.get().findViewById(R.id.musicActionIV)) == R.drawable.ic_play_music);
        // Waits half a second and then checks that the icon still shows play, so the reopened chat
        // did not start the song on its own.
        long soon = System.currentTimeMillis() + 500;
        waitFor("a while", () -> System.currentTimeMillis() > soon);
        assertEquals(R.drawable.ic_play_music, image(tune.get().findViewById(R.id.musicActionIV)));

        // A voice message's sound: half a second of WAV.
        ByteBuffer wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        // 8000 data bytes at the header's rate of 16000 bytes a second make half a second. The
        // RIFF size is 36 plus the data, which is the 44-byte header without its first 8 bytes.
        wav.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(8000);
        File voice = new File(app().getCacheDir(), "voice.wav");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(wav.array());
        }
        // The cancelled download reuses the song chat's screen and group.
        aDownloadCancelledOnItsBubbleGoesOnFromItsKeptParts(decor, gid);
        twoVoiceMessagesPlayInTurnAndThenEachOnATap(me, voice);

        // The workgroup job reuses both files sent above.
        theGroupInfoAudioAndVoiceTabsListThem(me, song, voice);
    }

    /**
     * The song's player service, handed the start its bubble asked for: the root screen, on the
     * showcase tab and on the chat list, shows one bar with the song's title; its close button stops
     * the song and hides the bar.
     */
    private void thePlayingSongsBarShowsOnceOnTheRootAndItsCloseStopsIt() {
        // the system tells a call state listener without the call log's permission of an empty number (Robolectric of none)
        ReflectionHelpers.setField(shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)), "incomingPhoneNumber", "");
        // The start intent queued by the song's bubble is handed to the real service. The instance
        // is kept so its state can be checked after the close.
        AudioPlayerService player = (AudioPlayerService) OwnServiceBinding.start(
                startedService(AudioPlayerService.class, AudioPlayerService.ACTION_START_SERVICE));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        String title = "evening-song - " + root.getString(R.string.media_unknown_artist);
        // Checked on two tabs: each must show exactly one bar carrying the song's title.
        for (int tab : new int[]{R.string.showcase, R.string.settings_default_tab_home}) {
            see(decor, "the tab " + root.getString(tab), () -> row(decor, TabLayout.TabView.class, root.getString(tab)) != null);
            tap(row(decor, TabLayout.TabView.class, root.getString(tab)));
            see(decor, "one bar with the song's title", () -> bars(decor) == 1 && shows(decor, title));
        }
        layout(decor);
        assertFalse("the bar's title and close on one line", topToBottom(decor.findViewById(R.id.audioPlayerNotificationTitleTV),
                decor.findViewById(R.id.audioPlayerNotificationCloseIV)));
        tap(decor.findViewById(R.id.audioPlayerNotificationCloseIV));
        // The close button only queues a stop intent; it is delivered to the service here before
        // the bar can hide.
        OwnServiceBinding.start(startedService(AudioPlayerService.class, AudioPlayerService.ACTION_STOP_SERVICE));
        see(decor, "the bar hidden", () -> bars(decor) == 0);
        assertTrue(!player.getIsServiceRunning() && !player.isPlaying() && player.getCurrentAudioModel() == null);
    }

    /** How many music player bars the screen shows. */
    private static int bars(View view) {
        // Counts each shown view that has the bar's title id, recursing into every ViewGroup
        // child. isShown also checks ancestors, so a bar in a hidden container counts 0.
        int res = view.getId() == R.id.audioPlayerNotificationTitleTV && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            res += bars(((android.view.ViewGroup) view).getChildAt(i));
        }
        return res;
    }

    /**
     * Two voice messages of the other member in a chat: each bubble's button downloads its voice; back in
     * the chat later, the first, tapped, plays both to their end (the player tells of each it plays), and
     * then each plays again on a tap.
     */
    private void twoVoiceMessagesPlayInTurnAndThenEachOnATap(Messenger me, File voice) {
        int gid = group(me, "Voice team");
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        other.sendVoice(Peer.group(gid), voice.getAbsolutePath(), 1, new byte[0], null, null);
        other.sendVoice(Peer.group(gid), voice.getAbsolutePath(), 1, new byte[0], null, null);
        waitFor("both voices", () -> me.getConversationEngine(Peer.group(gid)).getItems().stream()
                .filter(m -> m.getContent() instanceof VoiceContent).count() == 2);
        // The two rids are ordered by sort date, so notes[0] is the earlier voice.
        long[] notes = me.getConversationEngine(Peer.group(gid)).getItems().stream().filter(m -> m.getContent() instanceof VoiceContent)
                .sorted(java.util.Comparator.comparing(Message::getSortDate)).mapToLong(Message::getRid).toArray();
        View decor = openFromChatList("Voice team").getWindow().getDecorView();
        for (long note : notes) {
            // Each bubble starts with the download icon; a tap downloads the voice and the icon
            // turns to play.
            see(decor, "the voice bubble", () -> voiceButton(decor, note) != null && image(voiceButton(decor, note)) == R.drawable.ic_download);
            tap(voiceButton(decor, note));
            see(decor, "the voice downloaded", () -> image(voiceButton(decor, note)) == R.drawable.ic_play_music);
        }

        List<Long> played = new ArrayList<>();
        // Records the message id of every VoicePlay event in order; the cast relies on the
        // subscription delivering only that event.
        me.getEvents().subscribe(e -> played.add(((VoiceView.VoicePlay) e).getMessageId()), VoiceView.VoicePlay.EVENT);
        View again = openFromChatList("Voice team").getWindow().getDecorView();
        see(again, "the voice bubbles", () -> voiceButton(again, notes[0]) != null && voiceButton(again, notes[1]) != null);
        tap(voiceButton(again, notes[0]));
        VoicePlayerService[] service = {null};
        // The service instance is taken from the first bubble once playing starts and is reused to
        // see when playback stops.
        waitFor("the voice playing", () -> !played.isEmpty() && (service[0] = voice(again, notes[0]).getServiceInstance()) != null);
        // Playing the first voice runs on into the second: two events, the second one for
        // notes[1], and then no current message.
        waitFor("both played to their end", () -> played.size() == 2 && played.get(1) == notes[1] && service[0].getCurrentMessage() == null);
        // After that, each voice plays alone on a tap, the later one first.
        for (long note : new long[]{notes[1], notes[0]}) {
            played.clear();
            see(again, "the voice bubble", () -> voiceButton(again, note) != null);
            tap(voiceButton(again, note));
            waitFor("the voice playing again", () -> !played.isEmpty() && played.get(0) == note);
            waitFor("its end", () -> service[0].getCurrentMessage() == null);
        }
    }

    /** The voice bubble of this message on the screen, and its play button. */
    private static VoiceView voice(View decor, long rid) {
        return (VoiceView) find(decor, v -> v instanceof VoiceView && v.isShown() && ((VoiceView) v).getCurrentId() == rid);
    }

    private static View voiceButton(View decor, long rid) {
        // Returns null while the bubble is not on screen; the bubble is looked up a second time
        // for its button.
        return voice(decor, rid) == null ? null : voice(decor, rid).findViewById(R.id.voiceActionBTN);
    }

    /** The same song and voice sent in a workgroup: its group info's audio and voice tabs list them. */
    private void theGroupInfoAudioAndVoiceTabsListThem(Messenger me, File song, File voice) {
        // This is a WORKGROUP, where the earlier jobs made GROUPs; its info screen is expected to
        // show five shared-content tabs.
        int gid = await(me.createGroup("Sound works", null, new int[]{otherUid}, ApiGroupType.WORKGROUP, null, null, null));
        waitFor("the workgroup on the other device", () -> other.getGroups().getOrNull(gid) != null);
        other.sendDocument(Peer.group(gid), song.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);
        other.sendVoice(Peer.group(gid), voice.getAbsolutePath(), 1, new byte[0], null, null);
        // At least two items, the song and the voice, before the chat is opened.
        waitFor("both in the chat", () -> me.getConversationEngine(Peer.group(gid)).getCount() >= 2);

        Activity chat = openFromChatList("Sound works");
        View decor = chat.getWindow().getDecorView();
        see(decor, "the chat's title", () -> text(decor, "Sound works") != null);
        View bar = text(decor, "Sound works");
        while (!bar.hasOnClickListeners()) {
            bar = (View) bar.getParent();
        }
        bar.performClick();
        View info = follow(chat, GroupInfoActivity.class).getWindow().getDecorView();
        see(info, "the shared content tabs", () -> find(info, v -> v instanceof TabLayout) != null
                && ((TabLayout) find(info, v -> v instanceof TabLayout)).getTabCount() == 5);
        TabLayout tabs = (TabLayout) find(info, v -> v instanceof TabLayout);
        // Index 3 is the audio tab and index 4 the voice tab.
        tap(tabs.getTabAt(3).view);
        see(info, "the song in the audio tab", () -> find(info, v -> v.getId() == R.id.audioFragmentRV && v.isShown()
                && shows(v, "evening-song")) != null);
        tap(tabs.getTabAt(4).view);
        see(info, "the voice in the voice tab", () -> find(info, v -> v.getId() == R.id.voiceFragmentRV && v.isShown()
                && ((RecyclerView) v).getChildCount() == 1) != null);
    }

    /** A long audio document's download, cancelled on its bubble and started again, goes on after the parts it kept. */
    private void aDownloadCancelledOnItsBubbleGoesOnFromItsKeptParts(View decor, int gid) throws Exception {
        File file = new File(app().getCacheDir(), "long-talk.mp3");
        // 4 MiB (4194304 bytes) of the byte 7, large enough that the download can be cancelled
        // partway.
        byte[] data = new byte[4 * 1024 * 1024];
        java.util.Arrays.fill(data, (byte) 7);
        java.nio.file.Files.write(file.toPath(), data);
        other.sendDocument(Peer.group(gid), file.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);
        Supplier<View> talk = () -> find(decor, v -> v instanceof AudioView && v.isShown() && shows(v, "long-talk"));
        see(decor, "the talk's bubble", () -> talk.get() != null
                && image(talk.get().findViewById(R.id.musicActionIV)) == R.drawable.ic_download_top);
        tap(talk.get().findViewById(R.id.musicActionIV));
        // cancelled as soon as the bubble shows its progress
        see(decor, "the download's progress", () -> {
            if (((CircularView) talk.get().findViewById(R.id.musicProgressBar)).getValue() > 0) {
                tap(talk.get().findViewById(R.id.musicActionIV));
                return true;
            }
            return false;
        });
        // Partial downloads sit in the files directory's downloads folder, named by file id, an
        // underscore and the file name.
        File[] partial = new File(app().getFilesDir(), "downloads").listFiles((d, name) -> name.endsWith("_long-talk.mp3"));
        long kept = partial[0].length();
        long later = System.currentTimeMillis() + 500;
        waitFor("a while", () -> System.currentTimeMillis() > later);
        // Half a second later the file has not grown and is shorter than 4194304 bytes, so the
        // download has stopped.
        assertTrue("the download stopped at " + kept, partial[0].length() == kept && kept < data.length);
        // the kept first part marked: the download that goes on does not fetch it again
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(partial[0], "rw")) {
            // Overwrites the first byte, 7 in the data, with 1. If the resumed download fetched
            // the start again, that byte would be 7 once more.
            out.write(1);
        }
        layout(decor);
        tap(talk.get().findViewById(R.id.musicActionIV));
        // The download is complete once the file reaches full length and the files module holds a
        // descriptor for its id.
        waitFor("the whole talk", () -> partial[0].length() == data.length && ActorSDKMessenger.messenger()
                .getModuleContext().getFilesModule().getDownloadedDescriptor(fileIdOf(partial[0])) != null);
        try (java.io.FileInputStream in = new java.io.FileInputStream(partial[0])) {
            // A first byte that still reads 1 shows the kept part was not fetched again.
            assertEquals(1, in.read());
        }
    }

    private static long fileIdOf(File download) {
        // The id is the number before the first underscore: a file named 123_long-talk.mp3 gives
        // 123.
        return Long.parseLong(download.getName().substring(0, download.getName().indexOf('_')));
    }

    /** The drawable resource an image view shows. */
    private static int image(View view) {
        android.graphics.drawable.Drawable d = ((ImageView) view).getDrawable();
        // Returns 0 for an image view with no drawable; otherwise the resource the drawable was
        // made from, read through its shadow.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** The developer screen of the root screen's drawer plays a live HLS stream that this machine serves. */
    private void theStreamPlayerPlaysALiveStreamOfThisMachine() throws Exception {
        // Records every requested path. It is synchronized because the server's handler thread
        // adds to it while the test thread reads it.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free loopback port, read back later through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body;
            // A playlist of three 2-second AAC segments; any other path gets the same 86 ADTS
            // frames.
            if (path.endsWith(".m3u8")) {
                StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < 3; i++) {
                    list.append("#EXTINF:2.0,\nsegment").append(i).append(".aac\n");
                }
                body = list.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = adtsFrames(86);
            }
            // The body's length is known up front, so it is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The drawer offers Developer because the local user signed up as a developers' account.
        drawerRow(root, "Developer");
        DevActivity dev = follow(root, DevActivity.class);
        type(dev, R.id.streamLinkET, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + http.getAddress().getPort() + "/live/stream.m3u8");
        tap(dev, R.id.streamBT);
        LiveStreamPlayerActivity player = follow(dev, LiveStreamPlayerActivity.class);
        View screen = player.getWindow().getDecorView();
        see(screen, "the stream playing", () -> image(screen.findViewById(R.id.liveStreamPlayerActionsIV)) == R.drawable.ic_pause_music);
        // the player within the screen, paused with the screen's own button over it
        assertTrue(over(screen.findViewById(R.id.liveStreamPlayerViewSPV), screen));
        // a tap on the picture shows the button again once it has hidden itself
        see(screen, "the button hidden", () -> !screen.findViewById(R.id.liveStreamPlayerActionsIV).isShown());
        tap(screen.findViewById(R.id.liveStreamPlayerViewSPV));
        tap(player, R.id.liveStreamPlayerActionsIV);
        see(screen, "the stream paused", () -> image(screen.findViewById(R.id.liveStreamPlayerActionsIV)) == R.drawable.ic_play_music);
        // /live/segment0.aac is the first segment resolved against the playlist's folder, so the
        // player fetched at least one segment.
        assertTrue(!player.isFinishing() && asked.contains("/live/segment0.aac"));
        http.stop(0);
    }

    /** Packed AAC audio: ADTS frames (44.1 kHz stereo) with empty payloads. */
    private static byte[] adtsFrames(int count) {
        // Each frame is a 7-byte header followed by 10 payload bytes left at zero, 17 bytes in
        // all; 86 frames make 1462 bytes.
        int length = 7 + 10;
        byte[] res = new byte[count * length];
        for (int i = 0; i < count; i++) {
            // The frame length is spread over header bytes 3 to 5: the bits above 11, bits 3 to
            // 10, and the low 3 bits shifted up by 5. For 17 these parts are 0, 2 and 1.
            byte[] header = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | (length >> 11)), (byte) (length >> 3),
                    (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC};
            System.arraycopy(header, 0, res, i * length, header.length);
        }
        return res;
    }

    /** The device's phone book: two people, one of them registered (Robolectric has no contacts provider). */
    public static class PhoneBook extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever the caller projects. Each row must have as many values as
            // the projection, since MatrixCursor.addRow rejects other lengths, and values land in
            // the projection's order.
            MatrixCursor c = new MatrixCursor(projection);
            // Contact rows give an id and a name. Phone rows give an id, the contact id and a
            // number, which links each number to its person.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c.addRow(new Object[]{1L, "Booked Friend"});
                c.addRow(new Object[]{2L, "Not Registered"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                c.addRow(new Object[]{11L, 1L, "+98 912 777 2043"});
                c.addRow(new Object[]{12L, 2L, "+98 912 777 2999"});
            }
            // Any other URI gets an empty cursor with the requested columns.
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
