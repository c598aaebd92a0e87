package im.actor.runtime.http;

import java.util.Map;

/**
 * A successful HTTP answer: code, body and headers (one value per name).
 */
public class HTTPResponse {

    private final int code;
    private final byte[] content;
    private final Map<String, String> headers;

    public HTTPResponse(int code, byte[] content, Map<String, String> headers) {
        this.code = code;
        this.content = content;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContent() {
        return content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
