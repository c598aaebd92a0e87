package im.actor.core.api;

import java.io.IOException;

/**
 * Kind of a peer on the wire. Values not known to this client parse as UNSUPPORTED_VALUE.
 */
public enum ApiPeerType {

    PRIVATE(1),
    GROUP(2),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiPeerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiPeerType parse(int value) throws IOException {
        switch (value) {
            case 1:
                return ApiPeerType.PRIVATE;
            case 2:
                return ApiPeerType.GROUP;
            default:
                return ApiPeerType.UNSUPPORTED_VALUE;
        }
    }
}
