package im.actor.core.entity;

/**
 * A user's sex, as far as known; the formatter picks words by it.
 */
public enum Sex {
    UNKNOWN, MALE, FEMALE
}
