package im.actor.runtime.storage;

import java.util.List;

/**
 * Gets loaded items (highest sort key first) with the sort keys of the first and the last one
 * (0 when none).
 */
public interface ListEngineDisplayLoadCallback<T> {
    void onLoaded(List<T> items, long topSortKey, long bottomSortKey);
}
