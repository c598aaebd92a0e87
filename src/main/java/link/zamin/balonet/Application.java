/*
 * Installs MultiDex, runs the SDK application setup, then creates the UpdateManager that
 * SplashActivity and UpdaterActivity share through getUpdateManager, giving it UpdaterActivity as
 * the screen to open.
 */
package link.zamin.balonet;

import androidx.multidex.MultiDex;

import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.util.UpdateManager;

/**
 * Startup Application
 */
public class Application extends ActorSDKApplication {

    private UpdateManager updateManager;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        updateManager = new UpdateManager(this, UpdaterActivity.class);
    }

    /**
     * Returns the application's update manager
     *
     * @return UpdateManager
     */
    public UpdateManager getUpdateManager() {
        return updateManager;
    }
}
