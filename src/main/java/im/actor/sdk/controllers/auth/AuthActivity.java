package im.actor.sdk.controllers.auth;

import android.os.Bundle;

import im.actor.core.AuthState;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Sign-in by phone, started by ActorSDK.startMessagingApp while signed out: the phone number, then
 * the code the server sent, then a name when the number has no account yet. Signed in, it starts
 * the messaging app and closes.
 */
public class AuthActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.auth_title);
        if (savedInstanceState == null) {
            // A restart resumes at the step the core remembered.
            AuthState state = ActorSDKMessenger.messenger().getAuthState();
            if (state == AuthState.CODE_VALIDATION_PHONE) {
                showFragment(new ValidateCodeFragment(), false);
            } else if (state == AuthState.SIGN_UP) {
                showFragment(new SignUpFragment(), false);
            } else {
                showFragment(new SignPhoneFragment(), false);
            }
        }
    }

    void showCode() {
        showFragment(new ValidateCodeFragment(), true);
    }

    void showSignUp() {
        showFragment(new SignUpFragment(), false);
    }

    void showPhone() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            showFragment(new SignPhoneFragment(), false);
        }
    }

    void onSignedIn() {
        ActorSDK.sharedActor().startMessagingApp(this);
        finish();
    }
}
