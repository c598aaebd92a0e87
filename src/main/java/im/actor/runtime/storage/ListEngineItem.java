/*
 * Contract for items kept by a list engine: each exposes a long id, a long sort value and search
 * text, plus boxed JSON type, quote, parent and force-public values that can be null.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

public interface ListEngineItem {

    @ObjectiveCName("getEngineId")
    long getEngineId();

    @ObjectiveCName("getEngineSort")
    long getEngineSort();

    @ObjectiveCName("getEngineSearch")
    String getEngineSearch();

    @ObjectiveCName("getJsonType")
    String getJsonType();

    @ObjectiveCName("getQuoteId")
    Long getQuoteId();

    @ObjectiveCName("getParentId")
    Long getParentId();

    @ObjectiveCName("getForcePublic")
    Boolean getForcePublic();
}
