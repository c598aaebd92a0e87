package link.zamin.balonet.launch;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list of the root screen (the app's own messenger, made by its Application) against the
 * server stand-in: the other member's text shows in the chat's row with an unread count, a tap opens
 * the chat, and a text sent there shows unread in the other member's chat list.
 */
@RunWith(AppStartRunner.class)
public class ChatListTest {

    /**
     * Shared by the whole class and started before any test runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set before the test body runs, so the endpoint is in place when the messenger is first
        // fetched.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aChatOpenedFromTheListSendsATextThatTheOtherListShowsUnread() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127771003L, "Lister");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127771004L, "Friend");
        await(other.findPeers("989127771003"));
        other.sendMessage(Peer.user(myUid), "Hi there", null, null, null);
        // The root screen is built only after the first dialogs sync, so the list it shows already
        // holds the other member's chat.
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the text with an unread count in the row", () -> {
            // Each poll lays out the window again, so rows bound after an asynchronous update get
            // sizes and can be found.
            layout(decor);
            DialogView row = row(decor, DialogView.class, "Friend");
            return row != null && shows(row, "Hi there") && shows(row, "1");
        });
        row(decor, DialogView.class, "Friend").performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The peer's unique id goes in the extra; the default of 0 makes a missing extra fail the
        // match.
        assertEquals(Peer.user(otherUid).getUniqueId(), opened.getLongExtra("chat_peer", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Answer");
        chat.findViewById(R.id.ib_send).performClick();
        waitFor("the text unread in the other chat list", () -> {
            Dialog dialog = other.getModuleContext().getMessagesModule().getDialogsEngine()
                    .getValue(Peer.user(myUid).getUniqueId());
            // An unread count of exactly 1 holds because this side sent only the one text.
            return dialog != null && "Answer".equals(dialog.getText()) && dialog.getUnreadCount() == 1;
        });
    }
}
