package link.zamin.balonet.launch;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list of the root screen (the app's own messenger, made by its Application) against the
 * server stand-in: the other member's text shows in the chat's row with an unread count, a tap opens
 * the chat, and a text sent there shows unread in the other member's chat list.
 */
@RunWith(AppStartRunner.class)
public class ChatListTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the clock moves too: the tabs bind their pager a little later (postDelayed)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static <T> T await(Promise<T> promise) {
        Object[] result = {null};
        boolean[] done = {false};
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    private static <T> T await(Command<T> command) {
        return await(new Promise<T>(resolver -> command.start(new im.actor.core.viewmodel.CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                resolver.result(res);
            }

            @Override
            public void onError(Exception e) {
                resolver.error(e);
            }
        })));
    }

    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static DialogView row(View view, String title) {
        if (view instanceof DialogView && shows(view, title)) {
            return (DialogView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DialogView res = row(((ViewGroup) view).getChildAt(i), title);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    @Test
    public void aChatOpenedFromTheListSendsATextThatTheOtherListShowsUnread() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127771003L, "Lister");
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        Messenger other = new Messenger(configuration);
        int otherUid = signUp(other, 989127771004L, "Friend");
        await(other.findPeers("989127771003"));
        other.sendMessage(Peer.user(myUid), "Hi there", null, null, null);
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the text with an unread count in the row", () -> {
            layout(decor);
            DialogView row = row(decor, "Friend");
            return row != null && shows(row, "Hi there") && shows(row, "1");
        });
        row(decor, "Friend").performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Peer.user(otherUid).getUniqueId(), opened.getLongExtra("chat_peer", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Answer");
        chat.findViewById(R.id.ib_send).performClick();
        waitFor("the text unread in the other chat list", () -> {
            Dialog dialog = other.getModuleContext().getMessagesModule().getDialogsEngine()
                    .getValue(Peer.user(myUid).getUniqueId());
            return dialog != null && "Answer".equals(dialog.getText()) && dialog.getUnreadCount() == 1;
        });
    }
}
