package im.actor.core.entity;

/**
 * How a sign-in is confirmed: with a one-time code, or with a password.
 */
public enum AuthMode {
    OTP, PASSWORD
}
