package im.actor.runtime.actors.ask;

/**
 * A message sent with ask whose answer is of type T.
 */
public interface AskMessage<T> {
}
