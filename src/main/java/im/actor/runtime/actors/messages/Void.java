package im.actor.runtime.actors.messages;

/**
 * The empty result of an ask or a promise that only tells of completion.
 */
public final class Void {

    public static final Void INSTANCE = new Void();

    private Void() {
    }
}
