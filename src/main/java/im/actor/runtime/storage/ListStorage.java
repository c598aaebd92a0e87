/*
 * Declares persistence for ListEngineRecord rows keyed by long: single and full loads, count and
 * emptiness checks, single or batch upsert and delete, clearing, and lookups by quote id and by
 * parent id.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.List;

public interface ListStorage {

    @ObjectiveCName("loadItemWithKey:")
    ListEngineRecord loadItem(long key);

    @ObjectiveCName("loadAllItems")
    List<ListEngineRecord> loadAllItems();

    @ObjectiveCName("getCount")
    int getCount();

    /**
     * Batch form of updateOrAdd; each overload gets its own Objective-C selector because
     * Objective-C has no method overloading.
     */
    @ObjectiveCName("updateOrAddWithList:")
    void updateOrAdd(List<ListEngineRecord> records);

    @ObjectiveCName("updateOrAddWithValue:")
    void updateOrAdd(ListEngineRecord record);

    @ObjectiveCName("deleteWithKey:")
    void delete(long key);

    @ObjectiveCName("deleteWithKeys:")
    void delete(long[] keys);

    @ObjectiveCName("clear")
    void clear();

    @ObjectiveCName("isEmpty")
    boolean isEmpty();

    @ObjectiveCName("getRepliedToWithQuoteId:")
    ArrayList<ListEngineRecord> getRepliedTo(long quoteId);

    @ObjectiveCName("getChildrenWithParentId:")
    ArrayList<ListEngineRecord> getChildren(long parentId);
}
