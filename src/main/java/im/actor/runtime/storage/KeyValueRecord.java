/*
 * Holds one key-value storage row whose fields are set only by the constructor and read through
 * getters: a long id, a raw byte payload, and two boxed Integer attributes.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

public class KeyValueRecord {

    private long id;
    private byte[] data;
    private Integer groupType;
    private Integer parentId;

    /**
     * The Objective-C selector calls the first argument key, while the Java parameter and getter
     * call it id; groupType and parentId are boxed, so the constructor accepts null for them.
     */
    @ObjectiveCName("initWithKey:withData:withGroupType:withParentId:")
    public KeyValueRecord(long id, byte[] data, Integer groupType, Integer parentId) {
        this.id = id;
        this.data = data;
        this.groupType = groupType;
        this.parentId = parentId;
    }

    @ObjectiveCName("getId")
    public long getId() {
        return id;
    }

    @ObjectiveCName("getData")
    public byte[] getData() {
        return data;
    }

    @ObjectiveCName("getGroupType")
    public Integer getGroupType() {
        return groupType;
    }

    @ObjectiveCName("getParentId")
    public Integer getParentId() {
        return parentId;
    }
}
