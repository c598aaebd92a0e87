package im.actor.runtime.http;

/**
 * A failed HTTP request: the status code of an unsuccessful answer, or 0 when none came.
 */
public class HTTPError extends Exception {

    private final int errorCode;

    public HTTPError(int errorCode) {
        super("HTTP error " + errorCode);
        this.errorCode = errorCode;
    }

    public HTTPError(Throwable cause) {
        super(cause.getMessage(), cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
