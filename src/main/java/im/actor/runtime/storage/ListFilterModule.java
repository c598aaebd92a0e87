/*
 * Declares two generic updateParentsSortKey overloads: one takes only items and returns an
 * ArrayList, the other also takes allItems and returns a List.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.List;

public interface ListFilterModule {

    @ObjectiveCName("updateParentsSortKeyWithItems:")
    <T> ArrayList<T> updateParentsSortKey(List<T> items);

    @ObjectiveCName("updateParentsSortKeyWithAllItems:withItems:")
    <T> List<T> updateParentsSortKey(List<T> allItems, List<T> items);
}
