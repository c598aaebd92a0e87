package im.actor.runtime.actors.messages;

/**
 * Sent to an actor to stop it after the messages before it; later messages are dropped.
 */
public final class PoisonPill {

    public static final PoisonPill INSTANCE = new PoisonPill();

    private PoisonPill() {
    }
}
