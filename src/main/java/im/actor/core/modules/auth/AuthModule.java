/*
 * Drives phone sign-in: start auth, validate the code, optionally sign up, then sign out or delete
 * the account. The auth state and the user id live in memory and are written to preferences
 * together, so they survive a restart. Each server call is made through api, and the local state
 * changes only in the success mapping. Once authenticated, the users module receives the signed-in
 * user and the updates module is told of the login.
 */
package im.actor.core.modules.auth;

import im.actor.core.AuthState;
import im.actor.core.api.rpc.RequestDeleteAccount;
import im.actor.core.api.rpc.RequestSendDeleteAccountCode;
import im.actor.core.api.rpc.RequestSignOut;
import im.actor.core.api.rpc.RequestSignUp;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.rpc.ResponseAuth;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthMode;
import im.actor.core.entity.AuthRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.RpcException;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Sign-in by phone: start with the number, check the code the server sent, and give a name when
 * the number has no account yet. The state and the signed-in user survive a restart in
 * preferences.
 */
public class AuthModule extends AbsModule {

    /**
     * The RpcException tag that validateCode turns into a sign-up result instead of an error.
     */
    public static final String PHONE_NUMBER_UNOCCUPIED = "PHONE_NUMBER_UNOCCUPIED";

    private static final String KEY_STATE = "auth.state";
    private static final String KEY_UID = "auth.uid";
    private static final String KEY_PHONE = "auth.phone";
    private static final String KEY_TRANSACTION = "auth.transaction";

    private final PreferencesStorage preferences;
    private AuthState state;
    private int myUid;

    public AuthModule(ModuleContext context) {
        super(context);
        preferences = context.getPreferences();
        myUid = preferences.getInt(KEY_UID, 0);
        // The state is stored as its enum ordinal, so the stored numbers depend on the declaration
        // order of AuthState. A stored value outside the enum's range would throw here.
        state = AuthState.values()[preferences.getInt(KEY_STATE, AuthState.AUTH_START.ordinal())];
        // A uid of 0 means no signed-in user. A stored LOGGED_IN without a uid falls back to
        // AUTH_START, but only in memory; preferences keep the old value until the next setState.
        if (state == AuthState.LOGGED_IN && myUid == 0) {
            state = AuthState.AUTH_START;
        }
    }

    @Override
    public void run() {

    }

    @Override
    public int myUid() {
        return myUid;
    }

    public boolean isLoggedIn() {
        return state == AuthState.LOGGED_IN;
    }

    public AuthState getAuthState() {
        return state;
    }

    public long getPhone() {
        // 0 until requestStartPhoneAuth has succeeded at least once.
        return preferences.getLong(KEY_PHONE, 0);
    }

    public String getTransactionHash() {
        return preferences.getString(KEY_TRANSACTION);
    }

    public Promise<AuthStartRes> requestStartPhoneAuth(long phone) {
        // The phone number and transaction hash are saved only after the server accepts the
        // number. The mode is always OTP.
        return api(new RequestStartPhoneAuth(phone)).map(r -> {
            preferences.putLong(KEY_PHONE, phone);
            preferences.putString(KEY_TRANSACTION, r.getTransactionHash());
            setState(AuthState.CODE_VALIDATION_PHONE);
            return new AuthStartRes(r.getTransactionHash(), AuthMode.OTP, r.isRegistered());
        });
    }

    /**
     * A right code of a registered number signs in; of a new number it asks for sign-up (the
     * result then holds the transaction hash). A wrong code fails with the server's
     * RpcException.
     */
    public Promise<AuthCodeRes> validateCode(String transactionHash, String code) {
        // A plain map cannot turn a failure into a result, so the promise is built by hand. The
        // tagged failure resolves as success, and every other error is passed on unchanged.
        return new Promise<>(resolver -> api(new RequestValidateCode(transactionHash, code))
                .then(r -> resolver.result(new AuthCodeRes(onAuthenticated(r))))
                .failure(e -> {
                    if (e instanceof RpcException && PHONE_NUMBER_UNOCCUPIED.equals(((RpcException) e).getTag())) {
                        setState(AuthState.SIGN_UP);
                        resolver.result(new AuthCodeRes(transactionHash));
                    } else {
                        // Errors here, including RpcExceptions with any other tag, leave the auth
                        // state as it was.
                        resolver.error(e);
                    }
                }));
    }

    public Promise<AuthRes> signUp(String transactionHash, String name) {
        // Success leads to the same sign-in path as a right code: the user is loaded, the uid is
        // saved and the state becomes LOGGED_IN.
        return api(new RequestSignUp(transactionHash, name)).map(this::onAuthenticated);
    }

    public Promise<Void> signOut() {
        return api(new RequestSignOut()).map(r -> {
            // The uid is cleared only after the server confirms. The saved phone and transaction
            // hash stay in preferences.
            preferences.putInt(KEY_UID, 0);
            myUid = 0;
            setState(AuthState.AUTH_START);
            return Void.INSTANCE;
        });
    }

    public Promise<Void> deleteAccountSendCode() {
        return api(new RequestSendDeleteAccountCode()).map(r -> Void.INSTANCE);
    }

    /**
     * Deletes the own account (given the code sent by SMS) and signs out.
     */
    public Promise<Void> deleteAccount(String code) {
        return api(new RequestDeleteAccount(code)).map(r -> {
            // As in signOut: the uid is cleared and the state reset only after the server confirms
            // the deletion.
            preferences.putInt(KEY_UID, 0);
            myUid = 0;
            setState(AuthState.AUTH_START);
            return Void.INSTANCE;
        });
    }

    private AuthRes onAuthenticated(ResponseAuth res) {
        // The user is handed to the users module before myUid points at it. The updates module is
        // told last, after LOGGED_IN has been saved.
        context().getUsersModule().onUsersLoaded(java.util.Collections.singletonList(res.getUser()));
        myUid = res.getUser().getId();
        preferences.putInt(KEY_UID, myUid);
        setState(AuthState.LOGGED_IN);
        context().getUpdatesModule().onLoggedIn();
        // The result wraps the serialized server response.
        return new AuthRes(res.toByteArray());
    }

    private void setState(AuthState state) {
        // The field and the preference are written together, so the state a restart reads matches
        // the last state set.
        this.state = state;
        preferences.putInt(KEY_STATE, state.ordinal());
    }
}
