package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * Prepares extra data for a display list after each change; it gets the list and what it made
 * last time, and its result is kept beside the list.
 */
public interface ListProcessor<T> {
    Object process(List<T> items, Object previous);
}
