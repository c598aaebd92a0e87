/*
 * Holds one list-storage row whose fields are set only by the constructor and read through
 * getters: a long key, a long order, query text, a raw byte payload, a JSON type string, and quote
 * and parent ids.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

public class ListEngineRecord {
    private long key;
    private long order;
    private String query;
    private byte[] data;
    private String jsonType;
    /**
     * Boxed so a record can carry null here, whereas the ListStorage lookups getRepliedTo and
     * getChildren take quote and parent ids as primitive longs.
     */
    private Long quoteId;
    private Long parentId;

    @ObjectiveCName("initWithKey:withOrder:withQuery:withData:withJsonType:withQuoteId:withParentId:")
    public ListEngineRecord(long key, long order, String query, byte[] data, String jsonType, Long quoteId, Long parentId) {
        this.key = key;
        this.order = order;
        this.query = query;
        this.data = data;
        this.jsonType = jsonType;
        this.quoteId = quoteId;
        this.parentId = parentId;
    }

    @ObjectiveCName("getKey")
    public long getKey() {
        return key;
    }

    @ObjectiveCName("getOrder")
    public long getOrder() {
        return order;
    }

    @ObjectiveCName("getQuery")
    public String getQuery() {
        return query;
    }

    @ObjectiveCName("getData")
    public byte[] getData() {
        return data;
    }

    @ObjectiveCName("getJsonType")
    public String getJsonType() {
        return jsonType;
    }

    @ObjectiveCName("getQuoteId")
    public Long getQuoteId() {
        return quoteId;
    }

    @ObjectiveCName("getParentId")
    public Long getParentId() {
        return parentId;
    }
}
