package im.actor.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Peer;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.core.AndroidCallProvider;
import im.actor.sdk.core.AndroidNotifications;
import im.actor.sdk.core.AndroidPhoneBookSynchronizer;


/**
 * The SDK's single instance: it holds the settings the application gives before the messenger
 * is made, makes the messenger once, and starts the app's main screens.
 */
public class ActorSDK {

    /**
     * Java system property read for the server endpoints when none were given to setEndpoints
     * (comma separated, e.g. tcp://127.0.0.1:9070).
     */
    public static final String ENDPOINTS_PROPERTY = "actor.endpoints";

    /**
     * The screens the SDK starts, named here so that it needs none of them to be built.
     */
    public static final String ROOT_ACTIVITY = "im.actor.sdk.controllers.root.RootActivity";
    public static final String INTRO_SLIDER_ACTIVITY = "im.actor.sdk.controllers.introSlider.IntroSliderActivity";

    /**
     * Activity that starts the sign-in when the user is signed out.
     */
    public static final String AUTH_ACTIVITY = "im.actor.sdk.controllers.auth.AuthActivity";

    /**
     * Activity of the app's settings.
     */
    public static final String SETTINGS_ACTIVITY = "im.actor.sdk.controllers.settings.SettingsActivity";

    /**
     * Activity of a group's info (extra "group_id").
     */
    public static final String GROUP_INFO_ACTIVITY = "im.actor.sdk.controllers.group.GroupInfoActivity";

    private static final String PREF_START_SLIDER = "should_start_slider";

    private static final ActorSDK sdk = new ActorSDK();

    public static ActorSDK sharedActor() {
        return sdk;
    }

    private final Object readyLock = new Object();
    private volatile boolean isLoaded = false;

    private Application application;
    private Messenger messenger;

    private String[] endpoints = new String[0];
    private int authType = 0;
    private long pushId = 0;
    private int apiAppId = 0;
    private boolean callsEnabled = false;
    private boolean videoCallsEnabled = false;
    private CharSequence appName = null;
    private CharSequence groupInvitePrefix = im.actor.sdk.util.brand.Brand.JOIN_LINK;

    public ActorStyle style = new ActorStyle();

    private ActorSDK() {
    }

    /**
     * Makes the messenger from the endpoints given to setEndpoints, or else from the
     * actor.endpoints setting, with the device's notifications, calls and phone book. Any thread
     * may wait for it with waitForReady.
     */
    public void createActor(final Application application) {
        this.application = application;
        String[] endpoints = this.endpoints;
        if (endpoints == null || endpoints.length == 0) {
            String setting = System.getProperty(ENDPOINTS_PROPERTY, "");
            endpoints = setting.trim().isEmpty() ? new String[0] : setting.trim().split("\\s*,\\s*");
        }
        AndroidContext.setContext(application);
        Fresco.initialize(application);
        Configuration configuration = new Configuration(endpoints);
        configuration.setNotificationProvider(new AndroidNotifications(application));
        configuration.setCallsProvider(new AndroidCallProvider(application));
        messenger = new Messenger(configuration);
        AndroidPhoneBookSynchronizer.Companion.setInstance(new AndroidPhoneBookSynchronizer(application));
        synchronized (readyLock) {
            isLoaded = true;
            readyLock.notifyAll();
        }
    }

