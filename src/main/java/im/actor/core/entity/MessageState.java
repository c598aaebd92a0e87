package im.actor.core.entity;

/**
 * Delivery state of a message: PENDING until the server takes it, SENT after, ERROR when sending
 * failed.
 */
public enum MessageState {
    PENDING(1), SENT(2), ERROR(3), UNKNOWN(0);

    int value;

    MessageState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageState fromValue(int value) {
        switch (value) {
            case 1:
                return PENDING;
            case 2:
                return SENT;
            case 3:
                return ERROR;
            default:
                return UNKNOWN;
        }
    }
}
