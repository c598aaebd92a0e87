package link.zamin.balonet.launch;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertTrue;

/**
 * A meeting group opened from the chat list: a meeting made from its add button, opened from its
 * row, and an agenda added from the meeting's agenda tab; the other member's device has both, the
 * agenda under that meeting.
 */
@RunWith(AppStartRunner.class)
public class MeetingJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Test
    public void aMeetingMadeFromTheChatListGetsAnAgendaThatTheMemberHas() {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127773001L, "Chair");
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127773002L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        int gid = await(me.createGroup("Board", null, new int[]{otherUid}, ApiGroupType.MEETING, null, null, null));
        Peer peer = Peer.group(gid);
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);

        Activity meetings = openFromChatList("Board");
        tap(meetings, R.id.meetingAdd);
        Activity edit = opened(meetings);
        type(edit, R.id.meetingTitleET, "Budget review");
        menu(edit, R.id.next);
        waitFor("the meeting on the member's side", () -> item(other, peer, "Budget review") != null);

        tapText(meetings.getWindow().getDecorView(), "Budget review");
        Activity meeting = opened(meetings);
        tapText(meeting.getWindow().getDecorView(), meeting.getString(R.string.meeting_agendas));
        tap(meeting, R.id.meetingAddAgendaFAB);
        Activity agenda = opened(meeting);
        type(agenda, R.id.agendaTitleET, "Costs");
        // the editor loads its meeting first; till then it refuses to save
        waitFor("the agenda saved", () -> {
            menu(agenda, R.id.next);
            return agenda.isFinishing();
        });
        waitFor("the agenda on the member's side", () -> item(other, peer, "Costs") != null);
        long meetingId = item(other, peer, "Budget review").getRid();
        String agendaJson = ((JsonContent) item(other, peer, "Costs").getContent()).getRawJson();
        assertTrue(agendaJson, agendaJson.contains("\"meeting_id\":" + meetingId));
    }
}
