/*
 * Runs the SDK start against a local server whose address goes through the
 * ActorSDK.ENDPOINTS_PROPERTY system property. One test takes startIntroSlider through its three
 * destinations as the slider flag and the sign-in state change. The other starts
 * ActorSDKApplication as the push process and checks that it bumps the run counter. The await
 * helper waits on a Promise while idling the main Looper, where the callbacks arrive.
 */
package im.actor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import im.actor.core.Messenger;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's start: the messenger is made on the endpoints of the actor.endpoints setting, and a
 * signed-out user sees the intro slider once, then the sign-in; a signed-in user goes to the root.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActorSDKStartTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Set before createActor runs, so the messenger is built on this server's endpoint.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after each test, so a later test in the same JVM does not read a stopped
        // server's address.
        System.clearProperty(ActorSDK.ENDPOINTS_PROPERTY);
        server.stop();
    }

    @Test
    public void sliderOnceThenSignInThenRoot() {
        ActorSDK sdk = ActorSDK.sharedActor();
        sdk.createActor(RuntimeEnvironment.getApplication());
        // The SDK is waited for before any getMessenger call in this test.
        sdk.waitForReady();
        assertSame(sdk.getMessenger(), ActorSDKMessenger.messenger());
        assertFalse(sdk.getMessenger().isLoggedIn());

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The slider flag is still set and no one is signed in, so the slider screen is started.
        sdk.startIntroSlider(splash);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActorSDK.INTRO_SLIDER_ACTIVITY, started.getComponent().getClassName());

        // the slider's Start button
        sdk.setShouldStartSlider(false);
        sdk.startIntroSlider(splash);
        started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActorSDK.AUTH_ACTIVITY, started.getComponent().getClassName());

        Messenger messenger = sdk.getMessenger();
        // Phone auth runs start, code and sign-up in order. Each step passes on the transaction
        // hash of the one before, and lastCode reads the code the server issued for the same
        // number.
        AuthStartRes start = await(messenger.requestStartPhoneAuth(989121110101L));
        AuthCodeRes code = await(messenger.validateCode(start.getTransactionHash(), StandInServer.lastCode(989121110101L)));
        await(messenger.signUp(code.getTransactionHash(), "Nima"));
        assertTrue(messenger.isLoggedIn());

        // Once signed in, the call goes to the root screen.
        sdk.startIntroSlider(splash);
        started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActorSDK.ROOT_ACTIVITY, started.getComponent().getClassName());
    }

    @Test
    public void pushProcessStartsAndCountsTheRun() {
        Context base = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list reports the current pid under the package name with the ":balonet_push"
        // suffix, so the application finds itself to be that process.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                base.getPackageName() + ":balonet_push", android.os.Process.myPid(), null)));
        // a process of its own: the main process's start has set nothing
        ReflectionHelpers.setStaticField(AndroidContext.class, "context", null);
        ActorSDKApplication push = new ActorSDKApplication();
        // attachBaseContext is protected on ContextWrapper, hence the reflective call. It gives
        // the new application its base context before onCreate.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, push, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        // Crashlytics's handler exits the JVM on any later uncaught exception; the JVM is shared
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            push.onCreate();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // A first run leaves run_counter at 1 in the "properties" preferences; 0 is the default if
        // it was never written.
        assertEquals(1, base.getSharedPreferences("properties", Context.MODE_PRIVATE).getInt("run_counter", 0));
    }

    /**
     * Both then and failure count the latch down, so a failure returns null instead of hanging.
     * Each 10 ms wait also idles the main Looper so queued callbacks can run, and the test fails
     * after 20 seconds.
     */
    private static <T> T await(Promise<T> promise) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        promise.then(r -> {
            result.set(r);
            latch.countDown();
        }).failure(e -> latch.countDown());
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!latch.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("timed out", System.currentTimeMillis() < end);
            }
        } catch (InterruptedException e) {
            // Rethrown as an AssertionError so callers need no checked exception.
            throw new AssertionError(e);
        }
        return result.get();
    }
}
