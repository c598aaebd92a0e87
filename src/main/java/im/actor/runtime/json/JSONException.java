package im.actor.runtime.json;

/**
 * Malformed JSON, or a value missing or of the wrong type.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }

    JSONException(org.json.JSONException cause) {
        super(cause.getMessage(), cause);
    }
}
