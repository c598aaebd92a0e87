package link.zamin.balonet.launch;

import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.controllers.introSlider.IntroSliderActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.root.RootFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import link.zamin.balonet.Application;
import link.zamin.balonet.SplashActivity;
import link.zamin.balonet.UpdaterActivity;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its real start (link.zamin.balonet.Application, see robolectric.properties of this
 * package) against the in-process server stand-in: splash, intro slider, sign-in, first sync, root.
 */
@RunWith(AppStartRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The endpoint goes into the system property before any test builds the app's messenger.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, StandInServer.start().getEndpoint());
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20000 ms from the first check; passing it fails the test with the
        // condition's name.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Idling the main looper runs the work posted to it, and the 10 ms sleep gives the
            // server and messenger threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so the waiting test stops instead of looping
                // on.
                throw new RuntimeException(e);
            }
        }
    }

    private static Intent next(android.app.Activity activity) {
        // peekNextStartedActivity only looks; getNextStartedActivity then takes the intent, so a
        // later call on the same activity waits for a further one.
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the right-to-left "fa" start, where the number on the code step reads left to right. */
    @Test
    @Config(qualifiers = "fa-ldrtl")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashSliderSignInFirstSyncRoot() {
        // setup drives the activity through create, start and resume; the splash must already be
        // finishing after handing over to the slider.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent intent = next(splash);
        assertEquals(ActorSDK.INTRO_SLIDER_ACTIVITY, intent.getComponent().getClassName());

        IntroSliderActivity slider = Robolectric.buildActivity(IntroSliderActivity.class, intent).setup().get();
        // the page reads its title, picture and description from the top; its dots stand in a row
        ViewGroup dots = slider.findViewById(R.id.layoutDotsLl);
        // The dots are added after the first page binds, so the check waits until there are at
        // least two.
        Jobs.see(slider.getWindow().getDecorView(), "the first page and its dots", () -> dots.getChildCount() > 1);
        View title = slider.findViewById(R.id.introSliderTitle);
        assertTrue(Jobs.topToBottom(title, slider.findViewById(R.id.introSliderImage), slider.findViewById(R.id.introSliderDescription)));
        // Equal tops with different lefts put the first two dots in one row.
        assertEquals(dots.getChildAt(0).getTop(), dots.getChildAt(1).getTop());
        assertTrue(dots.getChildAt(0).getLeft() != dots.getChildAt(1).getLeft());
        Jobs.screenshot(slider, "start-intro-slider");
        // Skip leaves the slider, and the next started activity must be the sign-in screen.
        slider.findViewById(R.id.skipBtn).performClick();
        intent = next(slider);
        assertEquals(ActorSDK.AUTH_ACTIVITY, intent.getComponent().getClassName());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        ((EditText) auth.findViewById(R.id.tv_country_code)).setText("98");
        ((EditText) auth.findViewById(R.id.tv_phone_number)).setText("9125550101");
        // Continue sends the phone number, and the code field appears only once the server has
        // answered.
        auth.findViewById(R.id.button_continue).performClick();
        waitFor("the code step", () -> auth.findViewById(R.id.et_sms_code_enter) != null);
        Jobs.screenshot(auth, "sign-in-code-fa");
        // Under the right-to-left locale the shown phone number's first paragraph must still lay
        // out left to right.
        assertEquals(Layout.DIR_LEFT_TO_RIGHT, ((TextView) auth.findViewById(R.id.phoneNumber)).getLayout().getParagraphDirection(0));
        ((EditText) auth.findViewById(R.id.et_sms_code_enter)).setText(StandInServer.lastCode(989125550101L));
        auth.findViewById(R.id.button_continue).performClick();
        waitFor("the name step", () -> auth.findViewById(R.id.et_first_name_enter) != null);
        ((EditText) auth.findViewById(R.id.et_first_name_enter)).setText("Nima");
        auth.findViewById(R.id.button_continue).performClick();
        intent = next(auth);
        // After the name step the sign-in starts the root activity.
        assertEquals(ActorSDK.ROOT_ACTIVITY, intent.getComponent().getClassName());

        // before the first sync is done the root screen hands over to the intro (sync progress)
        waitFor("the first sync", () -> ActorSDKMessenger.messenger().getAppStateVM().isDialogsLoaded());
        RootActivity root = Robolectric.buildActivity(RootActivity.class, intent).setup().get();
        // With the first sync done, the root activity stays open and holds RootFragment in its
        // root container.
        assertFalse(root.isFinishing());
        assertTrue(root.getSupportFragmentManager().findFragmentById(R.id.root) instanceof RootFragment);

        // the next start goes past the slider and the sign-in straight to the root screen
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The account from the sign-in above is still present, so the splash goes straight to the
        // root screen.
        assertEquals(ActorSDK.ROOT_ACTIVITY, next(again).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateKeepsTheAppFromStarting() {
        // The update description sets version 100000 with force true; the try block's finally
        // clears it, so no other test sees the update.
        StandInServer.setAppUpdate("{\"version\":100000,\"force\":true,\"downloadUrl\":\"https://example.invalid/app.apk\","
                + "\"changes\":[{\"version\":\"100000\",\"changes\":\"Fixes\",\"changesFa\":\"Fixes\"}]}");
        try {
            Application app = (Application) RuntimeEnvironment.getApplication();
            app.getUpdateManager().checkUpdates(false);
            // The update manager checks on its own threads, so the test waits until it reports an
            // update before starting the splash.
            waitFor("the update check", () -> app.getUpdateManager().isUpdateAvailable());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // With a forced update the splash must start UpdaterActivity instead of the slider or
            // the root screen.
            assertEquals(UpdaterActivity.class.getName(), next(splash).getComponent().getClassName());
        } finally {
            StandInServer.setAppUpdate(null);
        }
    }
}
