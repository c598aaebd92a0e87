package im.actor.core.api;

import java.io.IOException;

/**
 * Optimizations of the update stream that a client asks the server for when it connects.
 */
public enum ApiUpdateOptimization {

    STRIP_ENTITIES(1),
    STRIP_COUNTERS(2),
    COMPACT_USERS(3),
    GROUPS_V2(4),
    LOAD_HISTORY2(5),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiUpdateOptimization(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiUpdateOptimization parse(int value) throws IOException {
        for (ApiUpdateOptimization t : values()) {
            if (t.value == value && t != UNSUPPORTED_VALUE) {
                return t;
            }
        }
        return ApiUpdateOptimization.UNSUPPORTED_VALUE;
    }
}
