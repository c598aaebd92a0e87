/*
 * Declares the calls the core makes to show, refresh and hide notifications: the two list
 * callbacks take the top notifications, and hiding can target all notifications, one peer or one
 * id.
 */
package im.actor.core.providers;

import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;

/**
 * Shows the messenger's notifications on the device.
 */
public interface NotificationProvider {

    void onMessageArriveInApp(Messenger messenger);

    void onNotification(Messenger messenger, List<Notification> topNotifications);

    void onUpdateNotification(Messenger messenger, List<Notification> topNotifications);

    void hideAllNotifications();

    void hideNotification(Peer peer);

    void hideNotification(int id);
}
