/*
 * Bootstraps the app process and keeps its per-user display settings. onCreate stores the
 * application context, sets up Firebase and Crashlytics, and works out the current process name;
 * only outside the ":balonet_push" process does it install fonts, the locale, the main-thread
 * dispatcher, SDK settings and the push service. The chosen language and country live in the
 * "locale" SharedPreferences, which the setLocale overloads read and write. Font style, calendar
 * type, night mode, default tab and a run counter live in the runtime preferences storage. The
 * activity callbacks apply the font style to each new activity and count live RootActivity
 * instances.
 */
package im.actor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import coil.Coil;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.runtime.threading.ThreadDispatcher;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.activity.LocaleInterceptor;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.push.NotificationsService;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ActorSDKApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate and read by static helpers such as startPushService and getCalendarType, so
     * those rely on onCreate having run first.
     */
    public static volatile Context applicationContext = null;
    /**
     * Theme overlay that onActivityCreated applies to each new activity; initFontSizeDefault and
     * setFontSize replace it.
     */
    public static int currentFontScaleStyle = R.style.FontStyle_Normal;

    /**
     * Any failure to start NotificationsService, including a still-null context, is caught and
     * dropped without a trace.
     */
    public static void startPushService() {
        try {
            applicationContext.startService(new Intent(applicationContext, NotificationsService.class));
        } catch (Throwable ignore) {

        }
    }

    /**
     * Runs whenever getLocal or setLocale finds no "lang" key, which is treated as a first run.
     * The non-relaxed setLocale path then writes "lang", so it stops firing; the relaxed path
     * writes nothing, so it can fire again there.
     */
    private static void firstRun() {
        if (Brand.INSTANCE.isOfficial()) {
            AnalyticsEvents.logDownloadFrom();
        }
    }

    @Override
    public void onCreate() {
        // The context is taken both before and after super.onCreate, so the field is filled by
        // whichever call first returns a value.
        try {
            applicationContext = getApplicationContext();
        } catch (Throwable ignore) {
        }
        super.onCreate();
        if (applicationContext == null) {
            applicationContext = getApplicationContext();
        }

        // Feeds onActivityCreated and onActivityDestroyed, which apply the font style and keep
        // rootActivityNum.
        registerActivityLifecycleCallbacks(this);

        // Firebase's provider initialises it in the main process only; this gives the push process
        // its own (in the main process it returns the one already made).
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The name defaults to the package name and is replaced only by the running-process entry
        // whose pid matches ours. If the list is null or has no match, the process is treated as
        // the main one and gets the full setup.
        int myPid = android.os.Process.myPid();
        String procName = getPackageName();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            if (am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (myPid == info.pid) {
                        procName = info.processName;
                    }
                }
            }
        }

        // Must precede the Storage and SDK calls below, in every process.
        AndroidContext.setContext(this);
        // the push process skips the full SDK initialization
        if (!procName.endsWith(":balonet_push")) {
            overrideFont();
            setLocale(this);
            // Registers a dispatcher that hands work to Runtime.postToMainThread.
            ThreadDispatcher.pushDispatcher(im.actor.runtime.Runtime::postToMainThread);
            gateways = Brand.INSTANCE.getGateWays();
            // Arrays.asList wraps the array itself, so the shuffle reorders the gateways array in
            // place.
            Collections.shuffle(Arrays.asList(gateways));
            // Runs before createActor, so the auth type, endpoints and call flags are already set
            // when the actor is created.
            onConfigureActorSDK();
            ActorSDK.sharedActor().createActor(this);
            startPushService();
        }
        // These three run in every process, the push process included.
        runCounter();
        checkNightMode();
        initFontSizeDefault();
        // Hands Coil a factory, not a loader, so the image loader is built only when Coil first
        // asks for it.
        Coil.setImageLoader(() -> ExtensionsKt.buildImageLoader(applicationContext));
    }

    private void initFontSizeDefault() {
        // Stores a style resource id; the Normal style is used when "font_size" has never been
        // saved.
        currentFontScaleStyle = Storage.createPreferencesStorage().getInt("font_size", BaseActorSettingsFragment.FontStyle.Normal.getResId());

    }

    private void runCounter() {
        PreferencesStorage preferencesStorage = Storage.createPreferencesStorage();
        // Counts launches of every process. For example, a stored 2 becomes 3, which is logged and
        // then saved.
        int n = preferencesStorage.getInt("run_counter", 0) + 1;
        AnalyticsEvents.Root.appRunCounter(n);
        preferencesStorage.putInt("run_counter", n);
    }

    private void checkNightMode() {
        PreferencesStorage preferencesStorage = Storage.createPreferencesStorage();
        // An unset preference means MODE_NIGHT_NO.
        boolean nightMode = preferencesStorage.getBool("night_mode", false);
        if (nightMode){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private String[] gateways;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved locale so a system configuration change does not leave the app on
        // the device locale.
        setLocale(this);
    }

    private void overrideFont() {
        final CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath("IRANYekanMobileRegular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        // Interceptors run in the order they are added: LocaleInterceptor first, then the
        // Calligraphy font interceptor.
        final ViewPump viewPump = ViewPump.builder()
                .addInterceptor(new LocaleInterceptor())
                .addInterceptor(new CalligraphyInterceptor(config))
                .build();
        ViewPump.init(viewPump);
    }

    /**
     * Unlike setLocale, this falls back to "fa"/"IR" rather than the brand default language. It
     * only reads; it never writes the preferences.
     */
    public static Locale getLocal(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("locale", MODE_PRIVATE);
        if (!preferences.contains("lang")) {
            firstRun();
        }
        String lang = preferences.getString("lang", "fa");
        String country = preferences.getString("country", "IR");
        return new Locale(lang, country);
    }

    public static Context setLocale(Context context) {
        return setLocale(context, false);
    }

    /**
     * With relaxed set, nothing is saved and only this context's Resources change. Otherwise the
     * values are saved and both the context's and the app's Resources are updated.
     */
    public static Context setLocale(Context context, boolean relaxed) {
        SharedPreferences preferences = context.getSharedPreferences("locale", MODE_PRIVATE);
        if (!preferences.contains("lang")) {
            firstRun();
        }

        String lang = preferences.getString("lang", Brand.INSTANCE.getDefaultLanguage());
        // The default country follows the language: fa→IR, en→US, ar→IQ, and any other language
        // →IR. A stored "country" overrides it; for example, "en" with no country gives en_US.
        String defCountry = "IR";
        switch (lang) {
            case "fa": {
                defCountry = "IR";
                break;
            }
            case "en": {
                defCountry = "US";
                break;
            }
            case "ar": {
                defCountry = "IQ";
                break;
            }
        }
        String country = preferences.getString("country", defCountry);
        return relaxed ? setLocaleRelaxed(context, lang, country) : setLocale(context, lang, country, false);
    }

    /**
     * Saves the pair with apply, which writes to disk asynchronously. It then sets the JVM default
     * locale, pushes a copied configuration with the new locale and layout direction into both the
     * context's and the application's Resources, and returns a wrapper around a context built on
     * that configuration.
     */
    public static Context setLocale(Context context, String lang, String country, boolean reload) {
        SharedPreferences preferences = context.getSharedPreferences("locale", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lang", lang);
        editor.putString("country", country);
        editor.apply();

        Locale myLocale = new Locale(lang, country);

        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        Resources appRes = context.getApplicationContext().getResources();

        DisplayMetrics dm = res.getDisplayMetrics();
        // Works on a copy, so the live configuration changes only through updateConfiguration.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(myLocale);
        conf.setLayoutDirection(myLocale);

        res.updateConfiguration(conf, dm);
        appRes.updateConfiguration(conf, dm);
        context.getApplicationContext().createConfigurationContext(conf);

        Context ctx = context.createConfigurationContext(conf);//   create new config context

        // Called only after both Resources objects carry the new configuration.
        LayoutUtil.init(context);

        // Only a reload sends the languages to the server and schedules a restart of the app UI.
        if (reload) {
            //update preferred languages on the server
            editMyPreferredLanguages(myLocale);
            ActorSDK.restartDelay(context);
        }
        return new ContextWrapper(ctx);
    }

    /**
     * Returns the given context unchanged when its Resources already use this locale. Otherwise it
     * updates only that context's Resources; it leaves the app Resources, the JVM default and the
     * preferences untouched.
     */
    public static Context setLocaleRelaxed(Context context, String lang, String country) {
        Locale myLocale = new Locale(lang, country);

        Resources res = context.getResources();
        if (myLocale.equals(res.getConfiguration().locale)) {
            return context;
        }

        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(myLocale);
        conf.setLayoutDirection(myLocale);

        res.updateConfiguration(conf, dm);

        Context ctx = context.createConfigurationContext(conf); //   create new config context

        LayoutUtil.init(context);
        return new ContextWrapper(ctx);
    }

    /**
     * Inside this file, the plain name ContextWrapper refers to this nested class, not
     * android.content.ContextWrapper.
     */
    public static class ContextWrapper extends android.content.ContextWrapper {

        public ContextWrapper(Context base) {
            super(base);
        }

        /**
         * Builds a context from the saved locale. On Android N and later it also makes that locale
         * the process-wide default LocaleList.
         */
        public static ContextWrapper wrap(Context c) {
            Locale local = ActorSDKApplication.getLocal(c);
            Configuration config = c.getResources().getConfiguration();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                config.setLocale(local);
                LocaleList localeList = new LocaleList(local);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                c = c.createConfigurationContext(config);
            } else {
                config.setLocale(local);
                c = c.createConfigurationContext(config);
            }
            return new ContextWrapper(c);
        }
    }


    /**
     * The new style reaches only activities created afterwards, through onActivityCreated, which
     * is why the app is restarted.
     */
    public static void setFontSize(Context context, BaseActorSettingsFragment.FontStyle fontStyle) {
        currentFontScaleStyle = fontStyle.getResId();
        Storage.createPreferencesStorage().putInt("font_size", fontStyle.getResId());
        ActorSDK.restartDelay(context);
    }

    public static void setCalendarType(Context context, int calendarType) {
        Storage.createPreferencesStorage().putInt("calendar_type", calendarType);
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(calendarType);
        ActorSDK.restartDelay(context);
    }

    /**
     * A stored 0 means unset. The brand's default calendar name is used when present; otherwise
     * "persian" for a "fa" locale and "gregorian" for any other. For example, with no stored
     * value, no brand calendar and a saved fa_IR locale, the Persian type is saved and returned.
     * The result is always pushed into the messenger's formatter.
     */
    public static int getCalendarType() {
        int calendarType = Storage.createPreferencesStorage().getInt("calendar_type", 0);
        if (calendarType == 0) {
            if (Brand.INSTANCE.getDefaultCalendar() != null) {
                calendarType = BaseCalendarUtil.Companion.getCalendarTypeFromName(Brand.INSTANCE.getDefaultCalendar());
            } else {
                if (getLocal(applicationContext).getLanguage().equals("fa")) {
                    calendarType = BaseCalendarUtil.Companion.getCalendarTypeFromName("persian");
                } else {
                    calendarType = BaseCalendarUtil.Companion.getCalendarTypeFromName("gregorian");
                }
            }
            Storage.createPreferencesStorage().putInt("calendar_type", calendarType);

        }
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(calendarType);
        return calendarType;
    }


    public static String getDefaultTab() {
        return Storage.createPreferencesStorage().getString("default_tab");
    }

    public static void setDefaultTab(String defaultTab) {
        Storage.createPreferencesStorage().putString("default_tab", defaultTab);
    }

    /**
     * For example, fa_IR produces ["fa-IR", "fa"]. The request's result and any error are ignored.
     */
    private static void editMyPreferredLanguages(Locale locale) {
        List<String> preferredLanguages = new ArrayList<>();
        preferredLanguages.add(locale.getLanguage() + "-" + locale.getCountry());
        preferredLanguages.add(locale.getLanguage());
        ActorSDKMessenger.messenger().editMyPreferredLanguages(preferredLanguages).start(new CommandCallback<Boolean>() {
            @Override
            public void onResult(Boolean res) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * Public and non-final, so it can be overridden. onCreate calls it only in the main process,
     * before the actor is created.
     */
    public void onConfigureActorSDK() {
        ActorSDK sdk = ActorSDK.sharedActor();

        sdk.setAuthType(1);
        sdk.setPushId(0L);
        sdk.setEndpoints(Brand.INSTANCE.getEndPoints());
        sdk.setCallsEnabled(true);
        sdk.setVideoCallsEnabled(true);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // With force set to true, the font-scale style overrides attributes the activity theme
        // already defines.
        activity.getTheme().applyStyle(currentFontScaleStyle, true);
        if (activity instanceof RootActivity) {
            rootActivityNum++;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof RootActivity) {
            rootActivityNum--;
        }
    }

    /**
     * Number of RootActivity instances created and not yet destroyed.
     */
    private int rootActivityNum = 0;

    public int getRootActivityNum() {
        return rootActivityNum;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
