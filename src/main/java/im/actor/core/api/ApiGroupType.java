package im.actor.core.api;

import java.io.IOException;

/**
 * Group type on the wire; the numbers are those of GroupType. Values not known to this client
 * parse as UNSUPPORTED_VALUE.
 */
public enum ApiGroupType {

    OTHER(0),
    GROUP(1),
    CHANNEL(2),
    FINANCE(3),
    PROJECT(4),
    WORKGROUP(5),
    FORM(6),
    ORGAN(7),
    NETWORK(8),
    MAILBOX(9),
    SIGNAL(10),
    SHOWCASE(11),
    MEETING(12),
    EXAM(13),
    SURVEY(14),
    EDUCATION(15),
    SHOP(16),
    FORUM(17),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiGroupType parse(int value) throws IOException {
        for (ApiGroupType t : values()) {
            if (t.value == value && t != UNSUPPORTED_VALUE) {
                return t;
            }
        }
        return ApiGroupType.UNSUPPORTED_VALUE;
    }
}