    /**
     * Blocks until createActor has made the messenger.
     */
    public void waitForReady() {
        if (isLoaded) {
            return;
        }
        synchronized (readyLock) {
            while (!isLoaded) {
                try {
                    readyLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Blocks until the messenger is made and the first dialog list has loaded.
     */
    public void waitForDialogsHistory() {
        waitForReady();
        while (!messenger.getAppStateVM().isDialogsLoaded()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Application getApplication() {
        return application;
    }

    //
    // Settings given before createActor
    //

    public void setEndpoints(String[] endpoints) {
        this.endpoints = endpoints;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public long getPushId() {
        return pushId;
    }

    public void setApiAppId(int apiAppId) {
        this.apiAppId = apiAppId;
    }

    public void setCallsEnabled(boolean callsEnabled) {
        this.callsEnabled = callsEnabled;
    }

    public boolean isCallsEnabled() {
        return callsEnabled;
    }

    public void setVideoCallsEnabled(boolean videoCallsEnabled) {
        this.videoCallsEnabled = videoCallsEnabled;
    }

    public boolean isVideoCallsEnabled() {
        return videoCallsEnabled;
    }

    /**
     * The name set by the brand, else the app's own label (app_name).
     */
    public CharSequence getAppName() {
        return appName != null || application == null ? appName : application.getString(R.string.app_name);
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    /**
     * The app name as the resources translate it, or the configured name when they have none.
     */
    public String getAppNameTranslated() {
        int id = application.getResources().getIdentifier("app_name", "string", application.getPackageName());
        return id != 0 ? application.getString(id) : String.valueOf(appName);
    }

    /**
     * Text put before a group's public name in its link: the brand's join link (null: callers show "@").
     */
    public CharSequence getGroupInvitePrefix() {
        return groupInvitePrefix;
    }

    /**
     * Whether the intro slider is still to be shown (until the user passes it once).
     */
    public void setShouldStartSlider(boolean shouldStartSlider) {
        messenger.getPreferences().putBool(PREF_START_SLIDER, shouldStartSlider);
    }

    private boolean isShouldStartSlider() {
        return messenger.getPreferences().getBool(PREF_START_SLIDER, true);
    }

    //
    // Screens
    //

    /**
     * Shows the intro slider to a signed-out user who has not passed it yet; otherwise goes on
     * to the messaging app.
     */
    public void startIntroSlider(Activity context) {
        if (!messenger.isLoggedIn() && isShouldStartSlider()) {
            context.startActivity(new Intent().setClassName(context, INTRO_SLIDER_ACTIVITY));
        } else {
            startMessagingApp(context);
        }
    }

    /**
     * Starts the sign-in when signed out, else the root screen (which first runs the first
     * sync of IntroActivity when the history has not loaded yet).
     */
    public void startMessagingApp(Activity context) {
        Intent intent;
        if (messenger.isLoggedIn()) {
            intent = new Intent().setClassName(context, ROOT_ACTIVITY);
        } else {
            intent = new Intent().setClassName(context, AUTH_ACTIVITY);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the peer's chat (compose: with the keyboard up).
     */
    public void startChatActivity(Context context, Peer peer, boolean compose) {
        context.startActivity(Intents.openDialog(peer, compose, context));
    }

    public void startGroupInfoActivity(Context context, Peer peer) {
        context.startActivity(new Intent().setClassName(context, GROUP_INFO_ACTIVITY)
                .putExtra(Intents.EXTRA_GROUP_ID, peer.getPeerId())
                .putExtra(Intents.EXTRA_CHAT_PEER, peer.getUniqueId()));
    }

    public void startSettingActivity(Context context) {
        context.startActivity(new Intent().setClassName(context, SETTINGS_ACTIVITY));
    }

    /**
     * Back to the root screen, dropping the screens above it.
     */
    public static void returnToRoot(Activity activity) {
        Intent intent = new Intent().setClassName(activity, ROOT_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Restarts the app after a short delay (a new language, font size or calendar takes effect
     * on every screen).
     */
    public static void restartDelay(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pending);
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        System.exit(0);
    }

    /**
     * Deletes the own account with the code sent by SMS; the app then starts again signed out.
     */
    public static void deleteAccount(Context context, String code) {
        sdk.messenger.deleteAccount(code)
                .then(v -> restartDelay(context))
                .failure(e -> im.actor.runtime.Runtime.postToMainThread(() ->
                        android.widget.Toast.makeText(context, R.string.error_unknown, android.widget.Toast.LENGTH_LONG).show()));
    }

    /**
     * Removes the cached files (downloads are kept) and restarts.
     */
    public static void clearCache(Activity activity) {
        deleteChildren(activity.getCacheDir());
        File external = activity.getExternalCacheDir();
        if (external != null) {
            deleteChildren(external);
        }
        restartDelay(activity);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }

    /**
     * Shares a text that invites to the app.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, sdk.getAppNameTranslated() + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, sdk.getAppNameTranslated()));
    }
}
