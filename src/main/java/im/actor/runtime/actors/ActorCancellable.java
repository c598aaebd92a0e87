package im.actor.runtime.actors;

/**
 * A scheduled message that can still be called off.
 */
public interface ActorCancellable {
    void cancel();
}
