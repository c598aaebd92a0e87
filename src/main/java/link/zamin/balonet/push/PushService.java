/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to the Actor messenger or to the
 * app's update manager. A refreshed token is registered with the messenger under an "FCM_" prefix.
 * A data message is sent down one branch, picked by the first of these keys that it holds:
 * sequence push, update type, open-link notification, open-dialog notification, and call check.
 * Link and dialog pushes build an intent for RootActivity and hand it to makeNotification, which
 * sets up the channel and posts a tappable notification. Exceptions in either callback are caught
 * and printed, so a malformed push is dropped without crashing the service.
 */
package link.zamin.balonet.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.root.RootActivity;

import java.util.Map;

import link.zamin.balonet.Application;
import link.zamin.balonet.R;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        try {
            // Registration failures are only printed, so a token refresh never propagates an
            // exception out of the callback.
            ActorSDK.sharedActor().getMessenger().registerGooglePush(ActorSDK.sharedActor().getPushId(),
                    "FCM_" + newToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();

            // Payloads with no data entries are ignored entirely.
            if (!data.isEmpty()) {
                ActorSDK.sharedActor().waitForReady();

                // Only the first matching key is handled; for example, a payload holding both
                // "seq" and "callId" is treated solely as a sequence push.
                if (data.containsKey("seq")) {
                    // A sequence push also needs "_authId"; if that key is missing, parsing null
                    // throws NumberFormatException, which the outer catch swallows.
                    int seq = Integer.parseInt(data.get("seq"));
                    long authId = Long.parseLong(data.get("_authId"));

                    ActorSDK.sharedActor().getMessenger().onPushReceived(seq, authId);
                } else if (data.containsKey("type")) {
                    // Only the "update" type triggers an action; any other type value matches no
                    // case and does nothing.
                    switch (data.get("type")) {
                        case "update":
                            ((Application) getApplication()).getUpdateManager().checkUpdates(true);
                            break;
                    }
                } else if (data.containsKey(RootActivity.OPEN_LINK_NOTIFICATION_KEY)) {
                    ActorSDK.sharedActor().waitForDialogsHistory();
                    String path = data.get(RootActivity.OPEN_LINK_NOTIFICATION_KEY);

                    Intent res = new Intent(this, RootActivity.class);
                    res.putExtra(RootActivity.OPEN_LINK_NOTIFICATION_KEY, path);
                    // The "id" entry becomes the notification id; if it is absent or not numeric,
                    // Integer.valueOf throws and no notification is shown.
                    makeNotification(res, data.get("title"), data.get("body"), Integer.valueOf(data.get("id")));
                } else if (data.containsKey(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY)) {
                    ActorSDK.sharedActor().waitForDialogsHistory();
                    String path = data.get(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY);

                    Intent res = new Intent(this, RootActivity.class);
                    res.putExtra(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY, path);
                    // Dialog pushes also put the title into the intent, unlike link pushes.
                    res.putExtra(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY, data.get("title"));

                    makeNotification(res, data.get("title"), data.get("body"), Integer.valueOf(data.get("id")));
                } else if (data.containsKey("callId")) {
                    ActorSDK.sharedActor().waitForDialogsHistory();
                    long callId = Long.parseLong(data.get("callId"));
                    // When "attemptIndex" is absent, the call check uses attempt 0.
                    int attemptIndex = 0;
                    if (data.containsKey("attemptIndex")) {
                        attemptIndex = Integer.parseInt(data.get("attemptIndex"));
                    }

                    ActorSDK.sharedActor().getMessenger().checkCall(callId, attemptIndex);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void makeNotification(Intent intent, String title, String data, int messageId) {
        ActorSDK.sharedActor().waitForDialogsHistory();
        String description;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // An older channel whose id equals the app name is removed only if its importance is
            // below the maximum; one already at the maximum is kept.
            NotificationChannelCompat oldChannel = notificationManager.getNotificationChannelCompat(name.toString());
            if (oldChannel != null && oldChannel.getImportance() < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManager.deleteNotificationChannel(name.toString());
            }

            description = getString(R.string.notification_desc_base);
            int importance = NotificationManager.IMPORTANCE_MAX;
            // All notifications share the fixed "message_channel" id; Android does not let an app
            // raise the importance of a channel that already exists, so the settings here take
            // effect only when the channel is first created.
            NotificationChannelCompat mChannel = new NotificationChannelCompat.Builder("message_channel", importance)
                    .setName(getString(R.string.app_name))
                    .setDescription(description)
                    .setLightsEnabled(true)
                    .setLightColor(Color.GREEN)
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .build();

            notificationManager.createNotificationChannel(mChannel);
        }

        // Before Android O the channel id is ignored and the priority set below controls how
        // prominently the notification appears.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "message_channel");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The back stack is built from RootActivity's declared parent chain, so pressing Back
        // after the tap leads into the app rather than out of it.
        stackBuilder.addNextIntentWithParentStack(intent);
        // The notification's own id is the request code, so each shown notification keeps its
        // own extras under FLAG_UPDATE_CURRENT.
        PendingIntent resultIntent = stackBuilder.getPendingIntent(messageId, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(data)
                .setLights(Color.GREEN, 1000, 1000)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        // Posting with an id already in use replaces that earlier notification instead of adding a
        // second one.
        notificationManager.notify(messageId, mBuilder.build());
    }
}
