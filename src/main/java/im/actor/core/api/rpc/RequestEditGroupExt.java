/*
 * Sets a keyed value on a group: the group id in field 1, the key string in field 2, and an
 * ApiRawValue in field 3 carried as raw bytes. The value travels through buildContainer on
 * serialize and ApiRawValue.fromBytes on parse, so those two must agree on the byte layout.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiRawValue;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets one ext key of a group.
 */
public class RequestEditGroupExt extends Request<ResponseVoid> {

    public static final int HEADER = 0x1016;
    public static RequestEditGroupExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupExt(), data);
    }

    private int groupId;
    private String key;
    private ApiRawValue value;

    public RequestEditGroupExt(int groupId, String key, ApiRawValue value) {
        this.groupId = groupId;
        this.key = key;
        this.value = value;
    }

    public RequestEditGroupExt() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getKey() {
        return this.key;
    }

    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.key = values.getString(2);
        // Field 3 is read as required with getBytes, then turned back into an ApiRawValue by
        // fromBytes.
        this.value = ApiRawValue.fromBytes(values.getBytes(3));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Key and value are both required. Each null check throws IOException, but only after the
        // fields before it have been written.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
        if (this.value == null) {
            throw new IOException();
        }
        // The value is written not as a nested object but as the byte container it builds, which
        // parse decodes again.
        writer.writeBytes(3, this.value.buildContainer());
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupExt{";
        res += "groupId=" + this.groupId;
        res += ", key=" + this.key;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
