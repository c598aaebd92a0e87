package link.zamin.balonet.launch;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;

/**
 * A member added to a group after a message was coloured and liked opens the chat from the root chat
 * list: the message comes with the group's history, and its bubble shows the colour and the like.
 * (The first member is on another device: it colours and likes with the calls the chat's menus make,
 * which ChatJobsTest drives by taps; the SDK is one per process.)
 */
@RunWith(AppStartRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class HistoryJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aLaterMemberSeesAColouredAndLikedMessageOfTheHistory() {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127795001L, "Latecomer");
        Messenger other = otherDevice(server);
        signUp(other, 989127795002L, "Founder");
        await(other.findPeers("989127795001"));
        int gid = await(other.createGroup("Archive", null, new int[0], ApiGroupType.GROUP, null, null, null));
        Peer group = Peer.group(gid);
        other.sendMessage(group, "Old news", null, null, null);
        Message[] sent = {null};
        waitFor("the message sent", () -> {
            sent[0] = other.getConversationEngine(group).getHeadValue();
            return sent[0] != null && sent[0].getContent() instanceof TextContent && sent[0].getMessageState() == MessageState.SENT;
        });
        int red = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.message_colors)[0];
        await(other.addExt(group, sent[0].getRid(), new ApiMapValueItem("bc", new ApiStringValue("#" + Integer.toHexString(red)))));
        await(other.addReaction(group, sent[0].getRid(), "\uD83D\uDC4D"));
        await(other.inviteMember(gid, myUid));

        Activity chat = openFromChatList("Archive");
        View decor = chat.getWindow().getDecorView();
        see(decor, "the coloured bubble with its like", () -> {
            TextView text = text(decor.findViewById(R.id.collection), "Old news");
            View bubble = text != null ? ((RecyclerView) decor.findViewById(R.id.collection)).findContainingItemView(text) : null;
            return bubble != null && ((GradientDrawable) bubble.findViewById(R.id.fl_bubble).getBackground())
                    .getColor().getDefaultColor() == red
                    && find(bubble, v -> v instanceof TextView && v.isShown()
                    && ((TextView) v).getText().toString().startsWith("\uD83D\uDC4D1")) != null;
        });
    }
}
