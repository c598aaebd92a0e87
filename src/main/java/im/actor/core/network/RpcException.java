package im.actor.core.network;

/**
 * Error of a request: the tag names it (e.g. "PHONE_CODE_INVALID"), the code is the error frame's
 * header, and canTryAgain says whether sending the same request later may succeed (a lost
 * connection can, a refused request cannot).
 */
public class RpcException extends Exception {

    private final String tag;
    private final int code;
    private final boolean canTryAgain;

    public RpcException(String tag, int code, String message, boolean canTryAgain) {
        super(message);
        this.tag = tag;
        this.code = code;
        this.canTryAgain = canTryAgain;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public boolean isCanTryAgain() {
        return canTryAgain;
    }
}
