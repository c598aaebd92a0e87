/*
 * Lists group kinds, each tied to an integer code, and converts between that code, the enum and
 * ApiGroupType. fromValue maps codes 0 to 17 onto constants, and getApiGroupType goes the other
 * way through ApiGroupType.parse.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiGroupType;

import java.io.IOException;

public enum GroupType {
    OTHER(0), GROUP(1), CHANNEL(2),
    FINANCE(3), PROJECT(4), WORKGROUP(5),
    FORM(6), ORGAN(7), NETWORK(8),
    MAILBOX(9), SIGNAL(10), SHOWCASE(11),
    MEETING(12), EXAM(13), SURVEY(14),
    EDUCATION(15), SHOP(16), FORUM(17);

    /**
     * Integer code shared with ApiGroupType; for every constant it equals its position in the
     * declaration, from OTHER at 0 to FORUM at 17.
     */
    int value;

    GroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public ApiGroupType getApiGroupType() {
        // Starts at UNSUPPORTED_VALUE, so a code that parse rejects with IOException still yields
        // a value instead of propagating the error.
        ApiGroupType type = ApiGroupType.UNSUPPORTED_VALUE;
        try {
            type = ApiGroupType.parse(value);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return type;
    }

    public static GroupType fromValue(int value) {
        switch (value) {
            case 0:
                return OTHER;
            case 1:
                return GROUP;
            case 2:
                return CHANNEL;
            case 3:
                return FINANCE;
            case 4:
                return PROJECT;
            case 5:
                return WORKGROUP;
            case 6:
                return FORM;
            case 7:
                return ORGAN;
            case 8:
                return NETWORK;
            case 9:
                return MAILBOX;
            case 10:
                return SIGNAL;
            case 11:
                return SHOWCASE;
            case 12:
                return MEETING;
            case 13:
                return EXAM;
            case 14:
                return SURVEY;
            case 15:
                return EDUCATION;
            case 16:
                return SHOP;
            case 17:
                return FORUM;
            // Codes outside 0 to 17, such as 42 or -1, fall back to OTHER, so they cannot be told
            // apart from a real OTHER.
            default:
                return OTHER;
        }
    }

    public static GroupType fromValue(ApiGroupType groupType) {
        return fromValue(groupType.getValue());
    }

}
