package link.zamin.balonet.launch;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.avatar.AvatarView;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group chat opened from the root chat list, the other member on another device: my typing
 * reaches the other member's typing view model and stops there when the text is sent; theirs shows
 * in my chat's toolbar until the timeout; "@" and a name's start list the member, a tap on the row
 * puts the nick in, and the other member's copy of the message names them; a long press on their
 * avatar puts the nick in. Before that, nick changes reach the device of the member who found the
 * user before (mine changed in the settings). (The other member's own screens cannot be hosted
 * here: the SDK is one per process.)
 */
@RunWith(AppStartRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class ChatTypingJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The shown row of the chat's list that shows this text. */
    private static View bubble(View decor, String text) {
        see(decor, "the bubble of " + text, () -> row(decor.findViewById(R.id.collection), View.class, text) != null);
        RecyclerView list = decor.findViewById(R.id.collection);
        return list.findContainingItemView(text(list, text));
    }

    private static Message received(Messenger m, Peer peer, String text) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent && text.equals(((TextContent) message.getContent()).getText())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void typingAndMentionsInAGroupChatReachTheOtherMember() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127790001L, "Typer");
        Messenger other = otherDevice(server);
        int mateUid = signUp(other, 989127790002L, "Mate");
        await(other.findPeers("989127790001"));
        await(me.findPeers("989127790002"));
        // Nick changes reach those who found the user before: theirs here, and mine, changed in the
        // settings (drawer, settings, nick), there.
        await(other.editMyNick("mate_one"));
        waitFor("the other member's nick on this device", () -> "mate_one".equals(me.getUser(mateUid).getNick().get()));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Settings");
        SettingsActivity settings = follow(root, SettingsActivity.class);
        tap(settings, R.id.nickContainer);
        SettingsActivity nick = follow(settings, SettingsActivity.class);
        type(nick, R.id.nameEdit, "typer_one");
        menu(nick, R.id.done);
        waitFor("my nick on the other device", () -> "typer_one".equals(other.getUser(myUid).getNick().get()));

        int gid = await(me.createGroup("Crew", null, new int[]{mateUid}, ApiGroupType.GROUP, null, null, null));
        Peer crew = Peer.group(gid);
        waitFor("the group on the other device", () -> other.getGroups().getOrNull(gid) != null);
        other.sendMessage(crew, "Hi crew", null, null, null);

        Activity chat = openFromChatList("Crew");
        View decor = chat.getWindow().getDecorView();
        EditText input = (EditText) shown(decor, R.id.et_message);

        // Typing: the other member's typing view model (what their toolbar shows) has me while I
        // type, and no longer once the text is sent.
        input.append("Hello");
        waitFor("me typing on the other device", () -> other.getTyping(crew).get().contains(myUid));
        tap(decor.findViewById(R.id.ib_send));
        waitFor("my typing stopped on the other device", () -> other.getTyping(crew).get().isEmpty());

        // Their typing shows in my toolbar in place of the member count until the timeout passes.
        other.onTyping(crew, true);
        see(decor, "the other member typing in the toolbar", () -> {
            View typing = decor.findViewById(R.id.typingContainer);
            return typing.isShown() && typing.getWidth() > 0 && !decor.findViewById(R.id.subtitle).isShown()
                    && shows(typing, chat.getString(R.string.typing_group, "Mate"));
        });
        see(decor, "the typing line gone after the timeout", () -> !decor.findViewById(R.id.typingContainer).isShown()
                && decor.findViewById(R.id.subtitle).isShown());

        // A mention: "@" and the start of the name list the member (avatar, name, nick); a tap on
        // the row puts the nick in; the other member's copy of the message names them.
        input.append("Thanks @ma");
        see(decor, "the mention list's row", () -> {
            View list = decor.findViewById(R.id.mentionsList);
            View avatar = list != null ? find(list, v -> v instanceof AvatarView && v.isShown()) : null;
            return avatar != null && avatar.getWidth() > 0 && shows(list, "Mate") && shows(list, "@mate_one");
        });
        listItem(decor, "Mate");
        assertEquals("Thanks @mate_one ", input.getText().toString());
        see(decor, "the mention list gone", () -> !decor.findViewById(R.id.mentionsList).isShown());
        input.append("see you");
        tap(decor.findViewById(R.id.ib_send));
        waitFor("the mention in the other member's copy", () -> {
            Message m = received(other, crew, "Thanks @mate_one see you");
            return m != null && ((TextContent) m.getContent()).getMentions().equals(Collections.singletonList(mateUid));
        });

        // A long press on the other member's avatar beside their message puts the mention in.
        View avatar = find(bubble(decor, "Hi crew"), v -> v instanceof AvatarView && v.isShown() && v.getWidth() > 0);
        assertTrue(avatar.performLongClick());
        assertEquals("@mate_one ", input.getText().toString());
    }
}
