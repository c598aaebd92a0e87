package im.actor.runtime.storage;

import java.util.List;

/**
 * Told of every change of a list engine, on the thread that made it.
 */
public interface ListEngineDisplayListener<T> {

    void onItemsAdded(List<T> items);

    void onItemsRemoved(long[] ids);

    void onListClear();
}
