package im.actor.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process, and with it the messenger's connection that brings new messages and
 * shows their notifications, running while no screen is open. Started by
 * ActorSDKApplication.startPushService; the system starts it again after it has ended the process.
 */
public class NotificationsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
