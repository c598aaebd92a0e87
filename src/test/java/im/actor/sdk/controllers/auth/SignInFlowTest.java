/*
 * Drives AuthActivity through its phone, code and name steps against a local server by typing into
 * fields and clicking continue. The server starts on the first setUp, and its endpoint is put in
 * the system property before createActor builds the SDK's messenger. Progress is followed by
 * polling which fragment was added last, idling the main Looper between checks. A finished sign-in
 * shows as the root activity being started and AuthActivity finishing.
 */
package im.actor.sdk.controllers.auth;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.sdk.R;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screens driven against the in-process server stand-in: phone, code, name.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    /**
     * Static and null until the first setUp, so all tests share one server.
     */
    private static StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The guard keeps later tests from starting a second server.
        if (server == null) {
            server = StandInServer.start();
            System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
        }
        // Runs for every test, always after the endpoint property has been set.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Fragment shown(AuthActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the current step; null when none has
        // been added.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private static void type(AuthActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AuthActivity enterPhone(String code, String number) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity activity = controller.get();
        // The country code and the number go into separate fields before continue is clicked.
        type(activity, R.id.tv_country_code, code);
        type(activity, R.id.tv_phone_number, number);
        activity.findViewById(R.id.button_continue).performClick();
        return activity;
    }

    private static void assertStartsRoot(AuthActivity activity) {
        waitFor("the messaging app", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorSDK.ROOT_ACTIVITY, next.getComponent().getClassName());
        // The auth screen has to finish once it starts the root.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneIsMarkedAndNothingIsSent() {
        // With an empty number, the error is set as the click is handled and the phone step stays
        // shown, so nothing is waited for.
        AuthActivity activity = enterPhone("98", "");
        EditText phone = activity.findViewById(R.id.tv_phone_number);
        assertEquals(activity.getString(R.string.auth_error_empty_phone), String.valueOf(phone.getError()));
        assertTrue(shown(activity) instanceof SignPhoneFragment);
    }

    @Test
    public void newUserSignsUpWithName() {
        // The number is typed with a leading 0, yet lastCode is asked for 98 followed by the
        // digits without it.
        AuthActivity activity = enterPhone("98", "09125550001");
        waitFor("the code step", () -> shown(activity) instanceof ValidateCodeFragment);
        type(activity, R.id.et_sms_code_enter, StandInServer.lastCode(989125550001L));
        activity.findViewById(R.id.button_continue).performClick();
        waitFor("the name step", () -> shown(activity) instanceof SignUpFragment);

        // Continue with an empty first name marks the field and stays on the name step.
        activity.findViewById(R.id.button_continue).performClick();
        EditText first = activity.findViewById(R.id.et_first_name_enter);
        assertEquals(activity.getString(R.string.auth_error_empty_name), String.valueOf(first.getError()));

        type(activity, R.id.et_first_name_enter, "Sara");
        type(activity, R.id.et_surname_enter, "Karimi");
        activity.findViewById(R.id.button_continue).performClick();
        assertStartsRoot(activity);
        int uid = ActorSDKMessenger.myUid();
        // The first name and surname are joined with a space in the complete name.
        assertEquals("Sara Karimi", ActorSDKMessenger.users().get(uid).getCompleteName().get());
    }

    @Test
    public void wrongCodeThenRightOneSignsIn() throws Exception {
        // The number gets its account on another device first.
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        // With the account already made, the auth screen goes from the code step straight to the
        // root, with no name step.
        Messenger other = new Messenger(configuration);
        long phone = 989125550002L;
        boolean[] signedUp = {false};
        // Nested then calls run start, code and sign-up in order, each using the previous result's
        // transaction hash. The flag flips only once sign-up succeeds.
        other.requestStartPhoneAuth(phone).then(start ->
                other.validateCode(start.getTransactionHash(), StandInServer.lastCode(phone)).then(code ->
                        other.signUp(code.getTransactionHash(), "Reza").then(r -> signedUp[0] = true)));
        waitFor("the account", () -> signedUp[0]);

        // Typed here without the leading 0 and still matched to the same account.
        AuthActivity activity = enterPhone("98", "9125550002");
        waitFor("the code step", () -> shown(activity) instanceof ValidateCodeFragment);
        String right = StandInServer.lastCode(phone);
        // Always differs from the real code: "22222" if the real one is "11111", otherwise
        // "11111".
        String wrong = right.equals("11111") ? "22222" : "11111";
        type(activity, R.id.et_sms_code_enter, wrong);
        activity.findViewById(R.id.button_continue).performClick();
        EditText code = activity.findViewById(R.id.et_sms_code_enter);
        // The error mark appears only after the server replies, so it is waited for; the code step
        // stays shown.
        waitFor("the wrong code mark", () -> code.getError() != null);
        assertEquals(activity.getString(R.string.auth_error_wrong_code), code.getError().toString());
        assertTrue(shown(activity) instanceof ValidateCodeFragment);

        type(activity, R.id.et_sms_code_enter, right);
        activity.findViewById(R.id.button_continue).performClick();
        assertStartsRoot(activity);
        // The uid matches the other messenger's, so this was a sign-in to the existing account,
        // not a new sign-up.
        assertEquals(other.myUid(), ActorSDKMessenger.myUid());
    }
}
