/*
 * Immutable snapshot of a user's presence: a state and, for offline users, a last-seen time in
 * seconds. It is compared by value, so an equal snapshot can be recognized.
 */
package im.actor.core.viewmodel;

/**
 * Whether a user is online, and when last seen (seconds) when offline.
 */
public class UserPresence {

    public enum State {
        UNKNOWN, ONLINE, OFFLINE
    }

    private final State state;
    private final long lastSeen;

    public UserPresence(State state) {
        // Leaves lastSeen at 0 when no time is known.
        this(state, 0);
    }

    public UserPresence(State state, long lastSeen) {
        this.state = state;
        this.lastSeen = lastSeen;
    }

    public State getState() {
        return state;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserPresence)) {
            return false;
        }
        UserPresence that = (UserPresence) o;
        return state == that.state && lastSeen == that.lastSeen;
    }

    @Override
    public int hashCode() {
        // Cuts lastSeen to its low 32 bits, and equal objects still get equal hashes.
        return state.hashCode() * 31 + (int) lastSeen;
    }
}
