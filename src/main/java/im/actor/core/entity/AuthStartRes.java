/*
 * Records the start of authentication as fields fixed at construction: the transaction hash to
 * pass into later steps, the AuthMode, and whether the identity is already registered.
 */
package im.actor.core.entity;

public class AuthStartRes {

    private final String transactionHash;
    private final AuthMode authMode;
    private final boolean isRegistered;

    public AuthStartRes(String transactionHash, AuthMode authMode, boolean isRegistered) {
        this.transactionHash = transactionHash;
        this.authMode = authMode;
        this.isRegistered = isRegistered;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public AuthMode getAuthMode() {
        return authMode;
    }

    public boolean isRegistered() {
        return isRegistered;
    }
}
