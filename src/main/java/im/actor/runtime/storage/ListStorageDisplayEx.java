/*
 * Extends ListStorage with paged reads around a sort key: backward, forward and centered windows,
 * each given a limit, with the backward and forward reads also offered filtered by a query string.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

public interface ListStorageDisplayEx extends ListStorage {

    @ObjectiveCName("loadBackwardWithSortKey:withLimit:")
    List<ListEngineRecord> loadBackward(Long sortKey, int limit);

    @ObjectiveCName("loadForwardWithSortKey:withLimit:")
    List<ListEngineRecord> loadForward(Long sortKey, int limit);

    @ObjectiveCName("loadBackwardWithQuery:withSortKey:withLimit:")
    List<ListEngineRecord> loadBackward(String query, Long sortKey, int limit);

    @ObjectiveCName("loadForwardWithQuery:withSortKey:withLimit:")
    List<ListEngineRecord> loadForward(String query, Long sortKey, int limit);

    @ObjectiveCName("loadCenterWithSortKey:withLimit:")
    List<ListEngineRecord> loadCenter(Long sortKey, int limit);

}
