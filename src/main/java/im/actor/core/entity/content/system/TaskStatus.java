package im.actor.core.entity.content.system;

/**
 * State of a task. The value is the ordinal and is what storage and the JSON keep; the name is
 * what TaskContent writes under "_status".
 */
public enum TaskStatus {
    NOT_STARTED(0), DOING(1), DONE(2), CANCELED(3), STOPPED(4), REJECTED(5);

    private int value;

    TaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give NOT_STARTED.
     */
    public static TaskStatus parse(int value) {
        for (TaskStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return NOT_STARTED;
    }

    /**
     * Reads a name written by TaskContent; a number is read as a value. Anything else gives
     * NOT_STARTED.
     */
    public static TaskStatus fromString(String status) {
        if (status == null) {
            return NOT_STARTED;
        }
        for (TaskStatus s : values()) {
            if (s.name().equals(status)) {
                return s;
            }
        }
        try {
            return parse(Integer.parseInt(status));
        } catch (NumberFormatException e) {
            return NOT_STARTED;
        }
    }
}
