package im.actor.core;

/**
 * Where sign-in stands: a phone is to be given, a code to be checked, a name to be given for a new
 * account, or the user is signed in.
 */
public enum AuthState {
    AUTH_START, CODE_VALIDATION_PHONE, SIGN_UP, LOGGED_IN
}
