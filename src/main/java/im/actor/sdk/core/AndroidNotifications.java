/*
 * Turns batches of pending message notifications into Android messaging-style notifications, one
 * per conversation, each posted under the peer id so that a later batch for the same peer replaces
 * it and hideNotification(Peer) can cancel it. onNotification first sets up the message channel
 * and skips groups that the user's settings silence. For each remaining peer it builds a
 * MessagingStyle with a Person per sender, a tap intent that opens the dialog, and reply and
 * mark-as-read broadcasts aimed at NotificationReceiver. When the peer avatar file has no
 * downloaded path yet, it binds the file and reposts the notification once the file arrives.
 * onMessageArriveInApp plays an in-app tone through a SoundPool that is created on first use.
 */
package im.actor.sdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.graphics.drawable.IconCompat;

import im.actor.core.Messenger;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AndroidNotifications implements NotificationProvider {
    /**
     * Id of the channel created in onNotification on API 26+ and passed to every
     * NotificationCompat.Builder here.
     */
    public static final String CHANNEL_ID = "message_channel";
    /**
     * RemoteInput key under which the typed reply travels in the reply broadcast.
     */
    public static final String EXTRA_REPLY = "link.zamin.balonet.notifications.extra.REPLY";
    /**
     * The reply and read broadcasts both target NotificationReceiver and carry the same extras, so
     * this action string is what tells them apart.
     */
    public static final String ACTION_REPLY = "link.zamin.balonet.notifications.action.REPLY";
    public static final String ACTION_READ = "link.zamin.balonet.notifications.action.SEEN";
    private final Context context;
    /**
     * Created lazily by the first onMessageArriveInApp call that passes the tones check, and then
     * kept for later calls.
     */
    private SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load; it is usable only after loading completes.
     */
    private int soundId;

    public AndroidNotifications(Context context) {
        this.context = context;

    }

    @Override
    public void onNotification(Messenger messenger, List<Notification> notification) {
        // Called before any of the user, group, dialog-name or conversation-state lookups below.
        ActorSDK.sharedActor().waitForDialogsHistory();
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Channel setup runs on every batch, before any notification is posted to CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O/*26*/) { // Notification channel setup
            final String baseNotificationDesc = context.getString(
                    R.string.notification_desc_base);
            final String channelName = context.getString(R.string.app_name);
            // The lookup uses the app-name string as the channel id; a channel found under that id
            // with importance below MAX is deleted.
            NotificationChannelCompat channelCompat = managerCompat.getNotificationChannelCompat(channelName);
            if (channelCompat != null) {
                if (channelCompat.getImportance() < NotificationManagerCompat.IMPORTANCE_MAX) {
                    managerCompat.deleteNotificationChannel(channelName);
                }
            }
            NotificationChannelCompat notificationChannel =
                    new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MAX)
                            .setName(context.getString(R.string.app_name))
                            .setDescription(baseNotificationDesc)
                            .setLightsEnabled(true)
                            .setLightColor(getNotificationColor())
                            .setVibrationEnabled(true)
                            .setShowBadge(true)
                            .build();
            managerCompat.createNotificationChannel(notificationChannel);
        }

        // Each Notification covers one peer and yields at most one posted notification, whose id
        // is the peer id.
        for (Notification notif : notification) {

            final Peer peer = notif.getPeer();
            // The notification settings: group chats may be off, or limited to mentions of the user.
            if (peer.getPeerType() == PeerType.GROUP && (!messenger.isGroupNotificationsEnabled()
                    || (messenger.isGroupNotificationsOnlyMentionsEnabled() && !isMentioned(messenger, notif)))) {
                // A skipped group posts nothing and leaves any earlier notification for that peer
                // in place. For example, with group notifications on and only-mentions on, a batch
                // without "@nick" or "@name" is skipped.
                continue;
            }

            // The conversation Person is keyed by the peer id and named after the dialog.
            Person.Builder senderPersonBuilder = new Person.Builder()
                    .setName(getDialogName(messenger, peer))
                    .setKey(String.valueOf(peer.getPeerId()));

            // The same 55dp bitmap becomes the conversation icon, the channel-post icon and the
            // initial large icon.
            Bitmap avatarBmp = ExtensionsKt.getAvatarBitmap(peer, context, messenger, Screen.dp(55));
            IconCompat senderIcon = null;
            if (avatarBmp != null) {
                senderIcon = IconCompat.createWithBitmap(avatarBmp);
                senderPersonBuilder.setIcon(senderIcon);
            }

            Person personSender = senderPersonBuilder.build();

            NotificationCompat.MessagingStyle messagingStyle =
                    new NotificationCompat.MessagingStyle(personSender)
                            .setConversationTitle(getDialogName(messenger, peer));

            // Collects the rid of every message, service ones included, so mark-as-read and reply
            // cover the whole batch.
            ArrayList<Long> messageIds = new ArrayList<>();
            int serviceCounter = 0;
            for (PendingNotification msg : notif.getMessages()) {
                messageIds.add(msg.getRId());
                // Service messages are not listed one by one but counted. Three of them become a
                // single "new_event" line with the number 3, attributed to the conversation
                // Person.
                if (msg.getContent().getContentType() == ContentType.SERVICE_ACT) {
                    serviceCounter++;
                    continue;
                }

                String sender;
                IconCompat icon = null;
                Peer senderPeer;
                // In channels every post is shown as coming from the channel, with its name and
                // avatar. In other chats each message gets the sender's own name and avatar.
                if (notif.getGroupType() == GroupType.CHANNEL) {
                    sender = getDialogName(messenger, peer);
                    icon = senderIcon;
                } else {
                    sender = messenger.getFormatter().formatPerformerName(msg.getSender());
                    senderPeer = Peer.user(msg.getSender());
                    Bitmap bitmap = ExtensionsKt.getAvatarBitmap(senderPeer, context, messenger, Screen.dp(55));
                    if (bitmap != null) {
                        icon = IconCompat.createWithBitmap(bitmap);
                    }
                }

                // Keying by sender uid makes several messages from one user render as the same
                // Person.
                Person.Builder personBuilder = new Person.Builder()
                        .setName(sender)
                        .setKey(String.valueOf(msg.getSender()));

                if (icon != null) {
                    personBuilder.setIcon(icon);
                }

                Person person;
                person = personBuilder.build();
                // When notification text is hidden, a fixed string replaces the content. Every
                // message gets the build time as its timestamp, not the time it was sent.
                messagingStyle.addMessage(
                        new NotificationCompat.MessagingStyle.Message(
                                messenger.isShowNotificationsText()
                                        ? messenger.getFormatter().formatNotificationText(msg, notif.getGroupType())
                                        : context.getString(R.string.notification_hidden_text),
                                new Date().getTime(),
                                person
                        )
                );
            }
            if (serviceCounter > 0) {
                messagingStyle.addMessage(
                        new NotificationCompat.MessagingStyle.Message(
                                context.getString(R.string.new_event, LayoutUtil.formatNumber(serviceCounter)),
                                new Date().getTime(),
                                personSender
                        )
                );
            }

            // The conversation is marked as a group only for group peers that are not channels.
            messagingStyle.setGroupConversation((peer.getPeerType() == PeerType.GROUP && notif.getGroupType() != GroupType.CHANNEL));

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // The current-millis action makes each dialog intent distinct. Because all peers share
            // request code 0 and PendingIntent matching ignores extras, intents for different
            // peers could otherwise resolve to one PendingIntent.
            stackBuilder.addNextIntentWithParentStack(
                    Intents.openDialog(peer, false, context).setAction(String.valueOf(System.currentTimeMillis()))
            );

            PendingIntent goDialogIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            boolean canReply = false;
            AvatarImage peerAvatar = null;
            // Replies are allowed in private chats unless the user is blocked, and in groups of
            // type GROUP or WORKGROUP where the user is not a guest. Other peer types keep
            // canReply false and a null avatar.
            switch (peer.getPeerType()) {
                case PRIVATE:
                    final UserVM user = messenger.getUser(peer.getPeerId());
                    canReply = !user.getIsBlocked().get();
                    peerAvatar = ExtensionsKt.getAdjustedAvatarImage(user.getAvatar().get());
                    break;
                case GROUP:
                    final GroupVM group = messenger.getGroup(peer.getPeerId());
                    peerAvatar = ExtensionsKt.getAdjustedAvatarImage(group.getAvatar().get());
                    canReply = !group.getIsGuest().get() &&
                            ((group.getGroupType() == GroupType.GROUP) || group.getGroupType() == GroupType.WORKGROUP);
                    break;
            }

            // The unread count for this peer, or 0 when no conversation state exists, is shown as
            // the subtext.
            ConversationState conversationState = messenger.getModuleContext().getMessagesModule()
                    .getConversationStates().getEngine().getValue(peer.getUniqueId());

            int count = 0;

            if (conversationState != null) {
                count = conversationState.getUnreadCount();
            }

            // Sound and vibrate defaults are OR-ed in only when enabled, and the notification is
            // silent whenever sound is off.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setStyle(messagingStyle)
                    .setSmallIcon(R.drawable.ic_app_notify)
                    .setLargeIcon(avatarBmp)
                    .setContentIntent(goDialogIntent)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS
                            | (messenger.isNotificationSoundEnabled() ? NotificationCompat.DEFAULT_SOUND : 0)
                            | (messenger.isNotificationVibrationEnabled() ? NotificationCompat.DEFAULT_VIBRATE : 0))
                    .setSilent(!messenger.isNotificationSoundEnabled())
                    .setGroupSummary(true)
                    .setLights(getNotificationColor(), 1000, 1000)
                    .setSubText(LayoutUtil.formatNumber(count))
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            // A non-empty per-peer sound wins over the global one. If both are empty, no explicit
            // sound URI is set.
            String sound = messenger.getNotificationSound(peer).isEmpty()
                    ? messenger.getGlobalNotificationSound() : messenger.getNotificationSound(peer);
            if (messenger.isNotificationSoundEnabled() && !sound.isEmpty()) {
                builder.setSound(android.net.Uri.parse(sound));
            }
            // The reply action and the timestamp are added only on API 24 and later. The
            // mark-as-read action below is added on every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N/*24*/) {
                if (canReply) {
                    Intent replyIntent = new Intent(context, NotificationReceiver.class);
                    replyIntent.setAction(ACTION_REPLY);
                    replyIntent.putExtra("chat_peer", peer.getUniqueId());
                    replyIntent.putExtra("message_id_to_seen", messageIds);
                    // Using the peer id as request code keeps each peer's broadcasts separate. The
                    // reply and read intents share that code but differ in action, so they stay
                    // distinct too.
                    PendingIntent replyPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), replyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    String replyLabel = context.getString(R.string.notifications_reply_action);
                    RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_REPLY)
                            .setLabel(replyLabel)
                            .build();
                    NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_send, replyLabel, replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .setAllowGeneratedReplies(true)
                            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                            .build();
                    builder.addAction(action);
                }
                builder.setShowWhen(true);
            }

            // Mark as read action

            Intent readIntent = new Intent(context, NotificationReceiver.class);
            // The read broadcast carries the same peer id and message-id list as the reply
            // broadcast.
            readIntent.setAction(ACTION_READ);
            readIntent.putExtra("chat_peer", peer.getUniqueId());
            readIntent.putExtra("message_id_to_seen", messageIds);
            PendingIntent readPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), readIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String markAsRead = context.getString(R.string.notifications_mark_as_read_action);
            NotificationCompat.Action readAction = new NotificationCompat.Action.Builder(
                    R.drawable.ic_read_white_24dp, markAsRead, readPendingIntent)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .build();
            builder.addAction(readAction);
            final NotificationCompat.Builder finalBuilder = builder;
            final AvatarImage finalPeerAvatar = peerAvatar;
            // Built now with the bitmap avatar and posted at the end of the loop, whether or not
            // an avatar download is started.
            final android.app.Notification initialNotification = builder.build();
            if (finalPeerAvatar != null) {
                // The file is bound only when its downloaded path is null. An avatar that is
                // already downloaded leaves the initial large icon unchanged.
                if (ExtensionsKt.getDownloadedPath(finalPeerAvatar.getFileReference(), messenger) == null) {
                    messenger.bindFile(finalPeerAvatar.getFileReference(), true,
                            new FileVMCallback() {
                                // Nothing is reposted until the download finishes.
                                @Override
                                public void onNotDownloaded() {

                                }

                                @Override
                                public void onDownloading(float v) {

                                }

                                @Override
                                public void onDownloaded(FileSystemReference fileSystemReference) {
                                    // The downloaded avatar is rounded at 55dp and squared into a
                                    // bitmap. The same builder is rebuilt with it and reposted
                                    // under the peer id, replacing the initial notification.
                                    final android.graphics.drawable.Drawable largeIcon = ExtensionsKt
                                            .getRoundedBitmapDrawable(context, fileSystemReference.getDescriptor(),
                                                    Screen.dp(55));
                                    finalBuilder.setLargeIcon(ExtensionsKt.getSquaredBitmap(largeIcon, (Screen.dp(55))));
                                    android.app.Notification notification = finalBuilder.build();
                                    managerCompat.notify(peer.getPeerId(), notification);
                                }
                            });
                }
            }
            managerCompat.notify(peer.getPeerId(), initialNotification);
        }
    }

    /**
     * Left empty, so updated notifications change nothing already shown.
     */
    @Override
    public void onUpdateNotification(Messenger messenger, List<Notification> notification) {

    }

    /**
     * Group names are read through ActorSDKMessenger.groups() rather than the messenger argument.
     * Any other peer id is formatted as a user name.
     */
    private String getDialogName(Messenger messenger, Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            return ActorSDKMessenger.groups().get(peer.getPeerId()).getName().get();
        } else {
            return messenger.getFormatter().formatPerformerName(peer.getPeerId());
        }
    }

    @Override
    public void hideAllNotifications() {
        // Cancels every notification of this app, not only the ones posted here.
        NotificationManagerCompat.from(context).cancelAll();
    }

    @Override
    public void hideNotification(Peer peer) {
        // Uses the same peer-id notification id that onNotification posts under.
        NotificationManagerCompat.from(context).cancel(peer.getPeerId());
    }

    @Override
    public void onMessageArriveInApp(Messenger messenger) {
        // In-chat tones are a notification setting.
        if (!messenger.isConversationTonesEnabled()) {
            return;
        }
        // Called only after the tones setting allows a sound.
        ActorSDK.sharedActor().waitForDialogsHistory();
        // Loading is asynchronous, so the first call plays from the load-complete listener, and
        // only when status is 0. It returns at once so the tone does not play twice; later calls
        // play the stored soundId directly.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            soundId = soundPool.load(context, R.raw.notification, 1);
            return;
        }
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    /**
     * Whether one of the messages names the user: "@nick" or the user's name.
     */
    private static boolean isMentioned(Messenger messenger, Notification notif) {
        // Matching is by plain substring. With nick "sam", the text "hi @samuel" counts as a
        // mention. Messages with null text are ignored.
        UserVM me = messenger.getUser(messenger.myUid());
        for (PendingNotification msg : notif.getMessages()) {
            String text = msg.getContent().getText();
            if (text != null && ((me.getNick().get() != null && text.contains("@" + me.getNick().get()))
                    || text.contains("@" + me.getName().get()))) {
                return true;
            }
        }
        return false;
    }

    private int getNotificationColor() {
        // A fixed green is used both for the channel light and for the per-notification lights.
        return Color.GREEN;
    }

    @Override
    public void hideNotification(int id) {
        // Cancels an arbitrary notification id. It covers the same id space as the peer-id
        // overload.
        NotificationManagerCompat.from(context).cancel(id);
    }

}
