/*
 * Handles the reply and read actions of a message notification, ignoring other actions. It waits
 * for the SDK and takes the chat from the "chat_peer" extra. A reply sends its trimmed text when
 * that is not blank. Both actions then mark the message ids in "message_id_to_seen" as seen and
 * cancel the notification with the peer's id.
 */
package im.actor.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.actors.messages.Void;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The actions of a message notification (AndroidNotifications): reply sends the typed text to the
 * chat, and both reply and read mark the notified messages read and take the notification away.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!AndroidNotifications.ACTION_REPLY.equals(action) && !AndroidNotifications.ACTION_READ.equals(action)) {
            return;
        }
        // The messenger is used below, so this waits until the SDK reports it is ready.
        ActorSDK.sharedActor().waitForReady();
        // The peer is decoded from its unique id; a missing extra gives 0.
        Peer peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0));
        if (AndroidNotifications.ACTION_REPLY.equals(action)) {
            Bundle input = RemoteInput.getResultsFromIntent(intent);
            CharSequence text = input != null ? input.getCharSequence(AndroidNotifications.EXTRA_REPLY) : null;
            // Whitespace-only replies are not sent.
            if (text != null && text.toString().trim().length() > 0) {
                ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().sendJson(peer,
                        TextContent.create(text.toString().trim(), new ArrayList<>()), null, null, null, null);
            }
        }
        @SuppressWarnings("unchecked")
        List<Long> rids = (List<Long>) intent.getSerializableExtra("message_id_to_seen");
        // Without a list nothing is marked seen, but the notification is still cancelled.
        if (rids != null) {
            // The result and any error are both ignored.
            ActorSDKMessenger.messenger().seen(peer, rids).start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        // The notification id used here is the peer's id.
        NotificationManagerCompat.from(context).cancel(peer.getPeerId());
    }
}
