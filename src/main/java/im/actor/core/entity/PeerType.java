package im.actor.core.entity;

/**
 * A conversation is either with one user or in a group.
 */
public enum PeerType {
    PRIVATE, GROUP
}
