package im.actor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's start: the messenger is made on the endpoints of the actor.endpoints setting, and a
 * signed-out user sees the intro slider once, then the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActorSDKStartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ActorSDK.ENDPOINTS_PROPERTY);
        server.stop();
    }

    @Test
    public void signedOutUserSeesSliderOnceThenSignIn() {
        ActorSDK sdk = ActorSDK.sharedActor();
        sdk.createActor(RuntimeEnvironment.getApplication());
        sdk.waitForReady();
        assertSame(sdk.getMessenger(), ActorSDKMessenger.messenger());
        assertFalse(sdk.getMessenger().isLoggedIn());

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.startIntroSlider(splash);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActorSDK.INTRO_SLIDER_ACTIVITY, started.getComponent().getClassName());

        // the slider's Start button
        sdk.setShouldStartSlider(false);
        sdk.startIntroSlider(splash);
        started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActorSDK.AUTH_ACTIVITY, started.getComponent().getClassName());
    }
}
