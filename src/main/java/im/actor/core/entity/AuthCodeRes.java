/*
 * Carries the result of an auth-code step in one of two shapes, picked by constructor: a finished
 * AuthRes, or a transaction hash with the signup flag set.
 */
package im.actor.core.entity;

public class AuthCodeRes {
    private AuthRes result;
    private boolean needToSignup;
    private String transactionHash;

    public AuthCodeRes(AuthRes result) {
        this.result = result;
        needToSignup = false;
    }

    /**
     * Leaves result null, so callers check isNeedToSignup before getResult.
     */
    public AuthCodeRes(String transactionHash) {
        this.transactionHash = transactionHash;
        needToSignup = true;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public AuthRes getResult() {
        return result;
    }

    public boolean isNeedToSignup() {
        return needToSignup;
    }
}
