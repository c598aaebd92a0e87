/*
 * Fixed list of the API update optimizations, built once in a static initializer and kept in
 * insertion order.
 */
package im.actor.core.modules.api;

import im.actor.core.api.ApiUpdateOptimization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiSupportConfiguration {

    public static final List<ApiUpdateOptimization> OPTIMIZATIONS;
    static {
        ArrayList<ApiUpdateOptimization> updateOptimizationList = new ArrayList<ApiUpdateOptimization>();
        updateOptimizationList.add(ApiUpdateOptimization.STRIP_ENTITIES);
        updateOptimizationList.add(ApiUpdateOptimization.STRIP_COUNTERS);
        updateOptimizationList.add(ApiUpdateOptimization.COMPACT_USERS);
        updateOptimizationList.add(ApiUpdateOptimization.GROUPS_V2);
        updateOptimizationList.add(ApiUpdateOptimization.LOAD_HISTORY2);
        // Wrapping the list makes add or remove on OPTIMIZATIONS throw
        // UnsupportedOperationException, so the shared list stays as built at class loading.
        OPTIMIZATIONS = Collections.unmodifiableList(updateOptimizationList);
    }
}
